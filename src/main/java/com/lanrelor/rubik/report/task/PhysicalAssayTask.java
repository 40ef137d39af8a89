/*
 * Fetches a paged list of assay report items for one check number and patient, and hands each
 * parsed page to a ReportAssayListFragment target. The task is both the parse and result callback
 * of its AppHttpPageRequest and the pager that the list UI drives through requestIndex,
 * requestNext and hasMore. Call setClass before the first request so the query fields are on the
 * shared request object. The fail toast acts only on error code 720, where it calls the target's
 * onDateDelay.
 */
package com.lanrelor.rubik.report.task;

import android.app.Activity;

import com.lanrelor.rubik.report.ReportAssayListFragment;
import com.lanrelor.rubik.report.model.PhysicalMircoAssayModel;
import com.pelvofen.httpclient.RequestToast;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class PhysicalAssayTask extends RequestCallBackAdapter<ArrayList<PhysicalMircoAssayModel>> implements ListPagerRequestListener {

    /**
     * One request object shared by request, requestIndex and requestNext, so every page is fetched
     * through it.
     */
    private AppHttpPageRequest<ArrayList<PhysicalMircoAssayModel>> appHttpRequest;

    public PhysicalAssayTask(Activity context, Object target) {
        super(context, target);
        appHttpRequest = new AppHttpPageRequest<ArrayList<PhysicalMircoAssayModel>>(context, this);
        appHttpRequest.setApiName("C010001");
        appHttpRequest.setFailToast(new RequestToast() {
            @Override
            public void show(Activity context, int error_code, String... args) {
                if (720 == error_code) {//返回值为720，活动时间过期提示
                    // The cast expects the target to be a ReportAssayListFragment whenever code
                    // 720 arrives, while result checks the type first.
                    ReportAssayListFragment f = (ReportAssayListFragment) PhysicalAssayTask.this.getTarget();
                    f.onDateDelay();
                }
            }
        });

    }

    /**
     * Adds both query fields to the shared request; call before request or requestIndex so the
     * first page carries them.
     */
    public void setClass(String check_no, String patient_id) {
        appHttpRequest.add("check_no", check_no);
        appHttpRequest.add("patient_id", patient_id);
    }

    public void request() {
        appHttpRequest.request();
    }

    @Override
    public void result(ArrayList<PhysicalMircoAssayModel> list) {
        // A page reaches the target only when it is a ReportAssayListFragment; any other target
        // gets nothing.
        if (mTarget instanceof ReportAssayListFragment) {
            ((ReportAssayListFragment) mTarget).onLoadFinish(list);
        }
    }

    @Override
    public ArrayList<PhysicalMircoAssayModel> parse(JSONObject response) throws AppPaserException {
        ArrayList<PhysicalMircoAssayModel> data = new ArrayList<PhysicalMircoAssayModel>();
        // Items come from the response's "list" array, and the returned list is whatever parseList
        // gives back.
        return ParseUtil.parseList(data, response.optJSONArray("list"), PhysicalMircoAssayModel.class);
    }

    @Override
    public void requestIndex() {
        // Goes through requestInit to start paging from the first page, while requestNext moves on
        // to the following page.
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
