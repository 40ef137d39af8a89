/*
 * Renders discomfort records as rows showing the symptom text, the time, an optional picture icon
 * and a right-hand action area. Taps on that area go to one static listener shared by all
 * instances, which receives the tapped view and the row position. The icon drawable and the state
 * strings are statics loaded by the two-argument constructor, which must run before any row shows
 * a picture icon.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDiscomfortModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class DiscomfortListAdapter extends FactoryAdapter<ListItemDiscomfortModel> {
    //记录状态
    public static String RECORD_STATE_1;
    public static String RECORD_STATE_2;
    public static String RECORD_STATE_3;
    /**
     * A single Drawable is shared by every row and every instance, so bounds set during one bind
     * apply to all of them.
     */
    public static Drawable drawable_2 ;
    public DiscomfortListAdapter(Context context) {
        super(context);
    }

    public DiscomfortListAdapter(Context context, List<ListItemDiscomfortModel> arrayList) {
        super(context, arrayList);
        Resources resources = context.getResources();
        RECORD_STATE_1 = resources.getString(R.string.report_record_state_1);
        RECORD_STATE_2 = resources.getString(R.string.report_record_state_2);
        RECORD_STATE_3 = resources.getString(R.string.report_record_state_3);
        drawable_2 = resources.getDrawable(R.drawable.ico_smile_img);
    }

    @Override
    protected ViewHolderFactory<ListItemDiscomfortModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_discomfort;
    }


    /**
     * 点击第二个按钮
     */
    private static onRightItemClickListener mListener = null;


    /**
     * 设置监听器
     */
    public static void setOnRightItemClickListener(onRightItemClickListener listener) {
        // This replaces any earlier listener, and passing null makes right-area taps do nothing.
        // Because the field is static, the listener stays set until it is replaced, even after the
        // adapter is gone.
        mListener = listener;

    }

    public interface onRightItemClickListener {
        /**
         * position is the row index that was captured when the row was bound.
         */
        void onRightItemClick(View v, int position);
    }

    static class ViewHolder implements ViewHolderFactory<ListItemDiscomfortModel> {
        ImageView img;

        TextView value;
        TextView key;
        View left;
        View right;

        public ViewHolder(View view) {
            key = BK.findById(view, R.id.key);
            img = BK.findById(view, R.id.img);
            value = BK.findById(view, R.id.value);
            left = BK.findById(view, R.id.item_left);
            right = BK.findById(view, R.id.item_right);
        }

        @Override
        public void init(ListItemDiscomfortModel item, final int position, FactoryAdapter<ListItemDiscomfortModel> adapter) {
            key.setText(item.sympton);
            value.setText(item.time);
            // Only the exact string "0" hides the icon; any other value, including null, shows it.
            if("0".equals(item.is_picture)){
                key.setCompoundDrawables(null,null,null,null);
            }else{

                // setCompoundDrawables draws with the drawable's existing bounds, so the bounds
                // are first set from its minimum size.
                drawable_2.setBounds(0, 0,
                        drawable_2.getMinimumWidth(),
                        drawable_2.getMinimumHeight());
                key.setCompoundDrawables(null, null , drawable_2, null);
            }


            // The left view fills the row, and the right view is fixed at 240 pixels wide, because
            // LayoutParams sizes are in pixels rather than density-independent units.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            left.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(240, ViewGroup.LayoutParams.MATCH_PARENT);
            right.setLayoutParams(layoutParams1);

            // A new listener is set on each bind, so a recycled row reports its current position.
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, DiscomfortListAdapter.class);
                    if (mListener != null) {
                        mListener.onRightItemClick(v, position);
                    }
                }
            });
        }
    }
}
