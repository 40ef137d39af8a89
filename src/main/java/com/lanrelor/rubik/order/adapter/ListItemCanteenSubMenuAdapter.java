/*
 * Adapter for the dish column: each row shows one ListItemCanteenSubMenuModel's photo, name and
 * price per portion. CanteenMenuFragment builds a new one for each chosen category's subMenu and
 * turns tapped rows into order entries.
 */
package com.lanrelor.rubik.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.order.R;
import com.lanrelor.rubik.order.model.ListItemCanteenSubMenuModel;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemCanteenSubMenuAdapter extends FactoryAdapter<ListItemCanteenSubMenuModel> {
    public ListItemCanteenSubMenuAdapter(Context context, List<ListItemCanteenSubMenuModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemCanteenSubMenuModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_canteen_sub_menu;
    }

    static class ViewHolder implements ViewHolderFactory<ListItemCanteenSubMenuModel> {
        NetworkedCacheableImageView ncivPhoto;
        TextView tvName;
        TextView tvPrice;

        public ViewHolder(View view) {
            ncivPhoto = BK.findById(view, R.id.photo);
            tvName = BK.findById(view, R.id.name);
            tvPrice = BK.findById(view, R.id.price);
        }

        @Override
        public void init(ListItemCanteenSubMenuModel item, int position, FactoryAdapter<ListItemCanteenSubMenuModel> adapter) {
            // The default canteen image is passed as the placeholder for the dish photo.
            ncivPhoto.
                    loadImage(item.photo, new PicassoBitmapOptions(ncivPhoto).placeholder(R.drawable.canteen_menu_image_default), null);
            tvName.setText(item.food_name);
            // Example: a fee of 12 shows as ¥12/份.
            tvPrice.setText("¥" + item.fee + "/份");
        }
    }
}
