/*
 * Shows the symptoms of the body part whose id is given to newInstance; HealthBodySysTask loads
 * them and BodySysListNewAdapter draws them. Ticks live in each model's isChecked flag, so the
 * rows themselves are the selection. A caller reads them back through getListData once the user is
 * done.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.BodySysListNewAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;
import com.lanrelor.rubik.healthrecords.task.HealthBodySysTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Symptoms of one body part; a tap ticks or unticks a row. getListData gives the rows with their
 * ticks.
 */
public class HealthBodySysListFragment extends PagedItemFragment<ListItemIdValueModel> {

	private long class_id;

	public static HealthBodySysListFragment newInstance(long class_id) {
		HealthBodySysListFragment fragment = new HealthBodySysListFragment();
		Bundle args = new Bundle();
		args.putLong("class_id", class_id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the arguments set by newInstance; without them getArguments() is null here.
		class_id = getArguments().getLong("class_id");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setEmptyText(R.string.tip_no_data);
	}

	@Override
	protected ArrayList<ListItemIdValueModel> createListData() {
		return new ArrayList<ListItemIdValueModel>();
	}

	@Override
	protected ListPagerRequestListener createLoader() {
		return new HealthBodySysTask(getActivity(), this).setParams(class_id);
	}

	@Override
	protected BodySysListNewAdapter createAdapter(List<ListItemIdValueModel> items) {
		return new BodySysListNewAdapter(getActivity(), items);
	}

	/**
	 * Hands out the same list the adapter draws, not a copy; the cast relies on createListData
	 * building an ArrayList.
	 */
	public ArrayList<ListItemIdValueModel> getListData() {
		return (ArrayList<ListItemIdValueModel>) items;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (isUsable()) {
			ListItemIdValueModel model = (ListItemIdValueModel) l.getItemAtPosition(position);
			// Flipping the model rather than the view keeps the tick when rows are recycled on
			// scrolling; a row tapped twice ends up unticked again.
			model.isChecked = !model.isChecked;
			notifyDataSetChanged();
		}
	}
}
