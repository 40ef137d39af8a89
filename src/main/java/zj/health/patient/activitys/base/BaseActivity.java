/*
 * Base activity that applies one theme resource shared by all its subclasses and reports each
 * lifecycle step to the ActivityInfo tracer. It opens an Analytics session on resume and closes it
 * on pause.
 */
package zj.health.patient.activitys.base;

import android.app.Activity;
import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.pelvofen.analytics.Analytics;

/**
 * 用于配置基本信息
 */
@Instrumented
public class BaseActivity extends Activity {
    /**
     * The theme is static, so a setThemeRes call affects every BaseActivity created afterwards. It
     * stays 0 until setThemeRes is called.
     */
    private static int themeResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        // setTheme runs before super.onCreate so the theme is already in effect when the subclass
        // inflates its views.
        setTheme(themeResId);
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        setTheme(themeResId);
        super.onResume();
        // The session started here is ended in onPause, so each resume/pause pair brackets one
        // session.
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
        // The tracer is told about the finish after the framework call.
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
