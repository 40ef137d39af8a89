/*
 * Shows the instructions of one medicine in six text fields. onCreate sets the layout, finds the
 * fields and titles the header from the "class_name" extra. It then asks "Z004003" for the
 * medicine whose id is the "class_id" extra; the response's "medicine" object becomes a
 * MedicineDetailModel. onLoadFinish copies its six texts into the fields, and loadResId and
 * contentResId give BaseLoadViewActivity the ids of its loading and content views.
 */
package com.lanrelor.rubik.medicine.activity.detail;

import android.os.Bundle;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.medicine.R;
import com.lanrelor.rubik.medicine.model.MedicineDetailModel;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.ui.RequestBuilder;

/**
 * The instructions of one medicine ("Z004003"), chosen by the "class_id" extra and titled with
 * "class_name".
 */
@Instrumented
public class MedicineDetailActivity extends BaseLoadViewActivity<MedicineDetailModel> {

    TextView component, indication, usage, adverse, taboo, notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The two trace calls enclose the whole of onCreate, so this one stays first and
        // endTraceActivity stays last.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_medicine_detail);
        // The fields must be found before the request is sent, because onLoadFinish writes into
        // them.
        component = BK.findById(this, R.id.medicine_detail_component);
        indication = BK.findById(this, R.id.medicine_detail_indication);
        usage = BK.findById(this, R.id.medicine_detail_usage);
        adverse = BK.findById(this, R.id.medicine_detail_adverse);
        taboo = BK.findById(this, R.id.medicine_detail_taboo);
        notice = BK.findById(this, R.id.medicine_detail_notice);
        new HeaderView(this).setTitle(getIntent().getStringExtra("class_name"));
        new RequestBuilder(this).api("Z004003")
                .param("id", getIntent().getLongExtra("class_id", 0))
                .setParse("medicine", MedicineDetailModel.class).requestIndex();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected int loadResId() {
        return R.id.medicine_detail_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.medicine_detail_scroll;
    }

    @Override
    public void onLoadFinish(MedicineDetailModel model) {
        component.setText(model.component);
        indication.setText(model.indication);
        usage.setText(model.usage);
        adverse.setText(model.adverse);
        taboo.setText(model.taboo);
        notice.setText(model.notice);
    }
}
