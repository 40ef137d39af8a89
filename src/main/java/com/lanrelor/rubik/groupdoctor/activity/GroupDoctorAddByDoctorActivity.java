/*
 * Lets the user type a code and submit it with an empty reason. A "type,id" reply is split and
 * sent on in a second request along with the decrypted stored user name. The final step shows a
 * tip and returns to GroupDoctorMainActivity. Submit is enabled only while the trimmed code is
 * non-empty.
 */
package com.lanrelor.rubik.groupdoctor.activity;

import android.content.Intent;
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
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.groupdoctor.task.DoctorAddApply2Task;
import com.lanrelor.rubik.groupdoctor.task.DoctorAddApplyTask;
import com.umed.rubik.groupdoctor.R;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

@Instrumented
public class GroupDoctorAddByDoctorActivity extends BaseLoadingActivity<String>
		implements View.OnClickListener {

	EditText code;

	Button submit;

	@Override
	public void onCreate(Bundle bundle) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(bundle);
		setContentView(R.layout.layout_group_doctor_add_by_doctor);
		new HeaderView(this).setTitle(R.string.group_doctor_add_tip_3);
		// Both views are looked up before initView attaches the watcher to code. The watcher field
		// itself is already set when the activity is constructed.
		code = BK.findById(this, R.id.code);
		submit = BK.findById(this, R.id.submit);
		submit.setOnClickListener(this);
		initView();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initView() {

		code.addTextChangedListener(login);

	}

	private TextWatcher login = new TextWatcherAdapter() {

		@Override
		public void afterTextChanged(Editable s) {
			submit.setEnabled(loginEnabled());
		}
	};

	private boolean loginEnabled() {
		// The text is trimmed, so a code made only of spaces keeps submit disabled.
		return !TextUtils.isEmpty(code.getText().toString().trim());
	}

	@Override
	public void onLoadFinish(String t) {

		// the response is "type,id"
		String type = t.substring(0, t.indexOf(","));
		// For example, "1,7" gives type "1" and id 7. A reply without a comma, or without an
		// integer after it, makes substring or parseInt throw.
		int id = Integer.parseInt(t.substring(t.indexOf(",") + 1, t.length()));

		// The second request sends the type, the stored user name and the id.
		new DoctorAddApply2Task(this, this).setParams(type,
				AppConfig.getInstance(this).getDecrypt("user_name"), id)
				.requestIndex();
	}

	public void onLoadFinish2(String t) {

		Toaster.show(this, R.string.group_doctor_add_tip_11);

		// CLEAR_TOP with SINGLE_TOP returns to an existing GroupDoctorMainActivity in the task and
		// removes the activities above it. "update" is passed as true.
		startActivity(new Intent(this, GroupDoctorMainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("update",
						true));
	}

	@Override
	public void onClick(final View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		if (v.getId() == R.id.submit) {
			// The text is sent trimmed, matching the check that enables submit.
			new DoctorAddApplyTask(this, this).setParams(
					code.getText().toString().trim(), "").requestIndex();
		}
	}

}
