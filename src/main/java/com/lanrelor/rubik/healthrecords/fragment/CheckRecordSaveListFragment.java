/*
 * Lists the saved reports page by page: PagedItemFragment loads pages through
 * CheckRecordSaveListTask into its items and draws them with ListRecordSaveListAdapter. A tap
 * opens one of two report screens without asking for a result, so nothing here reloads the list
 * afterwards, and rows cannot be deleted.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.activity.CheckReportExamDetailActivity;
import com.lanrelor.rubik.healthrecords.activity.CheckReportFullDetailActivity;
import com.lanrelor.rubik.healthrecords.adapter.ListRecordSaveListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemRecordSaveModel;
import com.lanrelor.rubik.healthrecords.task.CheckRecordSaveListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged list of the hospital reports the user saved into the records. A tap opens the report:
 * report_type "1" an examination report, else a full-check (assay) report, as ReportShopAddTask
 * sends the types.
 */
public class CheckRecordSaveListFragment extends PagedItemFragment<ListItemRecordSaveModel> {

	public static CheckRecordSaveListFragment newInstance() {
		return new CheckRecordSaveListFragment();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setEmptyText(R.string.tip_no_data);
	}

	@Override
	protected ArrayList<ListItemRecordSaveModel> createListData() {
		return new ArrayList<ListItemRecordSaveModel>();
	}

	@Override
	protected ListPagerRequestListener createLoader() {
		return new CheckRecordSaveListTask(getActivity(), this);
	}

	@Override
	protected ListRecordSaveListAdapter createAdapter(List<ListItemRecordSaveModel> items) {
		return new ListRecordSaveListAdapter(getActivity(), items);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (isUsable()) {
			ListItemRecordSaveModel model = (ListItemRecordSaveModel) l.getItemAtPosition(position);
			// "1" selects the examination screen; any other value, such as "2", "" or null,
			// selects the full-check screen.
			Intent intent = new Intent(getActivity(), "1".equals(model.report_type)
					? CheckReportExamDetailActivity.class : CheckReportFullDetailActivity.class);
			// Both screens get the same two extras: the saved record's id as class_id and its
			// test_name as class_name.
			intent.putExtra("class_id", model.id);
			intent.putExtra("class_name", model.test_name);
			// Plain startActivity: no result code comes back to this fragment.
			startActivity(intent);
		}
	}
}
