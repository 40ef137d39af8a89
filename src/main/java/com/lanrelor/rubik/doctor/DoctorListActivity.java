/*
 * Lists the doctors of one department and filters them locally. init takes class_id from the
 * Intent or the saved state, finds the list and tip views, and starts DoctorLIstNewTask.
 * onLoadFinish keeps the full result in data and shows it. search rebuilds the adapter from data
 * or from a filtered copy without another request, and a tap opens DoctorListNewActivity with the
 * chosen DoctorModel.
 */
package com.lanrelor.rubik.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.adapter.ListItemDoctorAdapter;
import com.lanrelor.rubik.doctor.model.DoctorModel;
import com.lanrelor.rubik.doctor.task.DoctorLIstNewTask;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@Instrumented
public class DoctorListActivity extends BaseLoadViewActivity<ArrayList<DoctorModel>>
		implements CustomSearchView.OnSearchListener {
	String class_id;
	String class_name;
	private ListView docList;
	/**
	 * The full loaded list; search always filters from this, never from the last filtered result.
	 */
	private ArrayList<DoctorModel> data;
	private CustomSearchView searchView;
	private TextView tip;
	private HeaderView headerView;
	/**
	 * A reused buffer for filtered rows, cleared on each non-empty query.
	 */
	private ArrayList<DoctorModel> temp = new ArrayList<DoctorModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_list);
		init(savedInstanceState);

		headerView = new HeaderView(this);
		headerView.setTitle(R.string.doctor_list_title);

		searchView = new CustomSearchView(this);
		// The activity registers itself as the listener, so queries reach search and verify below.
		searchView.setGoneButton(true).setHint(R.string.doctor_search_tip)
				.setEmpty(R.string.tip_no_searh_result)
				.setOnSearchListener(this);
		searchView.setLocalSearch(true);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void init(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			class_id = getIntent().getStringExtra("class_id");
			class_name = getIntent().getStringExtra("class_name");
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}

		docList = BK.findById(this, R.id.doctor_list);
		tip = BK.findById(this, R.id.tip_no_data);

		DoctorLIstNewTask task = new DoctorLIstNewTask(this, this);
		// class_id comes from the Intent's "class_id" string extra; without that extra it is null
		// when the request is built.
		task.setParams(class_id).requestMax();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		BusProvider.getInstance().register(this);
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected int loadResId() {
		return R.id.loading_view;
	}

	@Override
	protected int contentResId() {
		return R.id.doctor_list;
	}

	@Override
	public void onLoadFinish(ArrayList<DoctorModel> result) {
		data = result;
		docList.setAdapter(new ListItemDoctorAdapter(this, data));
		docList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position, DoctorListActivity.class);
				// The item is taken from the current adapter, so a tap on a filtered list opens
				// the doctor shown, not the one at that index in data.
				DoctorModel doc = ((ListItemDoctorAdapter) docList.getAdapter()).getItem(position);
				Intent intent = new Intent(DoctorListActivity.this, DoctorListNewActivity.class);
				// Passing a DoctorModel as an extra requires it to be Serializable or Parcelable.
				intent.putExtra("doctor_detail", doc);
				startActivity(intent);
			}
		});
		// 查询无数据点击切换时，显示暂无资讯
		if (data != null && data.size() > 0) {
			tip.setVisibility(View.GONE);
		} else {
			tip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void search(String s) {
		// Before data arrives, or when it is empty, queries are ignored and the list stays as it
		// is.
		if (data != null && data.size() != 0) {

			// An empty query restores the full list and hides the tip.
			if (TextUtils.isEmpty(s)) {

				tip.setVisibility(View.GONE);
				docList.setAdapter(new ListItemDoctorAdapter(this, data));

			} else {
				temp.clear();
				for (DoctorModel doc : data) {
					// Matching is a case-sensitive substring test on doctor_name: with names "AB"
					// and "BC", query "B" keeps both and query "A" keeps only "AB".
					if (doc.doctor_name.contains(s)) {
						temp.add(doc);
					}
				}
				docList.setAdapter(new ListItemDoctorAdapter(this, temp));
				// If no name matches, the tip shows over an empty list.
				if (temp.size() > 0) {
					tip.setVisibility(View.GONE);
				} else {
					tip.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	@Override
	public boolean verify(String s) {

		// Returns true for any input, including an empty one.
		return true;
	}
}
