/*
 * Requests a paged list of possible diseases from API Z010006 and hands each parsed page to the
 * fragment given as target. The constructor sets the fixed parameters: sex is "M" or "F" from the
 * stored symptom sex flag, and age comes from the stored symptom age. setParams adds the symptom
 * and answer id lists as JSON arrays and returns this for chaining. requestIndex fetches the first
 * page, requestNext the following one, and parse and result turn each response into the fragment's
 * onLoadFinish call.
 */
package com.lanrelor.rubik.symptom.task;

import android.app.Activity;

import com.bonree.agent.android.instrumentation.Instrumented;
import com.bonree.agent.android.instrumentation.JSONArrayInstrumentation;
import com.lanrelor.rubik.symptom.PossiableDiseaseFragment;
import com.lanrelor.rubik.symptom.SharedPresUtils;
import com.lanrelor.rubik.disease.model.ListItemDiseaseModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.NumberUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Description: 可能疾病接口
 * <p/>
 * Z010006
 */
@Instrumented
public class PossiableDiseaseListTask extends RequestCallBackAdapter<ArrayList<ListItemDiseaseModel>> implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemDiseaseModel>> appHttpPageRequest;

    public PossiableDiseaseListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDiseaseModel>>(activity, this);
        appHttpPageRequest.setApiName("Z010006");
        if (SharedPresUtils.getSymptomSex(mActivity)) {
            appHttpPageRequest.add("sex", "M");
        } else {
            appHttpPageRequest.add("sex", "F");
        }
        // The stored age is passed through NumberUtils.i before it is sent as the age parameter.
        appHttpPageRequest.add("age", NumberUtils.i(SharedPresUtils.getSymptomAge(mActivity)));
    }

    /**
     * Both arguments are JSON array texts; a null argument leaves that parameter out. If the first
     * list fails to parse, the exception skips the second add, so neither list is sent.
     */
    public PossiableDiseaseListTask setParams(String symptom_id_list, String question_option_id_list) {
        try {
            if (symptom_id_list != null)
                appHttpPageRequest.add("symptom_id_list", JSONArrayInstrumentation.init(symptom_id_list));
            if (question_option_id_list != null)
                appHttpPageRequest.add("question_option_id_list", JSONArrayInstrumentation.init(question_option_id_list));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public int getSuccess() {
        return 0; // success code
    }

    @Override
    public int getError() {
        return -1; // apierror code
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public void result(ArrayList<ListItemDiseaseModel> datas) {
        // The target passed to the constructor must be a PossiableDiseaseFragment, or this cast
        // throws.
        PossiableDiseaseFragment fragment = (PossiableDiseaseFragment) getTarget();
        fragment.onLoadFinish(datas);
    }

    @Override
    public ArrayList<ListItemDiseaseModel> parse(JSONObject json) throws AppPaserException {
        // optJSONArray returns null when "list" is missing or is not an array, and that null is
        // what ParseUtil receives.
        JSONArray array = json.optJSONArray("list");
        ArrayList<ListItemDiseaseModel> datas = new ArrayList<ListItemDiseaseModel>();
        ParseUtil.parseList(datas, array, ListItemDiseaseModel.class);
        return datas;
    }
}
