/*
 * Binds one fee-search detail record per list row. The adapter gives FactoryAdapter the detail
 * layout and a ViewHolder for each row view, and the holder copies the record's fields into five
 * text views. Each holder keeps its view references, so a bind only sets text.
 */
package com.lanrelor.rubik.fee.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.fee.R;
import com.lanrelor.rubik.fee.model.FeeSearchItemModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemFeeSearchAdapter extends FactoryAdapter<FeeSearchItemModel> {

    public ListItemFeeSearchAdapter(Context context, List<FeeSearchItemModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<FeeSearchItemModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_fee_search_detail;
    }

    public class ViewHolder implements ViewHolderFactory<FeeSearchItemModel> {
        private TextView fee_search_time;
        private TextView fee_search_name;
        private TextView fee_search_unit_type;
        private TextView fee_search_count;
        private TextView fee_search_amount;

        /**
         * Looks up the five text views once per row view so that init only writes text; these ids
         * must exist in list_item_fee_search_detail.
         */
        public ViewHolder(View view) {
            fee_search_time = BK.findById(view, R.id.fee_search_time);
            fee_search_name = BK.findById(view, R.id.fee_search_name);
            fee_search_unit_type = BK.findById(view, R.id.fee_search_unit_type);
            fee_search_count = BK.findById(view, R.id.fee_search_count);
            fee_search_amount = BK.findById(view, R.id.fee_search_amount);
        }

        @Override
        public void init(FeeSearchItemModel item, int position, FactoryAdapter<FeeSearchItemModel> adapter) {

            fee_search_time.setText(item.presc_date);
            fee_search_name.setText(item.item_name);
            // Type and unit share one view, joined by spaces around a bar.
            fee_search_unit_type.setText(item.presc_type + "  |  " + item.units);
            // The view named count shows the charge with a yuan sign, and the view named amount
            // shows amout behind a quantity label; keep this pairing if the layout changes.
            fee_search_count.setText("￥ " + item.charges);
            fee_search_amount.setText("数量:   " + item.amout);
        }
    }
}
