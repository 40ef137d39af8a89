/*
 * Shows check records as rows with a name, a check time and an optional picture marker, plus a
 * fixed-width right-hand area. Taps on that area are forwarded to a listener registered through
 * the static setter. The marker drawable and the listener are both static, so all instances share
 * them: each constructor call reloads the drawable, and each setter call replaces the listener for
 * every adapter.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListCheckRecordListAdapter extends FactoryAdapter<ListItemCheckModel> {
    public static Drawable drawable_2;

    public ListCheckRecordListAdapter(Context context, List<ListItemCheckModel> datas) {
        super(context, datas);
        drawable_2 = context.getResources().getDrawable(R.drawable.ico_smile_img);
    }

    @Override
    protected ViewHolderFactory<ListItemCheckModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_check_record;
    }

    static class ViewHolder implements ViewHolderFactory<ListItemCheckModel> {

        TextView name;
        TextView time;
        View left, right;
        ImageView img;


        public ViewHolder(View view) {
            name = BK.findById(view, R.id.list_item_check_record_name);
            img = BK.findById(view, R.id.list_item_check_record_img);
            time = BK.findById(view, R.id.list_item_check_record_time);
            left = BK.findById(view, R.id.item_left);
            right = BK.findById(view, R.id.item_right);
        }

        @Override
        public void init(final ListItemCheckModel item, final int position, FactoryAdapter<ListItemCheckModel> adapter) {

            name.setText(item.name);
            time.setText(item.check_time);

            // Only an is_picture value of exactly "0" clears the marker; any other value,
            // including null, shows it.
            if ("0".equals(item.is_picture)) {
                name.setCompoundDrawables(null, null, null, null);
            } else {
                // setCompoundDrawables draws using the drawable's existing bounds, so the bounds
                // are set to its minimum size first or the icon would not appear.
                drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
                name.setCompoundDrawables(null, null, drawable_2, null);
            }
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            left.setLayoutParams(lp1);

            // The width 240 is in pixels, since LayoutParams take raw pixel sizes; the left area
            // above is given MATCH_PARENT in both directions.
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(240, LinearLayout.LayoutParams.MATCH_PARENT);
            lp2.gravity = Gravity.CENTER;
            right.setLayoutParams(lp2);
            //设置监听
            right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ListCheckRecordListAdapter.class);
                    // Taps before any listener is registered are ignored; otherwise the listener
                    // receives the position captured at bind time.
                    if (mListener != null)
                        mListener.onRightItemClick(v, position);
                }
            });
        }

    }

    private static onRightItemClickListener mListener = null;

    public static void setOnRightItemClickListener(
            onRightItemClickListener listener) {
        mListener = listener;
    }

    //监听接口
    public interface onRightItemClickListener {
        void onRightItemClick(View v, int position);
    }
}
