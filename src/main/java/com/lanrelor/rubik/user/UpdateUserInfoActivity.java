/*
 * Edits the user's profile: name, ID card, treatment card, address and sex. onCreate wires the
 * views, restores or reads the "from" value and starts GetUserInfoTask. onGetUserInfoFinish fills
 * the form from the server model, or from encrypted values in AppConfig when none came back, and
 * stores a returned model as a UserModel. Submit validates name and ID card and starts
 * UpdateUserInfoTask. A RegisterSuccessEvent then writes the new values into AppConfig and closes
 * the activity, setting RESULT_CODE only for callers that passed a nonzero "from".
 */
package com.lanrelor.rubik.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.lanrelor.rubik.user.model.UserInfoModel;
import com.lanrelor.rubik.user.model.UserModel;
import com.lanrelor.rubik.user.task.GetUserInfoTask;
import com.lanrelor.rubik.user.task.UpdateUserInfoTask;
import com.pelvofen.valid.ValidUtils;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

@Instrumented
public class UpdateUserInfoActivity extends BaseLoadingActivity<Void> implements View.OnClickListener {
    /**
     * Result sent back when the profile was saved and the activity was opened with a nonzero
     * "from".
     */
    public static final int RESULT_CODE = 1003;
    /**
     * Package-private so that UpdateUserInfoActivity$$Icicle can read and write it when saving and
     * restoring the bundle.
     */
    int from;
    EditText name;
    EditText idcard;
    RadioButton man;
    RadioButton feman;
    EditText address;
    EditText treateCard;
    ImageView alert;
    Button submit;
    private AppConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_change_info);
        ui();
        HeaderView headerView = new HeaderView(this);
        headerView.setTitle(R.string.user_change_info_title);
        config = AppConfig.getInstance(this);
        init(savedInstanceState);
        GetUserInfoTask task = new GetUserInfoTask(this, this);
        task.requestIndex();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void ui() {
        // The treatment-card marker is shown only when UserCenterActivity.isRreateCardNecessary is
        // set; the same flag decides in isEnbale whether that field is required.
        if (UserCenterActivity.isRreateCardNecessary) {
            findViewById(R.id.treate_sign).setVisibility(View.VISIBLE);
        }
        submit = BK.findById(this, R.id.submit);
        name = BK.findById(this, R.id.user_update_name);
        treateCard = BK.findById(this, R.id.user_update_treate);
        idcard = BK.findById(this, R.id.user_update_idcard);
        address = BK.findById(this, R.id.user_update_phone);
        man = BK.findById(this, R.id.user_update_sex);
        feman = BK.findById(this, R.id.user_update_sex_1);
        alert = BK.findById(this, R.id.trcard_case);
        alert.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    private void init(Bundle bundle) {
        // A fresh start reads "from" from the intent, 0 when missing. After recreation it comes
        // from the saved bundle, and the extra is not read again.
        if (bundle == null) {
            Intent intent = getIntent();
            from = intent.getIntExtra("from", 0);

        } else {
            Bundles.restoreInstanceState(this, bundle);
        }
        name.addTextChangedListener(submitStatus);
        idcard.addTextChangedListener(submitStatus);
        treateCard.addTextChangedListener(submitStatus);
        address.addTextChangedListener(submitStatus);
    }


    /**
     * Sex "1" checks the male button; any other value, including null, checks the female one. The
     * fallback keys, including "addresss" spelled with three s, must match the keys written in
     * success.
     */
    private void resetInfo(UserInfoModel infoModel) {
        if (infoModel != null) {
            name.setText(infoModel.real_name);
            idcard.setText(infoModel.id_card);
            treateCard.setText(infoModel.treate_card);
            address.setText(infoModel.address);
            if ("1".equals(infoModel.sex)) {
                man.setChecked(true);
            } else {
                feman.setChecked(true);
            }
        } else {
            String cid = config.getDecrypt("id_card");
            String cname = config.getDecrypt("real_name");
            String treate = config.getDecrypt("treate_card");
            String addr = config.getDecrypt("addresss");
            if ("1".equals(config.get("user_sex"))) {
                man.setChecked(true);
            } else {
                feman.setChecked(true);
            }
            name.setText(cname);
            idcard.setText(cid);
            treateCard.setText(treate);
            address.setText(addr);
        }

    }



    private boolean isEnbale() {
        // Name and ID card must be non-blank; the treatment card is required only when
        // isRreateCardNecessary is true.
        return !TextUtils.isEmpty(name.getText().toString().trim()) &&
                !TextUtils.isEmpty(idcard.getText().toString().trim()) &&
                (UserCenterActivity.isRreateCardNecessary ?
                        !TextUtils.isEmpty(treateCard.getText().toString().trim()) : true);
    }

    /**
     * Validates only the name and ID card; the treatment-card requirement is enforced only through
     * the button state. Sex is sent as "1" for male and "2" otherwise, and all text is trimmed.
     */
    public void submit() {

        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            Toaster.show(this, "姓名不能为空");
        } else if (!ValidUtils.isValidIdCard(idcard)) {
            Toaster.show(this, R.string.valid_idcard);
        } else {
            new UpdateUserInfoTask(this, this)
                    .setClass(name.getText().toString().trim(),
                            treateCard.getText().toString().trim(),
                            idcard.getText().toString().trim(),
                            man.isChecked() ? "1" : "2",
                            address.getText().toString().trim())
                    .requestIndex();
        }
    }


    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();

        BusProvider.getInstance().register(this);

        // Re-applies the enable rule because the watchers react only to edits.
        submit.setEnabled(isEnbale());
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes "from" into the bundle so init can restore it after the activity is recreated.
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();

        BusProvider.getInstance().unregister(this);
    }

    @Override public void onLoadFinish(Void result) {
    }

    @Subscribe
    public void success(RegisterSuccessEvent event) {
        // Stores the submitted values, trimmed and encrypted, under the keys resetInfo reads. The
        // next open without a server model therefore shows them, with sex kept as "1" or "2".
        config.storeEncrypt("real_name",name.getText().toString().trim());
        config.storeEncrypt("id_card",idcard.getText().toString().trim());
        config.storeEncrypt("treate_card",treateCard.getText().toString().trim());
        config.storeEncrypt("addresss",address.getText().toString().trim());
        config.set("user_sex", man.isChecked() ? "1" : "2");
        // Callers that did not pass "from" get no result code set.
        if (from != 0) {
            setResult(RESULT_CODE);
        }
        finish();
    }

    public void onGetUserInfoFinish(UserInfoModel model) {
        resetInfo(model);
        // Without a model the fields were filled from the stored values; nothing to store
        if (model == null) {
            return;
        }
        // Copies the server model into a UserModel, with real_name becoming name, and stores it.
        UserModel userModel = new UserModel();
        userModel.id = model.id;
        userModel.address = model.address;
        userModel.login_name = model.login_name;
        userModel.name = model.real_name;
        userModel.id_card = model.id_card;
        userModel.treate_card = model.treate_card;
        userModel.sex = model.sex;
        userModel.store(this);
    }

    /**
     * Shared by the four text fields; address is also watched, although isEnbale ignores it.
     */
    private TextWatcherAdapter submitStatus = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            submit.setEnabled(isEnbale());
        }
    };

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, UpdateUserInfoActivity.this);
        switch (v.getId()) {
            case R.id.trcard_case:
                // The icon beside the treatment card opens TreateCardCaseActivity.
                startActivity(new Intent(this, TreateCardCaseActivity.class));
                break;
            case R.id.submit:
                submit();
                break;
            default:
                break;
        }
    }
}
