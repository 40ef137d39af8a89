/*
 * Shows hospital information as a web page loaded from AppConfig.HOSPITAL_URL with JavaScript on,
 * plus buttons for surroundings, location and floor plans. Any link to a different URL goes to
 * Utils.openUrl instead of loading in the WebView. show() runs before loading, and dismiss is
 * called once page progress reaches 100. init() builds the location model from BaiduMapInit's
 * static fields right away, so the navigation buttons work without waiting for any server data.
 * The public static flags are shared by every instance and decide which floor screen opens.
 */
package com.lanrelor.rubik.location;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.bonree.agent.android.instrumentation.WebViewInstrumentation;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.location.model.HospitalDetail;
import com.lanrelor.rubik.location.model.HospitalLocationModel;
import com.lanrelor.rubik.location.utils.BaiduMapInit;
import com.pelvofen.utils.Utils;
import com.pelvofen.widget.SquareImageView;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@Instrumented
public class HospitalWebDetailActivity extends BaseLoadViewActivity<HospitalDetail> {
    SquareImageView image;
    ImageButton perhery;
    ImageButton navigation;
    ImageButton floor;
    public static boolean isFloorSearchEnable = true;
    /**
     * Public and static, so one setting applies to every instance; true makes the floor button
     * open the bundled image gallery instead of HospitalViewActivity.
     */
    public static boolean isFloorSearchLocal = false;

    private HospitalLocationModel locationModel;
    private boolean loadFinish;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.layout_hospital_description_1);
        BK.inject(this);
        HeaderView headerView =  new HeaderView(this).setTitle(R.string.hospital_detail_title);
        headerView.setHome();
        ui();
        WebView myWebView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        show();

        myWebView.loadUrl(AppConfig.HOSPITAL_URL);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the exact configured URL stays in the WebView; returning true marks the
                // load as handled here, so a link to any other page is opened through
                // Utils.openUrl instead.
                if(!url.equals(AppConfig.HOSPITAL_URL)){
                    Utils.openUrl(HospitalWebDetailActivity.this,url);
                    return true;
                }else{
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebViewInstrumentation.webViewPageFinished(HospitalWebDetailActivity.class, view);
            }
        };
        if(!(myWebView instanceof WebView)) {
            myWebView.setWebViewClient(webViewClient);
        } else {
            WebViewInstrumentation.setsetWebViewClient((WebView)myWebView, webViewClient);
        }
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress 100 means the page has fully loaded; the message passed to dismiss
                // carries what 200.
                if (progress == 100) {
                    Message msg = Message.obtain();
                    msg.what = 200;
                    dismiss(msg);
                }
            }
        });
        init();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init() {
        locationModel = new HospitalLocationModel();
        locationModel.latitude = BaiduMapInit.latitude;
        locationModel.longitude = BaiduMapInit.longitude;
        locationModel.name = BaiduMapInit.name;
        locationModel.city = BaiduMapInit.city;
        // Set at once because the model does not depend on any server data, unlike
        // HospitalDetailActivity, which waits for onLoadFinish.
        loadFinish = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected int loadResId() {

        return R.id.hospital_detail_loading;
    }

    @Override
    protected int contentResId() {

        return R.id.webview;
    }

    @Override
    public void onLoadFinish(HospitalDetail result) {
    }

    private void ui() {
        image = (SquareImageView) findViewById(R.id.hospital_detail_description);
        perhery = (ImageButton)findViewById(R.id.hospital_detail_navigation_perihery);
        navigation = (ImageButton)findViewById(R.id.hospital_detail_navigation);
        floor = (ImageButton)findViewById(R.id.hospital_detail_floor_navigation);
        // The navigation buttons check loadFinish, but init() sets it in onCreate before any click
        // can arrive, so they always respond.
        perhery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HospitalWebDetailActivity.class);
                if(loadFinish) {
                    Intent intent = new Intent(HospitalWebDetailActivity.this, HospitalperiheryActivity.class);
                    intent.putExtra("model", locationModel);
                    startActivity(intent);
                }
            }
        });
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HospitalWebDetailActivity.class);
                if(loadFinish) {
                    Intent intent = new Intent(HospitalWebDetailActivity.this, HospitalLocationActivity.class);
                    intent.putExtra("model", locationModel);
                    startActivity(intent);
                }
            }
        });
        floor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HospitalWebDetailActivity.class);
                // HospitalViewActivity loads its floor image from this same attribute, so that
                // screen opens only when getResId returns something other than -1.
                int resId = zj.health.patient.utils.Utils.getResId(view, R.attr.bg_hospital_floor);
                // isFloorSearchLocal takes priority: when true, the five bundled floor drawables
                // are passed as an int array to ImagesGroupLocalActivity and the attribute check
                // is not used.
                if(isFloorSearchLocal){
                    Intent mIntent = new Intent(HospitalWebDetailActivity.this, ImagesGroupLocalActivity.class);
                    int[] mResids = {R.drawable.bg_first_floor, R.drawable.bg_second_floor, R.drawable.bg_third_floor, R.drawable.bg_fourth_floor, R.drawable.bg_fifth_floor};
                    mIntent.putExtra("resids", mResids);
                    startActivity(mIntent);
                } else if(resId != -1) {
                    Intent intent = new Intent(HospitalWebDetailActivity.this, HospitalViewActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the drawable drops the image view's reference to its image when the activity
        // ends.
        image.setImageDrawable(null);
    }
}
