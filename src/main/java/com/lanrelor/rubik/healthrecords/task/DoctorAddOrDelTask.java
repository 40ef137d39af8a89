/*
 * Sends one of two doctor operations, fixed once in the constructor by isAdd, which picks one of
 * two API names for the same request object. setParams adds type and the doctor's id. requestIndex
 * and requestNext issue the single request, and hasMore is always false. The ret_info string is
 * delivered to a HealthDoctorInvitationNewActivity or a MyDoctorActivity target.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.HealthDoctorInvitationNewActivity;
import com.lanrelor.rubik.healthrecords.activity.MyDoctorActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 增加我的医生-邀请或删除
 * 
 */
public class DoctorAddOrDelTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
	private AppHttpRequest<String> appHttpRequest;

	public DoctorAddOrDelTask(Activity activity, Object target, boolean isAdd) {
		super(activity, target);
		appHttpRequest = new AppHttpRequest<String>(activity, this);
		// true selects HT001002 and false selects HT001007. No setter exists, so the choice cannot
		// change after construction.
		if (isAdd) {
			appHttpRequest.setApiName("HT001002");

		} else {
			appHttpRequest.setApiName("HT001007");
		}
	}

	public DoctorAddOrDelTask setParams(String type, long doctor_id) {

		appHttpRequest.add("type", type);
		// The doctor_id argument is sent under the key id.
		appHttpRequest.add("id", doctor_id);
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
		appHttpRequest.request();
	}

	@Override
	public void requestNext() {
		appHttpRequest.request();
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void result(String item) {
		// A target of any other type matches neither branch, and the result is ignored.
		if (getTarget() instanceof HealthDoctorInvitationNewActivity) {
			HealthDoctorInvitationNewActivity activity = (HealthDoctorInvitationNewActivity) getTarget();
			activity.onLoadFinish(item);
		} else if (getTarget() instanceof MyDoctorActivity) {
			MyDoctorActivity activity = (MyDoctorActivity) getTarget();
			activity.onLoadFinish(item);
		}
	}

	@Override
	public String parse(JSONObject json) throws AppPaserException {
		return json.optString("ret_info");
	}
}
