/*
 * Runs the login screen: it binds the name and password fields, two checkboxes and header,
 * register and find-password links, then prefills them from values saved in AppConfig. A login
 * starts either automatically from init, when auto-login was saved and the stored credentials pass
 * validation, or from submit after the same checks. LoginTask reports back through onLoadFinish,
 * which saves the remember and auto-login choices and the encrypted password, stores the returned
 * UserModel and token, and then either returns RESULT_CODE to the caller or opens the user center.
 * The from field decides which of those two exits is taken, and it survives recreation through the
 * Bundles save and restore calls.
 */
package com.lanrelor.rubik.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.user.model.UserModel;
import com.lanrelor.rubik.user.model.UserTreateCardModel;
import com.lanrelor.rubik.order.task.ForgetPassTask;
import com.lanrelor.rubik.user.task.LoginTask;
import com.pelvofen.utils.AesUtils;
import com.pelvofen.utils.SharedSaveUtils;
import com.pelvofen.valid.ValidUtils;

import zj.health.patient.BK;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

/**
 * Loads a UserModel through the base loading activity; this instance also serves as the dialog
 * click listener whose positive button starts a password reset.
 */
@Instrumented
public class LoginActivity extends BaseLoadingActivity<UserModel> implements DialogInterface.OnClickListener {
    public static final int RESULT_CODE = 1002;
    /**
     * Zero means the screen was opened without a from extra; any other value makes onLoadFinish
     * set RESULT_CODE instead of opening the user center. It is read from the intent only on first
     * creation and from the saved bundle afterwards.
     */
    int from;
    EditText pass;

    EditText name;

    TextView title;

    CheckBox auto;

    CheckBox rember;

    Button submit;

    private LoginTask loginTask;

