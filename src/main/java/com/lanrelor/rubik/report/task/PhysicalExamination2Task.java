/*
 * Loads a paged list of physical examination items for one patient and hands each parsed page to a
 * ReportExaminationListFragment target. The task is both the callback of its AppHttpPageRequest
 * and the pager that the list UI drives through requestIndex, requestNext and hasMore. Unlike
 * PhysicalExaminationTask it sends only patient_id and sets no fail toast.
 */
package com.lanrelor.rubik.report.task;

import android.app.Activity;

import com.lanrelor.rubik.report.ReportExaminationListFragment;
import com.lanrelor.rubik.report.model.PhysicalExaminationModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class PhysicalExamination2Task extends RequestCallBackAdapter<ArrayList<PhysicalExaminationModel>> implements ListPagerRequestListener {

    /**
     * One request object shared by every request method; setClass must run before the first call.
     */
    private AppHttpPageRequest<ArrayList<PhysicalExaminationModel>> appHttpRequest;

    public PhysicalExamination2Task(Activity context, Object target) {
        super(context, target);
        appHttpRequest = new AppHttpPageRequest<ArrayList<PhysicalExaminationModel>>(context, this);
        appHttpRequest.setApiName("C010003");
    }

    public void setClass(String patient_id) {
        appHttpRequest.add("patient_id", patient_id);
    }

    public void request() {
        appHttpRequest.request();
    }

    @Override
    public void result(ArrayList<PhysicalExaminationModel> list) {
        // Pages are delivered only when the target is a ReportExaminationListFragment.
        if (mTarget instanceof ReportExaminationListFragment) {
            ((ReportExaminationListFragment) mTarget).onLoadFinish(list);
        }
    }

    @Override
    public ArrayList<PhysicalExaminationModel> parse(JSONObject response) throws AppPaserException {
        ArrayList<PhysicalExaminationModel> data = new ArrayList<PhysicalExaminationModel>();
        // parseList fills data in place; the method returns data itself, not parseList's return
        // value.
        ParseUtil.parseList(data, response.optJSONArray("list"), PhysicalExaminationModel.class);
        return data;
    }

    @Override
    public void requestIndex() {
        // requestInit starts paging from the first page; requestNext fetches the following one.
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
