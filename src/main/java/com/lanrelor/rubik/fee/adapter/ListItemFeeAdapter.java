/*
 * Shows fee items as rows with a radio selector and an expandable list of item details, in the
 * same list_item_fee layout used for unpaid clinic bills. On each bind, the checked and expanded
 * states come from the model's isSelect and isExpend. A radio tap doesn't change the model here;
 * it sends the row position as a string through BusProvider.p.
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
import com.lanrelor.rubik.fee.model.FeeItemModel;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemFeeAdapter extends FactoryAdapter<FeeItemModel> {
    private Context mContext;

    public ListItemFeeAdapter(Context context, List<FeeItemModel> datas) {
        super(context, datas);
        this.mContext = context;
    }

    @Override
    protected ViewHolderFactory<FeeItemModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_fee;
    }

    /**
     * An inner class, so it can reach the adapter's mContext for drawables and the nested adapter.
     */
    public class ViewHolder implements ViewHolderFactory<FeeItemModel> {
        private TextView itemName,name,count;
        private RadioButton list_item_select;
        private LinearListView list;
        private ImageView list_ico;
        private LinearLayout expend;

        public ViewHolder(View view) {
            itemName= BK.findById(view, R.id.item);
            name = BK.findById(view, R.id.name);
            count= BK.findById(view, R.id.count);
            list_item_select=BK.findById(view, R.id.list_item_select);
            list=BK.findById(view, R.id.fee_detail_list_item);
            list_ico=BK.findById(view, R.id.list_ico);
            expend=BK.findById(view, R.id.expend);
        }

        @Override
        public void init(final FeeItemModel item, final int position, FactoryAdapter<FeeItemModel> adapter) {

            itemName.setText(item.item_name);
            name.setText("￥"+item.charges);
            count.setText(item.amount);
            // item.detail must be non-null; an empty detail list hides the icon but keeps its
            // space.
            if(item.detail.size()>0){
                list_ico.setVisibility(View.VISIBLE);
            }else{
                list_ico.setVisibility(View.INVISIBLE);
            }
            // Set both ways so a row view reused from a selected item shows the current state.
            if(item.isSelect){
                list_item_select.setChecked(true);
            }
            if(!item.isSelect){
                list_item_select.setChecked(false);
            }

            // Expanded rows get a fresh ListItemItemAdapter on every bind; collapsed rows hide the
            // block and show the closed icon.
            if(item.isExpend){
                ViewUtils.setGone(expend,false);
                ListItemItemAdapter expendAdapter = new ListItemItemAdapter(mContext,item.detail);
                list.setAdapter(expendAdapter);
                list_ico.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_list_item_1));
            }else{
                ViewUtils.setGone(expend,true);
                list_ico.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_list_item));
            }
            // A new listener replaces the old one on each bind, so a reused view posts the
            // position bound last.
            list_item_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ListItemFeeAdapter.class);
                    // position is captured at bind time and turned into text, e.g. 3 becomes "3".
                    BusProvider.p(""+position);
                }
            });
        }
    }
}
