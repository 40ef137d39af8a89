/*
 * Shows a doctor's schedule entries through FactoryAdapter, supplying the row layout and a holder
 * that fills date, weekday, visit type and availability for each ListItemDoctorByName.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemDoctorByName;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemRegisterDoctorScheduleAdapterNew extends
        FactoryAdapter<ListItemDoctorByName> {

    public ListItemRegisterDoctorScheduleAdapterNew(Context context) {
        super(context);
    }

    public ListItemRegisterDoctorScheduleAdapterNew(
            Context context, List<ListItemDoctorByName> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemDoctorByName> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_register_doctor_schedule_new;
    }

    static class ViewHolder implements ViewHolderFactory<ListItemDoctorByName> {

        TextView tvDate;
        TextView tvWeekday;
        TextView tvType;
        TextView tvAvailable;

        public ViewHolder(View v) {
            tvDate = BK.findById(v, R.id.date);
            tvWeekday = BK.findById(v, R.id.weekday);
            tvType = BK.findById(v, R.id.type);
            tvAvailable = BK.findById(v, R.id.available);
        }

        @Override
        public void init(ListItemDoctorByName item, int position,
                FactoryAdapter<ListItemDoctorByName> adapter) {

            // Drops everything up to and including the first '-', so "x-y-z" shows as "y-z". With
            // no '-', indexOf gives -1, the start index becomes 0, and the whole string is shown.
            tvDate.setText(item.outp_date.substring(item.outp_date.indexOf('-') + 1));
            tvWeekday.setText(item.schedule_list);
            tvType.setText(item.outp_type_name);

            // Only reserve_flag "7" marks a slot as bookable. Any other value, or null, shows the
            // full label, because equals is called on the literal. The enabled state and text
            // colour change together with the label.
            if ("7".equals(item.reserve_flag)) {
                tvAvailable.setEnabled(true);
                tvAvailable.setTextColor(Color.parseColor("#ffffff"));
                tvAvailable.setText("有号");
            } else {
                tvAvailable.setEnabled(false);
                tvAvailable.setTextColor(Color.parseColor("#AAAAAA"));
                tvAvailable.setText("号满");
            }

        }
    }

}
