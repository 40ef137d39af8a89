/*
 * Same tracing, theme and Analytics session handling as BaseActivity, but for support
 * FragmentActivity subclasses.
 */
package zj.health.patient.activitys.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.pelvofen.analytics.Analytics;

/**
 * 用于配置基本信息
 */
@Instrumented
public class BaseFragmentActivity extends FragmentActivity {
	/**
	 * This field is separate from BaseActivity's, so each base class needs its own setThemeRes
	 * call.
	 */
	private static int themeResId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		// The theme has to be set before super.onCreate so views inflated afterwards use it.
		setTheme(themeResId);
		super.onCreate(savedInstanceState);
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
		setTheme(themeResId);
		super.onResume();
		// Matched by onEndSession in onPause.
		Analytics.onStartSession(this);
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
		Analytics.onEndSession(this);
	}

	public static void setThemeRes(int res_id) {
		themeResId = res_id;
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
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
}
