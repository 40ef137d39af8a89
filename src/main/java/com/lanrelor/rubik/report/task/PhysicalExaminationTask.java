/*
 * Loads a paged list of physical examination items for one check number and patient and hands each
 * parsed page to a ReportExaminationListFragment target. The task is both the parse and result
 * callback of its AppHttpPageRequest and the pager that the list UI drives through requestIndex,
 * requestNext and hasMore. Call setClass before the first request so both query fields are on the
 * shared request object. The fail toast acts only on error code 720, calling the target's
 * onDateDelay.
 */
package com.lanrelor.rubik.report.task;

import android.app.Activity;

import com.lanrelor.rubik.report.ReportExaminationListFragment;
import com.lanrelor.rubik.report.model.PhysicalExaminationModel;
import com.pelvofen.httpclient.RequestToast;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class PhysicalExaminationTask extends RequestCallBackAdapter<ArrayList<PhysicalExaminationModel>> implements ListPagerRequestListener {

    /**
     * One request object shared by request, requestIndex and requestNext.
     */
    private AppHttpPageRequest<ArrayList<PhysicalExaminationModel>> appHttpRequest;

    public PhysicalExaminationTask(Activity context, Object target) {
        super(context, target);
        appHttpRequest = new AppHttpPageRequest<ArrayList<PhysicalExaminationModel>>(context, this);
        appHttpRequest.setApiName("C010003");
        appHttpRequest.setFailToast(new RequestToast() {
            @Override
            public void show(Activity context, int error_code, String... args) {
                if (720 == error_code) {//返回值为720，活动时间过期提示
                    // The cast expects the target to be a ReportExaminationListFragment when code
                    // 720 arrives; result, by contrast, checks the type first.
                    ReportExaminationListFragment f = (ReportExaminationListFragment) PhysicalExaminationTask.this.getTarget();
                    f.onDateDelay();
                }

            }
        });
    }

    /**
     * Adds check_no and patient_id to the shared request; call before request or requestIndex.
     */
    public void setClass(String check_no, String patient_id) {
        appHttpRequest.add("check_no", check_no);
        appHttpRequest.add("patient_id", patient_id);
    }

    public void request() {
        appHttpRequest.request();
    }

    @Override
    public void result(ArrayList<PhysicalExaminationModel> list) {
        // Any target other than a ReportExaminationListFragment gets no page.
        if (mTarget instanceof ReportExaminationListFragment) {
            ((ReportExaminationListFragment) mTarget).onLoadFinish(list);
        }
    }

    @Override
    public ArrayList<PhysicalExaminationModel> parse(JSONObject response) throws AppPaserException {
        ArrayList<PhysicalExaminationModel> data = new ArrayList<PhysicalExaminationModel>();
        // parseList fills data in place from the response's "list" array, and data itself is
        // returned.
        ParseUtil.parseList(data, response.optJSONArray("list"), PhysicalExaminationModel.class);
        return data;
    }

    @Override
    public void requestIndex() {
        // requestInit starts paging from the first page, while requestNext fetches the following
        // page.
        appHttpRequest.requestInit();
    }

    @Override
    public void requestNext() {
        appHttpRequest.request();
    }

    @Override
    public boolean hasMore() {
        return appHttpRequest.isEnd();
    }
}
