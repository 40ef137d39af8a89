package com.lanrelor.rubik.healthrecords.fragment;

import android.os.Bundle;
import android.view.View;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.ListRecordSaveListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemRecordSaveModel;
import com.lanrelor.rubik.healthrecords.task.CheckRecordSaveListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged list of the hospital reports the user saved into the records.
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
}
