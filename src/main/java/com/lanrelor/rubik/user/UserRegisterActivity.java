/*
 * Runs one screen for two flows chosen by the intent action: registration, or password reset when
 * the action is forget_pswd, which hides the name, ID card and address fields. Fetching a code
 * needs a valid phone, then a popup with an image captcha from GetVerificationPic; confirming
 * sends PhoneValidTask with "0" for register or "1" for reset plus the image uuid. start() runs a
 * 60-second countdown that keeps the fetch button disabled through isRun. Submitting validates and
 * sends ResetPassTask or UserRegisterTask; a RegisterSuccessEvent on the Otto bus then opens
 * LoginActivity with the phone.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.lanrelor.rubik.user.model.VerifyImageModel;
import com.lanrelor.rubik.user.task.PhoneValidTask;
import com.lanrelor.rubik.user.task.ResetPassTask;
import com.lanrelor.rubik.user.task.UserRegisterTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.valid.ValidUtils;

import org.json.JSONObject;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.OnSettingLoadFinishListener;
import zj.health.patient.ui.RequestBuilder;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.TextWatcherFactory;
import zj.health.patient.utils.Toaster;

public class UserRegisterActivity extends BaseLoadingActivity<String> {

    public static final String ACTION_FORGET_PSWD = "forget_pswd";
    public static final String ACTION_REGISTER = "register";

    Button number;
    EditText name;
    EditText pass;
    EditText user_ver;
    EditText Configpass;
    View vMask;
    android.widget.PopupWindow window;
    Button submit;
    private TextWatcherFactory watcherFactory;
    private String nextTimes;
    EditText et_name;
    EditText et_idcard;
    EditText et_address;
    LinearLayout docArea;
    EditText docCode;
    RadioButton isMarrage;
    RadioButton noMarrage;
    private String action;
    /**
     * True while the countdown runs; it stops the phone watcher from re-enabling the fetch button,
     * and UserRegisterActivity$$Icicle saves and restores it.
     */
    boolean isRun = false;
    /**
     * The latest captcha loaded; its uuid is sent with the typed code, and each refresh replaces
     * it so the uuid stays matched to the image being shown.
     */
    private VerifyImageModel verifyImageModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_register);
        action = getIntent().getAction();
        ui();
        watcherFactory = new TextWatcherFactory();
        init();
    }

    private void ui() {
        docArea = BK.findById(this, R.id.area_doc_code);
        docCode = BK.findById(this, R.id.user_doctor_code);
        // The doctor-code row shows only when UserCenterActivity.isDoctorCodeNeeded is set;
        // otherwise its layout visibility stays.
        if (UserCenterActivity.isDoctorCodeNeeded)
            docArea.setVisibility(View.VISIBLE);
        number = BK.findById(this, R.id.user_config_num);
        name = BK.findById(this, R.id.user_phone);
        pass = BK.findById(this, R.id.user_pass);
        user_ver = BK.findById(this, R.id.user_ver);
        Configpass = BK.findById(this, R.id.user_config_pass);
        submit = BK.findById(this, R.id.submit);
        et_name = BK.findById(this, R.id.user_name);
        et_idcard = BK.findById(this, R.id.user_idcard);
        et_address = BK.findById(this, R.id.user_address);
        vMask = BK.findById(this, R.id.mask);
        isMarrage = BK.findById(this, R.id.user_update_marrage);
        noMarrage = BK.findById(this, R.id.user_update_marrage_1);
        HeaderView header = new HeaderView(this);
        // Any action other than forget_pswd, including none, gets the register title and keeps all
        // fields.
        if (ACTION_FORGET_PSWD.equals(action)) {
            header.setTitle(R.string.user_forget_pass);
            submit.setText(R.string.submit);
            ViewUtils.setGone(et_name, true);
            ViewUtils.setGone(et_idcard, true);
            ViewUtils.setGone(et_address, true);
        } else {
            header.setTitle(R.string.user_register_title);
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, UserRegisterActivity.class);
                submit();
            }
        });

        number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, UserRegisterActivity.class);
                getNum();
            }
        });

    }

    private void init() {
        nextTimes = getString(R.string.user_next_times);
        // Phone, code and both password fields are always in the watcher set; the real-name and ID
        // card fields are added only for the register action, and address is left out, so submit()
        // checks it on its own.
        watcherFactory.addEdit(name).addEdit(user_ver).addEdit(
                pass).addEdit(Configpass);
        if (ACTION_REGISTER.equals(action)) {
            watcherFactory.addEdit(et_name).addEdit(et_idcard);
        }
        watcherFactory.setSubmit(submit);
        // The login watcher is a field initializer, so it already exists when onCreate attaches it
        // here.
        name.addTextChangedListener(login);
    }

    /**
     * Builds a new popup each time: it loads a captcha at once, tapping the image loads another,
     * cancel closes it, and confirm checks the typed code. The dim mask is shown before the popup
     * and hidden by the dismiss listener, so every way of closing, including touching outside,
     * clears it.
     */
    private void showVerifyCodeImageWindow() {
        View vPopupVerifyCode = getLayoutInflater().inflate(R.layout.layout_popup_verify_code_img, null);
        final EditText etVerifyCode = BK.findById(vPopupVerifyCode, R.id.verify_code);
        final NetworkedCacheableImageView ncivVerifyCodeImg = BK.findById(vPopupVerifyCode, R.id.verify_code_img);
        changeVerifyCode(ncivVerifyCodeImg);
        ncivVerifyCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, UserRegisterActivity.class);
                changeVerifyCode(ncivVerifyCodeImg);
            }
        });
        BK.findById(vPopupVerifyCode, R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, UserRegisterActivity.class);
                if (window != null) {
                    window.dismiss();
                }
            }
        });
        BK.findById(vPopupVerifyCode, R.id.confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, UserRegisterActivity.class);
                if (TextUtils.isEmpty(etVerifyCode.getText().toString().trim())) {
                    Toaster.show(UserRegisterActivity.this, "请输入图片验证码");
                } else if (verifyImageModel == null) {
                    changeVerifyCode(ncivVerifyCodeImg);
                } else {
                    String phone = name.getText().toString();
                    if (ACTION_FORGET_PSWD.equals(action)) {
                        // "1" marks the reset flow and "0" registration; getNum() checked the
                        // phone format before opening this popup.
                        new PhoneValidTask(UserRegisterActivity.this, UserRegisterActivity.this).setClass(phone, "1", verifyImageModel.uuid, etVerifyCode.getText().toString()).requestIndex();
                    } else {
                        new PhoneValidTask(UserRegisterActivity.this, UserRegisterActivity.this).setClass(phone, "0", verifyImageModel.uuid, etVerifyCode.getText().toString()).requestIndex();
                    }
                }
            }
        });
        ViewUtils.setGone(vMask, false);
        window = new android.widget.PopupWindow(vPopupVerifyCode, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.update();
        window.showAtLocation((ViewGroup) getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtils.setGone(vMask, true);
            }
        });
    }

    /**
     * Requests a new captcha; the parsed VerifyImageModel is stored before its img_url is loaded,
     * with a default placeholder shown until the image arrives.
     */
    private void changeVerifyCode(final NetworkedCacheableImageView ncivVerifyCodeImg) {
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
                        verifyImageModel = (VerifyImageModel)object;
                        ncivVerifyCodeImg.loadImage(verifyImageModel.img_url, new PicassoBitmapOptions(ncivVerifyCodeImg).placeholder(R.drawable.verify_code_image_default), null);
                    }
                }).requestIndex();
    }

    /**
     * The fetch button is enabled exactly when the phone field is not empty; the phone format is
     * checked only on tap, in getNum().
     */
    private void update() {
        number.setEnabled(validName());
    }

    private boolean validName() {
        return !TextUtils.isEmpty(name.getText());
    }

    /**
     * Skips updates while the countdown runs, so editing the phone cannot re-enable the button
     * mid-countdown.
     */
    private TextWatcher login = new TextWatcherAdapter() {
        public void afterTextChanged(Editable s) {
            if (!isRun)
                update();
        }
    };

    /**
     * Checks run in order and stop at the first failure: phone format, password rule, then
     * matching confirmation. The reset flow sends phone, code and new password; registration also
     * needs a valid ID card and a non-empty address.
     */
    public void submit() {
        if (!ValidUtils.isValidPhoneNumber(name.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
        } else if (!ValidUtils.isValidPass(pass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass);
        } else if (!ValidUtils.isSame(pass.getText().toString(),
                Configpass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass_same);
        } else {
            if (ACTION_FORGET_PSWD.equals(action)) {
                ResetPassTask mComment = new ResetPassTask(this, this);
                mComment.setClass(name.getText().toString(), user_ver.getText()
                        .toString(), pass.getText().toString());
                mComment.requestIndex();
            } else {
                if (!ValidUtils.isValidIdCard(et_idcard.getText().toString())) {
                    Toaster.show(this, R.string.valid_idcard);
                } else if (et_address.getText().toString().isEmpty()) {
                    Toaster.show(this, R.string.valid_adress);
                } else {
                    UserRegisterTask mComment = new UserRegisterTask(this, this);
                    // Marriage is "1" only when isMarrage is checked; noMarrage checked or neither
                    // checked both give "2".
                    String is_marriaged = "2";
                    if (isMarrage.isChecked()) {
                        is_marriaged = "1";
                    }
                    // Real name and ID card are trimmed; phone, passwords, code and address are
                    // sent as typed.
                    mComment.setParams(et_name.getText().toString().trim(),
                            et_idcard.getText().toString().trim(), name.getText().toString(),
                            pass.getText().toString(), user_ver.getText().toString(),
                            is_marriaged,
                            et_address.getText().toString());
                    // The doctor code is sent only when the same flag that showed its row is set.
                    if (UserCenterActivity.isDoctorCodeNeeded)
                        mComment.setDoctorCode(docCode.getText().toString());
                    mComment.requestIndex();
                }
            }
        }
    }

    public void getNum() {
        if (!ValidUtils.isValidPhoneNumber(name.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
        } else {
            showVerifyCodeImageWindow();
        }
    }

    @Override
    public void onLoadFinish(String data) {

    }

    private TimeCount timeCount;

    /**
     * Starts a 60,000 ms countdown ticking every 1,000 ms and closes the captcha popup; a new
     * timer replaces the field, so onDestroy cancels only the latest one.
     */
    public void start() {
        timeCount = new TimeCount(60 * 1000, 1000);
        timeCount.start();
        if (window != null) {
            window.dismiss();
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end the button is re-enabled whatever the phone field holds, and isRun is
            // cleared so typing controls the button again.
            number.setEnabled(true);
            number.setText(R.string.user_fetch_ver);
            isRun = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button, sets isRun and shows whole seconds left: 59,990 ms
            // becomes 59 through integer division.
            number.setEnabled(false);
            isRun = true;
            number.setText(String.format(nextTimes, String.valueOf(millisUntilFinished / 1000)));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching the views after the activity is gone.
        if (timeCount != null)
            timeCount.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so success() runs only when this screen is in front;
        // onPause undoes it.
        BusProvider.getInstance().register(this);
        // Re-checks the field states and the fetch button whenever the screen comes back.
        watcherFactory.valid();
        update();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void success(RegisterSuccessEvent event) {
        ActivityUtils.startActivity(this, LoginActivity.class, new ActivityUtils.OnIntentPutListener() {
            @Override
            public void put(Intent intent) {
                intent.putExtra("phone", name.getText().toString());
            }
        });
        finish();
    }

}
