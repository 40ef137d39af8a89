/*
 * Shows one doctor's details. onCreate looks up the views, takes class_id from the Intent or the
 * saved state, then asks DoctorDetailTask for that id. When the task calls onLoadFinish, the text
 * fields and the photo are filled in. The two resource ids returned to the base class name the
 * loading view and the scrolling content.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.model.DoctorDetail;
import com.lanrelor.rubik.doctor.task.DoctorDetailTask;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.Utils;

@Instrumented
public class DoctorDetailActivity extends BaseLoadViewActivity<DoctorDetail> {
	/**
	 * Falls back to 0 when the Intent has no "class_id" extra.
	 */
	long class_id;
	String class_name;
	TextView name;
	TextView position;
	TextView good;
	TextView time;
	TextView place;
	TextView fee;
	NetworkedCacheableImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_detail);
		// ui and init must both run before the task starts, since onLoadFinish writes to the views
		// found here and the request uses class_id.
		ui();
		init(savedInstanceState);
		new HeaderView(this).setTitle(R.string.doctor_detail_title);
		new DoctorDetailTask(this, this).setClass(class_id).requestIndex();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void ui() {
		imageView = BK.findById(this, R.id.doctor_detail_photo);
		name = BK.findById(this, R.id.doctor_detail_name);
		position = BK.findById(this, R.id.doctor_detail_position);
		good = BK.findById(this, R.id.doctor_detail_good_at);
		time = BK.findById(this, R.id.doctor_detail_out_patient_time);
		place = BK.findById(this, R.id.doctor_detail_out_patient_place);
		fee = BK.findById(this, R.id.doctor_detail_out_patient_fee);
	}

	private void init(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			class_id = getIntent().getLongExtra("class_id", 0L);
			class_name = getIntent().getStringExtra("class_name");
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// class_id and class_name go into the state Bundle so init can restore them after
		// recreation.
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	protected int loadResId() {
		return R.id.doctor_detail_loading;
	}

	@Override
	protected int contentResId() {
		return R.id.doctor_detail_scroll;
	}

	@Override
	public void onLoadFinish(DoctorDetail result) {

		// Each text field is trimmed before display, so whitespace around the response values is
		// dropped.
		name.setText(result.name.trim());
		position.setText(result.position.trim());
		good.setText(result.especial_skill.trim());
		time.setText(result.timeStr.trim());
		place.setText(result.place.trim());
		fee.setText(result.register_fee.trim());
		// While the photo loads, the placeholder comes from the theme attribute bg_default_doctor.
		imageView.loadImage(
				result.photo,
				new PicassoBitmapOptions(imageView).placeholder(Utils.getResId(
						imageView, R.attr.bg_default_doctor)), null);
	}
}
