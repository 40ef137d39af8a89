/*
 * Binds a list of check result items to rows of two layouts. Type 1 rows show a name, the raw
 * value and its unit. Every other type shows the name and a plus or minus mark, coloured by
 * whether the value is the string "2". The constructor loads the two mark colours into static
 * fields that the nested holders read, so an adapter must exist before any mark row binds.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckDetailModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

public class ListItemCheckMutiDetailAdapter extends MultiTypeFactoryAdapter<ListItemCheckDetailModel.CheckItemValue> {

    /**
     * Shared by every instance; each new adapter overwrites both colours with the values from its
     * own context's resources.
     */
    public static int COLOR_YANG;
    public static int COLOR_YIN;

    public ListItemCheckMutiDetailAdapter(Context context, List<ListItemCheckDetailModel.CheckItemValue> datas) {
        super(context, datas);
        COLOR_YIN = context.getResources().getColor(R.color.check_record_yin);
        COLOR_YANG = context.getResources().getColor(R.color.check_record_yang);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, matching the two layouts and the two holders below.
        return 2;
    }

    @Override
    protected int getChildLayoutId(int type) {
        // Type 1 gets the input layout and any other type number falls to the second, so this
        // switch must stay in step with createViewHolder.
        switch (type) {
            case 1:
                return R.layout.list_item_check_muti_1;
            default:
                return R.layout.list_item_check_muti_2;
        }
    }

    @Override
    protected MultiTypeViewHolderFactory<ListItemCheckDetailModel.CheckItemValue> createViewHolder(View view, int type) {
        // Pairs each type with the holder written for the layout that getChildLayoutId returned
        // for the same type.
        switch (type) {
            case 1:
                return new ViewInputHolder(view);
            default:
                return new ViewHolder(view);
        }
    }

    static class ViewHolder implements MultiTypeViewHolderFactory<ListItemCheckDetailModel.CheckItemValue> {

        TextView key;
        TextView value;

        public ViewHolder(View view) {
            this.key = BK.findById(view, R.id.key);
            this.value = BK.findById(view, R.id.value);
        }

        @Override
        public void init(ListItemCheckDetailModel.CheckItemValue item, int position, MultiTypeFactoryAdapter<?> adapter) {
            this.key.setText(item.name);
            // Only the exact string "2" counts as positive; any other value, such as "1" or an
            // empty string, shows the minus mark.
            if (item.value.equals("2")) {
                this.value.setText("+");
                this.value.setTextColor(COLOR_YANG);
                this.value.setBackgroundResource(R.drawable.bg_check_yang_select);
            } else {
                this.value.setText("-");
                this.value.setTextColor(COLOR_YIN);
                this.value.setBackgroundResource(R.drawable.bg_check_yin_select);
            }
        }
    }

    static class ViewInputHolder implements MultiTypeViewHolderFactory<ListItemCheckDetailModel.CheckItemValue> {

        TextView name;
        TextView value;
        TextView key;

        public ViewInputHolder(View view) {
            this.name = BK.findById(view, R.id.name);
            this.value = BK.findById(view, R.id.value);
            this.key = BK.findById(view, R.id.key);
        }

        @Override
        public void init(ListItemCheckDetailModel.CheckItemValue item, int position, MultiTypeFactoryAdapter<?> adapter) {
            this.name.setText(item.name);
            this.value.setText(item.value);
            // The view found as key shows the item's unit, not a key.
            this.key.setText(item.unit);
        }
    }

}
