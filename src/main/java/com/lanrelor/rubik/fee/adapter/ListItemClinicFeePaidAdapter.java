/*
 * Fills list_item_diagnosis_fee rows from ListItemClinicFeePaidModel items. The base
 * FactoryAdapter is given the layout id and, through createFactory, a ViewHolder for each row
 * view; the holder finds the four text views in its constructor and sets them in init.
 */
package com.lanrelor.rubik.fee.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.fee.R;
import com.lanrelor.rubik.fee.model.ListItemClinicFeePaidModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemClinicFeePaidAdapter extends FactoryAdapter<ListItemClinicFeePaidModel> {

    public ListItemClinicFeePaidAdapter(Context context, List<ListItemClinicFeePaidModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemClinicFeePaidModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_diagnosis_fee;
    }

    public static class ViewHolder implements ViewHolderFactory<ListItemClinicFeePaidModel> {

        TextView tvDoctorName,tvDepartName,tvDate,tvFee;

        /**
         * Each lookup is scoped to the row view passed in, not the whole screen.
         */
        public ViewHolder(View view) {
            tvDoctorName= BK.findById(view, R.id.doctor_name);
            tvDepartName= BK.findById(view, R.id.depart_name);
            tvDate = BK.findById(view, R.id.date);
            tvFee = BK.findById(view, R.id.fee);
        }

        public void init(ListItemClinicFeePaidModel item, int position, FactoryAdapter<ListItemClinicFeePaidModel> adapter) {
            tvDoctorName.setText(item.doctor_name);
            tvDepartName.setText(item.depart_name);
            tvDate.setText(item.date);
            // The fee gets a yen sign by string concatenation, so a fee of 12.5 shows as ¥12.5 and
            // a null fee as ¥null.
            tvFee.setText("¥"+item.fee);
        }
    }
}
