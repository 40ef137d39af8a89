/*
 * Builds and sends paged JSON requests. Parameters collect in a JSONObject through add or
 * setParams. Each call to getParams writes the current page_no and page_size into that same
 * object, advances pageIndex, and passes the object to HttpClient with the API name and session.
 * httpRequest builds the parameter string while holding HttpClient.mLock and then posts it.
 * getParse stores the page count from the response so isEnd can tell whether pages remain, and
 * requestInit resets both counters before asking for page one.
 */
package com.pelvofen.httpclient.adapter;

import android.content.Context;
import android.util.Log;

import com.pelvofen.httpclient.HttpContants;
import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.abs.AbsAppContextHttpRequest;
import com.pelvofen.httpclient.client.HttpClient;
import com.pelvofen.httpclient.exception.AppHttpException;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONException;
import org.json.JSONObject;

public class AppContextHttpPageRequest<V> extends AbsAppContextHttpRequest<AppHttpResult, V> {

	private static final String TAG = "AppHttpPageRequest";

	/**
	 * Copied once when this class is initialized, so later HttpContants.debug() calls do not
	 * change logging here.
	 */
	private static final boolean DEBUG = HttpContants.DEBUG;

	private String apiName;

	private JSONObject params;

	private int pageSize = HttpContants.PAGE_SIZE;
	/**
	 * Next page to request, counted from 1.
	 */
	private int pageIndex = 1;
	private int pageCount;

	public int resId;

	public AppContextHttpPageRequest(Context context, RequestCallback<V> callbck) {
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

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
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

	@Override
	public JSONObject getParams() {
		HttpClient httpClient = getHttpClient();
		if (httpClient == null || apiName == null) {
			throw new NullPointerException("client or apiName is null");
		}
		if (params == null) {
			params = new JSONObject();
		}
		try {
			// page_no and page_size are put into the same params object on every call and
			// overwrite the values from the previous page.
			params.put("page_no", pageIndex);
			params.put("page_size", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// After this, pageIndex is one past the page just built: sending page 1 leaves pageIndex
		// at 2.
		pageIndex++;
		return httpClient.getRequestParams(apiName, params, getSession());
	}

	@Override
	public AppHttpResult getParse(AppResponse res) throws AppPaserException {
		AppHttpResult ret = new AppHttpResult(res);
		pageCount = ret.pageCount();
		if (DEBUG) {
			Log.d(TAG, "pageCount: " + pageCount);
			Log.d(TAG, "pageIndex: " + pageIndex);
		}
		return ret;
	}

	@Override
	public boolean preRequest() {
		return true;
	}

	public boolean isEnd() {
		// Tracing: pageCount 0 with pageIndex 1 means nothing has been requested yet, giving
		// false. With pageCount 3, pageIndex 3 still gives false, but pageIndex 4 gives true. With
		// pageCount 0 and pageIndex 2, the response reported no pages, giving true.
		if (pageCount == 0) {
			if (pageIndex == 1) {
				return false;
			}
		} else {
			if (pageIndex <= pageCount) {
				return false;
			}
		}
		return true;
	}

	public void requestMax() {
		// Makes one page large enough to hold every record, then starts again from page one.
		this.pageSize = Integer.MAX_VALUE;
		requestInit();
	}

	public void requestInit() {
		// Resetting both counters makes isEnd return false until the first response arrives.
		this.pageCount = 0;
		this.pageIndex = 1;
		request();
	}

	@Override
	public AppResponse httpRequest() throws AppHttpException {
		HttpClient httpClient = getHttpClient();
		String p;
		synchronized (HttpClient.mLock) { // 网络交互
			p = getParams().toString();
		}
		return httpClient.post(p, null);
	}

}
