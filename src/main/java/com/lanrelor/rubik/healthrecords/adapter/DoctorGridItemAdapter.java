package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorGroupModel;
import com.pelvofen.utils.ViewUtils;

import java.util.List;

/**
 * Adapter for the small grid inside one DoctorGroupRecordAdapter row, which passes it at most two
 * entries.
 */
public class DoctorGridItemAdapter extends BaseAdapter {

    private Context context = null;
    private List<ListItemDoctorGroupModel> doctorItemData;
    private GridView gridView;

    public DoctorGridItemAdapter(Context context,
                                 List<ListItemDoctorGroupModel> doctorItemData,
                                 GridView gridView) {
        this.context = context;
        this.gridView = gridView;
        this.doctorItemData = doctorItemData;
    }

    @Override
    public int getCount() {
        return doctorItemData.size();
    }

    @Override
    public Object getItem(int position) {
        return gridView.getItemAtPosition(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    static int width;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	// A new view is inflated on every call and convertView is ignored, so no name, dot or
    	// background carries over from another cell.
    	View view = LayoutInflater.from(context).inflate(R.layout.grid_item_health_doctor, null);
    	ImageView point = (ImageView) view.findViewById(R.id.point);
    	View background = (View) view.findViewById(R.id.layout_background);
        TextView name = (TextView) view.findViewById(R.id.doctor_name);
        TextView doctor_status = (TextView) view.findViewById(R.id.doctor_status);
        // Status "0" shows tip 1 and "2" shows tip 2. Any other value, null included, shows empty
        // text.
        doctor_status.setText("0".equals(doctorItemData.get(position).status)?
                context.getText(R.string.health_data_doctor_tip_1):
                "2".equals(doctorItemData.get(position).status)?
                        context.getText(R.string.health_data_doctor_tip_2):"");
        // Type "0" is the add-doctor cell and only gets a background. Type "1" gets the single
        // background; every other type gets the group one.
        if("0".equals(doctorItemData.get(position).type)) {
            background.setBackgroundResource(R.drawable.bg_doctor_add);
        } else {
            // is_read "1" is the state that DoctorGroupRecordAdapter resets to "0" when the cell
            // is clicked.
            if ("1".equals(doctorItemData.get(position).is_read)) {
                ViewUtils.setGone(point, false);
            } else {
                ViewUtils.setGone(point, true);
            }
            name.setText(doctorItemData.get(position).name);
            if ("1".equals(doctorItemData.get(position).type)) {
                background.setBackgroundResource(R.drawable.bg_doctor_single);
            } else {
                background.setBackgroundResource(R.drawable.bg_doctor_group);
            }
        }
        return view;
    }

}
