/*
 * Shows one success-list record per row. The adapter supplies list_item_succ_fee and a ViewHolder
 * for each row view, and init writes serial_name and status unchanged into two text views.
 * ListItemSuccPreFeeAdapter uses the same layout, so both depend on its name and status ids.
 */
package com.lanrelor.rubik.fee.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.fee.R;
import com.lanrelor.rubik.fee.model.FeeItemSuccModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemSuccFeeAdapter extends FactoryAdapter<FeeItemSuccModel> {
    private Context mContext;

    public ListItemSuccFeeAdapter(Context context, List<FeeItemSuccModel> datas) {
        super(context, datas);
        mContext = context;
    }

    @Override
    protected ViewHolderFactory<FeeItemSuccModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_succ_fee;
    }

    public class ViewHolder implements ViewHolderFactory<FeeItemSuccModel> {

        private TextView name;
        private TextView status;

        public ViewHolder(View view) {
            // The ids name and status are the two text views of list_item_succ_fee.
            name = BK.findById(view, R.id.name);
            status = BK.findById(view, R.id.status);
        }

        @Override
        public void init(FeeItemSuccModel item, int position, FactoryAdapter<FeeItemSuccModel> adapter) {
            name.setText(item.serial_name);
            // status is shown as received, with no mapping to display text.
            status.setText(item.status);

        }
    }
}
