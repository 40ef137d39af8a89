/*
 * Builder for paged list requests. api, param and setPageSize configure an AppHttpPageRequest, or
 * its H3 variant, whose callback is this object. requestIndex asks for the first page, or for
 * everything once all() has been called; requestNext asks for the following page. The
 * loading-dialog hooks are skipped for next-page requests unless forceShow is still true. Each
 * parsed page is passed as an ArrayList to the target's onLoadFinish.
 */
package zj.health.patient.ui;

import android.app.Activity;
import android.os.Message;
import android.util.SparseIntArray;

import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

public class RequestPagerBuilder extends
		RequestCallBackAdapter<ArrayList<Object>> implements ListPagerRequestListener {

	private boolean all = false;

	private boolean isNext = false;

	private int ok = 0;

	private int defaultError = -1;

	private RequestPagerParse parse;

	private SparseIntArray error;
	
	/**
	 * Stays true until forceDissmiss is called; while true, the loading dialog also appears for
	 * next-page requests.
	 */
	private boolean forceShow = true;

	/**
	 * Decided in beforeRequest and reused in finishRequest, so a dialog is dismissed only if it
	 * was shown for the same request.
	 */
	private boolean loadingShown = true;

	private AppHttpPageRequest<ArrayList<Object>> appHttpPageRequest;

	public RequestPagerBuilder(Activity context, Object target) {
		super(context, target);
		appHttpPageRequest = new AppHttpPageRequest<ArrayList<Object>>(mActivity, this);
	}
	
	public RequestPagerBuilder(Activity context, Object target, boolean isH3Request) {
		super(context, target);
		// Chooses H3AppHttpPageRequest as the request type; the rest of the builder is the same.
		appHttpPageRequest = new H3AppHttpPageRequest<ArrayList<Object>>(mActivity, this);
	}
	
	public RequestPagerBuilder(Activity context) {
		this(context, context);
	}

	public RequestPagerBuilder api(String api) {
		if (api == null) {
			throw new NullPointerException("api");
		}
		appHttpPageRequest.setApiName(api);
		return this;
	}
	
	public RequestPagerBuilder setPageSize(int pageSize) {
		appHttpPageRequest.setPageSize(pageSize);
		return this;
	}

	public RequestPagerBuilder param(String key, Object value) {
		if (key == null) {
			throw new NullPointerException("key");
		}
		appHttpPageRequest.add(key, value);
		return this;
	}
	
	@Override
	public void beforeRequest() {
		// Example: requestNext sets isNext, so with forceShow false this is false and no dialog
		// appears; a first-page request, or forceShow true, shows it. isNext is cleared afterwards
		// so the flag covers only one request.
		loadingShown = !isNext || forceShow;
		if(loadingShown){
			super.beforeRequest();
		}
		isNext = false;
	}

	@Override
	public void finishRequest(Message msg) {
		if(loadingShown){
			super.finishRequest(msg);
		}
	}
	
	public RequestPagerBuilder setParse(RequestPagerParse parse) {
		this.parse = parse;
		return this;
	}
	
	public RequestPagerBuilder setParse(String key, Class<?> clazz) {
		// A null key is rejected here because ListParse reads the array stored under it.
		if(key == null){
			throw new NullPointerException("key");
		}
		this.parse = new ListParse(key, clazz);
		return this;
	}
	
	public RequestPagerBuilder forceDissmiss(){
		forceShow = false;
		return this;
	}

	public RequestPagerBuilder next() {
		isNext = true;
		return this;
	}

	public RequestPagerBuilder all() {
		all = true;
		return this;
	}

	public RequestPagerBuilder ok(int ok) {
		this.ok = ok;
		return this;
	}

	public RequestPagerBuilder error(int defaultError) {
		this.defaultError = defaultError;
		return this;
	}
	
	public RequestPagerBuilder error(int resultCode, int errorMessage) {
		if (error == null) {
			error = new SparseIntArray();
		}
		error.append(resultCode, errorMessage);
		return this;
	}

	@Override
	public void result(ArrayList<Object> t) {
		// The target must implement OnLoadingDialogListener, or the cast in getTarget throws
		// ClassCastException.
		OnLoadingDialogListener<ArrayList<Object>> f = getTarget();
		f.onLoadFinish(t);
	}

	@Override
	public ArrayList<Object> parse(JSONObject obj) throws AppPaserException {
		if (parse == null) {
			throw new NullPointerException("parse");
		}
		return parse.parse(obj);
	}

	@Override
	public void requestIndex() {
		// Once all() has been called, requestMax replaces requestInit for the first request.
		if (all) {
			appHttpPageRequest.requestMax();
		} else {
			appHttpPageRequest.requestInit();
		}
	}

	@Override
	public void requestNext() {
		isNext = true;
		appHttpPageRequest.request();
	}

	@Override
	public boolean hasMore() {
		return appHttpPageRequest.isEnd();
	}

	@Override
	public int getSuccess() {
		return ok;
	}

	@Override
	public int getError() {
		return defaultError;
	}

	@Override
	public int getError(int code) {
		return 0;
	}

	static class ListParse implements RequestPagerParse{

		private String key;
		private Class<?> clazz;
		
		public ListParse(String key, Class<?> clazz) {
			this.key = key;
			this.clazz = clazz;
		}

		@Override
		public ArrayList<Object> parse(JSONObject obj) {
			// Passes the array under key, which is null if missing or not an array, to
			// ParseUtil.parseList together with clazz.
			return ParseUtil.parseList(null, obj.optJSONArray(key), clazz);
		}
		
	}
	
	public interface RequestPagerParse{
		ArrayList<Object> parse(JSONObject obj);
	}

}
