/*
 * Sends one JSON request together with a list of files. Parameters gather in a JSONObject through
 * add, setParams or removeParams, and files through addFile, remove and cleanFile. getParams adds
 * "file_count" when the list is non-empty and passes the params, API name and session to
 * HttpClient. httpRequest builds that string while holding HttpClient.mLock, then posts it with
 * the file list. getParse wraps the response as an AppHttpResult without further checks.
 */
package com.pelvofen.httpclient.adapter;

import android.app.Activity;

import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.abs.AbsAppHttpRequest;
import com.pelvofen.httpclient.client.HttpClient;
import com.pelvofen.httpclient.exception.AppHttpException;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHttpFileRequest<V> extends AbsAppHttpRequest<AppHttpResult, V> {

	private String apiName;
	private JSONObject params;
	private ArrayList<File> files = new ArrayList<File>();

	public AppHttpFileRequest(Activity context, RequestCallback<V> callbck) {
		super(context, callbck);
	}

	public String getApiName() {
		return apiName;
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	public void setParams(JSONObject params) {
		this.params = params;
	}

	/**
	 * Creates an empty object first so the removal never runs on null.
	 */
	public void removeParams(String key) {
		if (params == null) {
			params = new JSONObject();
		}
		params.remove(key);
	}

	public void add(String key, Object value) {
		if (params == null) {
			params = new JSONObject();
		}
		try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void addFile(File file) {
		files.add(file);
	}

	public void cleanFile() {
		files = new ArrayList<File>();
	}

	public boolean remove(int i) {
		// An index at or past the end returns false instead of reaching ArrayList.remove.
		return i < files.size() && files.remove(i) != null;
	}

	public boolean remove(File file) {
		if (file == null) {
			return false;
		}
		return files.remove(file);
	}

	@Override
	public JSONObject getParams() {
		HttpClient httpClient = getHttpClient();
		if (httpClient == null || apiName == null) {
			throw new NullPointerException("client or apiName is null");
		}
		if (params == null) {
			params = new JSONObject();
		}
		// file_count is only written when files exist. Once written, it stays in params even if
		// cleanFile empties the list later, unless removeParams("file_count") is called.
		if (files != null && !files.isEmpty()) {
			try {
				params.put("file_count", files.size());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return httpClient.getRequestParams(apiName, params, getSession());
	}

	@Override
	public AppHttpResult getParse(AppResponse res) throws AppPaserException {
		return new AppHttpResult(res);
	}

	@Override
	public boolean preRequest() {
		return true;
	}

	@Override
	public AppResponse httpRequest() throws AppHttpException {
		HttpClient httpClient = getHttpClient();
		String p;
		synchronized (HttpClient.mLock) { // 网络交互
			p = getParams().toString();
		}
		return httpClient.post(p, files);
	}

}
