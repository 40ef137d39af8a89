/*
 * Shows current registration entries for doctors, each row giving doctor, clinic type, time,
 * department and two fees. Unlike the other adapters here, it takes a Resources object at
 * construction and uses it in init to build the department and fee lines from formatted string
 * resources. That Resources object must therefore be set before any row is bound.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListCurRegisterDoctorModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

public class ListItemCurRegisterScheduleAdapter extends FactoryAdapter<ListCurRegisterDoctorModel> {

    /**
     * Source of the format strings used in init; it is kept for the adapter's lifetime and read on
     * every bind.
     */
    private Resources res;

    public ListItemCurRegisterScheduleAdapter(Context context, List<ListCurRegisterDoctorModel> datas, Resources res) {
        super(context, datas);
        this.res = res;
    }

    @Override
    protected ViewHolderFactory<ListCurRegisterDoctorModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_cur_register_doctors;
    }

    private class ViewHolder implements ViewHolderFactory<ListCurRegisterDoctorModel> {

        TextView doctor_name;
        TextView register;
        TextView time;
        TextView dept_name;
        TextView register_fee;
        TextView fee;

        public ViewHolder(View view) {
            // Views are looked up directly on the row and cast to TextView, so each id must name a
            // TextView in list_item_cur_register_doctors or the cast throws ClassCastException.
            doctor_name = (TextView) view.findViewById(R.id.doctor_name);
            register = (TextView) view.findViewById(R.id.register);
            time = (TextView) view.findViewById(R.id.time);
            dept_name = (TextView) view.findViewById(R.id.dept_name);
            register_fee = (TextView) view.findViewById(R.id.register_fee);
            fee = (TextView) view.findViewById(R.id.fee);
        }

        @Override
        public void init(ListCurRegisterDoctorModel item, int position, FactoryAdapter<ListCurRegisterDoctorModel> adapter) {
            doctor_name.setText(item.doctor);
            register.setText(item.clinic_type);
            time.setText(item.time_desc);
            // getString with an argument fills the resource's format placeholder with dept_name,
            // so the department line carries the resource's own wording around the name.
            dept_name.setText(res.getString(R.string.current_register_dept_name, item.dept_name));
            register_fee.setText(res.getString(R.string.current_register_fee_tip, item.clinic_fee));
            // Both fee views share the current_register_fee_tip format: the register_fee view gets
            // clinic_fee and the fee view gets registerfee.
            fee.setText(res.getString(R.string.current_register_fee_tip, item.registerfee));
        }
    }
}
