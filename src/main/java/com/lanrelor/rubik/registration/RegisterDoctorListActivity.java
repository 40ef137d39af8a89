/*
 * Shows the schedule list for one department and clinic class, with two tabs that each put their
 * own fragment into R.id.container. The list comes from the intent as a serialized DoctorList, or,
 * when that extra is absent, from a "G002005" request whose JSON is parsed into a DoctorList. The
 * request gets this activity as its OnLoadingDialogListener, and show, dismiss and onLoadFinish
 * switch between the loading, failure and content views. onLoadFinish stores the list, reveals the
 * content and clicks the by-time tab, and getDoctorList hands the stored list out through
 * DoctorListHolder. Lifecycle overrides wrap the super calls with tracing calls.
 */
package com.lanrelor.rubik.registration;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.registration.interfaces.DoctorListHolder;
import com.lanrelor.rubik.registration.model.DoctorList;

import encoding.DialogUtils;

import org.json.JSONObject;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.ui.RequestBuilder;

/**
 * 预约挂号选择排班列表
 */
@Instrumented
public class RegisterDoctorListActivity extends FragmentActivity implements OnLoadingDialogListener<DoctorList>, DoctorListHolder {

	private HeaderView headerView;
	private LinearLayout llLoading;
	private TextView tvLoadFail;

	private LinearLayout llContent;

	private TextView tvTabByTime;
	private TextView tvTabByName;
	// 按时间
	private RegisterByTimeFragment byTimeFragment;
	// 按名字
	private RegisterByNameFragment byNameFragment;
	// 标记页面是否已销毁
	private boolean isDestroyed;
	/**
	 * Null until a list arrives from the intent or the request; dismiss treats a null here as a
	 * failed load.
	 */
	private DoctorList doctorList;
	private String dept_id;
	private String clinic_class;

