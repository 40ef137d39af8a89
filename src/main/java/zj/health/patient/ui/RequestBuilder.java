/*
 * Fluent builder for one unpaged request. api and param fill an AppHttpRequest that uses this
 * object as its callback, and requestIndex sends it. The response JSON goes through the configured
 * RequestParse. The result goes to the setting listener if one is set, otherwise to the target's
 * onLoadFinish. ok and error set the codes that getSuccess and getError return.
 */
package zj.health.patient.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

public class RequestBuilder extends RequestCallBackAdapter<Object> implements ListPagerRequestListener {

	private AppHttpRequest<Object> appHttpPageRequest;

	private RequestParse parse;

	private int ok = 0;

	private int defaultError = -1;

	private SparseIntArray error;

	private OnSettingLoadFinishListener settingLoadFinishListener;

	public RequestBuilder(Activity context) {
		this(context, context);
	}

	public RequestBuilder(Activity context, Object target) {
		super(context, target);
		// The request uses this builder as its callback, so the loading hooks, parse and result
		// all run here.
		appHttpPageRequest = new AppHttpRequest<Object>(mActivity, this);
	}

	public RequestBuilder api(String api) {
		if (api == null) {
			throw new NullPointerException("api");
		}
		appHttpPageRequest.setApiName(api);
		return this;
	}

	public RequestBuilder param(String key, Object value) {
		if (key == null) {
			throw new NullPointerException("key");
		}
		appHttpPageRequest.add(key, value);
		return this;
	}

	public RequestBuilder setParse(RequestParse parse) {
		this.parse = parse;
		return this;
	}
	
	/**
	 * Shortcut parser that maps either the whole response or the child object under key to clazz.
	 */
	public RequestBuilder setParse(String key, Class<?> clazz) {
		this.parse = new ObjectParse(key, clazz);
		return this;
	}

	public RequestBuilder ok(int ok) {
		this.ok = ok;
		return this;
	}

	public RequestBuilder error(int defaultError) {
		this.defaultError = defaultError;
		return this;
	}

	public RequestBuilder error(int resultCode, int errorMessage) {
		if (error == null) {
			error = new SparseIntArray();
		}
		// SparseIntArray.append is fastest when codes arrive in increasing order; a repeated code
		// overwrites the earlier message.
		error.append(resultCode, errorMessage);
		return this;
	}

	@Override
	public void result(Object t) {
		if(settingLoadFinishListener != null){
			settingLoadFinishListener.onSettingLoadFinish(t);
		}else{
			// Without a setting listener, the target must implement OnLoadingDialogListener, or
			// the cast in getTarget throws ClassCastException.
			OnLoadingDialogListener<Object> f = getTarget();
			f.onLoadFinish(t);
		}
	}

	@Override
	public Object parse(JSONObject obj) throws AppPaserException {
		// A request sent before any parser is set fails here with NullPointerException.
		if (parse == null) {
			throw new NullPointerException("parse");
		}
		return parse.parse(obj);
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
	public int getSuccess() {
		return ok;
	}

	@Override
	public int getError() {
		return defaultError;
	}

	@Override
	public int getError(int code) {
		return -1;
	}
	
	static class ObjectParse implements RequestParse{
		private String key;
		private Class<?> clazz;
		
		public ObjectParse(String key, Class<?> clazz) {
			this.key = key;
			this.clazz = clazz;
		}

		@Override
		public Object parse(JSONObject obj) {
			// A null or empty key parses the root object; otherwise the child under key is parsed,
			// and optJSONObject gives null if it is missing or not an object.
			if(TextUtils.isEmpty(key)){
				return ParseUtil.parse(obj, clazz);
			}else{
				return ParseUtil.parse(obj.optJSONObject(key), clazz);
			}
		}
	}
	
	public interface RequestParse{
		Object parse(JSONObject obj);
	}
	
	
    /**
     * Once set, every result goes here instead of to the target.
     */
    public RequestBuilder setSettingLoadFinishListener(
			OnSettingLoadFinishListener settingLoadFinishListener) {
		this.settingLoadFinishListener = settingLoadFinishListener;
		return this;
	}


}
