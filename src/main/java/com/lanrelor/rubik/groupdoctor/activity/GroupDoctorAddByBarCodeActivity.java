/*
 * Hosts a barcode scanner fragment declared in the layout and sets the screen title. Each
 * lifecycle override wraps its superclass call in ActivityInfo trace calls. Where there is both a
 * start call and an end call, the start comes before super and the end after it.
 */
package com.lanrelor.rubik.groupdoctor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.umed.rubik.groupdoctor.R;
import com.welcu.android.zxingfragmentlib.BarCodeScannerFragment;

import zj.health.patient.HeaderView;

@Instrumented
public class GroupDoctorAddByBarCodeActivity extends FragmentActivity {

	BarCodeScannerFragment mScannerFragment;

	@Override
	public void onCreate(Bundle bundle) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(bundle);
		setContentView(R.layout.layout_group_doctor_add_by_code);
		FragmentManager fm = getSupportFragmentManager();
		// The fragment comes from the layout, so R.id.scanner_fragment must be declared there. The
		// cast fails if that id holds another fragment type, and the field is null if no fragment
		// is found.
		mScannerFragment = (BarCodeScannerFragment) fm
				.findFragmentById(R.id.scanner_fragment);
		new HeaderView(this).setTitle(R.string.group_doctor_add_tip_1);
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	@Override
	public void finish() {

		// super.finish runs before the finish is reported to ActivityInfo.
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();

	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass()
				.getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());

	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());

		super.onStart();

		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();

	}

}
