/*
 * Activity base that creates one loading dialog per instance in onCreate. It shows that dialog
 * through show, hides it through dismiss, and closes it in onDestroy.
 */
package zj.health.patient.activitys.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;

import zj.health.patient.OnLoadingDialogListener;
import com.lanrelor.rubik.healthrecords.DialogHelper;

/**
 * 用于加载等待Dialog
 */
public abstract class BaseLoadingActivity<T> extends BaseActivity implements
		OnLoadingDialogListener<T> {
	protected Dialog loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A subclass's getLoadingText override runs here, before the subclass's own onCreate body,
		// so it must not rely on fields set there.
		initLoading();
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing is closed before the activity is destroyed.
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		super.onDestroy();
	}

	private void initLoading() {
		int resId = getLoadingText();
		// A result of 0 means no custom text, so the default dialog is used.
		if (resId == 0) {
			loading = DialogHelper.loadingDialog(this);
		} else {
			loading = DialogHelper.loadingDialog(this, resId);
		}
	}

	@Override
	public void show() {
		if (loading != null) {
			// A dialog that is already showing is dismissed and shown again instead of being
			// stacked.
			if (loading.isShowing()) {
				loading.dismiss();
			}
			loading.show();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void dismiss(Message msg) {
		if (loading != null) {
			loading.dismiss();
		}
	}

	@Override
	public int getLoadingText() {
		return 0;
	}
}
