/*
 * Adapter for the canteen list. Each row shows the canteen's name, phone, address and photo. It
 * also has two buttons that open CanteenDetailActivity for that canteen: "info" with type 0 and
 * "menu" with type 1. Each button is shown only when its flag, is_memo or is_food, equals "1". The
 * rows themselves report disabled, so only the buttons react to taps.
 */
package com.lanrelor.rubik.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.order.CanteenDetailActivity;
import com.lanrelor.rubik.order.R;
import com.lanrelor.rubik.order.model.CanteenModel;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * 订餐食堂列表 adapter
 */
public class ListItemCanteenAdapter extends FactoryAdapter<CanteenModel> {

    /**
     * Kept so the button listeners can start CanteenDetailActivity.
     */
    private Context context;

    public ListItemCanteenAdapter(Context context, List<CanteenModel> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    protected ViewHolderFactory<CanteenModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_canteen;
    }

    /**
     * Finds the row's views once. init then fills them from the CanteenModel bound to that row.
     */
    public class ViewHolder implements ViewHolderFactory<CanteenModel> {
        private TextView name;
        private NetworkedCacheableImageView image;
        private TextView phone;
        private TextView address;
        private Button info;
        private Button menu;

        public ViewHolder(View view) {
            name = BK.findById(view, R.id.canteen_name);
            image = BK.findById(view, R.id.net_image);
            phone = BK.findById(view, R.id.canteen_phone);
            address = BK.findById(view, R.id.canteen_address);
            info = BK.findById(view, R.id.info);
            menu = BK.findById(view, R.id.menu);
        }

        @Override
        public void init(final CanteenModel item, int position, FactoryAdapter<CanteenModel> adapter) {
            // A null item leaves the row's views and listeners as they were.
            if (item != null) {
                name.setText(item.faculty_name);
                phone.setText("电话：" + item.phone);
                address.setText("地址：" + item.adress);
                image.loadImage(item.photo, new PicassoBitmapOptions(image), null);
                // The comparison is written as "1".equals(...), so a null flag hides the button
                // instead of throwing.
                if ("1".equals(item.is_memo)) {
                    info.setVisibility(View.VISIBLE);
                } else {
                    info.setVisibility(View.GONE);
                }
                // The listener is set on every bind and captures this item, so the button always
                // opens the canteen the row currently shows.
                info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v,ListItemCanteenAdapter.class);
                        Intent intent = new Intent(context, CanteenDetailActivity.class);
                        // type tells the two buttons apart: 0 here and 1 for the menu button
                        // below, with the same model sent by both.
                        intent.putExtra("type", 0);
                        intent.putExtra("model", item);
                        context.startActivity(intent);
                    }
                });
                if ("1".equals(item.is_food)) {
                    menu.setVisibility(View.VISIBLE);
                } else {
                    menu.setVisibility(View.GONE);
                }

                menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v,ListItemCanteenAdapter.class);
                        Intent intent = new Intent(context, CanteenDetailActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("model", item);
                        context.startActivity(intent);
                    }
                });

            }
        }
    }

    /**
     * Every row reports disabled, so the ListView ignores row taps while the buttons still receive
     * their own clicks.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
