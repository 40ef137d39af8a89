/*
 * Binds a patient card after two checks, a picture code and an SMS code. On start the picture code
 * is fetched, and its uuid is sent with the picture code the user types when an SMS code is
 * requested through PhoneValidTask. The fetch button then counts down 60 seconds before it can be
 * used again. Submit checks the name, id card, phone and SMS code in that order, then sends them
 * with TreateCardBindTask; onAddSuccess shows a toast and closes the screen.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.user.model.VerifyImageModel;
import com.lanrelor.rubik.user.task.PhoneValidTask;
import com.lanrelor.rubik.user.task.TreateCardBindTask;
import com.pelvofen.valid.ValidUtils;

import org.json.JSONObject;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.OnSettingLoadFinishListener;
import zj.health.patient.ui.RequestBuilder;
import zj.health.patient.utils.Toaster;

/**
 * Adds a patient card: name, id card and phone, checked with a picture code and an SMS code, then
 * bound with TreateCardBindTask.
 */
@Instrumented
public class FirstTreateCardBindActivity extends BaseLoadingActivity<String> implements View.OnClickListener {
    EditText name;
    EditText idcard;
    EditText phone;
    EditText verifyCode;
    EditText valid;
    NetworkedCacheableImageView verifyImg;
    Button number;
    Button submit;
    /**
     * The last loaded picture code; its uuid ties the typed picture code to that picture, and it
     * stays null until the first load finishes.
     */
    private VerifyImageModel verifyImageModel;
    private CountDownTimer timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls wrap the whole setup so the instrumentation times it.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_treate_card_first_bind);
        new HeaderView(this).setTitle(R.string.treate_card_first_bind_title);
        name = BK.findById(this, R.id.user_name);
        idcard = BK.findById(this, R.id.user_idcard);
        phone = BK.findById(this, R.id.user_phone);
        verifyCode = BK.findById(this, R.id.verify_code);
        verifyImg = BK.findById(this, R.id.verify_code_img);
        valid = BK.findById(this, R.id.user_ver);
        number = BK.findById(this, R.id.user_config_num);
        submit = BK.findById(this, R.id.submit);
        verifyImg.setOnClickListener(this);
        number.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Loads the first picture code; a tap on the picture loads a new one.
        changeVerifyCode();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void changeVerifyCode() {
        new RequestBuilder(this, this)
                .api("GetVerificationPic")
                .setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public Object parse(JSONObject obj) {
                        return new VerifyImageModel(obj);
                    }
                })
                .setSettingLoadFinishListener(new OnSettingLoadFinishListener() {
                    @Override
                    public void onSettingLoadFinish(Object object) {
                        // The model is kept for getNum, then its img_url is loaded, with a default
                        // image shown until it arrives.
                        verifyImageModel = (VerifyImageModel) object;
                        verifyImg.loadImage(verifyImageModel.img_url, new PicassoBitmapOptions(verifyImg).placeholder(R.drawable.verify_code_image_default), null);
                    }
                }).requestIndex();
    }

    private void getNum() {
        // Checks run in order: the phone number is checked first, then the picture code must be
        // loaded and non-empty, and only then is the SMS code requested.
        if (!ValidUtils.isValidPhoneNumber(phone.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
        } else if (verifyImageModel == null || TextUtils.isEmpty(verifyCode.getText().toString().trim())) {
            Toaster.show(this, "请输入图片验证码");
        } else {
            // The picture code is trimmed, and the uuid of the loaded picture is sent with it.
            new PhoneValidTask(this, this).setClass(phone.getText().toString(), PhoneValidTask.TYPE_BIND_TREAT_CARD,
                    verifyImageModel.uuid, verifyCode.getText().toString().trim()).requestIndex();
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            Toaster.show(this, "姓名不能为空");
        } else if (!ValidUtils.isValidIdCard(idcard)) {
            Toaster.show(this, R.string.valid_idcard);
        } else if (!ValidUtils.isValidPhoneNumber(phone.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
        } else if (TextUtils.isEmpty(valid.getText().toString().trim())) {
            Toaster.show(this, "请输入短信验证码");
        } else {
            TreateCardBindTask task = new TreateCardBindTask(this, this);
            task.addParameter("name", name.getText().toString().trim());
            task.addParameter("idCard", idcard.getText().toString().trim());
            // The phone number is sent untrimmed, as it was validated, while the other fields are
            // trimmed.
            task.addParameter("phone", phone.getText().toString());
            task.addParameter("valid", valid.getText().toString().trim());
            task.request();
        }
    }

    /**
     * The SMS code was sent: the fetch button waits 60 s.
     */
    public void startCountDown() {
        final String nextTimes = getString(R.string.user_next_times);
        // A 60000 ms timer with 1000 ms ticks: each tick disables the button and shows the seconds
        // left by integer division, so 59999 ms shows 59.
        timeCount = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                number.setEnabled(false);
                number.setText(String.format(nextTimes, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // At the end the button is enabled again and shows its fetch label.
                number.setEnabled(true);
                number.setText(R.string.user_fetch_ver);
            }
        };
        timeCount.start();
    }

    /**
     * The card is bound; the card list reloads when it shows again.
     */
    public void onAddSuccess(String info) {
        Toaster.show(this, R.string.tip_bind_success);
        // Closing returns to the previous screen after the bind.
        finish();
    }

    @Override
    public void onLoadFinish(String data) {
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so its ticks stop touching the button once the activity is gone.
        if (timeCount != null)
            timeCount.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FirstTreateCardBindActivity.class);
        // Dispatches on the view id: the picture reloads the code, the number button requests the
        // SMS code, and submit binds the card.
        int id = v.getId();
        if (id == R.id.verify_code_img) {
            changeVerifyCode();
        } else if (id == R.id.user_config_num) {
            getNum();
        } else if (id == R.id.submit) {
            submit();
        }
    }
}
