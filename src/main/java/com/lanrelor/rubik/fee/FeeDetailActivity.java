/*
 * Shows one fee order in detail. The order id from the intent starts a detail request, and
 * onLoadFinish fills the text views; when the patient id has no CJK characters, it also draws a
 * barcode of that id. The intent type sets the header and the role of the submit button: 1 starts
 * a pay-order request, 3 opens the home activity, and 4 only changes the title. OnPayFinish turns
 * a PayModel into a signed payment string and finishes the activity when the payment callback
 * reports 0. The cancel button sends a cancel request built from the loaded order's serial and
 * order numbers.
 */
package com.lanrelor.rubik.fee;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lanbevo.lanrelor.rubikpay.utils.ALiPayUtils;
import com.lanbevo.lanrelor.rubikpay.utils.PayFinishCallBack;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.fee.model.FeeSuccessDetailModel;
import com.lanrelor.rubik.fee.model.PayModel;
import com.lanrelor.rubik.fee.task.FeePayOrderCancelTask;
import com.lanrelor.rubik.fee.task.FeePayOrderTask;
import com.lanrelor.rubik.fee.task.FeelistDetailTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.utils.ViewUtils;

import encoding.EncodingHandler;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

@Instrumented
public class FeeDetailActivity extends BaseLoadingActivity<FeeSuccessDetailModel> implements View.OnClickListener {

