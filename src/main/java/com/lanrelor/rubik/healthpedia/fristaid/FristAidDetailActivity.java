/*
 * Shows one first-aid entry as HTML in a WebView. On a fresh start the entry id and title come
 * from the class_id and class_name intent extras; after recreation they come from saved state.
 * init must run before the header title is set and before FristAidDetailTask is started with that
 * id. The loaded model's content string is rendered in the WebView as UTF-8 HTML.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.bonree.agent.android.instrumentation.WebViewInstrumentation;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.fristaid.task.FristAidDetailTask;
import com.lanrelor.rubik.healthpedia.model.FristAidDetailModel;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@SuppressWarnings("unused")
@Instrumented
public class FristAidDetailActivity extends BaseLoadViewActivity<FristAidDetailModel> {
    WebView body;

    long class_id;
    String class_name;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fristaid_detail);
        body = BK.findById(this, R.id.frist_aid_detail_body);
        init(savedInstanceState);

        new HeaderView(this).setTitle(class_name);

        body.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps pages opened from links inside this WebView instead of
        // handing them to another app.
        WebViewInstrumentation.setsetWebViewClient(body, new WebViewClient());
        body.getSettings().setDefaultTextEncodingName("UTF-8");

        FristAidDetailTask task = new FristAidDetailTask(this, this);
        task.setClass(class_id).requestIndex();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init(Bundle savedInstanceState) {
       if(savedInstanceState==null) {
           // A missing extra gives id 0, and that value is still sent to the task.
           class_id = getIntent().getLongExtra("class_id",0);
           class_name = getIntent().getStringExtra("class_name");
       } else {
           Bundles.restoreInstanceState(this, savedInstanceState);
       }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * Supplies the ids of the loading and content views in layout_fristaid_detail to the base
     * class.
     */
    @Override
    protected int loadResId() {
        return R.id.frist_aid_detail_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.frist_aid_detail_scroll;
    }

    @Override
    public void onLoadFinish(FristAidDetailModel model) {
        // The HTML string itself is loaded; with a null base URL the page has no origin for
        // resolving relative references.
        body.loadDataWithBaseURL(null, model.content, "text/html", "UTF-8", null);
    }
}
