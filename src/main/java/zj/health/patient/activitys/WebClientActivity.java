/*
 * Shows a web page in a WebView with a header title, taking the url and the title from intent
 * extras according to the integer type. onCreate runs the BK and BI calls, builds the header,
 * fills name and url through init, then lets load pick the title and load the url. The inherited
 * show is called each time a page starts, and dismiss is called once progress reaches 100. The
 * lifecycle methods also report to the ActivityInfo tracer and to MobclickAgent.
 */
package zj.health.patient.activitys;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.bonree.agent.android.instrumentation.WebViewInstrumentation;
import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.resource.R;
import com.umeng.analytics.MobclickAgent;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

/**
 * 页面中心
 */
@SuppressLint("SetJavaScriptEnabled")
@Instrumented
public class WebClientActivity extends BaseLoadViewActivity<Void> {
    private WebView mWebView;
    /**
     * name and url have package access so the state helpers in this package can read and write
     * them directly.
     */
    String name;
    String url;
    private HeaderView headerView;
    /**
     * When the extra is absent, type stays 0 and load takes its default branch.
     */
    @Optional
    @InjectExtra("type")
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_webview);
        BK.inject(this);
        BI.restoreInstanceState(this, savedInstanceState);
        headerView = new HeaderView(this);
        headerView.setHome();
        // init has to run before load, because load's default branch titles the header with the
        // name that init set.
        init(savedInstanceState);
        // mWebView must be assigned before load, which calls loadUrl on it.
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        load(savedInstanceState);
        WebView mWebView = this.mWebView;
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This runs for every page start, including redirects and links clicked inside the
                // page.
                show();
            }

            @Override
            public void onPageFinished(WebView webview, String s) {
                super.onPageFinished(webview, s);
                WebViewInstrumentation.webViewPageFinished(WebClientActivity.class, webview);
            }
        };
        // mWebView is declared as a WebView, so for any non-null view the else branch runs and the
        // client is registered through WebViewInstrumentation.
        if (!(mWebView instanceof WebView)) {
            mWebView.setWebViewClient(client);
        } else {
            WebViewInstrumentation.setsetWebViewClient((WebView) mWebView, client);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only an exact 100 triggers dismiss. The message sent carries what = 200.
                if (newProgress == 100) {
                    Message msg = Message.obtain();
                    msg.what = 200;
                    dismiss(msg);
                }
            }
        });
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * On a fresh start, name and url come from the intent. On recreation they come from the saved
     * Bundle instead.
     */
    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            name = getIntent().getStringExtra("name");
            url = getIntent().getStringExtra("url");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void load(Bundle savedInstanceState) {
        // Example: with type 1 and saved state, the restored url is kept, but name is read again
        // from the intent and used as the title. Type 2 sets no title. Type 3 uses the "title"
        // extra as the title. Any other value titles the header with name.
        switch (type) {
            case 1:
                if (savedInstanceState == null) {
                    url = getIntent().getStringExtra("url");
                }
                name = getIntent().getStringExtra("name");
                headerView.setTitle(name);
                break;
            case 2:
                if (savedInstanceState == null) {
                    url = getIntent().getStringExtra("url");
                }
                break;
            case 3:
                if (savedInstanceState == null) {
                    url = getIntent().getStringExtra("url");
                }
                String title = getIntent().getStringExtra("title");
                headerView.setTitle(title);
                break;
            default:
                headerView.setTitle(name);
                break;
        }
        // Every branch ends here, so the page is reloaded from url even after recreation.
        mWebView.loadUrl(url);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the BI.restoreInstanceState call in onCreate.
        BI.saveInstanceState(this, outState);
    }

    @Override
    protected int loadResId() {
        // View id of the loading view, handed to the base class.
        return R.id.webview_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.webview;
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        MobclickAgent.onResume(this);
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * This page has no data result to handle.
     */
    @Override
    public void onLoadFinish(Void data) {
    }

}
