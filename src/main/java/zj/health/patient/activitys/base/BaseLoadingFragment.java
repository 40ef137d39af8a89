/*
 * Support fragment base that holds a loading dialog built from the host activity, reports
 * lifecycle steps to the ActivityInfo tracer, and closes the dialog in onDestroy. Unlike
 * BaseFragment, it opens no Analytics sessions.
 */
package zj.health.patient.activitys.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;

import zj.health.patient.OnLoadingDialogListener;
import com.lanrelor.rubik.healthrecords.DialogHelper;

@Instrumented
public class BaseLoadingFragment<T> extends Fragment implements
		OnLoadingDialogListener<T> {
	protected Dialog loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		// The fragment is attached by onCreate, so getActivity supplies the context the dialog
		// needs.
		initLoading();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initLoading() {
		int resId = getLoadingText();
		// A getLoadingText result of 0 selects the default dialog; any other value is passed on as
		// the text resource.
		if (resId == 0) {
			loading = DialogHelper.loadingDialog(getActivity());
		} else {
			loading = DialogHelper.loadingDialog(getActivity(), resId);
		}
	}

	@Override
	public void show() {
		if (loading != null) {
			// Calling show while the dialog is visible dismisses it and shows it again.
			if (loading.isShowing()) {
				loading.dismiss();
			}
			loading.show();
		}
	}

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

	@Override
	public void onLoadFinish(T data) {
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onPause() {
		// The pause is traced here but no Analytics session is ended.
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

	@Override
	public void onDestroy() {
		// A dialog still visible when the fragment is destroyed is dismissed before
		// super.onDestroy.
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		super.onDestroy();
	}
}
