/*
 * Shows doctor schedule entries through FactoryAdapter. Its holder copies each entry's date,
 * weekday name and time interval into three text views.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemRegisterDoctorShceduleAdapter extends FactoryAdapter<ListItemRegisterDoctorSchedule> {

    public ListItemRegisterDoctorShceduleAdapter(Context context, List<ListItemRegisterDoctorSchedule> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemRegisterDoctorSchedule> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_register_doctor_schedule;
    }

    class ViewHolder implements ViewHolderFactory<ListItemRegisterDoctorSchedule> {

        TextView  state;
        TextView day;
        TextView time;

        public ViewHolder(View view){
            // The ids do not match the fields they fill: schedule_state receives outp_date, and
            // am_pm receives time_interval.
            state = BK.findById(view, R.id.schedule_state);
            day = BK.findById(view, R.id.day_in_week);
            time = BK.findById(view, R.id.am_pm);
        }

        @Override
        public void init(ListItemRegisterDoctorSchedule item, int position, FactoryAdapter<ListItemRegisterDoctorSchedule> adapter) {

            state.setText(item.outp_date);
            day.setText(item.week_name);
            time.setText(item.time_interval);

        }
    }
}
