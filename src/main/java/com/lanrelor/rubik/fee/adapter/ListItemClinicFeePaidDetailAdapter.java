/*
 * Row adapter for ListItemClinicFeePaidDetailModel items using the list_item_diagnosis_fee_detail
 * layout; its ViewHolder looks up the five fee_search_* text views of each row.
 */
package com.lanrelor.rubik.fee.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.fee.R;
import com.lanrelor.rubik.fee.model.ListItemClinicFeePaidDetailModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemClinicFeePaidDetailAdapter extends FactoryAdapter<ListItemClinicFeePaidDetailModel> {

    public ListItemClinicFeePaidDetailAdapter(Context context, List<ListItemClinicFeePaidDetailModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemClinicFeePaidDetailModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_diagnosis_fee_detail;
    }

    /**
     * Holds references to one row's views so they are found once, when the holder is created for
     * that row view.
     */
    public static class ViewHolder implements ViewHolderFactory<ListItemClinicFeePaidDetailModel> {
        TextView tvDoctorName,tvDepartName,tvDate,tvFee,fee_search_name;
        private TextView fee_search_time;
        private TextView fee_search_unit_type;
        private TextView fee_search_count;
        private TextView fee_search_amount;

        /**
         * Only the five fee_search_* fields are assigned, and every lookup is scoped to the given
         * row view.
         */
        public ViewHolder(View view) {
            fee_search_time= BK.findById(view, R.id.fee_search_time);
            fee_search_name= BK.findById(view, R.id.fee_search_name);
            fee_search_unit_type = BK.findById(view, R.id.fee_search_unit_type);
            fee_search_count = BK.findById(view, R.id.fee_search_count);
            fee_search_amount = BK.findById(view, R.id.fee_search_amount);
        }

        public void init(ListItemClinicFeePaidDetailModel item, int position, FactoryAdapter<ListItemClinicFeePaidDetailModel> adapter) {
        }
    }
}
