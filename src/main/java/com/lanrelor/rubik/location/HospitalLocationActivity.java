/*
 * Shows a destination (hospital, pharmacy, hotel, bank or station, chosen by locationType) as a
 * marker and name window on a map, follows the user's position through a location client that
 * reports every 5000 ms, and plans transit, driving or walking routes from that position to the
 * destination. The mode buttons call search, and the route callbacks in searchListener draw an
 * overlay and fill a sliding list with a leading row, one row per step and a trailing row. List
 * clicks, the previous/next buttons and overlay taps share nodeIndex, currentRouteLineType and
 * currentRouteLineChose, and a list row index is always one more than its step index. onCreate
 * must read the model before creating the map, and must create the map before placing the marker
 * or starting location updates. An orientation sensor supplies the heading of the user's marker.
 */
package com.lanrelor.rubik.location;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.f2prateek.dart.InjectExtra;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.location.adapter.ListItemMapLineBusAdapter;
import com.lanrelor.rubik.location.adapter.ListItemMapLineDriveAdapter;
import com.lanrelor.rubik.location.adapter.ListItemMapLineWalkAdapter;
import com.lanrelor.rubik.location.model.HospitalLocationModel;
import com.lanrelor.rubik.location.model.ListItemMapLineBusModel;
import com.lanrelor.rubik.location.model.ListItemMapLineDriveModel;
import com.lanrelor.rubik.location.model.ListItemMapLineWalkModel;
import com.lanrelor.rubik.location.utils.BaiduMapInit;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.slidinglayer.SlidingLayer;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.Toaster;

/**
 *医院导航、附近医药、银行、酒店、地铁站、汽车站。
 */
@Instrumented
public class HospitalLocationActivity extends BaseActivity implements View.OnClickListener {
    //百度地图
    private LocationClient locationClient;
    /**
     * Map controller obtained from mMapView in initData; every map call below depends on initData
     * having run first.
     */
    private BaiduMap mBaiduMap;
    private BDLocationListener locationListener;
    /**
     * Set only once, to NORMAL, in initCurrentLocation.
     */
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Icon for the user's position, passed into the MyLocationConfiguration.
     */
    BitmapDescriptor mCurrentMarker;
    private MapView mMapView;
    private SensorManager mSensorManager;
    private Sensor mOrientationSensor;

    //位置基本信息
    private int locationType;//定位类型  0-医院 1-附近药房 2-附近酒店 3-附近银行 其他-车站

    /**
     * Marked for extra injection, and init also reads it straight from the intent extra "model"
     * and dereferences it, so the activity cannot start without it.
     */
    @InjectExtra("model")HospitalLocationModel locationModel;
    /**
     * The destination coordinates come from locationModel in init and serve as the initial map
     * centre, the marker position and the end node of every route search.
     */
    private double longitude;//经度
    private double latitude;//纬度
    /**
     * Used as the marker title and as the text of the destination window.
     */
    private String hospitalName;//位置名称
    /**
     * Passed as the city of transit searches; currentPosition starts out with this value.
     */
    private String hospitalCity;//地区
    /**
     * Written by every location fix; a value of 0 is treated as "no fix yet" by search and by the
     * lock button.
     */
    private double currentLongitude;//当前经度
    private double currentLatitude;//当前纬度
    private String currentPosition;//当前位置
    /**
     * Null until the first fix; the sensor listener and animateToLocation only read it after that
     * fix.
     */
    private MyLocationData locData;
    /**
     * Created on the first fix and reused afterwards: later fixes set only latitude and longitude
     * on it, and the sensor listener sets only the direction.
     */
    private MyLocationData.Builder builder;

    //控件
    private Button currentButton;

    /**
     * searchOnClick disables the pressed one of these three buttons and re-enables the other two,
     * so the disabled button marks the active mode.
     */
    private ImageButton busSearch;
    private ImageButton carSearch;
    private ImageButton walkSearch;

    View locTraf;//交通图
    View locStar;//卫星图
    View locLock;//定位按钮
    /**
     * Hidden by initStep when a search starts and shown by showStepBtn once a route has been
     * listed.
     */
    View layoutStep;//路线导航布局
    /**
     * Opens and closes the step list; kept invisible until showStepBtn reveals it.
     */
    View headerRight;//右边按钮
    ProgressBar pb_loading;

