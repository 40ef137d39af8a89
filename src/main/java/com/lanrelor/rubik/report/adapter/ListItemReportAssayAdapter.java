/*
 * Shows one row per lab report, putting a PhysicalMircoAssayModel's assay_name, audit_time and
 * assay_id into the name, date and number views. It uses the same list_item_report_examination
 * layout and view ids as ListItemReportExaminationAdapter, so both report lists look alike.
 */
package com.lanrelor.rubik.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.report.R;
import com.lanrelor.rubik.report.model.PhysicalMircoAssayModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemReportAssayAdapter extends FactoryAdapter<PhysicalMircoAssayModel> {
    private String card;

    public ListItemReportAssayAdapter(Context context, List<PhysicalMircoAssayModel> datas) {
        super(context, datas);
    }

    public void setCard(String card) {
        this.card = card;
    }

    @Override
    protected ViewHolderFactory createFactory(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder implements ViewHolderFactory<PhysicalMircoAssayModel> {

        TextView name;
        TextView date;
        TextView no;

        public ViewHolder(View view) {
            name = BK.findById(view, R.id.check_name);
            date = BK.findById(view, R.id.check_date);
            no = BK.findById(view, R.id.card_no);
        }

        @Override
        public void init(PhysicalMircoAssayModel item, int position, FactoryAdapter<PhysicalMircoAssayModel> adapter) {
            // When the model comes from its JSON constructor, assay_name holds the subject key,
            // audit_time the execute_date key and assay_id the test_no key. The row therefore
            // reads subject, execution date and test number. No null check is made, so list
            // entries must be non-null.
            name.setText(item.assay_name);
            date.setText(item.audit_time);
            no.setText(item.assay_id);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_report_examination;
    }
}
