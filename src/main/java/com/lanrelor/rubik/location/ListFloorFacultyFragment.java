/*
 * Shows a paged list of floor and faculty entries in one of two modes, picked by the factory
 * method used. It either loads the list for a numeric id or searches by a text key. The arguments
 * fill type, id and key on first creation, and Icepick's Bundles restores them after a restart.
 * createLoader reads type to pick the task. request swaps the search key on a live fragment and
 * reloads.
 */
package com.lanrelor.rubik.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.location.adapter.ListItemFloorFacultyAdapter;
import com.lanrelor.rubik.location.model.ListItemFloorFacultyModel;
import com.lanrelor.rubik.location.task.ListFloorSearchTask;
import com.lanrelor.rubik.location.task.ListFloorTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemMultiTypeFragment;

public class ListFloorFacultyFragment extends PagedItemMultiTypeFragment<ListItemFloorFacultyModel> {

	/**
	 * 0 means list by id (newInstance(long)) and 1 means search by key (newInstance(String)); it
	 * decides both the loader and whether clicks open a detail screen.
	 */
	int type;
	long id;
	String key;

	public static ListFloorFacultyFragment newInstance(long id) {
		ListFloorFacultyFragment ff = new ListFloorFacultyFragment();
		Bundle args = new Bundle();
		args.putInt("type", 0);
		args.putLong("id", id);
		ff.setArguments(args);
		return ff;
	}

	public static ListFloorFacultyFragment newInstance(String key) {
		ListFloorFacultyFragment ff = new ListFloorFacultyFragment();
		Bundle args = new Bundle();
		args.putInt("type", 1);
		args.putString("key", key);
		ff.setArguments(args);
		return ff;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setEmptyText(R.string.tip_no_searh_result);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved state takes priority over the arguments, so a key changed through request
		// survives a restart instead of being reset to the original argument.
		if (savedInstanceState == null) {
			Bundle args = getArguments();
			if (args != null) {
				type = args.getInt("type");
				id = args.getLong("id");
				key = args.getString("key");
			}
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	/**
	 * Expects search mode: in id mode the loader is a ListFloorTask and this cast throws. The new
	 * key is also stored in the field, so it is saved with the instance state.
	 */
	public void request(String key) {
		this.key = key;
		ListFloorSearchTask l = (ListFloorSearchTask) getLoader();
		l.setParams(key);
		forceRefresh();
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	protected List<ListItemFloorFacultyModel> createListData() {
		return new ArrayList<>();
	}

	@Override
	protected ListPagerRequestListener createLoader() {

		ListPagerRequestListener l = null;
		// Any type other than 0 or 1 yields a null loader.
		switch (type) {
			case 0:
				l = new ListFloorTask(getActivity(), this)
						.setParams(id);
				break;
			case 1:
				l = new ListFloorSearchTask(getActivity(), this)
						.setParams(key);
				break;
			default:
				break;
		}
		return l;
	}



	@Override
	protected MultiTypeFactoryAdapter<ListItemFloorFacultyModel> createAdapter(List<ListItemFloorFacultyModel> items) {
		return new ListItemFloorFacultyAdapter(getActivity(), items);
	}


	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Only search results (type 1) open HospitalViewActivity, passing the clicked model's id
		// as the "id" extra. Rows in id mode do nothing beyond the superclass handling.
		if (type != 0) {
			Intent intent = new Intent(getActivity(), HospitalViewActivity.class);
			intent.putExtra("id", ((ListItemFloorFacultyModel) getListAdapter().getItem(position)).id);
			startActivity(intent);
		}
	}
}
