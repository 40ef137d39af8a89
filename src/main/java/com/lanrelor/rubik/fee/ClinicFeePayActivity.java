/*
 * Shows the settlement for the bills whose ids arrive in the "billIds" extra and pays them through
 * Alipay. On create it sends two requests: onLoadFinish reads the settlement fields to fill the
 * bill table, the optional tube section and the total, and onFinish reads "content" to replace the
 * tip text. The pay button opens a dialog showing tips1, and confirming it calls pay, which sends
 * totalFee and billIds and passes the returned "payMsg" order string to ali. The Alipay result
 * code then picks the next screen in showResult, so pay relies on onLoadFinish having already set
 * totalFee.
 */
package com.lanrelor.rubik.fee;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.bonree.agent.android.instrumentation.JSONObjectInstrumentation;
import com.lanbevo.lanrelor.rubikpay.utils.ALiPayUtils;
import com.lanbevo.lanrelor.rubikpay.utils.PayFinishCallBack;
import com.lanrelor.rubik.fee.model.ClinicFeeExtraModel;
import com.lanrelor.rubik.fee.model.ListItemClinicFeeUnpaidModel;
import com.lanrelor.rubik.fee.task.ClinicFeeSettleTask;
import com.lanrelor.rubik.fee.task.FeePayTipsTask;
import com.pelvofen.utils.SharedSaveUtils;
import com.pelvofen.utils.ViewUtils;

import encoding.DialogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.ui.OnSettingLoadFinishListener;
import zj.health.patient.ui.RequestBuilder;
import com.lanrelor.rubik.healthrecords.DialogHelper;
import zj.health.patient.utils.Toaster;

@Instrumented
public class ClinicFeePayActivity extends BaseLoadViewActivity<JSONObject> implements View.OnClickListener {

    TableLayout tlItems;

    LinearLayout llExtra;
    TextView tvEmpty;
    TextView tvTotalFee;
    ScrollView scvInfo;
    Button btnPay;

