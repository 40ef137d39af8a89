/*
 * Shows one row per examination report from PhysicalExaminationModel. It puts item_name,
 * check_date and item_id into the name, date and number views of the shared
 * list_item_report_examination layout.
 */
package com.lanrelor.rubik.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.report.R;
import com.lanrelor.rubik.report.model.PhysicalExaminationModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemReportExaminationAdapter extends FactoryAdapter<PhysicalExaminationModel> {

    public ListItemReportExaminationAdapter(Context context, List<PhysicalExaminationModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory createFactory(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder implements ViewHolderFactory<PhysicalExaminationModel> {

        TextView name;
        TextView date;
        TextView no;

        public ViewHolder(View view) {
            name = BK.findById(view, R.id.check_name);
            date = BK.findById(view, R.id.check_date);
            no = BK.findById(view, R.id.card_no);
        }

        @Override
        public void init(PhysicalExaminationModel item, int position, FactoryAdapter<PhysicalExaminationModel> adapter) {
            // From the JSON constructor these values are the exam_class, exam_date_time and
            // exam_no keys, so a row reads category, exam time and exam number. No null check is
            // made, so list entries must be non-null.
            name.setText(item.item_name);
            date.setText(item.check_date);
            no.setText(item.item_id);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_report_examination;
    }
}
