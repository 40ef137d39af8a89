/*
 * Binds one fee item detail per row. The adapter supplies the detail layout and a ViewHolder for
 * each row view, and init writes the item name, its charge and its amount into three text views.
 */
package com.lanrelor.rubik.fee.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.fee.R;
import com.lanrelor.rubik.fee.model.FeeItemDetailModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemItemAdapter extends FactoryAdapter<FeeItemDetailModel> {

    public ListItemItemAdapter(Context context, List<FeeItemDetailModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<FeeItemDetailModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_fee_detail;
    }

    public class ViewHolder implements ViewHolderFactory<FeeItemDetailModel> {

        private TextView itemName;
        private TextView name;
        private TextView count ;

        public ViewHolder(View view) {
            // Field names differ from what they show: name holds the charge and count holds the
            // amount; they are found by the ids item, name and amount.
            itemName = BK.findById(view, R.id.item);
            name = BK.findById(view, R.id.name);
            count = BK.findById(view, R.id.amount);
        }

        @Override
        public void init(FeeItemDetailModel item, int position, FactoryAdapter<FeeItemDetailModel> adapter) {

            itemName.setText(item.item_name);
            // The charge gets a yuan sign with no space and no number formatting.
            name.setText("￥"+item.charges);
            // Unlike charges, amount is shown with no prefix or label.
            count.setText(item.amount);

        }
    }
}
