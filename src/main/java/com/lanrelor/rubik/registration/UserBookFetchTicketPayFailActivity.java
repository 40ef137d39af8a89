/*
 * A retry screen shown after a fetch-ticket payment fails. It sends the same payment request
 * again, using the booking id and amount from the intent. If Alipay then reports success it opens
 * the detail screen in mode 2; otherwise it shows a toast and stays here. Leaving the screen
 * always goes to the home screen.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanbevo.lanrelor.rubikpay.utils.ALiPayUtils;
import com.lanbevo.lanrelor.rubikpay.utils.PayFinishCallBack;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.model.PayModel;
import com.lanrelor.rubik.registration.task.UserBookFetchTicketPayTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.utils.SharedSaveUtils;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Toaster;

@Instrumented
public class UserBookFetchTicketPayFailActivity extends BaseLoadingActivity<PayModel> implements View.OnClickListener {

    /**
     * Kept as a string for the request parameter and parsed back to int for the detail screen; a
     * missing extra becomes "0".
     */
    String bookId;
    String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_book_fetch_ticket_pay_fail);
        // the id is passed as an int extra
        bookId = String.valueOf(getIntent().getIntExtra("id", 0));
        // The amount string built by the payment screen, sent unchanged as payMoney.
        money = getIntent().getStringExtra("money");

        new HeaderView(this).setTitle("支付失败").setHome();

        initListener();
    }

    private void initListener() {
        BK.findById(this,R.id.pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,UserBookFetchTicketPayFailActivity.class);
        if(R.id.pay == v.getId()){
            payRequest();
        }else if(R.id.header_left_small == v.getId()){
            backHome();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the home screen rather than returning to the payment screen.
        backHome();
    }


    private void backHome(){
        ActivityUtils.startActivity(UserBookFetchTicketPayFailActivity.this, AppContext.appContext().home());
    }

    private void payRequest(){
                // Uses the same parameters as the first attempt, except that id and amount come
                // from the intent.
                new UserBookFetchTicketPayTask(UserBookFetchTicketPayFailActivity.this, UserBookFetchTicketPayFailActivity.this)
                        .addParam("id", bookId)
                        .addParam("payType", "2")
                        .addParam("payMsg", "示例医疗中心取号支付")
                        .addParam("payMoney", money)
                        .addParam("patientId", SharedSaveUtils.getStringInfo(UserBookFetchTicketPayFailActivity.this, "Treated", "patient_id"))
                        .addParam("busType", "6")
                        .addParam("returnUrl", "2")
                        .requestIndex();
    }

    private void pay(final String orderInfo) {
        if (orderInfo != null) {
            // Like the first payment screen, this restores "&" before handing the order string to
            // Alipay; a null payMsg does nothing.
            ALiPayUtils.onLoadALiFinish(this, orderInfo.replace("&amp;","&"), new PayFinishCallBack() {
                @Override
                public void loadFinish(int resultStatus) {
                    showResult(resultStatus);
                }
            });
        }
    }

    private void showResult(int resultStatus) {
        // On success the detail screen opens in mode 2, which shows its home button.
        if (resultStatus == 0) {
            Intent intent = new Intent(UserBookFetchTicketPayFailActivity.this, UserBookDetailActivity.class);
            intent.putExtra("id", Integer.parseInt(bookId));
            intent.putExtra("type", 2);
            startActivity(intent);
        }else{
            // On failure the user stays on this screen and can press pay again.
            Toaster.show(UserBookFetchTicketPayFailActivity.this, "支付失败！");
        }
    }

    @Override
    public void onLoadFinish(PayModel result) {
        pay(result.payMsg);
    }
}
