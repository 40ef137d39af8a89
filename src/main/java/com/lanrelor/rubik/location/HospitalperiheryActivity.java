/*
 * Shows a hospital on a map and, on request, nearby places of one category, with a sliding layer
 * holding the list fragment. init copies the hospital's coordinates from the "model" intent extra,
 * and initLocation pans there and adds the hospital marker and popup. A category button calls
 * change, which clears the map, re-adds the hospital, and creates or refreshes the fragment. A
 * HospitalPeriheryEvent on the Otto bus, received only while resumed, then adds one marker per
 * place. Tapping a place's popup opens HospitalLocationActivity, and a LocationEvent pans the map
 * to a given point.
 */
package com.lanrelor.rubik.location;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.f2prateek.dart.InjectExtra;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.location.event.HospitalPeriheryEvent;
import com.lanrelor.rubik.location.event.LocationEvent;
import com.lanrelor.rubik.location.model.HospitalLocationModel;
import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;
import com.lanrelor.rubik.location.task.HospitalPeriheryListTask;
import com.lanrelor.rubik.location.utils.BaiduMapInit;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.slidinglayer.SlidingLayer;

import java.util.List;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;
import zj.health.patient.utils.Toaster;

@Instrumented
public class HospitalperiheryActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * init reads coordinates and names from this model straight away, so the "model" extra must be
	 * present.
	 */
	@InjectExtra("model")
	HospitalLocationModel locationModel;

	private BaiduMap mBaiduMap;
	MapView mMapView;
	SlidingLayer layer;
	ImageButton bank;
	ImageButton hotel;
	ImageButton medicineStore;
	ImageButton station;

	View locTraf;
	View locStar;
	View locLock;

	private HeaderView headerView;
	View headerRight;

	/**
	 * Marker icons by category, indexed by flag minus one: flag 1 medicine store, 2 hotel, 3 bank,
	 * 4 station, the same flags nearbyPlaceSearch passes to change.
	 */
	private static int[] icos = new int[4];
	static {
		icos[0] = R.drawable.ico_baidu_medicine_store;
		icos[1] = R.drawable.ico_baidu_hotel;
		icos[2] = R.drawable.ico_baidu_bank;
		icos[3] = R.drawable.ico_baidu_stations;
	}
	/**
	 * One icon shared by all place markers of the current result; dataChange recycles it before
	 * loading the next category's icon.
	 */
	private BitmapDescriptor mark;
	/**
	 * Flag of the last successful result, copied into the model sent to HospitalLocationActivity
	 * when a place's popup is tapped.
	 */
	private int locationType = 0;

	/**
	 * Set by change and cleared by dataChange; while set, category taps only show a loading toast.
	 */
	private boolean loading;
	/**
	 * Created on the first category request and reused for every later one.
	 */
	private HospitalperiheryFragment fragment;

	private String hospitalName;
	private String hospitalCity;
	private double latitude;
	private double longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hospital_perihery);
		BK.inject(this);
		// Must run before initLocation, which uses the latitude and longitude copied here.
		init(savedInstanceState);
		headerView = new HeaderView(this).setTitle(
				R.string.hospital_perihery_title).setRightBackgroudNotShow(
				R.drawable.ico_right_more);
		// Views are looked up before initData attaches listeners to them.
		initUI();
		initData();
		initLocation();

		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initUI() {
		mMapView = BK.findById(this, R.id.mapview);

		layer = BK.findById(this, R.id.sliding_layer);

		bank = BK.findById(this, R.id.hospital_perihery_bank);

		hotel = BK.findById(this, R.id.hospital_perihery_hotel);

		medicineStore = BK.findById(this, R.id.hospital_perihery_medicine_store);

		station = BK.findById(this, R.id.hospital_perihery_station);

		locTraf = BK.findById(this, R.id.location_traffic);
		locStar = BK.findById(this, R.id.location_star);
		locLock = BK.findById(this, R.id.location_lock);

		headerRight = BK.findById(this, R.id.header_right_small);
	}

	private void initData() {
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

			@Override
			public void onMapLoaded() {
				// Moves the scale control to point (30, 30) once the map has finished loading.
				mMapView.setScaleControlPosition(new Point(30, 30));
			}
		});
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker m) {
				// Only titled markers react. The hospital marker and every place marker carry a
				// title, and true is returned only when a popup was shown.
				boolean value = false;
				if (!TextUtils.isEmpty(m.getTitle())) {
					showInfoWindow(m.getPosition(), m.getTitle());
					value = true;
				}
				return value;
			}
		});

		// The header's right button toggles the sliding layer.
		headerRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,
						HospitalperiheryActivity.class);
				open();
			}
		});
		// The three map toggles and four category buttons share onClick.
		locTraf.setOnClickListener(this);
		locStar.setOnClickListener(this);
		locLock.setOnClickListener(this);

		bank.setOnClickListener(this);
		hotel.setOnClickListener(this);
		medicineStore.setOnClickListener(this);
		station.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// Traffic and satellite are CheckBoxes, so the checked state after the tap sets the
		// traffic layer or the map type.
		if (v.getId() == R.id.location_traffic) {
			mBaiduMap.setTrafficEnabled(((CheckBox) v).isChecked());
		} else if (v.getId() == R.id.location_star) {
			if (((CheckBox) v).isChecked()) {
				mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
			} else {
				mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			}
		} else if (v.getId() == R.id.location_lock) {
			// Re-centres on the hospital and re-adds its marker, skipped when either coordinate is
			// exactly 0.
			if (latitude != 0 && longitude != 0) {
				initLocation();
			}
		} else {
			// Any other view registered here is one of the four category buttons.
			nearbyPlaceSearch(v);
		}
	}

	private void nearbyPlaceSearch(View v) {
		if (loading) {
			Toaster.show(this, R.string.dialog_loading_text);
			return;
		}
		// All four are re-enabled and the tapped one disabled, so the shown category cannot be
		// requested again until another is chosen. For example, tapping hotel after bank
		// re-enables bank.
		bank.setEnabled(true);
		hotel.setEnabled(true);
		medicineStore.setEnabled(true);
		station.setEnabled(true);

		v.setEnabled(false);

		int res_id = v.getId();
		// Maps each button to its category flag, which also picks its icon in icos.
		if (R.id.hospital_perihery_medicine_store == res_id) {
			change(1);
		} else if (R.id.hospital_perihery_hotel == res_id) {
			change(2);
		} else if (R.id.hospital_perihery_bank == res_id) {
			change(3);
		} else if (R.id.hospital_perihery_station == res_id) {
			change(4);
		}
	}

	private void showInfoWindow(final LatLng ll, final String title) {
		View layout_pop_view = LayoutInflater.from(this).inflate(
				R.layout.layout_pop_view, null, false);
		TextView tv = (TextView) layout_pop_view.findViewById(R.id.textcache);
		TextView tv_tip = (TextView) layout_pop_view
				.findViewById(R.id.textremind);
		tv.setText(title);

		boolean isHospital = false;
		// A title equal to the hospital name marks the hospital popup: the reminder text is hidden
		// and the title is drawn larger in the header colour.
		if (BaiduMapInit.name.equals(title)) {
			ViewUtils.setGone(tv_tip, true);
			isHospital = true;
		} else {
			ViewUtils.setGone(tv_tip, false);
		}
		if (isHospital) {
			tv.setTextSize(16);
			tv.setTextColor(getResources().getColor(
					R.color.res_color_type_home_header));
		} else {
			tv.setTextSize(14);
			tv.setTextColor(Color.BLACK);
		}

		InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory
				.fromView(layout_pop_view), ll, -30,
				new myOnInfoWindowClickListener(isHospital) {
					@Override
					public void onInfoWindowClick() {
						// Tapping the hospital popup closes it. Tapping a place opens
						// HospitalLocationActivity with that place's name, position, category and
						// the current city.
						if (isHospital) {
							mBaiduMap.hideInfoWindow();
						} else {
							HospitalLocationModel model = new HospitalLocationModel();
							model.locationType = locationType;
							model.name = title;
							model.latitude = ll.latitude;
							model.longitude = ll.longitude;
							model.city = BaiduMapInit.city;
							Intent in = new Intent(HospitalperiheryActivity.this,
									HospitalLocationActivity.class);
							in.putExtra("model", model);
							startActivity(in);
						}
					}
				});
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * Each call adds another hospital marker. change clears the map before calling this, so the
	 * hospital stays on the map after earlier markers are removed.
	 */
	private void initLocation() {
		LatLng ll = new LatLng(latitude, longitude);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);
		hospitalLocation();
	}

	private void hospitalLocation() {
		LatLng point = new LatLng(latitude, longitude);
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.ico_baidu_hospital);
		OverlayOptions option = new MarkerOptions().position(point)
				.title(BaiduMapInit.name).icon(bitmap);
		mBaiduMap.addOverlay(option);
		// Opens the hospital's popup at once.
		showInfoWindow(point, BaiduMapInit.name);
	}

	private void init(Bundle savedInstanceState) {
		BI.restoreInstanceState(this, savedInstanceState);
		// The intent extra always overwrites locationModel here, and its fields are then copied
		// into the coordinates used by the map.
		locationModel = getIntent().getParcelableExtra("model");
		hospitalName = locationModel.name;
		hospitalCity = locationModel.city;
		latitude = locationModel.latitude;
		longitude = locationModel.longitude;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	protected void onResume() {
		ActivityInfo
				.resumeActivity(this.getClass().getName(), getClass().getName());
		super.onResume();
		mMapView.onResume();
		// Bus events arrive only between onResume and onPause.
		BusProvider.getInstance().register(this);
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
		mMapView.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		// Nulled so that dataChange can ignore events that arrive after destruction.
		mMapView = null;
		super.onDestroy();
	}

	@Subscribe
	public void dataChange(HospitalPeriheryEvent event) {
		if (mMapView == null) {
			return;
		}
		// Any event ends loading, even a null one, so category taps are unblocked again.
		loading = false;

		if (event == null) {
			return;
		}

		// With a non-zero status, the header spinner stops and no markers are drawn. The right
		// button is hidden only when the result is empty and the status is not 200: status 500
		// with isEmpty hides it, while status 200 with isEmpty keeps it.
		if (event.status != 0) {
			headerView.setLoad(false);
			if (event.isEmpty && event.status != 200) {
				headerView.goneRight(true);
			} else {
				headerView.goneRight(false);
			}
			return;
		}

		if (mark != null) {
			mark.recycle();
		}

		locationType = event.flag;
		// Flags 1 to 4 select icos[0] to icos[3]; for example, flag 2 gives the hotel icon.
		mark = BitmapDescriptorFactory.fromResource(icos[event.flag - 1]);

		List<ListItemHospitalPeriheryModel> ds = event.datas;
		if (ds == null || ds.isEmpty()) {
			return;
		}
		int lenght = ds.size();
		// Each place gets a draggable marker at z-index 9, titled with its name, so tapping it
		// opens its popup through the marker click listener.
		for (int i = 0; i < lenght; i++) {
			ListItemHospitalPeriheryModel model = ds.get(i);
			LatLng llA = new LatLng(model.latitude, model.longitude);
			OverlayOptions ooA = new MarkerOptions().position(llA).icon(mark)
					.title(model.name).zIndex(9).draggable(true);
			mBaiduMap.addOverlay(ooA);
		}
	}

	@Subscribe
	public void location(LocationEvent event) {
		// Toggles the sliding layer, then pans to the event's point and shows its popup.
		open();
		LatLng ll = new LatLng(event.latitude, event.longitude);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);
		showInfoWindow(ll, event.title);
	}

	private void change(int flag) {
		if (loading) {
			Toaster.show(this, R.string.dialog_loading_text);
		} else {
			headerView.setLoad(true);
			// Clearing removes the previous category's markers and the hospital marker, so
			// initLocation re-adds the hospital.
			mBaiduMap.clear();
			loading = true;
			initLocation();
			// The first request creates the fragment from the flag and hospital coordinates. Later
			// requests set the flag on both the fragment and its loader, then force a reload.
			if (fragment == null) {
				fragment = HospitalperiheryFragment.newInstance(flag, longitude,
						latitude);
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.list_container, fragment).commit();
			} else {
				fragment.setFlag(flag);
				((HospitalPeriheryListTask) fragment.getLoader())
						.setParams(flag);
				fragment.forceRefresh();
			}
		}
	}

	/**
	 * Toggles the layer, animated, depending on its current state.
	 */
	public void open() {
		if (!layer.isOpened()) {
			layer.openLayer(true);
		} else {
			layer.closeLayer(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open sliding layer instead of leaving the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && layer.isOpened()) {
			layer.closeLayer(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Carries isHospital into anonymous popup listeners (see showInfoWindow).
	 */
	public abstract static class myOnInfoWindowClickListener implements
			InfoWindow.OnInfoWindowClickListener {

		protected boolean isHospital;

		public myOnInfoWindowClickListener(boolean isHospital) {
			this.isHospital = isHospital;
		}
	}

}
