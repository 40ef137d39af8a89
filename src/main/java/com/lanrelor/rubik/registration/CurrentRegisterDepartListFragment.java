/*
 * Paged department list shown inside CurrentRegisterDepartListActivity. The PagedItemFragment base
 * class builds the list through createListData, createLoader and createAdapter. Loading is done by
 * ListCurRegisterDepartTask. The adapter's filter is attached to the host's search view, so typed
 * text narrows the list. A click posts a RegisterDepartEvent on the shared bus, and the host
 * activity reacts to it.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.registration.adapter.ListItemCurrentRegisterDepartAdapter;
import com.lanrelor.rubik.registration.event.RegisterDepartEvent;
import com.lanrelor.rubik.registration.model.ListItemCurrentRegisterDepartModel;
import com.lanrelor.rubik.registration.task.ListCurRegisterDepartTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * List Fragment:科室列表
 */
public class CurrentRegisterDepartListFragment extends
		PagedItemFragment<ListItemCurrentRegisterDepartModel> {

	/*
	 * Create a new instance of CurrentRegisterDepartListFragment.
	 */
	public static CurrentRegisterDepartListFragment newInstance() {
		CurrentRegisterDepartListFragment f = new CurrentRegisterDepartListFragment();
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		/*------设置在listview没有数据时的显示内容--------*/
		setEmptyText(R.string.tip_no_searh_result);
	}
	

	@Override
	protected List<ListItemCurrentRegisterDepartModel> createListData() {
		// Starts empty; the loader fills the list page by page.
		return new ArrayList<ListItemCurrentRegisterDepartModel>();
	}

	@Override
	protected ListPagerRequestListener createLoader() {
		return new ListCurRegisterDepartTask(getActivity(), this);
	}

	@Override
	protected FactoryAdapter<ListItemCurrentRegisterDepartModel> createAdapter(
			List<ListItemCurrentRegisterDepartModel> items) {
		// Casts the host to CurrentRegisterDepartListActivity to reach its searchView. Hosting
		// this fragment in any other activity throws ClassCastException.
		FactoryAdapter<ListItemCurrentRegisterDepartModel> adapter = new ListItemCurrentRegisterDepartAdapter(
				this.getActivity(), items);
		((CurrentRegisterDepartListActivity) getActivity()).searchView
				.setFilter(((ListItemCurrentRegisterDepartAdapter) adapter)
						.getFilter());
		return adapter;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Posts the event only when isUsable returns true.
		if(this.isUsable()){
			// Reads the item through the ListView instead of the original list. The row at that
			// position therefore matches what is shown after filtering.
			ListItemCurrentRegisterDepartModel model2 =(ListItemCurrentRegisterDepartModel)l.getItemAtPosition(position) ;
			// Carries the item's dept_id and dept_name; the host activity reads them from the
			// event.
			RegisterDepartEvent event = new RegisterDepartEvent(
					model2.dept_id, model2.dept_name);
			BusProvider.getInstance().post(event);
		}
	}

	@Override
	public int getLoadingText() {
		// Text shown while the next page of departments is loading.
		return R.string.depart_load_more;
	}

}
