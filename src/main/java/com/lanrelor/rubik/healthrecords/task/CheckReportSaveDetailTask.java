/*
 * Loads the detail of one saved report from "api.save.report.record.detail" and delivers it to one
 * of two report screens. setParams adds the id to the paged request. requestIndex and requestNext
 * both call requestInit, so each call issues a fresh first-page request. parse wraps the whole
 * response in a ReportSaveDetailModel, and result chooses the receiving screen by the target's
 * type.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.CheckReportExamDetailActivity;
import com.lanrelor.rubik.healthrecords.activity.CheckReportFullDetailActivity;
import com.lanrelor.rubik.healthrecords.model.ReportSaveDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class CheckReportSaveDetailTask extends RequestCallBackAdapter<ReportSaveDetailModel> implements ListPagerRequestListener {

    private AppHttpPageRequest<ReportSaveDetailModel> appHttpPageRequest;

    public CheckReportSaveDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ReportSaveDetailModel>(activity,
                this);
        appHttpPageRequest.setApiName("api.save.report.record.detail");
    }

    public CheckReportSaveDetailTask setParams(long id) {
        // The id set here is the only parameter sent.
        appHttpPageRequest.add("id", id);
        return this;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {
        // Uses requestInit like requestIndex, so repeated calls fetch the same detail again rather
        // than advancing a page.
        appHttpPageRequest.requestInit();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(ReportSaveDetailModel t) {
        Activity a = (Activity) getTarget();
        // A CheckReportFullDetailActivity target gets the full view. Every other target is treated
        // as a CheckReportExamDetailActivity, and a target of neither type throws
        // ClassCastException in the cast below or above.
        if (a instanceof CheckReportFullDetailActivity) {
            CheckReportFullDetailActivity f = (CheckReportFullDetailActivity) a;
            f.onLoadFinish(t);

        } else {
            CheckReportExamDetailActivity ff = (CheckReportExamDetailActivity) a;
            ff.onLoadFinish(t);

        }

    }

    @Override
    public ReportSaveDetailModel parse(JSONObject obj) throws AppPaserException {
        return new ReportSaveDetailModel(obj);
    }

}
