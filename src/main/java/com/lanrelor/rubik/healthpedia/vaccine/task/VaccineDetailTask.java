/*
 * Fetches one vaccine's details through the "Z001009" API and turns the "bacterin" object of the
 * response into a list of label/value DetailModel rows, which result() hands to the target
 * DetailFragment through onLoadFinish. Callers set the vaccine id with setClass(id) before
 * requestIndex() sends the request. Loading happens in a single page: hasMore always returns false
 * and requestNext does nothing.
 */
package com.lanrelor.rubik.healthpedia.vaccine.task;

import android.app.Activity;
import android.text.TextUtils;

import com.lanrelor.rubik.healthpedia.DetailFragment;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.disease.model.DetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class VaccineDetailTask extends RequestCallBackAdapter<ArrayList<DetailModel>> implements ListPagerRequestListener {
    public VaccineDetailTask(Activity context, Object mTarget) {
        super(context, mTarget);
        appHttpPageRequest  = new AppHttpRequest<ArrayList<DetailModel>>(context, this);
        // The request is built once per task, so parameters added through setClass accumulate on
        // this same request object.
        appHttpPageRequest.setApiName("Z001009");
    }

    private AppHttpRequest<ArrayList<DetailModel>> appHttpPageRequest;

    /**
     * Adds the "id" parameter and returns this so the call can be chained before requestIndex().
     */
    public VaccineDetailTask setClass(long id){
        appHttpPageRequest.add("id", id);
        return this;
    }


    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.request();
    }

    @Override
    public void requestNext() {

    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public ArrayList<DetailModel> parse(JSONObject jsonResponse) throws AppPaserException {

        JSONObject api = jsonResponse.optJSONObject("bacterin");

        // Each of the eight fields below appends two rows, so a parse with a live activity yields
        // 16 rows in this fixed order.
        ArrayList<DetailModel> al = new ArrayList<>();
        parse(R.string.vaccine_name, api, "name", al);
        parse(R.string.vaccine_bacterin_alphabet,api,"bacterin_alphabet",al);
        parse(R.string.vaccine_prophylaxis_disease,api,"prophylaxis_disease",al);
        parse(R.string.vaccine_inoculation_position,api,"inoculation_position",al);
        parse(R.string.vaccine_inoculation_way,api,"inoculation_way",al);
        parse(R.string.vaccine_inoculation_count,api,"inoculation_count",al);
        parse(R.string.vaccine_inoculation_dosage_count,api,"inoculation_dosage_count",al);
        parse(R.string.vaccine_memo,api,"memo",al);

        return al;
    }

    @Override
    public void result(ArrayList<DetailModel> result) {

        // The target passed to the constructor must be a DetailFragment, or this cast throws
        // ClassCastException.
        DetailFragment doctorFragment = (DetailFragment)this.getTarget();
        doctorFragment.onLoadFinish(result);
    }


    /**
     * Appends a label row from string resource i, then a value row marked with contentType 1. An
     * empty or missing value shows tip_no_data instead, so an empty "memo" still yields two rows.
     * With no activity, nothing is appended.
     */
    private void parse(int i, JSONObject api, String data, ArrayList<DetailModel> al){

        if (mActivity != null) {
            DetailModel type = new DetailModel();
            type.text = mActivity.getString(i);
            al.add(type);
            DetailModel con = new DetailModel();
            con.contentType = 1;
            String text = api.optString(data);
            con.text = TextUtils.isEmpty(text) ? mActivity.getString(R.string.tip_no_data) : text;
            al.add(con);
        }
    }
}
