/*
 * Shows saved check records, one list_item_check_record row per ListItemRecordSaveModel, through
 * the FactoryAdapter base, which takes its layout from getLayoutResourceId and its row holder from
 * createFactory. Each row shows the test name, the entry time and a point view whose visibility
 * follows is_read.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemRecordSaveModel;
import com.pelvofen.utils.ViewUtils;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListRecordSaveListAdapter extends FactoryAdapter<ListItemRecordSaveModel> {

    /**
     * Static, so each construction reloads ico_smile_img and replaces the single value shared by
     * all instances.
     */
    public static Drawable drawable_2;

    public ListRecordSaveListAdapter(Context context, List<ListItemRecordSaveModel> datas) {
        super(context, datas);
        drawable_2 = context.getResources().getDrawable(R.drawable.ico_smile_img);
    }

    @Override
    protected ViewHolderFactory<ListItemRecordSaveModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_check_record;
    }

    static class ViewHolder implements ViewHolderFactory<ListItemRecordSaveModel> {
        TextView name, time;
        ImageView img, point;


        public ViewHolder(View view) {
            name = BK.findById(view, R.id.list_item_check_record_name);
            img = BK.findById(view, R.id.list_item_check_record_img);
            time = BK.findById(view, R.id.list_item_check_record_time);
            point = BK.findById(view, R.id.point);
        }

        @Override
        public void init(ListItemRecordSaveModel model, int position, FactoryAdapter<ListItemRecordSaveModel> adapter) {
            name.setText(model.test_name);
            time.setText(model.entry_time);
            // Only the exact string "0" passes true to setInvisible for the point; any other
            // value, null included, passes false.
            if ("0".equals(model.is_read)) {
                ViewUtils.setInvisible(point, true);
            } else {
                ViewUtils.setInvisible(point, false);
            }
        }
    }

    /**
     * Held statically, so the listener set through setOnRightItemClickListener is shared by all
     * instances and outlives any single adapter.
     */
    private static onRightItemClickListener mListener = null;

    public interface onRightItemClickListener {
        void onRightItemClick(View v, int position);
    }

    public static void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
    }
}
