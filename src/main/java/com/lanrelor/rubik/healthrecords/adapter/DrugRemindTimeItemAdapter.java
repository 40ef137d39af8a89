/*
 * Lays out a flat list of strings three to a row: getCount reports the number of rows, and each
 * row's holder reads its three entries straight from the adapter's items.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * 健康轨迹用药提醒
 *
 */
public class DrugRemindTimeItemAdapter extends FactoryAdapter<String> {

    public DrugRemindTimeItemAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<String> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_drug_remind_time_item;
    }


    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            // Rounds up to whole rows; for example, 7 items give (7 + 2) / 3 = 3 rows, the last
            // holding one entry.
            return (items.size() + 2) / 3;
        }

    }

    class ViewHolder implements ViewHolderFactory<String> {

        private TextView tv1;
        private TextView tv2;
        private TextView tv3;

        public ViewHolder(View view) {
            tv1 = BK.findById(view, R.id.tv_text_1);
            tv2 = BK.findById(view, R.id.tv_text_2);
            tv3 = BK.findById(view, R.id.tv_text_3);
        }

        @Override
        public void init(String item, int position, FactoryAdapter<String> adapter) {
            // Row position maps to items index position * 3; for 7 items, row 2 starts at index 6,
            // so only tv1 is set and the two bounds checks skip tv2 and tv3.
            int temp = position * 3;
            tv1.setText(items.get(temp));
            if (temp + 1 < items.size()) {
                tv2.setText(items.get(temp + 1));
            }
            if (temp + 2 < items.size()) {
                tv3.setText(items.get(temp + 2));
            }
        }

    }

}
