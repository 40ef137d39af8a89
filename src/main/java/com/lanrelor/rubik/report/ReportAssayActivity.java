/*
 * Shows one assay report. On a fresh start it reads test_no and patient_id from the launching
 * Intent; after recreation it restores them from saved state. It then looks up its views and sends
 * one "C010002" request with both values, parsing the reply into a PhysicalMircoAssayDetailsModel.
 * onLoadFinish fills the header fields and the result list from that model. onSaveInstanceState
 * stores the two ids so the request can be sent again after the activity is recreated.
 */
package com.lanrelor.rubik.report;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.report.adapter.ListItemReportAssayMircoResultAdapter;
import com.lanrelor.rubik.report.model.PhysicalMircoAssayDetailsModel;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import org.json.JSONObject;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.RequestBuilder;

@Instrumented
public class ReportAssayActivity extends  BaseLoadingActivity<PhysicalMircoAssayDetailsModel> {

    LinearListView list;

    LinearLayout list_titles;

    LinearLayout report_head;

    ScrollView report_jy_content;

    TextView report_jyd_no;

    TextView report_jyd_name;

    TextView report_jyd_example;

    TextView report_jyd_patient;

    TextView report_jyd_doctor;

    TextView send_time;

    LinearLayout sign_info;

    /**
     * test_no and patient_id stay package-visible because the generated Icicle class reads and
     * writes them directly.
     */
    String test_no;

    String patient_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The trace opened here is closed at the end of onCreate, so the measured span covers the
        // whole setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_physical_assay);
        // Intent extras are read only on first creation; after that the saved Bundle holds the
        // same two values.
        if (savedInstanceState == null) {
            Intent it = getIntent();
            if (it != null) {
                test_no = it.getStringExtra("test_no");
                patient_id = it.getStringExtra("patient_id");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        // Views are looked up before the request is sent, so they are already set when
        // onLoadFinish uses them.
        initView();
        new RequestBuilder(this, this)
                .api("C010002")
                .param("test_no", test_no)
                .param("patient_id", patient_id)
                .setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public Object parse(JSONObject jsonObject) {
                        return new PhysicalMircoAssayDetailsModel(jsonObject);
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

        new HeaderView(this).setBack().setTitle(R.string.report_jyd_detail);
        report_jy_content = BK.findById(this, R.id.report_jy_content);
        report_head = BK.findById(this, R.id.report_head);
        sign_info = BK.findById(this, R.id.sign_info);
        list_titles = BK.findById(this, R.id.list_titles);
        report_jyd_no = BK.findById(this, R.id.report_jyd_no);
        report_jyd_name = BK.findById(this, R.id.report_jyd_name);
        report_jyd_example = BK.findById(this, R.id.report_jyd_example);
        report_jyd_patient = BK.findById(this, R.id.report_jyd_patient);
        report_jyd_doctor = BK.findById(this, R.id.report_jyd_doctor);
        send_time = BK.findById(this, R.id.send_time);
        list = BK.findById(this, R.id.report_report_jy_list_item);
    }


    @Override
    public void onLoadFinish(PhysicalMircoAssayDetailsModel t) {

        // A null model leaves the screen as it was.
        if(t!=null){
            // Content, header and column titles are changed only after a model has arrived.
            ViewUtils.setGone(report_jy_content,false);
            ViewUtils.setGone(report_head,false);
            ViewUtils.setGone(list_titles,false);

            report_jyd_no.setText(t.test_no);
            report_jyd_name.setText(t.subject);
            report_jyd_example.setText(t.specimen);
            report_jyd_patient.setText(t.name);
            report_jyd_doctor.setText(t.ordering_provider);

            // A new adapter over the model's generalList replaces any list shown before.
            list.setAdapter(new ListItemReportAssayMircoResultAdapter(this,t.generalList));
            // The report time is shown after the label "报告时间：", for example "报告时间：" followed by
            // results_rpt_date_time.
            send_time.setText("报告时间："+t.results_rpt_date_time);

        }
    }
}
