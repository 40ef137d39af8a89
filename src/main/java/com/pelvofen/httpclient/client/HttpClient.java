package com.pelvofen.httpclient.client;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lanrelor.resource.R;
import com.pelvofen.httpclient.HttpContants;
import com.pelvofen.httpclient.adapter.AppResponse;
import com.pelvofen.httpclient.exception.AppHttpException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's requests to the hospital server. The server address is the "url" setting of
 * the http_config preferences, else the http_url resource. A request is one JSON object
 * (getRequestParams); with files it goes as a multipart form: the JSON in "data", each file in
 * "attachment_<n>".
 */
public class HttpClient {

	/**
	 * Held while a request's params are built.
	 */
	public static final Object mLock = new Object();

	private static final String BOUNDARY = "----patient-app-boundary";

	private Context context;
	private String clientMobile = "";

	public HttpClient(Context context) {
		this.context = context;
	}

	public String getUrl() {
		return context.getSharedPreferences(HttpContants.CONFIG_NAME, Context.MODE_PRIVATE)
				.getString("url", context.getString(R.string.http_url));
	}

	public String getAppVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public void setClientMobile(String clientMobile) {
		this.clientMobile = clientMobile;
	}

	/**
	 * TX the API name, K the client key (the package name), T the client type, V the app version,
	 * D the device, S the session ("" when logged out), requestData the API's own params.
	 */
	public JSONObject getRequestParams(String apiName, JSONObject params, String session) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(HttpContants.API_NAME, apiName);
			obj.put(HttpContants.key, context.getPackageName());
			obj.put(HttpContants.CLIENG_TYPE, "0");
			obj.put(HttpContants.VERTION, getAppVersion());
			obj.put(HttpContants.DEVICE, clientMobile);
			obj.put(HttpContants.SESSION, session == null ? "" : session);
			obj.put(HttpContants.REQUEST_DATA, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public AppResponse post(String params, List<File> files) throws AppHttpException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(getUrl()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			if (files == null || files.isEmpty()) {
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(params.getBytes("UTF-8"));
				out.close();
			} else {
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				DataOutputStream out = new DataOutputStream(conn.getOutputStream());
				part(out, "data", null);
				out.write(params.getBytes("UTF-8"));
				for (int i = 0; i < files.size(); i++) {
					File file = files.get(i);
					part(out, HttpContants.ATTACHMENT_ + i, file.getName());
					copy(new FileInputStream(file), out);
				}
				out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(conn.getInputStream(), body);
			return new AppResponse(body.toString("UTF-8"));
		} catch (IOException e) {
			throw new AppHttpException(context.getString(R.string.http_error), e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void part(DataOutputStream out, String name, String fileName) throws IOException {
		out.writeBytes((out.size() == 0 ? "--" : "\r\n--") + BOUNDARY + "\r\n");
		out.write(("Content-Disposition: form-data; name=\"" + name + "\""
				+ (fileName == null ? "" : "; filename=\"" + fileName + "\"") + "\r\n\r\n").getBytes("UTF-8"));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[4096];
		int len;
		try {
			while ((len = in.read(b)) != -1) {
				out.write(b, 0, len);
			}
		} finally {
			in.close();
		}
	}
}
