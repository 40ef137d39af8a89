/*
 * Shows a full-width search dialog pinned to the top of the screen, with an edit field, a clear
 * button and a search button. Typing drives afterTextChanged, which enables the search button and
 * toggles the clear button depending on whether the field has text. Pressing search with non-blank
 * text closes the dialog and passes the text to the OnDialogSearchListener. Callers must set that
 * listener with setDialogEditListener before a search can run, and may call requestEditFocus to
 * bring up the keyboard.
 */
package com.lanrelor.rubik.groupdoctor.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.umed.rubik.groupdoctor.R;
import com.pelvofen.utils.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

import zj.health.patient.BK;
import zj.health.patient.utils.Toaster;

@Instrumented
public class SearchDialog extends Dialog implements View.OnClickListener, TextWatcher {

    ImageButton search_quit;
    EditText search_edit;
    Button search_button;
    private OnDialogSearchListener onDialogSearchListener;

    /**
     * Receives the submitted text as it stands in the field, without trimming.
     */
    public interface OnDialogSearchListener {
        void onSearchDialog(String text);

    }

    public void setDialogEditListener(OnDialogSearchListener onDialogSearchListener) {
        this.onDialogSearchListener = onDialogSearchListener;
    }


    /**
     * Focus is requested at once, but the soft-keyboard toggle runs 100 ms later on the Timer's
     * own background thread. Each call creates a new Timer.
     */
    public void requestEditFocus() {
        search_edit.setFocusable(true);
        search_edit.setFocusableInTouchMode(true);
        search_edit.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) search_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 100);
    }

    /**
     * Precondition: context must be an Activity, because the constructor casts it to read the
     * display width.
     */
    @SuppressLint("InflateParams")
    public SearchDialog(Context context) {
        super(context, R.style.PhotoDialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View take_picture = inflater.inflate(R.layout.dialog_search, null);
        BK.inject(this, take_picture);
        search_quit = BK.findById(take_picture, R.id.search_quit);
        search_edit = BK.findById(take_picture, R.id.search_edit);
        search_button = BK.findById(take_picture, R.id.search_button);
        search_edit.addTextChangedListener(this);
        // Stays disabled until afterTextChanged sees text, so an empty field cannot be submitted.
        search_button.setEnabled(false);
        search_quit.setOnClickListener(this);
        search_button.setOnClickListener(this);

        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        // The content is as wide as the screen in pixels, e.g. 1080, and its height wraps the
        // content.
        setContentView(take_picture, new ViewGroup.LayoutParams((int) (width), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Gravity TOP places the dialog at the top of the screen.
        dialogWindow.setGravity(Gravity.TOP);
        dialogWindow.setAttributes(lp);
    }

    public SearchDialog setHint(int resId) {
        search_edit.setHint(resId);
        return this;
    }

    public SearchDialog setHint(String text) {
        search_edit.setHint(text);
        return this;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SearchDialog.class);
        // Clearing the text fires afterTextChanged, which disables the search button again.
        if (v.getId() == R.id.search_quit) {
            search_edit.setText(null);
        }
        if (v.getId() == R.id.search_button) {
            // The emptiness check uses trimmed text, so "   " shows the empty-search toast and the
            // field keeps its content. The listener, however, receives the untrimmed text, so "
            // heart " arrives as " heart ".
            String text = search_edit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toaster.show(v.getContext().getApplicationContext(), R.string.search_empty_toast);
            } else {
                // Order: dismiss, notify the listener, then clear the field so it is empty on
                // reopening. If no listener was set, the next line throws NullPointerException.
                dismiss();
                onDialogSearchListener.onSearchDialog(search_edit.getText().toString());
                search_edit.setText(null);
            }

        }

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Whitespace-only input counts as text here, so the button is enabled even though clicking
        // it will only show the toast.
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            ViewUtils.setGone(search_quit, false);
            search_button.setEnabled(true);
        } else {
            ViewUtils.setGone(search_quit, true);
            search_button.setEnabled(false);
        }
    }

    /**
     * Only afterTextChanged does any work; this callback and onTextChanged are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
