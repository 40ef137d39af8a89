/*
 * Sends one request to API "U001009" with a fixed hospital id and the decrypted stored token, and
 * turns the reply's "list" array into TreateCardModel objects. The request object is created once
 * per task and holds the parameters added in the constructor. request() is the call that sends it.
 */
package com.lanrelor.rubik.fee.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class FeeTreateCardListTask extends RequestCallBackAdapter<List<TreateCardModel>> implements ListPagerRequestListener{
	String token;

	private AppHttpRequest<List<TreateCardModel>> httpRequest;

	public FeeTreateCardListTask(Activity activity, Object target) {
		super(activity, target);
		httpRequest = new AppHttpRequest<List<TreateCardModel>>(activity, this);
		httpRequest.setApiName("U001009");
		// The token is read only once, here, so a token stored after this task is built is not
		// seen by its request.
		token = AppConfig.getInstance(activity).getDecrypt("TOKEN");
		httpRequest.add("hospital_id", 2260);
		httpRequest.add("token", token);
	}

	@Override
	public void requestIndex() {
	}

	@Override
	public void requestNext() {
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void result(List<TreateCardModel> t) {

	}

	public void request() {
		httpRequest.request();
	}

	/**
	 * ParseUtil.parseList fills the new list from the reply's "list" array, building each element
	 * as a TreateCardModel.
	 */
	@Override
	public List<TreateCardModel> parse(JSONObject resObj)
			throws AppPaserException {

		ArrayList<TreateCardModel> dataList = new ArrayList<TreateCardModel>();
		return ParseUtil.parseList(dataList, resObj.optJSONArray("list"),
				TreateCardModel.class);
	}

}
