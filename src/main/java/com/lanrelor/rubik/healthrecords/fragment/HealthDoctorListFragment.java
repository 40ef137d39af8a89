/*
 * Shows the user's doctors without paging. onActivityCreated builds one
 * HealthDoctorRecordListTask, which reports back through the OnLoadingDialogListener calls show,
 * onLoadFinish and dismiss. show swaps the list and empty text for the progress bar, onLoadFinish
 * puts the answer into items, and dismiss brings back the list or the empty text. forceFresh
 * reuses the same task for a reload.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.DoctorGroupRecordAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorGroupModel;
import com.lanrelor.rubik.healthrecords.task.HealthDoctorRecordListTask;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;

import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.activitys.base.BaseFragment;

/**
 * The user's doctors and doctor groups, two to a row, with the add-doctor cell last.
 */
public class HealthDoctorListFragment extends BaseFragment implements OnLoadingDialogListener<ArrayList<ListItemDoctorGroupModel>> {

	private ListView listView;
	private TextView emptyView;
	private ProgressBar progressBar;
	private HealthDoctorRecordListTask task;
	/**
	 * The one list object handed to the adapter; loads change its contents and never replace it,
	 * so the adapter keeps seeing them.
	 */
	private ArrayList<ListItemDoctorGroupModel> items = new ArrayList<ListItemDoctorGroupModel>();
	private DoctorGroupRecordAdapter adapter;

	public static HealthDoctorListFragment newInstance() {
		return new HealthDoctorListFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_fragment_item_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(android.R.id.list);
		emptyView = (TextView) view.findViewById(android.R.id.empty);
		progressBar = (ProgressBar) view.findViewById(R.id.list_loading);
		emptyView.setText(R.string.tip_no_data);
		adapter = new DoctorGroupRecordAdapter(getActivity(), items);
		listView.setAdapter(adapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The task is made here, after onViewCreated has set up the views and the adapter, so its
		// answers find them ready.
		task = new HealthDoctorRecordListTask(getActivity(), this);
		task.requestIndex();
	}

	/**
	 * Loads the list again; the answer replaces the rows. Before the view exists the first load
	 * is still to come, so there is nothing to do.
	 */
	public void forceFresh() {
		if (task != null) {
			task.requestIndex();
		}
	}

	@Override
	public void show() {
		ViewUtils.setGone(progressBar, false);
		ViewUtils.setGone(listView, true);
		ViewUtils.setGone(emptyView, true);
	}

	@Override
	public void dismiss(Message msg) {
		ViewUtils.setGone(progressBar, true);
		// For code 200 the list's visibility is left to onLoadFinish; for any other code the list
		// shows if rows remain from an earlier load, otherwise the empty text shows.
		if (msg.what != 200) {
			ViewUtils.setGone(listView, items.isEmpty());
			ViewUtils.setGone(emptyView, !items.isEmpty());
		}
	}

	@Override
	public int getLoadingText() {
		return 0;
	}

	@Override
	public void onLoadFinish(ArrayList<ListItemDoctorGroupModel> t) {
		// Replaces the rows rather than appending, so a reload through forceFresh does not
		// duplicate them.
		items.clear();
		items.addAll(t);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			ViewUtils.setGone(listView, false);
		}
	}
}
