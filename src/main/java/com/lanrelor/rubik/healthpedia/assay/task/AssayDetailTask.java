/*
 * Loads one assay detail record from the Z006005 API and turns it into a flat list of title and
 * content rows for a DetailFragment. The caller constructs the task, calls setClass to add the id
 * parameter, and then calls requestIndex. The response JSON goes through parse, and result passes
 * the finished list to the fragment given as target. There is only one page: requestNext does
 * nothing and hasMore is always false.
 */
package com.lanrelor.rubik.healthpedia.assay.task;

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

public class AssayDetailTask extends RequestCallBackAdapter<ArrayList<DetailModel>> implements ListPagerRequestListener {
	private AppHttpRequest<ArrayList<DetailModel>> appHttpPageRequest;

	public AssayDetailTask(Activity mActivity,Object target) {
		super(mActivity,target);
		appHttpPageRequest = new AppHttpRequest<ArrayList<DetailModel>>(mActivity,this);
		appHttpPageRequest.setApiName("Z006005");
	}

	/**
	 * Adds the id as a request parameter and returns this for chaining, so it has to be called
	 * before requestIndex for the id to be sent.
	 */
	public AssayDetailTask setClass(long id) {
		appHttpPageRequest.add("id",id);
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
	public void requestNext() {}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void result(ArrayList<DetailModel> t) {
		// The target passed to the constructor must be a DetailFragment, or this cast throws
		// ClassCastException.
		DetailFragment f =  (DetailFragment) this.getTarget();
        f.onLoadFinish(t);
	}

	@Override
	public ArrayList<DetailModel> parse(JSONObject obj) throws AppPaserException {
		JSONObject drug = obj.optJSONObject("fullcheck");
		// Each of the three keys adds a title row and then a value row, so a full result has six
		// rows in this order, or none when mActivity is null.
		ArrayList<DetailModel> models = new ArrayList<DetailModel>();
		parse(R.string.assay_detail_item_description, drug, "item_description", models);
		parse(R.string.assay_detail_item_reference, drug, "item_reference", models);
		parse(R.string.assay_detail_item_item_value, drug, "item_value", models);
        return models;
	}

	// Adds a title row and a content row (falling back to a "no data" tip) for the given key
	private void parse(int resid,JSONObject obj,String key,ArrayList<DetailModel> models){
		if(this.mActivity != null){
			DetailModel model = new DetailModel();
			model.text = mActivity.getString(resid);
			models.add(model);
			model = new DetailModel();
			// Only value rows get contentType 1; title rows keep the model's default contentType.
			model.contentType =1;
			String value = obj.optString(key);
			if(TextUtils.isEmpty(value)){
				value = mActivity.getString(R.string.tip_no_data);
			}
			model.text = value;
			models.add(model);
        }
    }
}
