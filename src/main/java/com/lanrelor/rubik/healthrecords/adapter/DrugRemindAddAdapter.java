/*
 * Shows a list of text entries, each with a delete button, and lets callers append entries. Both
 * deletion and appending work on the static sysList and then ask the adapter to redraw. sysList is
 * set only by the two-argument constructor and is shared by every instance of the class, so it
 * holds whichever list the latest such constructor received.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.healthrecord.R;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * 健康轨迹->症状->添加
 *
 */

public class DrugRemindAddAdapter extends FactoryAdapter<String> {

    public static ArrayList<String> sysList;

    public DrugRemindAddAdapter(Context context) {
        super(context);
    }

    public DrugRemindAddAdapter(Context context, List<String> datas) {
        super(context, datas);
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        sysList = (ArrayList<String>) datas;
    }

    @Override
    protected ViewHolderFactory<String> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_discomfort_add;
    }

    static class ViewHolder implements ViewHolderFactory<String> {

        TextView key, value;
        ImageButton del;

        public ViewHolder(View view) {
            key = BK.findById(view, R.id.key);
            value = BK.findById(view, R.id.value);
            del = BK.findById(view, R.id.del);
        }

        @Override
        public void init(String item, final int position, final FactoryAdapter<String> adapter) {
            value.setText(item);

            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    CrashTrail.getInstance().onClickEventEnter(arg0, DrugRemindAddAdapter.class);
                    // position is the one captured when this row was bound, so the entry removed
                    // is the one this row showed at that time.
                    sysList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }

    public void addNewItem(String body) {
        this.sysList.add(body);
        notifyDataSetChanged();
    }
}
