/*
 * Fetches one disease's details through a paged HTTP request and turns the response into rows for
 * DetailFragment. The constructor binds the request to this callback and sets its API name.
 * setClass adds the id and sex parameters, which must happen before requestIndex sends the
 * request. parse walks nine fields of the "disease" object in a fixed display order, and result
 * hands the finished list to the target fragment.
 */
package com.lanrelor.rubik.disease.task;

import android.app.Activity;

import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.activity.detail.DetailFragment;
import com.lanrelor.rubik.disease.model.DetailModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class DiseaseDetailTask extends
RequestCallBackAdapter<ArrayList<DetailModel>> implements ListPagerRequestListener{
	private AppHttpPageRequest<ArrayList<DetailModel>> appHttpPageRequest = null;
	private Activity mActivity;
	public DiseaseDetailTask(Activity p,Object mTarget) {
		super(p, mTarget);
		mActivity = p;
		this.appHttpPageRequest = new AppHttpPageRequest<ArrayList<DetailModel>>(mActivity, this);
		this.appHttpPageRequest.setApiName("Z001006");
	}

	/**
	 * Returns this so a call can chain straight into requestIndex.
	 */
	public DiseaseDetailTask setClass(long id,String sex) {
		this.appHttpPageRequest.add("id", id);
		this.appHttpPageRequest.add("sex", sex);
		return this;
	}
	
	@Override
	public void result(ArrayList<DetailModel> result) {
		// The target passed to the constructor must be a DetailFragment, or this cast throws.
		DetailFragment fragment=(DetailFragment)getTarget();
		fragment.onLoadFinish(result);	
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
	public ArrayList<DetailModel> parse(JSONObject json)
    		throws AppPaserException {
		ArrayList<DetailModel> datas=new ArrayList<DetailModel>();
		JSONObject disease=json.optJSONObject("disease");
		parse(datas, R.string.disease_detail_introduction, "introduction", disease);
		parse(datas, R.string.disease_detail_class_name, "class_name", disease);
		parse(datas, R.string.disease_detail_reason_description, "reason_description", disease);
		parse(datas, R.string.disease_detail_symptom_description, "symptom_description", disease);
		parse(datas, R.string.disease_detail_checking, "checking", disease);
		parse(datas, R.string.disease_detail_diagnosis, "diagnosis", disease);
		parse(datas, R.string.disease_detail_prevention, "prevention", disease);
		parse(datas, R.string.disease_detail_concurrent, "concurrent", disease);
		parse(datas, R.string.disease_detail_treatment, "treatment", disease);
		return datas;
	}
	/**
	 * Each call appends two rows: a heading row from the string resource with the default type 0,
	 * then a content row. For "class_name" the content is the "list" array as a type-2 list row;
	 * every other key becomes a type-1 HTML row. Nine calls therefore yield eighteen rows.
	 */
	private void parse(ArrayList<DetailModel> datas,int id,String keyString,JSONObject disease) {
		DetailModel model=new  DetailModel();
		model.text=mActivity.getString(id);
		datas.add(model);
		if("class_name".equals(keyString)){
			model=new  DetailModel();
			model.setJsonList(disease.optJSONArray("list"));
			datas.add(model);
		}else{
			model=new  DetailModel();
			model.setText(disease.optString(keyString),true);
			datas.add(model);
		}
	}

	@Override
	public void requestIndex() {
		appHttpPageRequest.request();
	}

	@Override
	public void requestNext() {
	}

	/**
	 * Reports a single page, which is why requestNext is empty.
	 */
	@Override
	public boolean hasMore() {
		return false;
	}
}
