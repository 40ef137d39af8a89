package com.pelvofen.updata.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.R;
import com.pelvofen.httpclient.abs.AbsHttpContext;
import com.pelvofen.httpclient.client.HttpClient;
import com.pelvofen.httpclient.exception.AppHttpException;
import com.pelvofen.utils.NumberUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The update check: asks the server for its newest version, offers it when it is newer than the
 * installed one, and on yes downloads the apk into AppConfig.UPDATE_DIR and opens the installer.
 * The caller's ParseInfoListener reads the server's answer into the manager. An update status of
 * "1" is a forced update: it cannot be put off, and declining it exits through OnExitListener.
 */
public class UpdataManager {

	/**
	 * API of the version check. Like every request it carries the installed version in "V".
	 */
	private static final String API_NAME = "Z011002";
	private static final String FORCE = "1";

	private static UpdataManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Activity activity;
	private ParseInfoListener parseInfoListener;
	private OnExitListener onExitListener;

	private String currentVersion;
	private String downloadUrl;
	private String message;
	private String updateStatus;

	/**
	 * Reads the server's answer (null when none came) into the manager's setters. Called on a
	 * background thread.
	 */
	public interface ParseInfoListener {
		void parse(UpdataManager um, String info);
	}

	/**
	 * Leaves the app, when a forced update is declined.
	 */
	public interface OnExitListener {
		void exit();
	}

	private UpdataManager() {
	}

	/**
	 * The one manager; its dialogs now show on this activity.
	 */
	public static UpdataManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new UpdataManager();
		}
		instance.activity = activity;
		return instance;
	}

	public void setParseInfoListener(ParseInfoListener parseInfoListener) {
		this.parseInfoListener = parseInfoListener;
	}

	public void setOnExitListener(OnExitListener onExitListener) {
		this.onExitListener = onExitListener;
	}

	/**
	 * The newest version on the server.
	 */
	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * What the new version brings, shown in the offer.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	public void setUpdateStatus(String updateStatus) {
		this.updateStatus = updateStatus;
	}

	/**
	 * Asks the server in the background. With isShow (the user asked) it also says when there is
	 * no newer version or the check failed; without it only a newer version is shown.
	 */
	public void request(final boolean isShow) {
		currentVersion = null;
		downloadUrl = null;
		message = null;
		updateStatus = null;
		final Activity activity = this.activity;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String info = null;
				try {
					HttpClient client = AbsHttpContext.getAppContext().getHttpClient();
					String params;
					synchronized (HttpClient.mLock) {
						params = client.getRequestParams(API_NAME, new JSONObject(), null)
								.toString();
					}
					info = client.post(params, null).getBody();
				} catch (AppHttpException e) {
					e.printStackTrace();
				}
				if (parseInfoListener != null) {
					parseInfoListener.parse(UpdataManager.this, info);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						check(activity, isShow);
					}
				});
			}
		}).start();
	}

	/**
	 * No version read from the answer means the check failed.
	 */
	private void check(Activity activity, boolean isShow) {
		if (activity.isFinishing()) {
			return;
		}
		if (TextUtils.isEmpty(currentVersion)) {
			if (isShow) {
				Toast.makeText(activity, R.string.updata_check_fail, Toast.LENGTH_SHORT).show();
			}
		} else if (isNewer(currentVersion, installedVersion(activity))) {
			offer(activity);
		} else if (isShow) {
			Toast.makeText(activity, R.string.updata_none, Toast.LENGTH_SHORT).show();
		}
	}

	private void offer(final Activity activity) {
		final boolean force = FORCE.equals(updateStatus);
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.updata_new_title, currentVersion))
				.setMessage(message)
				.setCancelable(!force)
				.setPositiveButton(R.string.updata_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						download(activity, force);
					}
				})
				.setNegativeButton(force ? R.string.updata_exit : R.string.updata_later,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								if (force && onExitListener != null) {
									onExitListener.exit();
								}
							}
						})
				.show();
	}

	/**
	 * Downloads with a progress dialog, then opens the installer. A failed download says so; a
	 * forced update is then offered again.
	 */
	private void download(final Activity activity, final boolean force) {
		final ProgressDialog progress = new ProgressDialog(activity);
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setMessage(activity.getString(R.string.updata_downloading));
		progress.setCancelable(false);
		progress.setMax(100);
		progress.show();
		final String url = downloadUrl;
		final File file = new File(AppConfig.UPDATE_DIR, activity.getPackageName() + "_"
				+ currentVersion + ".apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				HttpURLConnection conn = null;
				InputStream in = null;
				OutputStream out = null;
				try {
					file.getParentFile().mkdirs();
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + conn.getResponseCode());
					}
					int total = conn.getContentLength();
					in = conn.getInputStream();
					out = new FileOutputStream(file);
					byte[] b = new byte[8192];
					long done = 0;
					int shown = 0;
					int len;
					while ((len = in.read(b)) != -1) {
						out.write(b, 0, len);
						done += len;
						final int percent = total > 0 ? (int) (done * 100 / total) : 0;
						if (percent != shown) {
							shown = percent;
							handler.post(new Runnable() {
								@Override
								public void run() {
									progress.setProgress(percent);
								}
							});
						}
					}
					out.close();
					in.close();
					ok = true;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
				final boolean downloaded = ok;
				handler.post(new Runnable() {
					@Override
					public void run() {
						progress.dismiss();
						if (downloaded) {
							install(activity, file);
						} else {
							Toast.makeText(activity, R.string.updata_download_fail,
									Toast.LENGTH_SHORT).show();
							if (force && !activity.isFinishing()) {
								offer(activity);
							}
						}
					}
				});
			}
		}).start();
	}

	private static void install(Activity activity, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	private static String installedVersion(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Compares dotted versions part by part as numbers: "1.10" is newer than "1.9".
	 */
	private static boolean isNewer(String offered, String installed) {
		String[] a = offered.split("\\.");
		String[] b = installed == null ? new String[0] : installed.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? NumberUtils.i(a[i].replaceAll("\\D", "")) : 0;
			int y = i < b.length ? NumberUtils.i(b[i].replaceAll("\\D", "")) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}
}
