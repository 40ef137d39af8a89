/*
 * Binds lab test result rows to a list, one PhysicalAssayDetailMode per row. getLayoutResourceId
 * names the row layout, and createFactory wraps each row view in a ViewHolder that finds its views
 * by id once. init then fills those views from the item at a position. The item's state code picks
 * a trend icon: CH and H share the high icon, CL and L share the low icon, and the two sign codes
 * each get their own icon. N or any other code clears the icon.
 */
package com.lanrelor.rubik.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.report.R;
import com.lanrelor.rubik.report.model.PhysicalAssayDetailMode;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemAssayItemAdapter extends FactoryAdapter<PhysicalAssayDetailMode> {
    public ListItemAssayItemAdapter(Context context, List<PhysicalAssayDetailMode> datas){
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory createFactory(View view){
        return new ViewHolder(view);
    }

    /**
     * Keeps the five row views found in the constructor, so init only sets text and images when a
     * row is bound.
     */
    class ViewHolder implements ViewHolderFactory<PhysicalAssayDetailMode> {

        TextView itemName;
        TextView itemRange;
        TextView itemResult;
        TextView itemUnit;
        ImageView itemState;

        /**
         * Codes matched against item.state. equals is called on the constant, so a null or unknown
         * state matches no code and the icon is cleared.
         */
        private final String STATE_HIGHER = "CH";
        private final String STATE_HIGH = "H";
        private final String STATE_NORMAL = "N";
        private final String STATE_LOW = "L";
        private final String STATE_LOWER = "CL";
        private final String STATE_NEGATIVE = "阴";
        private final String STATE_POSITIVE = "阳";

        public ViewHolder(View view){
            itemName = BK.findById(view, R.id.item_name);
            itemRange = BK.findById(view, R.id.item_range);
            itemResult = BK.findById(view, R.id.item_result);
            itemUnit = BK.findById(view, R.id.item_unit);
            itemState = BK.findById(view, R.id.item_state);
        }

        @Override
        public void init(PhysicalAssayDetailMode item, int position, FactoryAdapter<PhysicalAssayDetailMode> adapter){
            // A null entry returns before any view is set, so whatever the views already show
            // stays on screen.
            if(item == null){
                return;
            }
            itemName.setText(item.item_name);//检验项目
            // The reference column shows only range_low; ranges and range_high are parsed by the
            // model but not read here.
            itemRange.setText(item.range_low);//参考值

            itemResult.setText(item.result);//检验结果
            itemUnit.setText(item.unit);


            // Every branch either sets or clears the icon, so no earlier image is left by mistake.
            // For example, "CH" gives the high icon, "N" clears it, and an empty state falls to
            // the final else and clears it too.
            if(STATE_HIGH.equals(item.state) || STATE_HIGHER.equals(item.state)){
                //CH、 H
                itemState.setImageResource(R.drawable.ico_report_height);
            }else if(STATE_NORMAL.equals(item.state)){
                //N
                itemState.setImageDrawable(null);
            }else if(STATE_LOW.equals(item.state) || STATE_LOWER.equals(item.state)){
                //CL、 L
                itemState.setImageResource(R.drawable.ico_report_lower);
            }else if(STATE_NEGATIVE.equals(item.state)){
                //阴性
                itemState.setImageResource(R.drawable.ico_report_negative);
            }else if(STATE_POSITIVE.equals(item.state)){
                //阳性
                itemState.setImageResource(R.drawable.ico_report_positive);
            }else{
                itemState.setImageDrawable(null);
            }
        }

    }

    /**
     * This layout must contain the ids item_name, item_range, item_result, item_unit and
     * item_state, because the ViewHolder constructor looks up all five.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_physical_assay_items;
    }
}