    private ToggleButton trafficButton;
    private Button zoomUp;
    private Button zoomDown;

    /**
     * setPreNextStepStatus swaps the backgrounds of these buttons depending on whether nodeIndex
     * is at the first or the last step.
     */
    Button nexBtn;//下一条
    Button preBtn;//上一条
    /**
     * Sliding panel that holds the step list; open() toggles it.
     */
    SlidingLayer layer;
    ListView listView;

    /**
     * Shown with the no-data text while a search is pending, and hidden by showStepBtn once rows
     * exist.
     */
    TextView empty;
    HeaderView headerView;

    //路线
    RoutePlanSearch mSearch = null;
    /**
     * Results for each mode; only the list that matches currentRouteLineType is read, and only
     * after its search has succeeded.
     */
    List<TransitRouteLine>  transitLines=null;
    List<DrivingRouteLine> drivingLines=null;
    List<WalkingRouteLine> walkingLines=null;

    /**
     * 0 means transit and 1 means driving; any other value is read as walking by getCurrentRoute
     * and setAdapterStatus. initStep resets it to 0 and each successful callback sets it.
     */
    private int currentRouteLineType=0;
    /**
     * Only ever assigned 0, so the first route line of each result is the one drawn and listed.
     */
    private int currentRouteLineChose=0;
    /**
     * A value of -1 means no step is selected. Otherwise it holds a step index, which is the list
     * row minus one, because row 0 is the leading row.
     */
    int nodeIndex = -1;// 节点索引,供浏览节点时使用
    OverlayManager routeOverlay = null;
    /**
     * True from the start of a search until a result callback arrives; search ignores clicks while
     * it is set. It is also kept across instance state.
     */
    boolean isLoading = false;
    /**
     * Each adapter is rebuilt on every successful result of its mode; setAdapterStatus uses the
     * one that matches currentRouteLineType.
     */
    ListItemMapLineBusAdapter busAdapter;
    ListItemMapLineDriveAdapter driveAdapter;
    ListItemMapLineWalkAdapter walkAdapter;

