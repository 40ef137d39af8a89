/*
 * Shows one examination report. exame_no and patient_id come from the Intent extras on first
 * creation, or from saved state after recreation. The activity then looks up its six text views
 * and sends a single "C010004" request with both values, parsing the reply into a
 * PhysicalJYDModel. onLoadFinish copies the number, class, name, date, description and impression
 * into those views. onSaveInstanceState stores the two ids through Bundles.
 */
package com.lanrelor.rubik.report;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.report.model.PhysicalJYDModel;

import org.json.JSONObject;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.RequestBuilder;

@Instrumented
public class ReportExaminationActivity extends BaseLoadingActivity<PhysicalJYDModel> {

    TextView name;

    TextView reportDate;

    TextView reportConclusion;

    TextView reportResult;

    TextView reportCode;

    TextView reportName;

    /**
     * exame_no and patient_id are package-visible so the generated Icicle class can save and
     * restore them.
     */
    String exame_no;

    String patient_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_physical_examination);
        // The Intent is read only on a fresh start; a recreated activity takes both values from
        // the Bundle.
        if (savedInstanceState == null) {
            Intent it = getIntent();
            if (it != null) {
                exame_no = it.getExtras().getString("exame_no");
                patient_id = it.getExtras().getString("patient_id");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        // Views are looked up before the request is sent, so they exist when onLoadFinish writes
        // into them.
        initView();
        new RequestBuilder(this, this)
                .api("C010004")
                .param("exame_no", exame_no)
                .param("patient_id", patient_id)
                .setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public Object parse(JSONObject jsonObject) {
                        return new PhysicalJYDModel(jsonObject);
                    }
                }).requestIndex();
ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle oSaver) {
        super.onSaveInstanceState(oSaver);
        Bundles.saveInstanceState(this, oSaver);
    }

    private void initView() {

        new HeaderView(this).setBack().setTitle(R.string.report_jcd_detail);
        reportCode = BK.findById(this, R.id.report_code);
        reportName = BK.findById(this, R.id.report_name);
        name = BK.findById(this, R.id.name);
        reportDate = BK.findById(this, R.id.report_date);
        reportResult = BK.findById(this, R.id.report_result);
        reportConclusion = BK.findById(this, R.id.report_conclusion);
    }


    @Override
    public void onLoadFinish(PhysicalJYDModel t) {

        // A null model leaves every field unchanged.
        if(t!=null){

            reportCode.setText(t.exam_no);
            reportName.setText(t.exam_class);
            name.setText(t.name);
            // exam_date_time is shown exactly as the reply gives it, with no label or formatting.
            reportDate.setText(t.exam_date_time);
            reportResult.setText(t.description);
            reportConclusion.setText(t.impression);
        }
    }
}
