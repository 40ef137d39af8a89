/*
 * Runs a questionnaire for one symptom class in a pager. It requests the class's questions with
 * the stored gender and, when they load, gives them to a fragment state adapter. It listens on the
 * bus between onResume and onPause: CheckEvent adds or removes an option id in ids, and
 * PositionEvent either turns the pager or, past the last question, opens PossibleListAcvity with
 * the class id, title and checked ids. class_id, class_name and ids survive recreation through
 * saved state.
 */
package com.lanrelor.rubik.symptom;

import android.content.Intent;
import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.symptom.adapter.QuestionFragmentStateAdapter;
import com.lanrelor.rubik.symptom.event.CheckEvent;
import com.lanrelor.rubik.symptom.event.PositionEvent;
import com.lanrelor.rubik.symptom.model.ListItemQuestion;
import com.lanrelor.rubik.symptom.task.QuestionListTask;
import com.pelvofen.widget.HackyViewPager;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewFragmentActivity;
import zj.health.patient.model.ListItemPossibleSymptomModel;

@Instrumented
public class QuestionListActivity extends
		BaseLoadViewFragmentActivity<ArrayList<ListItemQuestion>> {

	long class_id;

	String class_name;

	HackyViewPager pager;

	ArrayList<Long> ids;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_top_viewpage);
		pager = BK.findById(this, R.id.pager);
		// init must run before the header and the request, which both use its fields.
		init(savedInstanceState);
		new HeaderView(QuestionListActivity.this).setTitle(class_name);
		boolean gender = SharedPresUtils.getSymptomSex(QuestionListActivity.this);
		// the request encodes male as "1" and female as "2"
		new QuestionListTask(QuestionListActivity.this, QuestionListActivity.this)
				.setParams(class_id, gender ? "1" : "2").requestIndex();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void init(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			class_id = getIntent().getLongExtra("class_id", 0);
			class_name = getIntent().getStringExtra("class_name");
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	protected int loadResId() {
		return R.id.viewpage_loading;
	}

	@Override
	protected int contentResId() {
		return R.id.pager;
	}

	@Override
	public void onLoadFinish(ArrayList<ListItemQuestion> t) {
		QuestionFragmentStateAdapter adapter = new QuestionFragmentStateAdapter(
				getSupportFragmentManager());
		adapter.setItems(t);
		pager.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		BusProvider.getInstance().register(this);
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Subscribe
	public void next(PositionEvent e) {
		if (e != null) {
			// Positions are 1-based question numbers. Example: with count 3, position 4 opens the
			// symptom list, while position 2 selects pager index 1.
			if (e.count < e.position) {
				Intent i = new Intent(QuestionListActivity.this,
						PossibleListAcvity.class);
				ListItemPossibleSymptomModel question = new ListItemPossibleSymptomModel(
						class_id, class_name, ids);
				i.putExtra("item", question);
				startActivity(i);
			} else {
				pager.setCurrentItem(e.position - 1);
			}
		}
	}

	@Subscribe
	public void check(CheckEvent e) {
		// Created on the first check event; if no option is ever checked, ids stays null and is
		// passed that way to the model.
		if (ids == null) {
			ids = new ArrayList<Long>();
		}
		if (e != null) {
			if (e.isCheck) {
				// Boxing with Long.valueOf makes remove call remove(Object), matching the id value
				// rather than using it as a list index.
				ids.add(Long.valueOf(e.id));
			} else {
				ids.remove(Long.valueOf(e.id));
			}
		}
	}
}
