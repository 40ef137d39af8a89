/*
 * Binds ListItemIdValueModel items to key-value rows that show only the item name.
 * getLayoutResourceId names the row layout, and createFactory builds a ViewHolder for each row
 * view.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;
import com.pelvofen.utils.ViewUtils;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class BodyListAdapter extends FactoryAdapter<ListItemIdValueModel> {
    //记录状态
    public static String RECORD_STATE_1;
    /**
     * These statics are shared by all instances and set only by the two-argument constructor.
     * After the one-argument constructor they keep their earlier values, or null if none was set.
     */
    public static String RECORD_STATE_2;
    public static String RECORD_STATE_3;

    public BodyListAdapter(Context context) {
        super(context);
    }

    public BodyListAdapter(Context context, List<ListItemIdValueModel> arrayList) {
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
        return R.layout.list_item_key_value;
    }

    static class ViewHolder implements ViewHolderFactory<ListItemIdValueModel> {
        TextView value;
        TextView key;

        public ViewHolder(View view) {
            key = BK.findById(view, R.id.key);
            value = BK.findById(view, R.id.value);
        }

        @Override
        public void init(ListItemIdValueModel item, int position, FactoryAdapter<ListItemIdValueModel> adapter) {
            key.setText(item.name);
            // On every bind the value view is passed to setGone with true, so only the key text is
            // filled in.
            ViewUtils.setGone(value, true);
        }
    }
}
