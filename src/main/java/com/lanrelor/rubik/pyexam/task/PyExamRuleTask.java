/*
 * Fetches a piece of rule text and passes it to whichever screen asked for it. It takes no
 * parameters, so construction followed by requestIndex is enough. parse pulls the "content" string
 * from the reply, and result dispatches it by the target's runtime type.
 */
package com.lanrelor.rubik.pyexam.task;

import android.app.Activity;

import com.lanrelor.rubik.pyexam.ui.pyExamMainActivity;
import com.lanrelor.rubik.pyexam.ui.pyExamSearchRuleActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class PyExamRuleTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {


	private AppHttpRequest<String> appHttpPageRequest;

	public PyExamRuleTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpRequest<String>(activity, this);
		appHttpPageRequest.setApiName("TJ001008");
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
	public void result(String t) {
		// Two screen types share this task; testing instanceof before each cast lets either be the
		// target without a cast failure. A target of any other type receives nothing.
		if(getTarget() instanceof pyExamSearchRuleActivity){
			pyExamSearchRuleActivity a = (pyExamSearchRuleActivity) getTarget();
			a.OnloadFinish(t);
		} else if(getTarget() instanceof pyExamMainActivity){
			pyExamMainActivity a = (pyExamMainActivity) getTarget();
			a.onLoadFinish(t);
		}

	}

	@Override
	public String parse(JSONObject obj) throws AppPaserException {

		// optString returns a default rather than throwing when "content" is missing.
		return obj.optString("content");
	}

}
