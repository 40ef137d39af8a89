/*
 * Shows unpaid bills as rows with a radio selector and an expandable list of cost details. On each
 * bind, whether a row is checked or expanded is read from the model's isSelected and isExpanded;
 * the holder changes neither. A tap on the radio passes the row position to the
 * OnItemSelectedListener given to the constructor, which is left to change the model and refresh
 * the list.
 */
package com.lanrelor.rubik.fee.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.fee.R;
import com.lanrelor.rubik.fee.model.ListItemClinicFeeUnpaidModel;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemClinicFeeUnpaidAdapter extends FactoryAdapter<ListItemClinicFeeUnpaidModel> {
    private Context mContext;
    private OnItemSelectedListener onItemSelectedListener;

    /**
     * The listener is called on every radio tap without a null check, so it must be non-null.
     */
    public ListItemClinicFeeUnpaidAdapter(Context context, List<ListItemClinicFeeUnpaidModel> datas,OnItemSelectedListener onItemSelectedListener) {
        super(context, datas);
        this.mContext = context;
        this.onItemSelectedListener=onItemSelectedListener;
    }

    @Override
    protected ViewHolderFactory<ListItemClinicFeeUnpaidModel> createFactory(View view) {
        // Each holder gets the adapter's context, used for drawables and the nested adapter, plus
        // the same listener.
        return new ViewHolder(mContext,view,onItemSelectedListener);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_fee;
    }

    static class ViewHolder implements ViewHolderFactory<ListItemClinicFeeUnpaidModel> {
        private Context mContext;
        private OnItemSelectedListener onItemSelectedListener;
        private TextView itemName;
        private TextView name;
        private TextView count;
        private RadioButton list_item_select;
        private LinearListView list;
        private ImageView list_ico;
        private LinearLayout expand;

        public ViewHolder(Context context,View view,OnItemSelectedListener onItemSelectedListener) {
            this.mContext=context;
            this.onItemSelectedListener=onItemSelectedListener;
            itemName= BK.findById(view, R.id.item);
            name = BK.findById(view, R.id.name);
            count= BK.findById(view, R.id.count);
            list_item_select=BK.findById(view, R.id.list_item_select);
            list=BK.findById(view, R.id.fee_detail_list_item);
            list_ico=BK.findById(view,R.id.list_ico);
            expand=BK.findById(view, R.id.expend);
        }

        public void init( final ListItemClinicFeeUnpaidModel item, final int position, FactoryAdapter<ListItemClinicFeeUnpaidModel> adapter) {
            itemName.setText(item.billName);
            name.setText("￥"+item.billmoney);
            count.setText(item.billtime);
            // item.details must be non-null. With no details, the icon turns INVISIBLE, which
            // keeps its space so the row layout stays aligned.
            if(item.details.size()>0){
                list_ico.setVisibility(View.VISIBLE);
            }else{
                list_ico.setVisibility(View.INVISIBLE);
            }
            // Both states are set explicitly so a row view bound earlier to a selected bill
            // doesn't stay checked.
            if(item.isSelected){
                list_item_select.setChecked(true);
            }
            if(!item.isSelected){
                list_item_select.setChecked(false);
            }

            // An expanded bill gets a fresh detail adapter on each bind; a collapsed one hides the
            // block without touching the nested list.
            if(item.isExpanded){
                ViewUtils.setGone(expand, false);
                ListItemClinicFeeUnpaidDetailAdapter expendAdapter = new ListItemClinicFeeUnpaidDetailAdapter(mContext, item.details);
                list.setAdapter(expendAdapter);
                list_ico.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_list_item_1));
            } else {
                ViewUtils.setGone(expand, true);
                list_ico.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_list_item));
            }
            // The tag carries the latest bound position, so a reused view reports its current row,
            // e.g. 4, rather than the one it first showed.
            list_item_select.setTag(position);
            list_item_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ListItemClinicFeeUnpaidAdapter.class);
                    // The tag is the Integer set above and is unboxed for the callback.
                    onItemSelectedListener.onItemSelected((Integer)v.getTag());
                }
            });
        }
    }
    public interface OnItemSelectedListener{
        public void onItemSelected(int position);
    }
}
