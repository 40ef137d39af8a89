package com.pelvofen.httpclient.adapter;

import android.app.Activity;

import com.pelvofen.httpclient.RequestCallback;

/**
 * A paged request made from an Activity.
 */
public class AppHttpPageRequest<V> extends AppContextHttpPageRequest<V> {

	public AppHttpPageRequest(Activity context, RequestCallback<V> callbck) {
		super(context, callbck);
	}
}
