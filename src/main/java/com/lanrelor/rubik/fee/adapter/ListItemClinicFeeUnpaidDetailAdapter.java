/*
 * Shows each ListItemClinicFeeUnpaidDetailModel as a list_item_fee_detail row;
 * ListItemClinicFeeUnpaidAdapter uses it as the nested list inside an expanded unpaid bill.
 */
package com.lanrelor.rubik.fee.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.fee.R;
import com.lanrelor.rubik.fee.model.ListItemClinicFeeUnpaidDetailModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemClinicFeeUnpaidDetailAdapter extends FactoryAdapter<ListItemClinicFeeUnpaidDetailModel> {

    public ListItemClinicFeeUnpaidDetailAdapter(Context context, List<ListItemClinicFeeUnpaidDetailModel> tasks) {
        super(context, tasks);
    }

    @Override
    protected ViewHolderFactory<ListItemClinicFeeUnpaidDetailModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_fee_detail;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder implements ViewHolderFactory<ListItemClinicFeeUnpaidDetailModel> {
        private TextView itemName;
        private TextView name;
        private TextView count;

        public ViewHolder(View view) {
            itemName= BK.findById(view, R.id.item);
            name = BK.findById(view, R.id.name);
            // The count field reads R.id.amount here, unlike the parent row, which uses
            // R.id.count.
            count= BK.findById(view, R.id.amount);
        }

        public void init(ListItemClinicFeeUnpaidDetailModel item, int position, FactoryAdapter<ListItemClinicFeeUnpaidDetailModel> adapter) {
            itemName.setText(item.costName);
            // The cost sum gets a yen sign, e.g. 30 shows as ￥30.
            name.setText("￥"+item.costSum);
            count.setText(item.amount);
        }
    }
}
