/*
 * Takes a barcode from the launching intent and looks up its details with API "HT001001". It then
 * shows a photo and name for the result and lets the user type reason text. Submitting sends the
 * barcode and that text. A "type,id" reply is split and sent on in a second request together with
 * the decrypted stored user name. The final step shows a tip and returns to
 * GroupDoctorMainActivity. barcode is the state shared by these steps and survives recreation
 * through the saved instance state.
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
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.groupdoctor.model.BarcodeDoctorModel;
import com.lanrelor.rubik.groupdoctor.task.DoctorAddApply2Task;
import com.lanrelor.rubik.groupdoctor.task.DoctorAddApplyTask;
import com.lanrelor.rubik.groupdoctor.utils.AsynImageLoaderNews;
import com.umed.rubik.groupdoctor.R;
import com.pelvofen.utils.ViewUtils;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.RequestBuilder;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

@Instrumented
public class GroupDoctorAddApplyActivity extends
		BaseLoadingActivity<BarcodeDoctorModel> implements View.OnClickListener {

	EditText content;

	Button submit;

	TextView name;

	NetworkedCacheableImageView photo;

	String barcode;

	@Override
	public void onCreate(Bundle bundle) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(bundle);
		setContentView(R.layout.layout_group_doctor_add_submit);
		BK.inject(this);
		// init must run before initDate, because it sets barcode, which the lookup sends as
		// "invitation_code".
		init(bundle);
		new HeaderView(this).setTitle(R.string.service_action_5);
		initView();
		initDate();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initView() {
		photo = BK.findById(this, R.id.photo);
		content = BK.findById(this, R.id.content);
		submit = BK.findById(this, R.id.submit);
		name = BK.findById(this, R.id.name);
		submit.setOnClickListener(this);

		// The login watcher field is set when the activity is constructed, before onCreate, so it
		// exists to attach here. From then on, submit's enabled state follows the content text.
		content.addTextChangedListener(login);
	}

	private void initDate() {

		// The lookup's result arrives at onLoadFinish(BarcodeDoctorModel), which fills in the
		// photo and name.
		new RequestBuilder(this, this).api("HT001001").param("invitation_code", barcode).param("reason", "")
				.setParse("", BarcodeDoctorModel.class).requestIndex();

	}

	public void onloadfinish2() {
		// CLEAR_TOP with SINGLE_TOP brings an existing GroupDoctorMainActivity in the task back to
		// the front and removes the activities above it. "update" is passed as true.
		startActivity(new Intent(this, GroupDoctorMainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("update",
						true));
	}

	private void init(Bundle savedInstanceState) {
		// On first creation barcode comes from the launching intent. On recreation, the state
		// saved in onSaveInstanceState is restored through BI instead.
		if (savedInstanceState == null) {
			Intent in = getIntent();
			barcode = in.getStringExtra("barcode");

		} else {
			BI.restoreInstanceState(this, savedInstanceState);
		}
	}

	private TextWatcher login = new TextWatcherAdapter() {

		@Override
		public void afterTextChanged(Editable s) {
			submit.setEnabled(loginEnabled());
		}
	};

	private boolean loginEnabled() {
		// Submit is enabled as soon as the content holds at least one character.
		return !TextUtils.isEmpty(content.getText());
	}

	@Override
	public void onClick(final View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		if (v.getId() == R.id.submit) {
			// Sends the barcode from the intent with the typed reason text.
			new DoctorAddApplyTask(this, this)
					.setParams(barcode, content.getText().toString())
					.requestIndex();
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		BI.saveInstanceState(this, outState);
	}

	@Override
	public void onLoadFinish(BarcodeDoctorModel t) {

		// ViewUtils.setGone is called with false on the input and the button once the details
		// arrive.
		ViewUtils.setGone(content, false);
		ViewUtils.setGone(submit, false);

		// Type "1" loads the picture from t.url, decoded at 80 by 80, with the doctor placeholder.
		// Any other type, null included, shows the group icon.
		if ("1".equals(t.type)) {

			AsynImageLoaderNews asynImageLoader = new AsynImageLoaderNews(this);
			PicassoBitmapOptions mDecodeOpts = new PicassoBitmapOptions(photo);
			mDecodeOpts.setTargetHeight(80).setTargetWidth(80);
			asynImageLoader.showImageAsyn(photo, t.url,
					R.drawable.ico_group_doctor_defont_doctor, mDecodeOpts);

		} else {
			photo.setImageResource(R.drawable.ico_group_doctor_defont_group);
		}

		name.setText(t.name);

	}

	public void onLoadFinish(String t) {

		// the response is "type,id"
		String type = t.substring(0, t.indexOf(","));
		// For example, "2,15" gives type "2" and id 15. The reply must contain a comma followed by
		// an integer, or substring or parseInt throws.
		int id = Integer.parseInt(t.substring(t.indexOf(",") + 1, t.length()));

		// The second request carries the type, the decrypted stored user name and the id.
		new DoctorAddApply2Task(this, this).setParams(type,
				AppConfig.getInstance(this).getDecrypt("user_name"), id)
				.requestIndex();
	}

	public void onLoadFinish2(String t) {

		// onLoadFinish2 differs from onloadfinish2 only by this toast, shown before the same
		// navigation.
		Toaster.show(this, R.string.group_doctor_add_tip_11);

		startActivity(new Intent(this, GroupDoctorMainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("update",
						true));
	}

}
