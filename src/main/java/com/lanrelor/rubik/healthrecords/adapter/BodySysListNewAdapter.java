/*
 * Binds ListItemIdValueModel items to selectable rows. The name goes into the key text, and the
 * image background reflects each item's isChecked flag, choosing a selected or unselected
 * drawable. Row layout and holder creation follow the FactoryAdapter pattern through
 * getLayoutResourceId and createFactory.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class BodySysListNewAdapter extends FactoryAdapter<ListItemIdValueModel> {
    //记录状态
    public static String RECORD_STATE_1;
    /**
     * These are the same kind of shared statics as in BodyListAdapter, set only by the
     * two-argument constructor.
     */
    public static String RECORD_STATE_2;
    public static String RECORD_STATE_3;

    public BodySysListNewAdapter(Context context) {
        super(context);
    }

    public BodySysListNewAdapter(Context context, List<ListItemIdValueModel> arrayList) {
        super(context, arrayList);
        Resources resources = context.getResources();
        RECORD_STATE_1 = resources.getString(R.string.report_record_state_1);
        RECORD_STATE_2 = resources.getString(R.string.report_record_state_2);
        RECORD_STATE_3 = resources.getString(R.string.report_record_state_3);
    }

    @Override
    protected ViewHolderFactory<ListItemIdValueModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        // This row layout must contain key and img views, because the holder looks both up.
        return R.layout.list_item_simple_radio;
    }

    static class ViewHolder implements ViewHolderFactory<ListItemIdValueModel> {
        ImageView img;


        TextView key;

        public ViewHolder(View view) {
            key = BK.findById(view, R.id.key);
            img = BK.findById(view, R.id.img);
        }

        @Override
        public void init(ListItemIdValueModel item, int position, FactoryAdapter<ListItemIdValueModel> adapter) {
            key.setText(item.name);
            // Both branches set the background, so a recycled row never keeps the previous item's
            // check mark.
            if(item.isChecked){
                img.setBackgroundResource(R.drawable.bg_check_select);
            }else{
                img.setBackgroundResource(R.drawable.bg_check_unselect);
            }
        }
    }
}
