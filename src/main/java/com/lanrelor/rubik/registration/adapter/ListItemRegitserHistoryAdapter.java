/*
 * Lists past registrations through FactoryAdapter. Each row shows the clinic type, the visit date
 * and time interval, and a text label chosen from the order status code.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterHistoryModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemRegitserHistoryAdapter extends FactoryAdapter<ListItemRegisterHistoryModel> {

    public ListItemRegitserHistoryAdapter(Context context, List<ListItemRegisterHistoryModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemRegisterHistoryModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_register_book;
    }

    class ViewHolder implements ViewHolderFactory<ListItemRegisterHistoryModel> {

        TextView name;
        TextView date;
        TextView status;

        public ViewHolder(View view) {
            name = BK.findById(view, R.id.name);
            date = BK.findById(view, R.id.date);
            status = BK.findById(view, R.id.status);
        }

        @Override
        public void init(ListItemRegisterHistoryModel item, int position, FactoryAdapter<ListItemRegisterHistoryModel> adapter) {
            name.setText(item.clinictypename);
            // Date and time interval are joined by one space. A null part prints as "null" through
            // string concatenation.
            date.setText(item.outpdate + " "  + item.timeinterval);

            // Only status "1", "2" and "3" have labels. Any other value, or null, clears the text on
            // status.
            if ("1".equals(item.orderstatus)) {
                // The three labels read roughly as not yet seen, seen, and registration withdrawn.
                status.setText("未就诊");
            } else if ("2".equals(item.orderstatus)) {
                status.setText("已就诊");
            } else if ("3".equals(item.orderstatus)) {
                status.setText("已退号");
            } else {
                status.setText("");
            }
        }
    }
}
