/*
 * Shows one discomfort record. onCreate reads class_id from the intent or from saved state, binds
 * the views and starts a DiscomfortDetailTask, whose result arrives in onLoadFinish and fills the
 * time, symptom, detail and photo views. onLoadFinish also keeps the symptom list and the first
 * photo URL, which the modify button forwards to HealthDiscomfortAddActivity. A 1001 result from
 * that screen reloads the record and sets this screen's own result to 1000.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.ImagesActivity;
import com.lanrelor.rubik.healthrecords.adapter.ReportShopListAdapter;
import com.lanrelor.rubik.healthrecords.model.DiscomfortDetailModel;
import com.lanrelor.rubik.healthrecords.task.DiscomfortDetailTask;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.util.ArrayList;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@Instrumented
public class HealthDiscomfortDetailActivity extends BaseLoadViewActivity<DiscomfortDetailModel> implements View.OnClickListener {
	TextView time;
	LinearListView listView;
	NetworkedCacheableImageView img;
	View imgLayout;
	TextView detail;

	/**
	 * Record id used by the detail task and passed to the edit screen; it is 0 when the intent
	 * carries none.
	 */
	long class_id;
	ArrayList<Long> reportList;
	ReportShopListAdapter shopAdapter;
	TextView name;
	/**
	 * Filled by onLoadFinish and null until the first load completes.
	 */
	ArrayList<DiscomfortDetailModel.Sympton> syList;
	/**
	 * URL of the loaded record's first photo, or null when it has none. It is used for the
	 * full-size view and passed to the edit screen.
	 */
	String class_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_discomfort_detail);
		// init must run before initUI because it sets class_id, which the task request uses.
		init(savedInstanceState);
		initUI();
		new HeaderView(this).setTitle(R.string.health_data_discomfort_detail_title_5).setRightBackgroud(R.drawable.btn_header_modify);
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void init(Bundle savedInstanceState) {

		if (savedInstanceState == null) {
			class_id = getIntent().getLongExtra("class_id", 0);
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
		listView = BK.findById(this, R.id.discomfort_detail_list);
		imgLayout = BK.findById(this, R.id.img_layout);
		img = BK.findById(this, R.id.health_data_discomfort_img);
		img.setOnClickListener(this);
		time = BK.findById(this, R.id.time);
		name = BK.findById(this, R.id.name);
		detail = BK.findById(this, R.id.detail);
		findViewById(R.id.header_right_small).setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	private void initUI() {
		new DiscomfortDetailTask(this, this).setParams(class_id).requestIndex();
	}

	void onBigImg() {
		Intent intent = new Intent(this, ImagesActivity.class);
		intent.putExtra("url", class_img);
		startActivity(intent);

	}

	void onModify() {
		//modify info
		Intent intend = new Intent(this, HealthDiscomfortAddActivity.class);
		intend.putParcelableArrayListExtra("class_sysList", syList);
		intend.putExtra("class_time", time.getText().toString());
		intend.putExtra("class_detail", detail.getText().toString());
		intend.putExtra("class_id",class_id);
		intend.putExtra("class_img",class_img);
		// The edit screen is started with request 1001, but onActivityResult checks only the
		// result code.
		startActivityForResult(intend, 1001);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1001 triggers a reload.
		if (resultCode == 1001) {
			//reset
			initUI();
			setResult(1000);
		}
	}
	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		// Registered only while resumed; onPause unregisters.
		BusProvider.getInstance().register(this);
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}


	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected int loadResId() {
		return R.id.progress;
	}

	@Override
	protected int contentResId() {
		return R.id.content;
	}

	@Override
	public void onLoadFinish(DiscomfortDetailModel result) {
		time.setText(result.time);
		StringBuilder s = new StringBuilder();
		syList = result.syList;
		// Each symptom is appended as its body name, a space, the symptom text and two spaces, so
		// "head" and "ache" give "head ache  ".
		for(int i=0;i<syList.size();i++){
			s.append(syList.get(i).body_name+" " +syList.get(i).sympton+"  ");
		}
		name.setText(s);

		detail.setText(result.detail);
		//img
		if(result.photoList!=null && result.photoList.size()>=1){
			ViewUtils.setGone(imgLayout,false);
			class_img = result.photoList.get(0);
			img.loadImage(result.photoList.get(0),new PicassoBitmapOptions(img).setTargetHeight(200).setTargetWidth(200).placeholder(R.drawable.bg_img_default), null);
		}else{
			ViewUtils.setGone(imgLayout,true);
			class_img = null;
		}

	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		if (v.getId() == R.id.health_data_discomfort_img) {
			onBigImg();
		} else if (v.getId() == R.id.header_right_small){
			onModify();
		}
	}
}