    /**
     * Comes from the intent extra "id" and is 0 when that extra is missing. It is sent with the
     * detail request and, as text, with the pay request.
     */
    int order_id;
    Button submit;
    Button submit_cancel;
    TextView tv_order_no;
    TextView tv_serial_no;
    TextView tv_serial_name;
    TextView tv_fee;
    TextView tv_status;
    /**
     * Set only by onLoadFinish. The cancel click reads it, so cancelling needs a finished load.
     */
    private FeeSuccessDetailModel data;
    private Class<? extends Activity> clazz;
    TextView tips;
    LinearLayout content;
    TextView empty;
    ImageView iv_patient_id;
    /**
     * Comes from the intent extra "type" and defaults to 3. It is read in initView and checked
     * again on every submit click.
     */
    int type;
    TextView tipss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fee_detail);
        // initView runs first because it binds the views and reads type before the detail request
        // is sent.
        initView();
        init();
		ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void init() {
        order_id = getIntent().getIntExtra("id", 0);
        new FeelistDetailTask(this, this).setClass(order_id).requestIndex();

    }

    private void initView() {
        submit = BK.findById(this, R.id.submit);
        submit.setOnClickListener(this);
        submit_cancel = BK.findById(this, R.id.submit_cancel);
        submit_cancel.setOnClickListener(this);
        iv_patient_id = BK.findById(this, R.id.order_patient_id);
        tv_serial_name = BK.findById(this, R.id.order_name);
        tv_serial_no = BK.findById(this, R.id.order_serial_no);
        tv_order_no = BK.findById(this, R.id.order_no);
        tv_fee = BK.findById(this, R.id.order_fee);
        empty = BK.findById(this, R.id.empty);
        tips = BK.findById(this, R.id.tips);
        content = BK.findById(this, R.id.lin_content);
        tv_status = BK.findById(this, R.id.orser_status);
        tipss = BK.findById(this, R.id.tipss);
        // A missing extra gives 3, so a plain launch gets the back-home button and the home
        // header.
        type = getIntent().getIntExtra("type", 3);
        if (type == 3) {
            ViewUtils.setGone(submit, false);
            submit.setText(getString(R.string.back_home));
            new HeaderView(this).setTitle(R.string.fee_pre_detail_title_1).setHome();
            tipss.setVisibility(View.VISIBLE);
        }
        // This check runs after the type 3 block, so type 3 also takes the else branch, where it
        // keeps its own title and only gets the tips text.
        if (type == 4) {
            new HeaderView(this).setTitle(R.string.fee_list_faild_title);
        } else {
            if (type != 3) {
                new HeaderView(this).setTitle(R.string.fee_list_detail_title);
            }
            tips.setText(getString(R.string.fee_pre_detail_title_2));
        }
    }

    @Override
    public void onLoadFinish(FeeSuccessDetailModel datas) {
        this.data = datas;
        ViewUtils.setGone(empty, true);
        ViewUtils.setGone(content, false);
        // Both buttons are touched only when the status equals the unpaid literal. For any other
        // status this method leaves their visibility unchanged.
        if ("未支付".equals(data.status)) {
            ViewUtils.setGone(submit, false);
            ViewUtils.setGone(submit_cancel, false);
        }
        tv_serial_name.setText(datas.serial_name);
        tv_serial_no.setText(datas.serial_no);
        tv_order_no.setText(datas.order_no);
        tv_fee.setText(datas.fee);
        tv_status.setText(datas.status);
        String patient_id = datas.patient_id;
        // A null patient id counts as length 0, so the loop is skipped and the null or empty check
        // below keeps any barcode from being made.
        int length = patient_id == null ? 0 : patient_id.length();

        //判断条形码中是否有中文
        for (int i = 0; i < length; i++) {
            int ascii = (int) patient_id.charAt(i);

            // Characters from 0x4E00 up to but not including 0x9EAF end the method early, so the
            // barcode view gets no image. For example, "A12" passes, while any character in that
            // range returns.
            if (ascii >= 0x4E00 && ascii < 0x9EAF) {
                return;
            }
        }

        Bitmap bitmap = null;
        try {
            if (patient_id != null && !"".equals(patient_id)) {
                bitmap = CreateOneDCode(patient_id);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // The CODE_128 bitmap only gates this step. The image shown is a separate barcode from
        // EncodingHandler, as wide as the screen and 260 high. A WriterException leaves bitmap
        // null, so nothing is shown.
        if (bitmap != null) {
            iv_patient_id.setImageBitmap(EncodingHandler.creatBarcode2(this, patient_id, getScreenWidth(), 260, true));
        }
    }

    /**
     * Returns the display width in pixels, which is used as the barcode width.
     */
    public int getScreenWidth() {
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }

    @Override
    protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        // Paired with BusProvider.u in onPause, so the two calls stay balanced across resume and
        // pause.
        BusProvider.r(this);
        super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
    }


    @Override
    protected void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
        BusProvider.u(this);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.submit) {
            // Type 1 asks for a pay order with the fixed first argument "2" and the order id as a
            // string. For example, id 57 sends "57".
            if (type == 1) {
                new FeePayOrderTask(this, this).setClass("2", "" + order_id).requestIndex();
            }
            if (type == 3) {
                clazz = AppContext.appContext().home();
                ActivityUtils.startActivity(this, clazz);
            }
        }
        if (v.getId() == R.id.submit_cancel) {
            // data is null until onLoadFinish runs, so this click needs the load to have finished.
            new FeePayOrderCancelTask(this, this).setClass(data.serial_no, data.order_no).requestIndex();
        }


    }

    public void onCancelOrder() {
        finish();
    }

    public void OnPayFinish(PayModel pay_model) {
        // Builds the payment string from the order and signature data and hands it to the payment
        // helper.
        payOnLine(alixPlay(pay_model.order_data, pay_model.sign_data));
    }

    private void payOnLine(String paydata) {
        ALiPayUtils.onLoadALiFinish(this, paydata, new PayFinishCallBack() {
            @Override
            public void loadFinish(int rst) {
                // Only result 0 closes the screen. Any other code leaves it open with no message.
                if (rst == 0) {
                    showResult(0);
                }
            }
        });
    }

    private void showResult(int rst) {
        if (rst == 0) {
            finish();
        }
    }

    /**
     * Appends the quoted signature and a fixed RSA sign type to the order info. For example,
     * order_info "a=1" and sign_data "XYZ" give a=1&sign="XYZ"&sign_type="RSA". A null input is
     * appended as the text null.
     */
    private String alixPlay(String order_info, String sign_data) {
        StringBuffer sb = new StringBuffer();
        sb.append(order_info);
        sb.append("&sign=");
        sb.append("\"");
        sb.append(sign_data);
        sb.append("\"");
        sb.append("&");
        sb.append("sign_type=");
        sb.append("\"");
        sb.append("RSA");
        sb.append("\"");
        return sb.toString();
    }

    public Bitmap CreateOneDCode(String content) throws WriterException {
        // 生成一维条码,编码时指定大小
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, 620, 170);
        // Width and height are read back from the matrix, because it can be wider than the 620
        // requested when the content needs more modules.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major ARGB buffer whose entries start at 0, which is fully transparent. Each set
        // module becomes opaque black; for example, x=3, y=2 in a 620-wide matrix lands at index
        // 1243.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