	/**
	 * Defaults to 0 when the extra is missing; only the value 1 opens the notice dialog.
	 */
	private int showdialog_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register_doctor_list);
		headerView = new HeaderView(this);
		clinic_class = getIntent().getStringExtra("clinic_class");
		dept_id = getIntent().getStringExtra("dept_id");
		doctorList = (DoctorList) getIntent().getSerializableExtra("doctorList");
		showdialog_type = getIntent().getIntExtra("showdialog_type", 0);
		isDestroyed = false;
		// initView must run before initListener, because the listeners are set on views that
		// initView looks up; both must run before onLoadFinish, since its performClick relies on
		// the tab listener.
		initView();
		initListener();
		if (doctorList == null) {
			loadData();
		} else {
			onLoadFinish(doctorList);
		}
		if (showdialog_type == 1) {
			ShowDialog();
		}
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initView() {
		// Calling equals on the literal keeps a null clinic_class safe and gives it the default
		// title.
		if ("ZB".equals(clinic_class)) {
			headerView.setTitle("专病预约");
		} else {
			headerView.setTitle("预约挂号");
		}
		llLoading = BK.findById(this, R.id.loading);
		tvLoadFail = BK.findById(this, R.id.load_fail);
		tvTabByTime = BK.findById(this, R.id.tab_by_time);
		tvTabByName = BK.findById(this, R.id.tab_by_name);
		llContent = BK.findById(this, R.id.content);

		TextView position = BK.findById(this, R.id.register_doct_choice);
		position.setTextColor(Color.rgb(24, 178, 212));
	}

	private void initListener() {
		tvTabByTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, RegisterDoctorListActivity.class);
				// Each fragment is created once and then reused, so switching tabs swaps instances
				// back into the container rather than building new ones.
				if (byTimeFragment == null) {
					byTimeFragment = RegisterByTimeFragment.newInstance(clinic_class);
				}
				// Allowing state loss avoids an exception when a late load finish clicks the tab
				// after the state has been saved.
				getSupportFragmentManager().beginTransaction().replace(R.id.container, byTimeFragment).commitAllowingStateLoss();
				tvTabByTime.setSelected(true);
				// The active tab is made unclickable so that tapping it again does not redo the
				// replace; the other tab is re-enabled.
				tvTabByTime.setClickable(false);
				tvTabByName.setSelected(false);
				tvTabByName.setClickable(true);
			}
		});
		tvTabByName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, RegisterDoctorListActivity.class);
				if (byNameFragment == null) {
					byNameFragment = RegisterByNameFragment.newInstance(clinic_class);
				}
				getSupportFragmentManager().beginTransaction().replace(R.id.container, byNameFragment).commitAllowingStateLoss();
				tvTabByName.setSelected(true);
				tvTabByName.setClickable(false);
				tvTabByTime.setSelected(false);
				tvTabByTime.setClickable(true);
			}
		});
	}

	private void loadData() {
		// clinic_class and dept_id come straight from the intent, and the parse callback turns the
		// response JSON into the DoctorList that onLoadFinish receives.
		new RequestBuilder(this, this).api("G002005").param("clinic_class", clinic_class).param("dept_id", dept_id)
				.setParse(new RequestBuilder.RequestParse() {
					@Override
					public Object parse(JSONObject obj) {
						return new DoctorList(obj);
					}

				}).requestIndex();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checked by onLoadFinish, so a response that arrives after destruction only stores the
		// list and leaves views and fragments alone.
		isDestroyed = true;
	}

	@Override
	public void show() {
		// Hides both the failure text and the content while loading.
		llLoading.setVisibility(View.VISIBLE);
		tvLoadFail.setVisibility(View.GONE);
		llContent.setVisibility(View.GONE);
	}

	@Override
	public void dismiss(Message msg) {
		llLoading.setVisibility(View.GONE);
		// dismiss never shows the content itself; if no list has been stored by then, the failure
		// text stays visible.
		if (doctorList == null) {
			tvLoadFail.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getLoadingText() {
		return 0;
	}

	@Override
	public void onLoadFinish(DoctorList t) {
		doctorList = t;
		// The list is stored even after destruction; only the view and fragment work is skipped.
		if (!isDestroyed) {
			llContent.setVisibility(View.VISIBLE);
			// Goes through the by-time click listener, so the first tab is set up exactly as a
			// user tap would set it up.
			tvTabByTime.performClick();
		}
	}

	/**
	 * Shows fixed notice text in a cancelable dialog with the left button hidden, using the
	 * platform fragment manager instead of the support one.
	 */
	public void ShowDialog() {
		DialogUtils dialog = new DialogUtils();
		dialog.setTitle("华康总院“名医特需门诊”预约挂号须知");
		dialog.setText("\t为满足不同层次患者医疗需求，进一步提升服务品质，我院开设了“名医特需门诊”。“名医特需门诊”拥有独立诊区,"
						+ "专业覆盖医院主要科室，诊断室宽敞舒适，候诊区配置电视、空调、沙发、wifi、饮水机及书报等。"
						+ "诊区内还设有专用采血室及各类自助机，为患者提供一站式服务。医院每周安排知名专家轮流坐诊，每位专家每日接诊限额20名，"
						+ "患者可根据自己的需求进行选择。\n"
						+"        一、“名医特需门诊”接诊时间\n" 
						+"        周一至周五：上午8:00～12:00、下午13:00～16:30\n"
						+"        二、“名医特需门诊”挂号方式\n"
						+"        实名制、全预约制（可提前7天预约）\n"
						+"        1.网络预约\t华康总院微信公众号：hkzyexample\n"
						+"        华康总院官方网站：http//www.hospital.example/；\n"
						+"        其他网站：12320、挂号网、医事通、中国银行、全益健康、翼健康等\t24小时均可\n"
						+"        号源更新时间：每晚20:00\n"
						+"        2.自助机预约\t在医院门诊楼各楼层自助机上自助完成\t周一至周五：7:00-17:30 节假日：7:00-11:30\n"
						+"        3.电话预约\t023-12320，023-118114，023-116114, 4008-990-120，023-55550100\n"
							+ "        （通过身份证信息预约）\t周一至周五：8:00-18:00\n"
							+"        节假日：8:00-11:30\n"
						+"        4.窗口预约\t医院门诊二楼E区预约挂号窗口办理\t周一至周五：7:20-18:00\n"
							+"        节假日：7:30-11:30\n"
						+"        三、预约取号方式\n"
						+"        凭患者本人有效身份证件，在门诊2楼E区预约挂号窗口办理。自助机上不可取号、退号。\n"
						+"        四、诊察费收费标准\n"
						+"        300元/例次，其费用为自费，不纳入医保报销。\n"
						+"        五、就诊地点\n"
						+"        门诊大楼5楼B区（部分专科在专科诊区就诊）\n"
						+"        六、服务范围\n"
						+"        1、导诊服务；\n"
						+"        2、采血服务；\n"
						+"        3、咨询解答及专家联系服务；\n"
						+"        4、免费茶水服务；\n"
						+"        5、预约挂号、缴费及自助打印报告服务；\n"
						+"        6、检查检验报告邮寄服务（按邮寄标准单独收费）。\n"
						+"        七、建议\n"
						+"        名医特需门诊接诊范围以疑难病为主，初诊患者请先选择普通门诊就诊。确有需要者，"
							+ "请完善相关检查资料后，再预约“名医特需门诊”。\n");
		dialog.cancelable(true);
		dialog.setLeftBtnGone(true);
		dialog.setTextGravity(true);
		dialog.show(getFragmentManager());
	}

	@Override
	public DoctorList getDoctorList() {
		// Returns null while a request is still pending or after it has failed.
		return doctorList;
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity( getClass().getName(),getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace( getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