    /**
     * Copies the destination fields out of locationModel. If the intent has no "model" extra, the
     * field access below throws NullPointerException.
     */
    private void init(Bundle savedInstanceState) {
        BI.restoreInstanceState(this, savedInstanceState);
        // Reads the intent extra again, replacing whatever the field held before this line.
        locationModel = getIntent().getParcelableExtra("model");
        locationType = locationModel.locationType;
        hospitalName = locationModel.name;
        hospitalCity = locationModel.city;
        latitude = locationModel.latitude;
        longitude = locationModel.longitude;
        currentPosition=hospitalCity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout has to be set before initUI, because its findViewById calls would otherwise
        // return null.
        setContentView(R.layout.layout_hospital_navigation);
        BK.inject(this);
        init(savedInstanceState);
        initUI();
        // initData creates mBaiduMap, which initLocation and initCurrentLocation both use, so
        // these calls must keep this order.
        initData();
        initLocation();
        // Starts location updates; the orientation sensor is only looked up here and is registered
        // later in onResume.
        initCurrentLocation();
        initSensor();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initUI() {
        headerView = new HeaderView(this);
        headerView.setTitle(R.string.hospital_navigation_title).setRightBackgroud(R.drawable.ico_right_more);
        busSearch = (ImageButton) findViewById(R.id.hospital_navigation_bus);
        carSearch = (ImageButton) findViewById(R.id.hospital_navigation_driver);
        walkSearch = (ImageButton) findViewById(R.id.hospital_navigation_walk);
        mMapView = (MapView) findViewById(R.id.mapview);
        layoutStep = findViewById(R.id.lay_step);
        headerRight = (ImageButton)findViewById(R.id.header_right_small);
        layer= (SlidingLayer) findViewById(R.id.sliding_layer);
        preBtn = (Button) findViewById(R.id.pre_step);
        nexBtn = (Button) findViewById(R.id.nex_step);

        locTraf = findViewById(R.id.location_traffic);
        locStar = findViewById(R.id.location_star);
        locLock = findViewById(R.id.location_lock);

        listView = (ListView) findViewById(android.R.id.list);
        empty = (TextView) findViewById(android.R.id.empty);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        empty.setText(R.string.baidu_map_search_no_data);

        // Kept invisible until showStepBtn shows it after a route arrives.
        ViewUtils.setInvisible(headerRight, true);

        // List row n shows step n-1. For example, clicking row 3 makes setAdapterStatus highlight
        // row 3 and show step 2, sets nodeIndex to 2, updates the buttons, and then open() toggles
        // the layer, closing it when it is open.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, HospitalLocationActivity.class);
                setAdapterStatus(position,true);
                nodeIndex=position-1;
                setPreNextStepStatus();
                open();
            }
        });

        headerRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HospitalLocationActivity.class);
                open();
            }
        });
        // Moves back one step. It does nothing when no step is selected (nodeIndex -1) or when
        // step 0 is already selected. From nodeIndex 2 it moves to 1, highlights row 2 and shows
        // the window for step 1.
        preBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HospitalLocationActivity.class);
                if(nodeIndex!=-1){
                    // Closes the list layer before the map moves to the step.
                    if(layer.isOpened()){
                        layer.closeLayer(true);
                    }
                    RouteLine route = getCurrentRoute();
                    //设置节点索引
                    if(nodeIndex>0){
                        nodeIndex--;
                        setPreNextStepStatus();
                        setAdapterStatus(nodeIndex,false);
                        showStepWindow(route, nodeIndex);
                    }
                }
            }
        });
        // Moves forward one step, up to the last index, size-1. When no step is selected,
        // nodeIndex is -1, so the first press selects step 0.
        nexBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HospitalLocationActivity.class);
                if(layer.isOpened()){
                    layer.closeLayer(true);
                }
                RouteLine route = getCurrentRoute();
                //设置节点索引
                if (nodeIndex < route.getAllStep().size()-1) {
                    nodeIndex++;
                    setPreNextStepStatus();
                    setAdapterStatus(nodeIndex,false);
                    showStepWindow(route, nodeIndex);
                }
            }
        });
    }

    /**
     * Converts between list rows and step indices, which differ by one because of the leading row.
     * It highlights the row, shows the step on the map and scrolls the list to it. Called from the
     * list, position 4 gives row 4 and step 3; called from the buttons, step 3 gives row 4.
     */
    private void setAdapterStatus(int position,boolean isFromListView){
        int position_map;
        int position_list;
        if(isFromListView){
            position_map=position-1;
            position_list=position;
        }else{
            position_map=position;
            position_list=position+1;
        }
        // Each branch clears isCurrentSelect on every row before setting it on one row, so exactly
        // one row stays highlighted.
        if(currentRouteLineType==0){
                for(int i=0;i<busAdapter.getCount();i++){
                    ((ListItemMapLineBusModel)busAdapter.getItem(i)).isCurrentSelect=false;
                }
                ((ListItemMapLineBusModel)busAdapter.getItem(position_list)).isCurrentSelect=true;
                busAdapter.notifyDataSetChanged();
                showStepWindow(transitLines.get(currentRouteLineChose),position_map);
        }else if(currentRouteLineType==1){
                for(int i=0;i<driveAdapter.getCount();i++){
                    ((ListItemMapLineDriveModel)driveAdapter.getItem(i)).isCurrentSelect=false;
                }
                ((ListItemMapLineDriveModel)driveAdapter.getItem(position_list)).isCurrentSelect=true;
                driveAdapter.notifyDataSetChanged();
                showStepWindow(drivingLines.get(currentRouteLineChose),position_map);
        }else{
                for(int i=0;i<walkAdapter.getCount();i++){
                    ((ListItemMapLineWalkModel)walkAdapter.getItem(i)).isCurrentSelect=false;
                }
                ((ListItemMapLineWalkModel)walkAdapter.getItem(position_list)).isCurrentSelect=true;
                walkAdapter.notifyDataSetChanged();
                showStepWindow(walkingLines.get(currentRouteLineChose),position_map);
        }
        // Scrolls the list so the selected row is visible.
        listView.setSelection(position_list);
    }

    private void initData() {
        // Hides the built-in zoom controls. The map starts at zoom 18.5 with the my-location layer
        // on, so location data set later can be drawn.
        mMapView.showZoomControls(false);
        mBaiduMap=mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18.5F));
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            public void onMapLoaded() {
                // The scale control is placed only after the map has finished loading.
                mMapView.setScaleControlPosition(new Point(30, 30));
            }
        });

        // The three map toggles go to this activity's onClick, and the three mode buttons share
        // searchOnClick.
        locTraf.setOnClickListener(this);
        locStar.setOnClickListener(this);
        locLock.setOnClickListener(this);

        busSearch.setOnClickListener(searchOnClick);
        carSearch.setOnClickListener(searchOnClick);
        walkSearch.setOnClickListener(searchOnClick);
    }

    /**
     * When over is false, check is disabled and unCheck is left alone. When over is true, unCheck
     * is enabled if it was disabled and check is left alone.
     */
    private void zoomStatus(boolean over, Button check, Button unCheck){
        if(!over){
            check.setEnabled(false);
        }else{
            boolean b=unCheck.isEnabled();
            if (!b) {
                unCheck.setEnabled(true);
            }
        }
    }
    /**
     * 定位到医院的位置
     */
    private void initLocation() {
        // Centres the map on the destination and then adds its marker and window. The lock button
        // in onClick calls this method too.
        LatLng ll = new LatLng(latitude, longitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
        hospitalLocation();
    }
    /**
     * 在地图上标注医院的位置
     */
    private void hospitalLocation() {
        LatLng point = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap ;
        // locationType chooses the icon: 0 hospital, 1 pharmacy, 2 hotel, 3 bank. Any other value,
        // including negative ones, falls through to the station icon.
        switch(locationType)
        {
            case 0:
                bitmap=BitmapDescriptorFactory.fromResource(R.drawable.ico_baidu_hospital);
                break;
            case 1:
                bitmap=BitmapDescriptorFactory.fromResource(R.drawable.ico_baidu_medicine_store);
                break;
            case 2:
                bitmap=BitmapDescriptorFactory.fromResource(R.drawable.ico_baidu_hotel);
                break;
            case 3:
                bitmap=BitmapDescriptorFactory.fromResource(R.drawable.ico_baidu_bank);
                break;
            default:
                bitmap=BitmapDescriptorFactory.fromResource(R.drawable.ico_baidu_stations);
        }
        OverlayOptions option = new MarkerOptions().position(point).title(hospitalName).icon(bitmap);
        mBaiduMap.addOverlay(option);
        // The name window also re-centres the map on the same point.
        showInfoWindow(point,hospitalName);
    }
    /**
     * 弹出一个覆盖物层，显示名字
     * @param ll 覆盖物的坐标
     */
    private void showInfoWindow(LatLng ll,String title) {
        View layout_pop_view = LayoutInflater.from(this).inflate(R.layout.layout_pop_view, null, false);
        TextView tv = (TextView) layout_pop_view.findViewById(R.id.textcache);
        TextView tv_tip = (TextView) layout_pop_view.findViewById(R.id.textremind);
        tv.setText(title);
        // A title equal to BaiduMapInit.name gets the larger, coloured style. Every other title,
        // such as a route step instruction, is drawn at size 14 in black.
        boolean isHospital=BaiduMapInit.name.equals(title)?true:false;
        // The reminder text in the popup layout is always hidden here.
        ViewUtils.setGone(tv_tip, true);
        if(isHospital){
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color.res_color_type_home_header));
        }else{
            tv.setTextSize(14);
            tv.setTextColor(Color.BLACK);
        }
        InfoWindow mInfoWindow;
        // The window is a bitmap rendered from the inflated layout, placed at the point with a y
        // offset of -30. Tapping it hides the window.
        mInfoWindow = new InfoWindow(
                BitmapDescriptorFactory.fromView(layout_pop_view),
                ll, -30, new InfoWindow.OnInfoWindowClickListener() {
            public void onInfoWindowClick() {
                mBaiduMap.hideInfoWindow();
            }
        });
        // Every window re-centres the map on its point, so stepping through a route pans the map
        // from node to node.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }
    /**
     * 初始化定位信息
     */
    private void initCurrentLocation() {
        // Location options: GPS on, all address types, bd09ll coordinates, and a request interval
        // of 5000 ms.
        locationClient = new LocationClient(getApplicationContext());
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ico_baidu_direction);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 设置是否使用gps
        option.setAddrType("all");
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
        option.setScanSpan(5000);// 设置发起定位请求的间隔
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // The true argument enables direction on the user's marker; the orientation listener
        // supplies that direction.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        locationClient.setLocOption(option);
        locationListener = new BDLocationListener() {
            public void onReceiveLocation(BDLocation location) {
                // Fixes that arrive after onDestroy has cleared mMapView are ignored.
                if (location == null || mMapView == null)
                    return;
                currentLatitude = location.getLatitude();
                currentLongitude = location.getLongitude();
                // The accuracy radius is set only on the first fix. locData is not pushed to the
                // map here; the only setMyLocationData call is in the orientation listener.
                if (locData == null) {
                    builder= new MyLocationData.Builder();
                    locData =builder.latitude(location.getLatitude())
                            .longitude(location.getLongitude())
                            .accuracy(location.getRadius())
                            .build();
                } else {
                    locData =builder.latitude(location.getLatitude())
                            .longitude(location.getLongitude())
                            .build();
                }
                // Moves the map only when requestLocClick has asked for it.
                location();
            }
        };

        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    private void initSensor() {
        mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        // This is null when the device has no orientation sensor; registerSensor and onPause both
        // check for that before using it.
        mOrientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hands outState to the Bundles library to save this activity's state.
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        // Stops location polling and the sensor listener while paused; onResume starts both again.
        mMapView.onPause();
        locationClient.stop();
        super.onPause();
        if (mOrientationSensor != null) {
            mSensorManager.unregisterListener(mOrientationSensorEventListener);
        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        mMapView.onResume();
        locationClient.start();
        super.onResume();
        registerSensor();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        // mMapView is set to null after its onDestroy, so late location fixes and route results
        // see null and return early.
        mBaiduMap.setMyLocationEnabled(false);
        if (mSearch != null) {
            mSearch.destroy();
        }
        locationClient.unRegisterLocationListener(locationListener);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    private void initSearch() {
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(searchListener);
    }

    /**
     * Re-enables all three mode buttons, disables the one pressed and then searches. search
     * re-enables the pressed button again if there is no fix yet.
     */
    private View.OnClickListener searchOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, HospitalLocationActivity.class);
            busSearch.setEnabled(true);
            carSearch.setEnabled(true);
            walkSearch.setEnabled(true);
            v.setEnabled(false);
            search(v);
        }
    };

    /**
     * Each callback clears the loading state. On success it stores the lines, sets
     * currentRouteLineType, draws the chosen line as an overlay that also receives marker taps,
     * and lists a row built with 1, one row per step and a row built with 2. A route of 3 steps
     * therefore gives 5 rows, and rows 1 to 3 are steps 0 to 2.
     */
    private OnGetRoutePlanResultListener searchListener = new OnGetRoutePlanResultListener() {
        public void onGetTransitRouteResult(TransitRouteResult result) {
            // Results that arrive after onDestroy, when mMapView is null, are dropped.
            if(mMapView!=null){
                isLoading=false;
                headerView.setLoad(false);
                ViewUtils.setGone(pb_loading, true);
                if (result == null) {
                    Toaster.show(getApplicationContext(), R.string.baidu_no_data);
                } else if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    if(result.error.compareTo(SearchResult.ERRORNO.NOT_SUPPORT_BUS)==0){
                        Toaster.show(getApplicationContext(), R.string.bus_not_support);
                    }else if(result.error.compareTo(SearchResult.ERRORNO.NOT_SUPPORT_BUS_2CITY)==0){
                        Toaster.show(getApplicationContext(), R.string.bus_no_data);
                    }else if(result.error.compareTo(SearchResult.ERRORNO.ST_EN_TOO_NEAR)==0){
                        Toaster.show(getApplicationContext(), R.string.bus_too_close);
                    }
                } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    transitLines = result.getRouteLines();
                    currentRouteLineType=0;
                    // Tapping node i on the overlay shows the window for step i, without changing
                    // nodeIndex or the list selection.
                    TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaiduMap){
                        @Override
                        public boolean onRouteNodeClick(int i) {
                            showStepWindow(transitLines.get(currentRouteLineChose),i);
                            return true;
                        }
                    };
                    // The overlay becomes the map's marker-click listener, so taps on its nodes
                    // reach onRouteNodeClick.
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    routeOverlay = overlay;
                    overlay.setData(transitLines.get(currentRouteLineChose));
                    overlay.addToMap();
                    // Zooms the map so the whole route is in view.
                    overlay.zoomToSpan();
                    List<TransitRouteLine.TransitStep> listStep= transitLines.get(currentRouteLineChose).getAllStep();
                    ArrayList<ListItemMapLineBusModel> list=new ArrayList<ListItemMapLineBusModel>();
                    ListItemMapLineBusModel model=new ListItemMapLineBusModel(1);
                    list.add(model);
                    for(int i=0;i<listStep.size();i++){
                        ListItemMapLineBusModel stepModel=new ListItemMapLineBusModel(listStep.get(i));
                        list.add(stepModel);
                    }
                    ListItemMapLineBusModel endModel=new ListItemMapLineBusModel(2);
                    list.add(endModel);
                    busAdapter=new ListItemMapLineBusAdapter(HospitalLocationActivity.this,list);
                    listView.setAdapter(busAdapter);
                    showStepBtn();
                }
            }

        }
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if(mMapView!=null){
                isLoading=false;
                headerView.setLoad(false);
                ViewUtils.setGone(pb_loading, true);
                // Driving shows a single generic message both for a null result and for any error
                // code.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR ) {
                    Toaster.show(getApplicationContext(), R.string.baidu_no_data);
                } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    drivingLines = result.getRouteLines();
                    currentRouteLineType=1;
                    DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap){
                        @Override
                        public boolean onRouteNodeClick(int i) {
                            showStepWindow(drivingLines.get(currentRouteLineChose),i);
                            return true;
                        }
                    };
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    routeOverlay = overlay;
                    overlay.setData(drivingLines.get(currentRouteLineChose));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                    List<DrivingRouteLine.DrivingStep> listStep= drivingLines.get(currentRouteLineChose).getAllStep();
                    ArrayList<ListItemMapLineDriveModel> list=new ArrayList<ListItemMapLineDriveModel>();
                    ListItemMapLineDriveModel model=new ListItemMapLineDriveModel(1);
                    list.add(model);
                    for(int i=0;i<listStep.size();i++){
                        ListItemMapLineDriveModel stepModel=new ListItemMapLineDriveModel(listStep.get(i));
                        list.add(stepModel);
                    }
                    ListItemMapLineDriveModel endModel=new ListItemMapLineDriveModel(2);
                    list.add(endModel);
                    driveAdapter=new ListItemMapLineDriveAdapter(HospitalLocationActivity.this,list);
                    listView.setAdapter(driveAdapter);
                    showStepBtn();
                }
            }

        }

        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            if(mMapView!=null){
                isLoading=false;
                headerView.setLoad(false);
                ViewUtils.setGone(pb_loading, true);
                // Walking handles a null result and any error code the same way driving does.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR ) {
                    Toaster.show(getApplicationContext(), R.string.baidu_no_data);
                } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    walkingLines = result.getRouteLines();
                    currentRouteLineType=2;
                    MyWalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap){
                        @Override
                        public boolean onRouteNodeClick(int i) {
                            showStepWindow(walkingLines.get(currentRouteLineChose),i);
                            return true;
                        }
                    };
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    routeOverlay = overlay;
                    overlay.setData( walkingLines.get(currentRouteLineChose));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                    List<WalkingRouteLine.WalkingStep> listStep= walkingLines.get(currentRouteLineChose).getAllStep();
                    ArrayList<ListItemMapLineWalkModel> list=new ArrayList<ListItemMapLineWalkModel>();
                    ListItemMapLineWalkModel model=new ListItemMapLineWalkModel(1);
                    list.add(model);
                    for(int i=0;i<listStep.size();i++){
                        ListItemMapLineWalkModel stepModel=new ListItemMapLineWalkModel(listStep.get(i));
                        list.add(stepModel);
                    }
                    ListItemMapLineWalkModel endModel=new ListItemMapLineWalkModel(2);
                    list.add(endModel);
                    walkAdapter=new ListItemMapLineWalkAdapter(HospitalLocationActivity.this,list);
                    listView.setAdapter(walkAdapter);
                    showStepBtn();
                }
            }

        }
    };

    /**
     * location_traffic and location_star are CheckBoxes whose checked state turns traffic and the
     * satellite map on or off. Any other id, meaning the lock button, re-centres the map on the
     * destination.
     */
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.location_traffic) {
            mBaiduMap.setTrafficEnabled(((CheckBox) v).isChecked());
        } else if (v.getId() == R.id.location_star) {
            if (((CheckBox) v).isChecked()) {
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            } else {
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            }
        } else {
            // A coordinate of 0 means no fix has arrived yet, so the lock button does nothing
            // until one does.
            if ((currentLatitude != 0) && (currentLongitude != 0)) {
                initLocation();
            }
        }
    }

    /**
     * Toggles the step list layer: it opens when closed and closes when open.
     */
    public void open() {
        if(!layer.isOpened()){
            layer.openLayer(true);
        }else{
            layer.closeLayer(true);
        }
    }

    /**
     * Picks the button backgrounds from nodeIndex and steps_length, which is size-1. With 4 steps,
     * steps_length is 3: nodeIndex 0 takes the second branch, 3 takes the third, and 1 or 2 take
     * the last. The first branch applies when nodeIndex <= 0 and steps_length <= nodeIndex, for
     * example step 0 on a one-step route.
     */
    private void setPreNextStepStatus(){
         RouteLine route = getCurrentRoute();
        int steps_length=route.getAllStep().size()-1;
        if(nodeIndex<=0 && nodeIndex>=steps_length){
            preBtn.setBackgroundResource(R.drawable.bg_left_select);
            nexBtn.setBackgroundResource(R.drawable.bg_right_select);
        }else if(nodeIndex<=0 && nodeIndex<steps_length){
            preBtn.setBackgroundResource(R.drawable.bg_left_select);
            nexBtn.setBackgroundResource(R.drawable.btn_right_selector);
        }else if(nodeIndex>0 && nodeIndex>=steps_length){
            preBtn.setBackgroundResource(R.drawable.btn_left_selector);
            nexBtn.setBackgroundResource(R.drawable.bg_right_select);
        }else{
            preBtn.setBackgroundResource(R.drawable.btn_left_selector);
            nexBtn.setBackgroundResource(R.drawable.btn_right_selector);
        }
    }

    /**
     * Switches from the loading view to the route view, and resets the buttons to the look for the
     * first step, since nodeIndex is still -1.
     */
    void showStepBtn(){
        //步行线路上一步
        ViewUtils.setGone(layoutStep, false);
        ViewUtils.setInvisible(headerRight, false);
        ViewUtils.setGone(pb_loading,true);
        ViewUtils.setGone(listView, false);
        ViewUtils.setGone(empty,true);
        //设置按钮样式
        preBtn.setBackgroundResource(R.drawable.bg_left_select);
        nexBtn.setBackgroundResource(R.drawable.btn_right_selector);
    }

    /**
     * Any type other than 0 or 1 returns the walking line. The list for the current type must
     * already be filled, or this throws NullPointerException.
     */
    private  RouteLine getCurrentRoute(){
        //获取当前线路
        RouteLine route=null;
        if(currentRouteLineType==0) {
            route = transitLines.get(currentRouteLineChose);
        }else if(currentRouteLineType==1){
            route = drivingLines.get(currentRouteLineChose);
        }else{
            route = walkingLines.get(currentRouteLineChose);
        }
        return route;
    }

    /**
     * Reads the entrance location and the instruction text from whichever step type the route
     * holds; position must lie in 0..size-1.
     */
    private void showStepWindow(RouteLine route,int position){
        LatLng nodeLocation = null;
        String nodeTitle = null;
        Object step = route.getAllStep().get(position);
        if (step instanceof DrivingRouteLine.DrivingStep) {
            nodeLocation = ((DrivingRouteLine.DrivingStep) step).getEntrace().getLocation();
            nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
        } else if (step instanceof WalkingRouteLine.WalkingStep) {
            nodeLocation = ((WalkingRouteLine.WalkingStep) step).getEntrace().getLocation();
            nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();
        } else if (step instanceof TransitRouteLine.TransitStep) {
            nodeLocation = ((TransitRouteLine.TransitStep) step).getEntrace().getLocation();
            nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
        }
        showInfoWindow(nodeLocation,nodeTitle);
    }

    /**
     * Resets the map and all selection state before a new search: clears the overlays, shows the
     * destination window again, hides the step controls, shows the progress bar and empty view,
     * and sets mode, chosen line and nodeIndex back to their start values.
     */
    private void initStep(){
        isLoading=true;
        //清空地图
        mBaiduMap.clear();
        //把医院图标重新添加到地图中
        LatLng point = new LatLng(latitude,longitude);
        showInfoWindow(point,hospitalName);
        //初始化隐藏步行线路上一步
        ViewUtils.setGone(layoutStep, true);
        ViewUtils.setInvisible(headerRight, true);
        //加载
        ViewUtils.setGone(pb_loading,false);
        ViewUtils.setGone(listView, true);
        ViewUtils.setGone(empty,false);
        //初始化线路变量
        currentRouteLineType=0;
        currentRouteLineChose=0;
        //初始化节点
        nodeIndex = -1;
    }

    /**
     * Ignored while isLoading is set. With no fix, meaning either coordinate is 0, it re-enables
     * the pressed button and shows the no-data toast. Otherwise it plans a route from the current
     * fix to the destination.
     */
    private void search(View v) {
        if(!isLoading) {
            if ((currentLatitude == 0) || (currentLongitude == 0)) {
                v.setEnabled(true);
                Toaster.show(getApplicationContext(), R.string.baidu_no_data);
                return;
            }
            PlanNode smkPlanNode = PlanNode.withLocation(new LatLng(currentLatitude, currentLongitude));
            PlanNode emkPlanNode=PlanNode.withLocation(new LatLng(latitude,longitude));
            if (mSearch == null) {
                initSearch();
            }
            // isLoading and the header's loading state stay on until a result callback clears
            // them.
            isLoading=true;
            headerView.setLoad(true);
            initStep();
            // The pressed view selects the mode, and only the transit search passes a city.
            if (busSearch.equals(v)) {
                mSearch.transitSearch((new TransitRoutePlanOption())
                        .from(smkPlanNode).city(hospitalCity).to(emkPlanNode));

            } else if (carSearch.equals(v)) {
                mSearch.drivingSearch(new DrivingRoutePlanOption()
                        .from(smkPlanNode).to(emkPlanNode));
            } else if (walkSearch.equals(v)) {
                mSearch.walkingSearch((new WalkingRoutePlanOption())
                        .from(smkPlanNode).to(emkPlanNode));
            }
        }
    }

    /**
     * The three overlay subclasses differ only in route type; each one replaces the start and end
     * marker icons.
     */
    @SuppressWarnings("deprecation")
    private class MyTransitRouteOverlay extends TransitRouteOverlay {

        public MyTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
    }

    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }


    }

    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
    }


    /**
     * Animates at most once per requestLocClick, because the flag is cleared before the map moves.
     */
    private void location() {
        if(isNeedAnimateLocation){
            isNeedAnimateLocation=false;
            animateToLocation();
        }
    }
    private void animateToLocation() {
        // Safe to read locData here because location() runs only after the fix callback has built
        // it.
        LatLng ll = new LatLng(locData.latitude, locData.longitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }
    /**
     * Set by requestLocClick and used up by the next location fix.
     */
    private boolean isNeedAnimateLocation=false;
    /**
     * 点击定位按钮
     */
   public void requestLocClick() {
        // Asks for an immediate fix and registers the sensor again; the next fix then centres the
        // map on the user.
        isNeedAnimateLocation=true;
        locationClient.requestLocation();
        registerSensor();
        Toaster.show(getApplicationContext(), R.string.baidu_click_location);
    }
    //方向传感器监听
    private SensorEventListener mOrientationSensorEventListener = new SensorEventListener() {

        // values[DATA_X] is the azimuth from the orientation sensor. It is written into the shared
        // builder as the direction, and the rebuilt locData, which also carries the last fix, is
        // pushed to the map.
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[SensorManager.DATA_X];

            // Skipped until the first fix has created builder and locData.
            if (locData != null) {
                locData = builder.direction(x).build();
                mBaiduMap.setMyLocationData(locData);
            }
        }

        public void onAccuracyChanged(Sensor arg0, int arg1) {
        }
    };

    private void registerSensor() {
        // SENSOR_DELAY_GAME requests frequent updates; both onResume and requestLocClick call this
        // method.
        if (mOrientationSensor != null)
            mSensorManager.registerListener(mOrientationSensorEventListener, mOrientationSensor, SensorManager.SENSOR_DELAY_GAME);// 这里可以选择刷新的频率
    }



}
