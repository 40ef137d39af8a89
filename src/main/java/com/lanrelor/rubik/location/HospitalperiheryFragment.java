/*
 * Loads places of one category around a given point page by page through HospitalPeriheryListTask
 * and reports them over the BusProvider event bus. flag, longitude and latitude come from the
 * newInstance arguments, or from saved state after recreation. createLoader reads these three
 * fields each time it builds a loader. Each finished page posts a status-0 HospitalPeriheryEvent
 * with that page, each ended request posts one with msg.what and no data, and a tap posts a
 * LocationEvent.
 */
package com.lanrelor.rubik.location;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.location.adapter.ListItemHospitalPeriheryAdapter;
import com.lanrelor.rubik.location.event.HospitalPeriheryEvent;
import com.lanrelor.rubik.location.event.LocationEvent;
import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;
import com.lanrelor.rubik.location.task.HospitalPeriheryListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Places of one category around the hospital. Each loaded page is posted as a
 * HospitalPeriheryEvent so the map can mark it, and a tapped row as a LocationEvent.
 */
public class HospitalperiheryFragment extends PagedItemFragment<ListItemHospitalPeriheryModel> {

	/**
	 * Category sent to the loader, one of the flag values listed in HospitalPeriheryEvent; it also
	 * tags each posted event.
	 */
	int flag;
	double longitude;
	double latitude;

	public static HospitalperiheryFragment newInstance(int flag, double longitude, double latitude) {
		HospitalperiheryFragment f = new HospitalperiheryFragment();
		Bundle args = new Bundle();
		args.putInt("flag", flag);
		args.putDouble("longitude", longitude);
		args.putDouble("latitude", latitude);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On first creation the values come from the arguments; with no arguments all three stay
		// 0.
		if (savedInstanceState == null) {
			Bundle args = getArguments();
			if (args != null) {
				flag = args.getInt("flag");
				longitude = args.getDouble("longitude");
				latitude = args.getDouble("latitude");
			}
		} else {
			// After recreation Icepick restores what onSaveInstanceState stored, and the arguments
			// are not read.
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setEmptyText(R.string.baidu_map_search_no_data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	/**
	 * The category of the next loads; the loader's own parameter is set by the caller.
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
	protected List<ListItemHospitalPeriheryModel> createListData() {
		return new ArrayList<ListItemHospitalPeriheryModel>();
	}

	@Override
	protected ListPagerRequestListener createLoader() {
		// Built from the current fields, so a flag set through setFlag counts from the next loader
		// made.
		return new HospitalPeriheryListTask(getActivity(), this)
				.setLocation(longitude, latitude).setParams(flag);
	}

	@Override
	protected FactoryAdapter<ListItemHospitalPeriheryModel> createAdapter(List<ListItemHospitalPeriheryModel> items) {
		return new ListItemHospitalPeriheryAdapter(getActivity(), items);
	}

	@Override
	public void onLoadFinish(List<ListItemHospitalPeriheryModel> t) {
		super.onLoadFinish(t);
		// super runs first, so isEmpty() is read after the base class has taken the page.
		BusProvider.getInstance().post(new HospitalPeriheryEvent(0, flag, isEmpty(), t));
	}

	@Override
	public void dismiss(Message msg) {
		super.dismiss(msg);
		// Posts how the request ended (msg.what) with no data; listeners tell this apart from a
		// page because status is not 0.
		BusProvider.getInstance().post(new HospitalPeriheryEvent(msg.what, flag, isEmpty(), null));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (isUsable()) {
			ListItemHospitalPeriheryModel model = (ListItemHospitalPeriheryModel) l.getItemAtPosition(position);
			// LocationEvent takes latitude before longitude, the reverse of the task's
			// setLocation.
			BusProvider.getInstance().post(new LocationEvent(model.latitude, model.longitude, model.name));
		}
	}
}
