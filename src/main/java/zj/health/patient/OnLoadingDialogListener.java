package zj.health.patient;

import android.os.Message;

/**
 * A request's target: show while the request runs, dismiss when it finishes (msg.what 200 is
 * success), onLoadFinish with the parsed result. getLoadingText is the loading text's string id,
 * 0 for the default.
 */
public interface OnLoadingDialogListener<T> {

	void show();

	void dismiss(Message msg);

	int getLoadingText();

	void onLoadFinish(T t);
}
