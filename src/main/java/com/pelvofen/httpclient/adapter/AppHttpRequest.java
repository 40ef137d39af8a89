package com.pelvofen.httpclient.adapter;

import android.app.Activity;

import com.pelvofen.httpclient.RequestCallback;

/**
 * A single request of JSON params, with no files.
 */
public class AppHttpRequest<V> extends AppHttpFileRequest<V> {

	public AppHttpRequest(Activity context, RequestCallback<V> callbck) {
		super(context, callbck);
	}
}
