/*
 * Lists body parts page by page through HealthBodyListTask and BodyListAdapter on
 * PagedItemFragment. A tap hands the part's id and name to HealthBodySysListActivity. The fragment
 * keeps no state of its own and never sees the answer, which the hosting activity handles.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.activity.HealthBodySysListActivity;
import com.lanrelor.rubik.healthrecords.adapter.BodyListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;
import com.lanrelor.rubik.healthrecords.task.HealthBodyListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * List of body parts. A tap opens the symptoms of that part; the chosen ones come back to the
 * hosting activity.
 */
public class HealthBodyFragment extends PagedItemFragment<ListItemIdValueModel> {

	public static HealthBodyFragment newInstance() {
		return new HealthBodyFragment();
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
		return new HealthBodyListTask(getActivity(), this);
	}

	@Override
	protected BodyListAdapter createAdapter(List<ListItemIdValueModel> items) {
		return new BodyListAdapter(getActivity(), items);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (isUsable()) {
			ListItemIdValueModel model = (ListItemIdValueModel) l.getItemAtPosition(position);
			// Started through getActivity() rather than the fragment, so the result goes to the
			// activity's onActivityResult with request code 1000 instead of reaching this
			// fragment.
			Intent intent = new Intent(getActivity(), HealthBodySysListActivity.class);
			// model.id and model.name are the body part's id and name, handed on to the symptom
			// screen.
			intent.putExtra("class_id", model.id);
			intent.putExtra("class_name", model.name);
			// The activity takes the answer (code 1002) and passes it on to its caller.
			getActivity().startActivityForResult(intent, 1000);
		}
	}
}