    /**
     * Comma-joined bill ids from the unpaid list screen, passed unchanged to both the settlement
     * request and the payment request.
     */
    String billIds;
    /**
     * Set from "totalMoney" in onLoadFinish and sent as payMoney, so it is null until the
     * settlement response has arrived.
     */
    String totalFee;//总金额
    /**
     * Default dialog text, kept unless onFinish receives a non-empty "content".
     */
    String tips1 = "目前我院手机缴费仅支持自费，如需使用医保卡缴费报销请到自助机或人工窗口办理";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_clinic_fee_pay);
        new HeaderView(this).setTitle("结算");
        // Read before loadData because the settlement request sends it.
        billIds = getIntent().getStringExtra("billIds");
        initView();
        loadData();

    }

    private void initView() {
        tlItems = BK.findById(this, R.id.items);
        llExtra = BK.findById(this, R.id.extra);
        tvEmpty = BK.findById(this, R.id.emptyview);
        tvTotalFee = BK.findById(this, R.id.total_fee);
        scvInfo = BK.findById(this, R.id.info);
        btnPay = BK.findById(this, R.id.pay);

        btnPay.setOnClickListener(this);

        // The info panel stays hidden behind the empty view until onLoadFinish swaps the two.
        tvEmpty.setVisibility(View.VISIBLE);
        scvInfo.setVisibility(View.GONE);
    }

    private void loadData() {
        new ClinicFeeSettleTask(this, this)
                .addParam("patient_id", SharedSaveUtils.getStringInfo(this, "Treated", "patient_id"))
                .addParam("billIds", billIds)
                .requestIndex();

        // The tips request takes a single positional parameter rather than a named one.
        new FeePayTipsTask(this, this)
                .addParam("1")
                .requestIndex();

    }

    @Override
    protected int loadResId() {
        return R.id.loading;
    }

    @Override
    protected int contentResId() {
        return R.id.content;
    }

    @Override
    public void onLoadFinish(JSONObject obj) {

        tvEmpty.setVisibility(View.GONE);
        scvInfo.setVisibility(View.VISIBLE);

        ArrayList<ListItemClinicFeeUnpaidModel> items = new ArrayList<ListItemClinicFeeUnpaidModel>();

        //缴费项目以及金额
        JSONArray ja = obj.optJSONArray("returnBillInfo");
        // Each element of "returnBillInfo" becomes a model, and the second loop renders one table
        // row per model in the same order.
        for (int i = 0; i < ja.length(); i++) {
            items.add(new ListItemClinicFeeUnpaidModel(ja.optJSONObject(i)));
        }

        for (int i = 0; i < items.size(); i++) {
            ListItemClinicFeeUnpaidModel item = items.get(i);
            // Inflated with the table as parent so its layout params apply, but not attached,
            // because addView below attaches it.
            View v = getLayoutInflater().inflate(R.layout.table_row_fee_items, tlItems, false);
            TextView tvName = (TextView) v.findViewById(R.id.name);
            TextView tvFee = (TextView) v.findViewById(R.id.fee);
            TextView tvDate = (TextView) v.findViewById(R.id.date);
            tvName.setText(item.billName);
            tvFee.setText("¥" + item.billmoney);
            tvDate.setText(item.billtime);
            tlItems.addView(v);
        }

        //额外缴费项目以及金额
        JSONArray jaExtra = obj.optJSONArray("changeTempTubeInfo");
        // The tube section is shown only when "changeTempTubeInfo" is present; otherwise it is
        // hidden so no empty frame remains.
        if (jaExtra != null) {
            llExtra.setVisibility(View.VISIBLE);
            for (int i = 0; i < jaExtra.length(); i++) {
                ClinicFeeExtraModel extra = new ClinicFeeExtraModel(jaExtra.optJSONObject(i));
                // Each entry fills one row with unit labels appended: tube price "元", tube count
                // "根", blood price "元", blood count "次".
                View view = getLayoutInflater().inflate(R.layout.layout_table_extra, llExtra, false);
                TextView tvTubeType = BK.findById(view, R.id.tube_type);
                tvTubeType.setText(extra.canalType);
                TextView tvTubePrice = BK.findById(view, R.id.tube_price);
                tvTubePrice.setText(extra.amount + "元");
                TextView tvTubeAmount = BK.findById(view, R.id.tube_amount);
                tvTubeAmount.setText(extra.sumCount + "根");
                TextView tvBloodPrice = BK.findById(view, R.id.blood_price);
                tvBloodPrice.setText(extra.booldAmount + "元");
                TextView tvBloodCount = BK.findById(view, R.id.blood_count);
                tvBloodCount.setText(extra.limitBloodTime + "次");
                llExtra.addView(view);
            }
        } else {
            llExtra.setVisibility(View.GONE);
        }

        // optString gives "" when "totalMoney" is missing, so the label would read just "元" and
        // pay would send an empty payMoney.
        totalFee = obj.optString("totalMoney");
        tvTotalFee.setText(totalFee + "元");
    }


    @Override
    public void dismiss(Message msg) {
        // Hides the loading view and shows the content view.
        ViewUtils.setGone(loadView, true);
        ViewUtils.setGone(contentView, false);
    }


    private void pay() {
        // beforeRequest shows this dialog and finishRequest dismisses it, so it stays up exactly
        // while the payment request runs.
        final Dialog loading = DialogHelper.loadingDialog(this);
        new RequestBuilder(this, this) {
            @Override
            public void beforeRequest() {
                loading.show();
            }

            @Override
            public void finishRequest(Message msg) {
                loading.dismiss();
            }
        }.api("GH001018")
                .param("payType", "2") //支付宝
                .param("payMsg", "示例医院门诊缴费")
                .param("payMoney", totalFee)
                .param("patientId", SharedSaveUtils.getStringInfo(this, "Treated", "patient_id"))
                .param("busType", "4") //门诊缴费
                .param("returnUrl", "2")
                .param("billIds", billIds)
                .setParse(new RequestBuilder.RequestParse() {
                    // Returns the raw response so the finish listener can read "payMsg" from it.
                    @Override
                    public Object parse(JSONObject obj) {
                        return obj;
                    }
                }).setSettingLoadFinishListener(new OnSettingLoadFinishListener() {
            @Override
            public void onSettingLoadFinish(Object object) {
                JSONObject o = (JSONObject) object;
                // "payMsg" in the response holds the Alipay order string.
                ali(o.optString("payMsg"));
            }
        }).requestIndex();
    }

    private void ali(String orderInfo) {
        // The order string may arrive with "&" escaped as "&amp;". It is unescaped so the Alipay
        // SDK gets plain parameter separators.
        ALiPayUtils.onLoadALiFinish(this, orderInfo.replace("&amp;", "&"), new PayFinishCallBack() {
            @Override
            public void loadFinish(int resultCode) {
                showResult(resultCode);
            }
        });
    }


    /**
     * Code 0 counts as success: FeePayResultActivity opens with the patient id and type 3, and
     * this screen finishes so Back skips it. Any other code opens FeeDetailActivity with type 4
     * and leaves this screen open.
     */
    private void showResult(int resultCode) {
        String patient_id = SharedSaveUtils.getStringInfo(this, "Treated", "patient_id");
        if (resultCode == 0) {
            Toaster.show(this, "支付成功");
            Log.i("resultCode", "----------->>>: " + resultCode);
            startActivity(new Intent(this, FeePayResultActivity.class).putExtra("patient_id", patient_id).putExtra("type", 3));
            finish();
        } else {
            Toaster.show(this, "支付失败");
            Log.i("resultCode", "----------->>>: " + resultCode);
            startActivity(new Intent(this, FeeDetailActivity.class).putExtra("type", 4));
        }
    }

    @Override
    public void onClick(View v) {
        // Records the click for crash tracing before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, ClinicFeePayActivity.class);
        if (v.getId() == R.id.pay) {

            // Payment never starts straight from the button; it waits for the user to confirm in
            // the dialog.
            showVaildDialog();
        }
    }

    //支付前弹出提示框，确认后发起支付

    public void showVaildDialog() {

        DialogUtils dialog = new DialogUtils();
        dialog.setTitle("提示");
        // Uses tips1 as it is at click time, so a tip that arrives after a click only appears on
        // later clicks.
        dialog.setText(tips1);
        dialog.cancelable(true);
        dialog.show(getFragmentManager());
        dialog.setOnClickListener(new DialogUtils.OnOKClickListener() {
            @Override
            public void onOKClick() {
                // Confirming starts the payment request.
                pay();
            }
        });
    }


    /**
     * Handles the tips response; a missing or empty "content" yields "" from optString, which
     * keeps the current tip.
     */
    public void onFinish(JSONObject obj) {

        Log.i("JSONObject", "onFinish:   " + JSONObjectInstrumentation.toString(obj));


        String a = obj.optString("content");
        if ((!a.isEmpty())) {
            tips1 = obj.optString("content");
        }

        Log.i("tips1", "onFinish:   " + tips1);
    }
}
