/*
 * Lists a user's booked appointments that are ready for ticket pickup, through FactoryAdapter.
 * Each row shows patient name, clinic type, appointment date and weekday, plus a fixed pickup
 * label.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemUserBookFetchTicketModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemUserBookFetchTicketAdapter extends
        FactoryAdapter<ListItemUserBookFetchTicketModel> {

    public ListItemUserBookFetchTicketAdapter(
            Context context, List<ListItemUserBookFetchTicketModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemUserBookFetchTicketModel> createFactory(
            View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_user_book_fetch_ticket;
    }

    static class ViewHolder implements
            ViewHolderFactory<ListItemUserBookFetchTicketModel> {

        TextView tvPatientName;
        TextView tvDepartment;
        TextView tvDate;
        TextView tvWeekday;
        TextView tvFetchTicket;

        public ViewHolder(View v) {
            tvPatientName = BK.findById(v, R.id.patient_name);
            tvDepartment = BK.findById(v, R.id.department);
            tvDate = BK.findById(v, R.id.date);
            tvWeekday = BK.findById(v, R.id.weekday);
            tvFetchTicket = BK.findById(v, R.id.fetch_ticket);
        }

        @Override
        public void init(ListItemUserBookFetchTicketModel item, int position,
                         FactoryAdapter<ListItemUserBookFetchTicketModel> adapter) {

            // The patient name and the date get fixed text prefixes, meaning patient and
            // appointment time. Department and weekday are shown as they are.
            tvPatientName.setText("就诊人：" + item.patientName);
            tvDepartment.setText(item.clinicTypeName);
            tvDate.setText("预约时间：" + item.outpDate);
            tvWeekday.setText(item.weekday);
            // Every row shows the same pickup text. The row content does not change it.
            tvFetchTicket.setText("取号");
        }
    }
}
