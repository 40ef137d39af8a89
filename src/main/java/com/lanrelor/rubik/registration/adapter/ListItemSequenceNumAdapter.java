/*
 * Lists queue positions through FactoryAdapter. Each SequenceNumModel row shows the waiting count,
 * the department, the user's own queue number, the queue kind and the return-visit count.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.SequenceNumModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemSequenceNumAdapter extends FactoryAdapter<SequenceNumModel> {

    public ListItemSequenceNumAdapter(Context context, List<SequenceNumModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<SequenceNumModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_sequence_num;
    }

    class ViewHolder implements ViewHolderFactory<SequenceNumModel> {
        TextView sequence_num;
        TextView depart;
        TextView sequence_count;
        TextView type;
        TextView sequence_return_count;

        public ViewHolder(View view) {
            sequence_num = BK.findById(view, R.id.sequence_num);
            depart = BK.findById(view, R.id.dept_name);
            sequence_count = BK.findById(view, R.id.sequence_count);
            type = BK.findById(view, R.id.type);
            sequence_return_count = BK.findById(view, R.id.sequence_return_count);
        }

        @Override
        public void init(SequenceNumModel item, int position, FactoryAdapter<SequenceNumModel> adapter) {
            // The waiting count goes in the prominent sequence_num view. The user's own number
            // appears separately in sequence_count.
            sequence_num.setText(item.wait_count);
            depart.setText(item.dept_name);
            sequence_count.setText("我的序号:" + item.queue_no);
            // data_type "0" selects the outpatient label. Any other value, including null, selects
            // the two-line pharmacy pickup label, because the literal's equals handles null.
            type.setText("0".equals(item.data_type) ? "门诊" : "药房\n取药");
            // The text prefixes mean my number (above) and number of return visits (here), each
            // followed by the raw model value.
            sequence_return_count.setText("复诊人数:" + item.return_count);
        }
    }
}
