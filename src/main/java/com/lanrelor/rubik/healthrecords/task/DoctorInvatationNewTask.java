/*
 * Submits an invitation code together with a reason as a single request and returns the whole
 * response parsed as a ListItemDoctorGroupModel. requestIndex and requestNext send the same
 * request, and hasMore is always false. result notifies a HealthDoctorAddApplyActivity or a
 * HealthInvitationcodeGetActivity, depending on the target's runtime type.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.HealthDoctorAddApplyActivity;
import com.lanrelor.rubik.healthrecords.activity.HealthInvitationcodeGetActivity;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorGroupModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 增加我的医生-邀请码申请
 * 
 */
public class DoctorInvatationNewTask extends RequestCallBackAdapter<ListItemDoctorGroupModel> implements ListPagerRequestListener {
	private AppHttpRequest<ListItemDoctorGroupModel> appHttpRequest;

	public DoctorInvatationNewTask(Activity activity, Object target) {
		super(activity, target);
		appHttpRequest = new AppHttpRequest<ListItemDoctorGroupModel>(activity, this);
		appHttpRequest.setApiName("HT001001");
	}

	/**
	 * Both strings are sent exactly as given. The method returns this for chaining.
	 */
	public DoctorInvatationNewTask setParams(String invitation_code, String reason) {

		appHttpRequest.add("invitation_code", invitation_code);
		appHttpRequest.add("reason", reason);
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
	public void result(ListItemDoctorGroupModel item) {
		// These are two separate if checks rather than else-if. A target that is an instance of
		// both types would get onLoadFinish twice, and a target of neither type gets nothing.
		if (getTarget() instanceof HealthDoctorAddApplyActivity) {
			HealthDoctorAddApplyActivity activity = (HealthDoctorAddApplyActivity) getTarget();
			activity.onLoadFinish(item);
		}
		if (getTarget() instanceof HealthInvitationcodeGetActivity) {
			HealthInvitationcodeGetActivity activity = (HealthInvitationcodeGetActivity) getTarget();
			activity.onLoadFinish(item);
		}
	}

	@Override
	public ListItemDoctorGroupModel parse(JSONObject json) throws AppPaserException {
		// Unlike the detail tasks, the model is built from the top-level response rather than from
		// an obj field.
		ListItemDoctorGroupModel groupmodel = new ListItemDoctorGroupModel(json);
		return groupmodel;
	}
}
