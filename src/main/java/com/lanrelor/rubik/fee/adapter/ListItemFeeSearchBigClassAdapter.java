/*
 * Shows one fee category per row. The adapter supplies the list layout and a ViewHolder for each
 * row view, and init writes the category name and its total charge. It has the same shape as the
 * other fee adapters here and differs only in model, layout and fields.
 */
package com.lanrelor.rubik.fee.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.fee.R;
import com.lanrelor.rubik.fee.model.FeeSearchItembigClassModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemFeeSearchBigClassAdapter extends FactoryAdapter<FeeSearchItembigClassModel> {

    public ListItemFeeSearchBigClassAdapter(Context context, List<FeeSearchItembigClassModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<FeeSearchItembigClassModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_fee_search_list;
    }

    public class ViewHolder implements ViewHolderFactory<FeeSearchItembigClassModel> {

        private TextView item_name;
        private TextView item_fee;

        public ViewHolder(View view) {
            item_name = BK.findById(view, R.id.item_name);
            item_fee = BK.findById(view, R.id.item_fee);
        }

        @Override
        public void init(FeeSearchItembigClassModel item, int position, FactoryAdapter<FeeSearchItembigClassModel> adapter) {
            // item_class is the category label; charges gets a yuan sign and is shown as given,
            // with no number formatting.
            item_name.setText(item.item_class);
            item_fee.setText("￥ " + item.charges);
        }
    }
}
