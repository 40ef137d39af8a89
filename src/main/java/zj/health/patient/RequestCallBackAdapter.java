/*
 * Base RequestCallback that ties a request to an Activity and a target object. Before and after
 * each request, it shows and dismisses the target's loading indicator if the target implements
 * OnLoadingDialogListener; otherwise those hooks do nothing.
 */
package zj.health.patient;

import android.app.Activity;
import android.os.Message;

import com.pelvofen.httpclient.RequestCallback;

public abstract class RequestCallBackAdapter<T> implements RequestCallback<T> {
	
	protected Activity mActivity;
	protected Object mTarget;
	
	/**
	 * Uses the activity itself as the target, so its loading dialog is driven only if the activity
	 * implements OnLoadingDialogListener.
	 */
	public RequestCallBackAdapter(Activity activity) {
		this(activity, activity);
	}
	
	public RequestCallBackAdapter(Activity activity, Object mTarget) {
		super();
		this.mActivity = activity;
		this.mTarget = mTarget;
	}

	@Override
	public void beforeRequest() {
		if(mTarget instanceof OnLoadingDialogListener){
			((OnLoadingDialogListener<?>) mTarget).show();
		}
	}

	@Override
	public void finishRequest(Message msg) {
		if(mTarget instanceof OnLoadingDialogListener){
			((OnLoadingDialogListener<?>) mTarget).dismiss(msg);
		}
	}
	
	/**
	 * Unchecked cast where the caller's expected type decides V, so a mismatch fails with
	 * ClassCastException at the caller's assignment.
	 */
	public <V> V getTarget(){
		return (V)mTarget;
	}

	/**
	 * Default codes are 0 for success and -1 for errors; the request builders return configurable
	 * values instead.
	 */
	@Override
	public int getSuccess() {
		return 0;
	}

	@Override
	public int getError() {
		return -1;
	}

	@Override
	public int getError(int code) {
		return -1;
	}
	
}
