/*
 * Shows one row per cultured organism in a microbiology report. The ViewHolder looks up the
 * organism name, culture result and test method text views plus a LinearListView in the row. init
 * then copies xjmc, pyjg and method from a PhysicalMircoAssayItemModel into the three text views.
 */
package com.lanrelor.rubik.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.report.R;
import com.lanrelor.rubik.report.model.PhysicalMircoAssayItemModel;
import com.pelvofen.widget.LinearListView;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemReportAssayMircoAdapter extends FactoryAdapter<PhysicalMircoAssayItemModel> {
    /**
     * Context this adapter was built with.
     */
    private Context mContext;

    public ListItemReportAssayMircoAdapter(Context context, List<PhysicalMircoAssayItemModel> datas) {
        super(context, datas);
        mContext = context;
    }

    @Override
    protected ViewHolderFactory createFactory(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder implements ViewHolderFactory<PhysicalMircoAssayItemModel> {
        //细菌名字
        TextView barName;
        //检验结果
        TextView result;
        //测试方法
        TextView method;

        //抗生素列表
        LinearListView resutList;

        public ViewHolder(View view) {
            barName = BK.findById(view, R.id.bacterium_name);
            result = BK.findById(view, R.id.assay_result);
            method = BK.findById(view, R.id.method);
            resutList = BK.findById(view, R.id.bacterium_drug_test_list);
        }

        @Override
        public void init(PhysicalMircoAssayItemModel item, int position, FactoryAdapter<PhysicalMircoAssayItemModel> adapter) {
            // A null entry returns before any view is set, so the row keeps whatever its views
            // already show.
            if (item == null) {
                return;
            }
            // Per the model's field notes, xjmc is the organism name and pyjg is the culture
            // result.
            barName.setText(item.xjmc);
            result.setText(item.pyjg);
            method.setText(item.method);
        }

    }

    /**
     * The row layout must contain the ids bacterium_name, assay_result, method and
     * bacterium_drug_test_list, because the constructor looks up all four.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_physical_assay_mirco;
    }
}
