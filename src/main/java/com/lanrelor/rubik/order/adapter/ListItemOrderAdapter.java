/*
 * Adapter for the order list: each row shows a chosen dish's name, photo and price per portion.
 * CanteenMenuFragment adds a row for each dish tap, removes a row on tap through remove, and reads
 * the ids back when submitting.
 */
package com.lanrelor.rubik.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.order.R;
import com.lanrelor.rubik.order.model.ListItemOrderModel;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemOrderAdapter extends FactoryAdapter<ListItemOrderModel> {
    public ListItemOrderAdapter(Context context, List<ListItemOrderModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemOrderModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_order;
    }

    class ViewHolder implements ViewHolderFactory<ListItemOrderModel> {
        private TextView name;
        private NetworkedCacheableImageView image;
        private TextView content;
        private TextView price;

        public ViewHolder(View view) {
            name = BK.findById(view, R.id.order_name);
            image = BK.findById(view, R.id.net_image);
            content = BK.findById(view, R.id.order_content);
            price = BK.findById(view, R.id.order_price);
        }

        @Override
        public void init(ListItemOrderModel item, int position, FactoryAdapter<ListItemOrderModel> adapter) {
            if (item != null) {
                name.setText(item.food_name);
                // The content line repeats food_name, the same text as the name line.
                content.setText(item.food_name);
                // Uses the full-width ￥ sign, unlike the dish list's ¥.
                price.setText("￥" + item.fee + "/份");
                image.loadImage(item.photo, new PicassoBitmapOptions(image), null);
            }
        }
    }

    /**
     * Only positions 0 to size-1 are removed; any other position, or a null items list, is
     * ignored. Example: with 3 rows, remove(3) does nothing and remove(0) drops the first row.
     */
    public void remove(int pos) {
        if (items != null && items.size() > pos && pos > -1) {
            items.remove(pos);
            // Refreshes the ListView so it matches the shortened list.
            ListItemOrderAdapter.this.notifyDataSetChanged();
        }
    }
}
