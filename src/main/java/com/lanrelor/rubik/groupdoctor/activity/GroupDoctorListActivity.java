/*
 * Loads the list of doctors and teams with DoctorOrTeamListTask and shows it in a ListView through
 * ListItemDoctorAdapter. An empty view stands in when there are no rows. The header's small right
 * button opens a search dialog. Text searched there opens GroupDoctorSearchListActivity with that
 * text as "keyword".
 */
package com.lanrelor.rubik.groupdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.groupdoctor.adapter.ListItemDoctorAdapter;
import com.lanrelor.rubik.groupdoctor.model.ListItemAllDoctor;
import com.lanrelor.rubik.groupdoctor.task.DoctorOrTeamListTask;
import com.lanrelor.rubik.groupdoctor.utils.SearchDialog;
import com.umed.rubik.groupdoctor.R;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * 团队医生提供列表Activity
 * 
 */
@Instrumented
public class GroupDoctorListActivity extends
		BaseLoadingActivity<ArrayList<ListItemAllDoctor>> implements
		SearchDialog.OnDialogSearchListener, View.OnClickListener {

	ListView list_view;

	ImageButton ibtn_right_small;

	TextView empty;

	SearchDialog dialog;

	@Override
	public void onCreate(Bundle bundle) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(bundle);
		setContentView(R.layout.layout_listview_header_g);
		BK.inject(this);
		new HeaderView(this).setTitle(R.string.service_action_5)
				.setRightBackgroud(R.drawable.btn_search_selector);
		initView();
		initDate();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initDate() {
		// The result comes back through onLoadFinish, which fills the list.
		new DoctorOrTeamListTask(this, this).requestIndex();
	}

	private void initView() {
		list_view = BK.findById(this, R.id.list_view);
		empty = BK.findById(this, R.id.empty);
		ibtn_right_small = BK.findById(this,
				R.id.header_right_small);
		ibtn_right_small.setOnClickListener(this);
		// The empty view is shown while the list has no rows, including before the first adapter
		// is set.
		list_view.setEmptyView(empty);

	}

	@Override
	public void onClick(final View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		if (v.getId() == R.id.header_right_small) {
			// The dialog is built and set up on the first click only. Later clicks reuse it, just
			// showing it and focusing its edit field.
			if (dialog != null) {
				dialog.show();
				dialog.requestEditFocus();
			} else {
				dialog = new SearchDialog(this);
				dialog.setHint(R.string.search_doctor_or_team_edit_hint);
				dialog.setDialogEditListener(this);
				dialog.show();
				dialog.requestEditFocus();
			}
		}
	}

	@Override
	public void onLoadFinish(ArrayList<ListItemAllDoctor> t) {

		// Each result gets a new adapter that replaces the previous one.
		ListItemDoctorAdapter adapter = new ListItemDoctorAdapter(this, t);
		list_view.setAdapter(adapter);
	}

	@Override
	public void onSearchDialog(String text) {
		// The search text is passed unchanged as the "keyword" extra.
		startActivity(new Intent(this, GroupDoctorSearchListActivity.class)
				.putExtra("keyword", text));
	}
}
