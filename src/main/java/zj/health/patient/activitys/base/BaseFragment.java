/*
 * Base support fragment that reports its lifecycle steps to the ActivityInfo tracer and opens or
 * closes an Analytics session on resume and pause. Each start-trace call comes before super and
 * each end-trace call after it, so the traced span covers the framework's own work.
 */
package zj.health.patient.activitys.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.pelvofen.analytics.Analytics;

@Instrumented
public class BaseFragment extends Fragment{
    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Analytics receives the fragment itself here, not its activity.
        Analytics.onStartSession(this);
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        Analytics.onEndSession(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses that supply a layout override this method; the base adds nothing of its own.
        return super.onCreateView(inflater, container, savedInstanceState);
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
        // The tracer is notified after the framework has stopped the fragment.
        ActivityInfo.stopActivity();
    }
}
