/*
 * Displays one examination report and can send it on. onCreate restores class_id, class_name and
 * report_no from saved state or takes them from the intent. It then sets up a custom header whose
 * right button sends, and requests the report through CheckReportSaveDetailTask keyed by class_id.
 * onLoadFinish fills the fields from the exam part of the result, and onSendReport passes
 * class_name and report_no to ReportShopAddTask.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ReportSaveDetailModel;
import com.lanrelor.rubik.healthrecords.task.CheckReportSaveDetailTask;
import com.lanrelor.rubik.healthrecords.task.ReportShopAddTask;
import com.pelvofen.utils.ViewUtils;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.activitys.base.BaseLoadingActivity;

@Instrumented
public class CheckReportExamDetailActivity extends BaseLoadingActivity<ReportSaveDetailModel> implements View.OnClickListener{

    long class_id;
    String class_name;    //报告名称
    /**
     * Starts from the intent but is overwritten by the loaded barcode, so a send after loading
     * uses the barcode shown on screen.
     */
    String report_no;
    private TextView reportId;
    private TextView reportName;
    private TextView reportTime;
    private TextView resultText;
    private TextView consultText;
    private TextView title;
    private Button back;
    private Button settings;
    private Button saveBtn;

    @Override
    protected void onCreate(Bundle b) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(b);
        if(b!=null){
            BI.restoreInstanceState(this,b);
        }else{
            class_id = getIntent().getLongExtra("class_id",0);
            class_name = getIntent().getStringExtra("class_name");
            report_no = getIntent().getStringExtra("report_no");
        }
        setContentView(R.layout.check_report_detail);
        initUI();
        new CheckReportSaveDetailTask(this,this).setParams(class_id).requestIndex();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BI.saveInstanceState(this,outState);
    }

    private void initUI(){
        reportId = BK.findById(this,R.id.report_id);
        reportName = BK.findById(this, R.id.report_name);
        reportTime = BK.findById(this, R.id.report_time);
        resultText = BK.findById(this,R.id.report_result);
        consultText = BK.findById(this,R.id.report_consult);
        title = BK.findById(this, R.id.title);
        back = BK.findById(this,R.id.back);
        back.setOnClickListener(this);
        settings = BK.findById(this,R.id.settings);
        settings.setOnClickListener(this);
        // The save button is fetched only to be hidden below; this screen offers sending from the
        // header instead.
        saveBtn = BK.findById(this,R.id.nomorl);
        initHeader();
        ViewUtils.setGone(saveBtn, true);
        // Filled right away from the launch data, before the report arrives.
        reportName.setText(class_name);
    }

    private void initHeader() {
        ViewUtils.setInvisible(settings,false);
        title.setText(R.string.ask_online_temp8);
        back.setBackgroundResource(R.drawable.btn_back);
        settings.setBackgroundResource(R.drawable.btn_send);
    }

    private void onBack(){
        finish();
    }

    private void onSendReport(){
        // The first argument is always "1"; before the load completes, report_no is whatever came
        // from the intent or saved state.
        new ReportShopAddTask(this,this).setParams("1", class_name, report_no).requestIndex();
    }

    @Override
    public void onLoadFinish(ReportSaveDetailModel t) {
        // A null model leaves the screen with only the name shown.
        if(t!=null) {
            this.initBaseData(t.assayReport);
            this.initData(t.examReport);
        }
    }

    private void initBaseData(ReportSaveDetailModel.AssayReport assayReport) {

    }

    private void initData(ReportSaveDetailModel.ExamReport examReport) {
        // Also kept in report_no so onSaveInstanceState stores the loaded barcode.
        report_no = examReport.barcode;
        reportId.setText(examReport.barcode);
        reportTime.setText(examReport.check_date);
        resultText.setText(examReport.result);
        consultText.setText(examReport.conclusion);
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        // Click ids map to back, which finishes, and settings, which sends; other ids are ignored.
        if(view.getId()== R.id.back){
            onBack();
        }else if(view.getId()== R.id.settings){
            onSendReport();
        }
    }
}
