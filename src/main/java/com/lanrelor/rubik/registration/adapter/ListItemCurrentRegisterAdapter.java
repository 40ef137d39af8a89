/*
 * Lists doctors with current registration slots and marks each row as open or full from its
 * regstute code. The same code drives two things: isEnabled turns a row off when regstute is "0",
 * and the ViewHolder shows the availability badge as open only when regstute is "1". The rows use
 * the list_item_doctor_by_time layout.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListCurRegisterDoctorModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemCurrentRegisterAdapter extends FactoryAdapter<ListCurRegisterDoctorModel> {

    public ListItemCurrentRegisterAdapter(Context context, List<ListCurRegisterDoctorModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListCurRegisterDoctorModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    /**
     * Rows with regstute "0" report disabled, which an AdapterView treats as not clickable. Any
     * other value, null included, leaves the row enabled.
     */
    @Override
    public boolean isEnabled(int position) {
        ListCurRegisterDoctorModel model = getItem(position);
        if ("0".equals(model.regstute)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_doctor_by_time;
    }

    /**
     * 设置数据
     */
    static class ViewHolder implements ViewHolderFactory<ListCurRegisterDoctorModel> {

        TextView tvDoctorName;
        TextView tvType;
        TextView tvTime;
        TextView tvCodeName;
        TextView tvFee;
        TextView tvAvailable;
        TextView tvDescription;

        public ViewHolder(View v) {
            tvDoctorName = BK.findById(v, R.id.doctor_name);
            tvType = BK.findById(v, R.id.type);
            tvTime = BK.findById(v, R.id.time);
            tvCodeName = BK.findById(v, R.id.code_name);
            tvFee = BK.findById(v, R.id.fee);
            tvAvailable = BK.findById(v, R.id.available);
            tvDescription = BK.findById(v, R.id.description);
        }

        @Override
        public void init(ListCurRegisterDoctorModel item, int position, FactoryAdapter<ListCurRegisterDoctorModel> adapter) {
            tvDoctorName.setText(item.doctor);
            tvType.setText(item.clinic_kind);
            tvTime.setText(item.time_desc);
            // Code name, fee and description are built by concatenation with fixed labels:
            // registerfee "12" shows as "12元". A null field shows as the text null after its
            // label.
            tvCodeName.setText("号名：" + item.clinic_type);
            tvFee.setText(item.registerfee + "元");
            // Only "1" counts as available: the badge is enabled with white text and reads 有号.
            // Every other value, including "0" and null, disables it with grey #AAAAAA text and
            // reads 号满. A value such as "2" therefore gives an enabled row with a full badge.
            if ("1".equals(item.regstute)) {
                tvAvailable.setEnabled(true);
                tvAvailable.setTextColor(Color.parseColor("#ffffff"));
                tvAvailable.setText("有号");
            } else {
                tvAvailable.setEnabled(false);
                tvAvailable.setTextColor(Color.parseColor("#AAAAAA"));
                tvAvailable.setText("号满");
            }

            tvDescription.setText("简介：" + item.specialty);
        }
    }
}
