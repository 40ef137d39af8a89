package com.pelvofen.httpclient.abs;

import android.app.Activity;

import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.adapter.AppHttpResult;

/**
 * A request made from an Activity, which is handed to RequestFail and RequestToast.
 */
public abstract class AbsAppHttpRequest<T extends AppHttpResult, V> extends AbsAppContextHttpRequest<T, V> {

	public AbsAppHttpRequest(Activity context, RequestCallback<V> callback) {
		super(context, callback);
	}
}
