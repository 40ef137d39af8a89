/*
 * Lets a user send feedback together with a contact phone number or email. The submit button is
 * enabled only while both fields hold non-blank text. A click checks the contact value and then
 * hands both strings to FeedBackTask, which sends them and closes this screen on success. When the
 * contact value is neither a valid phone number nor a valid email, a toast is shown and nothing is
 * sent.
 */
package com.lanrelor.rubik.more;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.more.task.FeedBackTask;
import com.umed.rubik.more.R;
import com.pelvofen.valid.ValidUtils;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

/**
 * 用户反馈
 */
@Instrumented
public class FeedBackActivity extends
		BaseLoadingActivity<String>// 请求类型
		implements View.OnClickListener {
	Button feedback_submit;
	EditText feedback_userinfo;
	EditText feedback_content;
	String str_feedback_userinfo;
	String str_feedback_content;
	/**
	 * Shared by both edit fields, so any change to either one re-evaluates whether submit may be
	 * pressed.
	 */
	private TextWatcher feed = new TextWatcherAdapter() {
		public void afterTextChanged(Editable s) {
			FeedBackActivity.this.feedback_submit
					.setEnabled(FeedBackActivity.this.loginEnabled());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		// The trace start and end calls bracket the whole creation, so the layout, header and view
		// lookups all fall inside the traced span.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_feedback);
		new HeaderView(this).setTitle(R.string.more_feedback);
		getContent();
		init(savedInstanceState);
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}
	private void init(Bundle savedInstanceState) {
		// State is restored only when the activity is being recreated; on a first launch the
		// bundle is null and the step is skipped.
		if(savedInstanceState != null){
			Bundles.restoreInstanceState(this,savedInstanceState);
		}
		feedback_content = BK.findById(this, R.id.feedback_content);
		feedback_userinfo = BK.findById(this, R.id.feedback_userinfo);
		feedback_submit = BK.findById(this, R.id.feedback_submit);
		feedback_submit.setOnClickListener(this);
		// The watchers are attached after the button is looked up, because the shared watcher
		// writes to feedback_submit on every text change.
		feedback_content.addTextChangedListener(feed);
		feedback_userinfo.addTextChangedListener(feed);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore step in init so the same fields survive recreation.
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		if (v.getId() == R.id.feedback_submit) {
			feedback();
		}
	}
	private void feedback() {
		str_feedback_content = feedback_content.getText().toString();
		str_feedback_userinfo = feedback_userinfo.getText().toString();
		// The contact string is checked untrimmed, so surrounding spaces can make an otherwise
		// valid number or email fail and show the toast.
		if (ValidUtils.isValidPhoneNumber(str_feedback_userinfo) || ValidUtils.isValidEmail(str_feedback_userinfo)) {
			// This activity is passed as both the host activity and the callback. setClass must
			// come before requestIndex because it adds the request parameters.
			new FeedBackTask(this, this).setClass(str_feedback_content,
					str_feedback_userinfo).requestIndex();
		} else {
			Toaster.show(this, R.string.more_feedback_2);
		}
	}

	@Override
	public void onLoadFinish(String response) {
	}

	private boolean loginEnabled() {
		// Both values are trimmed before the empty check, so a field that holds only "   " counts
		// as empty and keeps submit disabled.
		return (!TextUtils.isEmpty(feedback_content.getText().toString()
				.trim()))
				&& (!TextUtils.isEmpty(feedback_userinfo.getText().toString()
						.trim()));
	}

	private void getContent() {
	}

}
