/*
 * Shows a payment-success screen with a barcode of the intent's patient_id across the screen
 * width, a tips text, and a button that opens the home activity. onCreate starts a tips request
 * with the argument "2". onFinish replaces the tips text with the content field of a JSON result.
 * The lifecycle overrides only wrap the super calls with tracing.
 */
package com.lanrelor.rubik.fee;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.fee.task.FeePayTipsTask;
import com.pelvofen.utils.ActivityUtils;

import encoding.EncodingHandler;

import org.json.JSONObject;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;

/**
 * 功能：费用支付成功页面
 *
 */
@Instrumented
public class FeePayResultActivity extends Activity implements View.OnClickListener {

    TextView fee_result_tips;
    ImageView bar_code;
    Button submit;
    /**
     * Starts as the intent's "tips" extra and is overwritten by onFinish with the fetched content.
     */
    String fee_tips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_result);
        BK.inject(this);
        new HeaderView(this).setTitle("支付成功");
        initView();
        fee_tips = getIntent().getStringExtra("tips");
        new FeePayTipsTask(this, this).addParam("2").requestIndex();
        // Runs initView a second time, which looks the views up again and redraws the barcode.
        initView();

		ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void loadData() {
        fee_result_tips.setText(fee_tips);

    }

    private void initView() {
        fee_result_tips = BK.findById(this, R.id.fee_result_tips);
        bar_code = BK.findById(this, R.id.fee_result_bar_code);

        String patient_id = getIntent().getStringExtra("patient_id");
        submit = BK.findById(this, R.id.submit);
        // The barcode is 260 high and as wide as the display in pixels. patient_id comes straight
        // from the intent and is null if the extra is absent.
        bar_code.setImageBitmap(EncodingHandler.creatBarcode2(this, patient_id, getScreenWidth(), 260, true));
        submit.setText("返回首页");
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v,this);
        // Only submit is given this listener, so every click opens the home activity.
        Class<? extends Activity> clazz = AppContext.appContext().home();
        ActivityUtils.startActivity(this, clazz);
    }

    public int getScreenWidth() {
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }

    public void onFinish(JSONObject json) {
        // optString returns an empty string when content is missing, so the tips view is then
        // cleared.
        fee_tips = json.optString("content");
        fee_result_tips.setText(fee_tips);
    }

	/**
	* bonree自己添加的代码，勿动
	*/
    @Override
	public void finish(){
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}
	@Override
	public void onPause(){
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}
	@Override
	public void onResume(){
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}
	@Override
	public void onStart(){
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}
	@Override
	public void onStop(){
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
