/*
 * Adapter for the category column: each row shows one ListItemCanteenMenuModel's classify text.
 * CanteenMenuFragment reads the tapped model back with getItemAtPosition to load its dishes.
 */
package com.lanrelor.rubik.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.order.R;
import com.lanrelor.rubik.order.model.ListItemCanteenMenuModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemCanteenMenuAdapter extends FactoryAdapter<ListItemCanteenMenuModel>{
    public ListItemCanteenMenuAdapter(Context context, List<ListItemCanteenMenuModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemCanteenMenuModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_canteen_menu;
    }

    /**
     * Holds the single text view, looked up once per inflated row.
     */
    static class ViewHolder implements ViewHolderFactory<ListItemCanteenMenuModel> {
        TextView tvText;

        public ViewHolder(View v) {
            tvText = BK.findById(v, R.id.text);
        }

        @Override
        public void init(ListItemCanteenMenuModel item, int position, FactoryAdapter<ListItemCanteenMenuModel> adapter) {
            tvText.setText(item.classify);
        }
    }
}
