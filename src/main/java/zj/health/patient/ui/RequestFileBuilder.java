/*
 * Builder for a request that uploads files, following the same pattern as RequestBuilder. api,
 * param and addFile or addFiles fill an AppHttpFileRequest whose callback is this object, and
 * requestIndex sends it. The configured RequestParse turns the response JSON into an object. That
 * object goes to the setting listener if one is set, otherwise to the target's onLoadFinish.
 */
package zj.health.patient.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

public class RequestFileBuilder extends RequestCallBackAdapter<Object> implements ListPagerRequestListener {

	private RequestParse parse;

	private int ok = 0;

	private int defaultError = -1;

	private SparseIntArray error;
	
	private OnSettingLoadFinishListener settingLoadFinishListener;
	
	private AppHttpFileRequest<Object> appHttpFileRequest;
	
	public RequestFileBuilder(Activity context){
		this(context, context);
	}
	
	public RequestFileBuilder(Activity activity, Object target) {
		super(activity, target);
		// The request uses this builder as its callback, so the loading hooks, parse and result
		// all run here.
		this.appHttpFileRequest = new AppHttpFileRequest<Object>(mActivity, this);
	}
	
	public RequestFileBuilder api(String api) {
		if (api == null) {
			throw new NullPointerException("api");
		}
		appHttpFileRequest.setApiName(api);
		return this;
	}

	public RequestFileBuilder param(String key, Object value) {
		if (key == null) {
			throw new NullPointerException("key");
		}
		appHttpFileRequest.add(key, value);
		return this;
	}
	
	/**
	 * Clears earlier files first, so after each call exactly one file is attached; use addFiles to
	 * send several.
	 */
	public RequestFileBuilder addFile(File file) {
		if (file == null) {
			throw new NullPointerException("file");
		}
		appHttpFileRequest.cleanFile();
		appHttpFileRequest.addFile(file);
		return this;
	}
	
	/**
	 * A null or empty list throws; otherwise the previous files are replaced by all of these, in
	 * list order.
	 */
	public RequestFileBuilder addFiles(ArrayList<File> files) {
		if (files == null || files.size() < 1) {
			throw new NullPointerException("files or files's is empty");
		}
		appHttpFileRequest.cleanFile();
		for (int i = 0; i < files.size(); i++) {
			appHttpFileRequest.addFile(files.get(i));
		}
		return this;
	}
	
	public RequestFileBuilder setParse(RequestParse parse) {
		this.parse = parse;
		return this;
	}
	
	public RequestFileBuilder setParse(String key, Class<?> clazz) {
		this.parse = new ObjectParse(key, clazz);
		return this;
	}
	
	public RequestFileBuilder setSettingLoadFinishListener(OnSettingLoadFinishListener settingLoadFinishListener) {
		this.settingLoadFinishListener = settingLoadFinishListener;
		return this;
	}

	/**
	 * Value returned by getSuccess; it defaults to 0.
	 */
	public RequestFileBuilder ok(int ok) {
		this.ok = ok;
		return this;
	}

	public RequestFileBuilder error(int defaultError) {
		this.defaultError = defaultError;
		return this;
	}
	
	public RequestFileBuilder error(int resultCode, int errorMessage) {
		if (error == null) {
			error = new SparseIntArray();
		}
		// SparseIntArray.append overwrites the message if the same result code is added again.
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
		appHttpFileRequest.request();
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
		return 0;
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
}
