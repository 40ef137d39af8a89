/*
 * Shows the symptoms chosen for a discomfort record, each row giving a body part, the symptom text
 * and a delete button. The list sits in a static field shared by every instance and by the row
 * holders, so addNewItem and delete taps both edit that one list and then refresh an adapter. The
 * two-argument constructor must run first, because sysList starts null.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.DiscomfortDetailModel;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class DiscomfortAddSysAdapter extends FactoryAdapter<DiscomfortDetailModel.Sympton> {
    //记录状态
    public static String RECORD_STATE_1;
    public static String RECORD_STATE_2;
    public static String RECORD_STATE_3;

    public static  ArrayList<DiscomfortDetailModel.Sympton> sysList =  null;

    public DiscomfortAddSysAdapter(Context context) {
        super(context);
    }

    public DiscomfortAddSysAdapter(Context context, List<DiscomfortDetailModel.Sympton> arrayList) {
        super(context, arrayList);
        // The cast keeps the caller's list object rather than copying it, and it throws if the
        // list is not an ArrayList.
        sysList = (ArrayList<DiscomfortDetailModel.Sympton>)arrayList;
        Resources resources = context.getResources();
        RECORD_STATE_1 = resources.getString(R.string.report_record_state_1);
        RECORD_STATE_2 = resources.getString(R.string.report_record_state_2);
        RECORD_STATE_3 = resources.getString(R.string.report_record_state_3);
    }

    @Override
    protected ViewHolderFactory<DiscomfortDetailModel.Sympton> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_discomfort_add;
    }

        public void addNewItem(DiscomfortDetailModel.Sympton sympton) {
        // Drops any entry whose id matches and then appends the new one at the end. For example,
        // with [A, B, C] and a B' whose id matches B, the loop removes B at i=1 to give [A, C],
        // stops at size 2, and the result is [A, C, B'].
        for (int i = 0; i < sysList.size(); i++) {
            if(sysList.get(i).id==sympton.id){
                sysList.remove(i);
            }
        }
        sysList.add(sympton);
        this.notifyDataSetChanged();
    }

    static class ViewHolder implements ViewHolderFactory<DiscomfortDetailModel.Sympton> {

        TextView value;
        TextView key;
        ImageButton del;

        public ViewHolder(View view) {
            key = BK.findById(view, R.id.key);
            value = BK.findById(view, R.id.value);
            del = BK.findById(view,R.id.del);
        }

        @Override
        public void init(final DiscomfortDetailModel.Sympton item, final int position, final FactoryAdapter<DiscomfortDetailModel.Sympton> adapter) {
            key.setText(item.body_name);
            value.setText(item.sympton);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, DiscomfortAddSysAdapter.class);
                    // Removes the item at the position captured when the row was bound, then
                    // refreshes the adapter that bound the row.
                    sysList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