    /**
     * Shared by both fields, so a change to either one re-checks that both are non-empty and
     * enables or disables submit to match.
     */
    private TextWatcher login = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            submit.setEnabled(loginEnabled());
        }
    };
    InputMethodManager imm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_login);
        ui();
        title.setText(R.string.user_login_title);
        init(savedInstanceState);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void ui() {
        submit = BK.findById(this, R.id.submit);
        title = BK.findById(this, R.id.header_title);
        pass = BK.findById(this, R.id.user_pass);
        // Any focus change on the password field, gained or lost, toggles the soft keyboard with
        // HIDE_NOT_ALWAYS.
        pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        name = BK.findById(this, R.id.user_name);
        auto = BK.findById(this, R.id.user_auto_login);
        rember = BK.findById(this, R.id.user_rember_psw);
        findViewById(R.id.header_left_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, LoginActivity.class);
                back();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, LoginActivity.class);
                submit();
            }
        });
        findViewById(R.id.user_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, LoginActivity.class);
                register();
            }
        });
        findViewById(R.id.user_password_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, LoginActivity.class);
                pass();
            }
        });
        findViewById(R.id.user_auto_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, LoginActivity.class);
                auto((CheckBox) view);
            }
        });
        findViewById(R.id.user_rember_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, LoginActivity.class);
                rember();
            }
        });
    }

    /**
     * Must run after ui(), since it uses the bound views. The watchers are attached before the
     * fields are filled, so the setText calls below also update the submit button's enabled state.
     */
    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            from = getIntent().getIntExtra("from", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        name.addTextChangedListener(login);
        pass.addTextChangedListener(login);
        AppConfig appConfig = AppConfig.getInstance(this);
        String bul_rember = appConfig.get("re_pass");
        String name_value = appConfig.get("user_name");
        String bul_auto = appConfig.get("auto_login");

        name.setText(name_value);
        // Saved flags are the strings "1" or "0" written by onLoadFinish. Auto-login implies
        // remember, so both boxes are checked and the password is decrypted with the user name as
        // its first argument, the same one encryptValue used when saving it.
        if ("1".equals(bul_auto)) {
            auto.setChecked(true);
            rember.setChecked(true);
            pass.setText(AesUtils.decryptValue(name_value, appConfig.get("pass_word")));
            // The stored values are checked again before the automatic login; if either check
            // fails, the fields stay filled and the user has to submit manually.
            if (ValidUtils.isValidPhoneNumber(name.getText().toString()) && ValidUtils.isValidPass(pass.getText().toString())) {
                login();
            }
        } else if ("1".equals(bul_rember)) {
            auto.setChecked(false);
            rember.setChecked(true);
            pass.setText(AesUtils.decryptValue(name_value, appConfig.get("pass_word")));
        } else {
            auto.setChecked(false);
            rember.setChecked(false);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * Called when a running instance is reused; the phone extra replaces the name, and clearing
     * the password makes the watcher disable submit until a new one is typed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        name.setText(intent.getStringExtra("phone"));
        pass.setText(null);
    }

    @Override
    public void dismiss(Message message) {
        super.dismiss(message);
    }

    public void back() {
        finish();
    }

    /**
     * Resets the saved treated card to an empty model before each login attempt, then sends the
     * current field text; the result comes back through onLoadFinish.
     */
    private void login() {
        TreatedUtils.SavedTreatedCard(this, new UserTreateCardModel());
        loginTask = new LoginTask(this, this);
        loginTask.setClass(name.getText().toString(), pass.getText().toString());
        loginTask.requestIndex();
    }

    /**
     * For example, name "abc" with an empty password gives false; TextUtils.isEmpty also treats a
     * null text as empty.
     */
    private boolean loginEnabled() {
        return !TextUtils.isEmpty(name.getText())
                && !TextUtils.isEmpty(pass.getText());
    }

    /**
     * Phone is checked before password, so only the first failing rule is shown as a toast; the
     * user name is saved before the request goes out.
     */
    public void submit() {
        if (!ValidUtils.isValidPhoneNumber(name.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
        } else if (!ValidUtils.isValidPass(pass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass);
        } else {
            AppConfig appConfig = AppConfig.getInstance(this);
            appConfig.setUserName(name.getText().toString());
            login();
        }

    }

    public void register() {
        Intent intent = new Intent(this, UserRegisterActivity.class);
        intent.setAction("register");
        startActivity(intent);
    }

    public void pass() {
        Intent intent = new Intent(this, UserRegisterActivity.class);
        intent.setAction("forget_pswd");
        startActivity(intent);
    }

    /**
     * A click on the auto-login box always checks remember, whatever the new state of the box.
     * Together with rember() below, this keeps the rule that auto-login is never checked while
     * remember is unchecked.
     */
    public void auto(CheckBox checkBox) {
        rember.setChecked(true);
    }

    /**
     * Unchecking remember also clears auto-login; checking it leaves auto-login as it was.
     */
    public void rember() {
        if (!rember.isChecked()) {
            auto.setChecked(false);
        }
    }

    /**
     * The three branches mirror the checkbox states: auto gives re_pass 1 and auto_login 1,
     * remember alone gives 1 and 0, neither gives 0 and 0 with an empty pass_word. The password is
     * encrypted with the typed name as its first argument, so init can decrypt it using the saved
     * user name.
     */
    @Override
    public void onLoadFinish(UserModel m) {
        AppConfig appConfig = AppConfig.getInstance(this);
        String name_value = name.getText().toString();
        appConfig.setUserName(name_value);
        if (auto.isChecked()) {
            appConfig.set("re_pass", "1");
            appConfig.set("auto_login", "1");
            appConfig.set("pass_word", AesUtils.encryptValue(name_value, pass.getText().toString()));

        } else if (rember.isChecked()) {
            appConfig.set("re_pass", "1");
            appConfig.set("auto_login", "0");
            appConfig.set("pass_word", AesUtils.encryptValue(name_value, pass.getText().toString()));
        } else {
            appConfig.set("re_pass", "0");
            appConfig.set("auto_login", "0");
            appConfig.set("pass_word", "");
        }
        m.store(this);

        // A non-zero from means another screen asked for this login and gets RESULT_CODE (1002);
        // otherwise the user center opens only when its static flag is set.
        if (from != 0) {
            setResult(RESULT_CODE);
        } else {
            if (UserCenterActivity.ifToUserCenter) {
                startActivity(new Intent(this, UserCenterActivity.class));
            }
        }
        SharedSaveUtils.saveStringInfo(this, "TOKEN" , "T", m.token);
        finish();
    }

    /**
     * Only the positive button acts, sending the typed name to ForgetPassTask; other buttons do
     * nothing here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            new ForgetPassTask(this, this)
                    .setClass(name.getText().toString())
                    .requestIndex();
        }
    }
}
