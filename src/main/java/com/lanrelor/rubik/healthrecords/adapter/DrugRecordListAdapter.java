/*
 * Binds drug record models into rows showing the date range, drug name, doses, frequency, unit and
 * route. Each row has a right-hand action area whose taps go to one class-wide listener. An alarms
 * list can be set on the adapter, and createFactory hands the current list to each ViewHolder as
 * it is built. setAlarms must therefore come before rows are created for their holders to receive
 * it. init sets every shown field on each bind and rebuilds the right-area listener so it reports
 * the current position.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDrugModel;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class DrugRecordListAdapter extends
        FactoryAdapter<ListItemDrugModel> {
    /**
     * Passed by reference to each ViewHolder when createFactory runs. Holders built before a later
     * setAlarms call keep the list they were given.
     */
    private ArrayList<?> alarms;
    public DrugRecordListAdapter(Context context,
                                 List<ListItemDrugModel> datas) {
        super(context, datas);
    }

    public void setAlarms(ArrayList<?> alarms){
        this.alarms=alarms;
    }
    @Override
    protected ViewHolderFactory<ListItemDrugModel> createFactory(
            View view) {
        return new ViewHolder(view, alarms);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_drug_record;
    }

    static class ViewHolder implements
            ViewHolderFactory<ListItemDrugModel> {
        TextView time, name, type, number, unit, times, rate, size, gui, types;
        ImageView alarm;
        View left,right;
        private ArrayList<?> alarms;
        public ViewHolder(View view, ArrayList<?> alarms) {
            time = BK.findById(view, R.id.list_item_drug_record_time);
            name = BK.findById(view, R.id.list_item_drug_record_name);
            alarm=BK.findById(view, R.id.list_item_drug_record_alarm);
            type = BK.findById(view, R.id.list_item_drug_record_type);
            number = BK.findById(view, R.id.list_item_drug_record_number);
            unit = BK.findById(view, R.id.list_item_drug_record_unit);
            times = BK.findById(view, R.id.list_item_drug_record_times);
            rate = BK.findById(view, R.id.list_item_drug_record_rate);
            size = BK.findById(view, R.id.list_item_drug_record_size);
            gui = BK.findById(view, R.id.list_item_drug_record_gui);
            types = BK.findById(view, R.id.list_item_drug_record_types);
            left = BK.findById(view, R.id.item_left);
            right = BK.findById(view, R.id.item_right);
            this.alarms=alarms;
        }

        @Override
        public void init(ListItemDrugModel item, final int position,
                         FactoryAdapter<ListItemDrugModel> adapter) {

            // Start and stop times are joined with a dash separator. Because this is string
            // concatenation, a null field shows as the text null.
            time.setText(item.start_time + " ―― " + item.stop_time);
            name.setText(item.drug_name);
            // show_dose goes to number, drug_dose to size, unit to gui and drug_way to types.
            number.setText(item.show_dose);
            rate.setText(item.frequency);
            size.setText(item.drug_dose);
            gui.setText(item.unit);
            types.setText(item.drug_way);

            // Rebuilt on each bind: the left part fills its parent, and the right part is 240
            // pixels wide and centred, so reused rows keep one split.
            LinearLayout.LayoutParams lparm = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            left.setLayoutParams(lparm);
            lparm = new LinearLayout.LayoutParams(240, LinearLayout.LayoutParams.MATCH_PARENT);
            lparm.gravity = Gravity.CENTER;
            right.setLayoutParams(lparm);

            // A new listener per bind captures this row's position. mListener is read at tap time,
            // so while it is null the tap is ignored.
            right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, DrugRecordListAdapter.class);
                    if (mListener != null) {
                        mListener.onRightItemClick(v, position);
                    }
                }
            });
        }
    }
    public interface onRightItemClickListener {
        public void onRightItemClick(View v, int position);
    }

    /**
     * Static, so one listener serves all instances; each setter call replaces the last.
     */
    private static onRightItemClickListener mListener = null;

    public static void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
    }
}
