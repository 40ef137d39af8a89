/*
 * Lists the result items of one microbiology test, one PhysicalMircoAssayDetailsItemModel per row.
 * Each row shows report_item_name, the result, a flag icon, and the reference range and units with
 * text labels. The abnormal_indicator code picks the icon: H gives the same high icon the lab
 * result list uses and L gives the low icon. Any other code clears the icon.
 */
package com.lanrelor.rubik.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.report.R;
import com.lanrelor.rubik.report.model.PhysicalMircoAssayDetailsItemModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemReportAssayMircoResultAdapter extends FactoryAdapter<PhysicalMircoAssayDetailsItemModel> {

    public ListItemReportAssayMircoResultAdapter(Context context, List<PhysicalMircoAssayDetailsItemModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory createFactory(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder implements ViewHolderFactory<PhysicalMircoAssayDetailsItemModel> {
        // 咨询项目
        TextView projectConsult;
        //检测结果
        TextView testMethod;
        /**
         * drugName shows report_item_name, itemRange shows the labelled limit and range shows the
         * labelled units.
         */
        TextView drugName, itemRange, range;
        ImageView sensitivityResult;

        public ViewHolder(View view) {
            drugName = BK.findById(view, R.id.drug_name);
            testMethod = BK.findById(view, R.id.test_method);
            sensitivityResult = BK.findById(view, R.id.sensitivity_result);
            itemRange = BK.findById(view, R.id.item_range);
            range = BK.findById(view, R.id.range);
        }

        @Override
        public void init(PhysicalMircoAssayDetailsItemModel item, int position, FactoryAdapter<PhysicalMircoAssayDetailsItemModel> adapter) {
            // A null entry returns before any view is set.
            if (item == null) {
                return;
            }
            drugName.setText(item.report_item_name);
            // The result text is written into the view with id test_method.
            testMethod.setText(item.result);
            // equals is called on abnormal_indicator itself, so it must not be null. Only H and L
            // set an icon; any other value clears the icon.
            if (item.abnormal_indicator.equals("H")) {
                sensitivityResult.setImageResource(R.drawable.ico_report_height);
            } else if (item.abnormal_indicator.equals("L")) {
                sensitivityResult.setImageResource(R.drawable.ico_report_lower);
            } else {
                sensitivityResult.setImageDrawable(null);
            }
            // The labels are joined to the values in code. A limit of "3.5-5.5" shows
            // 参考范围:3.5-5.5, and a null limit shows 参考范围:null, because Java string concatenation
            // turns null into "null".
            itemRange.setText("参考范围:" + item.limit);
            range.setText("单位:" + item.units);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_physical_assay_mirco_result;
    }
}
