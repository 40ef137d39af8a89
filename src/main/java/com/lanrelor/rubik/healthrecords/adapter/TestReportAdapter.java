package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.FullcheckGetItemInfo;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * Result rows of a full-check report: item, result with its state, unit and reference range.
 */
public class TestReportAdapter extends FactoryAdapter<FullcheckGetItemInfo> {

    public TestReportAdapter(Context context, List<FullcheckGetItemInfo> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<FullcheckGetItemInfo> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_test_report;
    }

    static class ViewHolder implements ViewHolderFactory<FullcheckGetItemInfo> {
        TextView name, result, unit, range;

        public ViewHolder(View view) {
            name = BK.findById(view, R.id.test_report_name);
            result = BK.findById(view, R.id.test_report_result);
            unit = BK.findById(view, R.id.test_report_unit);
            range = BK.findById(view, R.id.test_report_range);
        }

        @Override
        public void init(FullcheckGetItemInfo item, int position, FactoryAdapter<FullcheckGetItemInfo> adapter) {
            name.setText(item.getItemName());
            // The state (H high, L low) follows the value; a normal result shows the value alone.
            String state = item.getResultState();
            if ("H".equals(state) || "L".equals(state)) {
                result.setText(item.getResultData() + " " + state);
            } else {
                result.setText(item.getResultData());
            }
            unit.setText(item.getResultUnit());
            // Rows read from a saved report carry low and high; others carry the range as one text.
            if (!TextUtils.isEmpty(item.getRefRangeLow()) || !TextUtils.isEmpty(item.getRefRangeHigh())) {
                range.setText(item.getRefRangeLow() + "-" + item.getRefRangeHigh());
            } else {
                range.setText(item.getRefRange());
            }
        }
    }
}
