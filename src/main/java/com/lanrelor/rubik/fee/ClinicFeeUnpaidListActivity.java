/*
 * Lists the stored patient's unpaid clinic bills, lets the user select some, and opens the
 * settlement screen for them. The list request passes its results to onLoadFinish, which sets the
 * adapter only for a non-empty list. Taps on a row expand or collapse its details, while the
 * adapter's selection callback and bus events flip isSelected and recompute fee. Submit joins the
 * selected ids into the "billIds" extra for ClinicFeePayActivity. The bus subscription is active
 * only between onResume and onPause.
 */
package com.lanrelor.rubik.fee;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanbevo.lanrelor.rubikpay.utils.ALiPayUtils;
import com.lanbevo.lanrelor.rubikpay.utils.PayFinishCallBack;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.fee.adapter.ListItemClinicFeeUnpaidAdapter;
import com.lanrelor.rubik.fee.model.ListItemClinicFeeUnpaidModel;
import com.lanrelor.rubik.fee.task.ListClinicFeeUnpaidTask;
import com.pelvofen.utils.SharedSaveUtils;
import com.pelvofen.utils.ViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.ui.OnSettingLoadFinishListener;
import zj.health.patient.ui.RequestBuilder;
import zj.health.patient.utils.Toaster;

@Instrumented
public class ClinicFeeUnpaidListActivity extends BaseLoadViewActivity<ArrayList<ListItemClinicFeeUnpaidModel>> implements AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView lvUnpaid;
	/**
	 * Null until onLoadFinish gets a non-empty list; the click and selection handlers index into
	 * it.
	 */
	private ArrayList<ListItemClinicFeeUnpaidModel> items;
	ListItemClinicFeeUnpaidAdapter adapter;

	TextView tvEmpty;
	Button btnSubmit;

	/**
	 * Sum of the selected bills' amounts, rebuilt from zero on each setTotalFee.
	 */
	BigDecimal fee = new BigDecimal(0);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The start and end trace calls bracket the whole onCreate, including the first data
		// request.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fee_main);
		initView();
		loadData();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initView() {
		new HeaderView(this).setTitle(R.string.fee_main_pager_1);
		lvUnpaid = BK.findById(this, R.id.list_view);
		tvEmpty = BK.findById(this, R.id.emptyview);
		btnSubmit = BK.findById(this, R.id.submit);
		btnSubmit.setOnClickListener(this);
		// The empty view stays visible until the adapter is set with rows.
		lvUnpaid.setEmptyView(tvEmpty);
		lvUnpaid.setOnItemClickListener(this);
	}

	private void loadData() {
		new ListClinicFeeUnpaidTask(this, this)
				.addParam("patient_id", SharedSaveUtils.getStringInfo(this, "Treated", "patient_id"))
				.addParam("patient_name", SharedSaveUtils.getStringInfo(this, "Treated", "name"))
				.requestIndex();
	}

	@Override
	protected int loadResId() {
		return R.id.loading;
	}

	@Override
	protected int contentResId() {
		return R.id.content;
	}

	@Override
	public void onLoadFinish(ArrayList<ListItemClinicFeeUnpaidModel> datas) {
		// For a null or empty result the submit button is not made visible and no adapter is set,
		// so only the empty view shows.
		if (datas == null || datas.size() == 0) {
			return;
		}
		btnSubmit.setVisibility(View.VISIBLE);
		items = datas;
		// The adapter reports selection taps here, which flip that item's flag.
		adapter = new ListItemClinicFeeUnpaidAdapter(this, items, new ListItemClinicFeeUnpaidAdapter.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int position) {
				setRadioSelect(position);
			}
		});
		lvUnpaid.setAdapter(adapter);
		lvUnpaid.setOnItemClickListener(this);
		setTotalFee();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, this);
		ListItemClinicFeeUnpaidModel item = items.get(position);
		// Only rows with non-empty details toggle expansion; taps on other rows do nothing.
		if(item.details!=null&&item.details.size()!=0){
			item.isExpanded = !item.isExpanded;
			adapter.notifyDataSetChanged();
		}

	}

	public void setTotalFee() {

		//缴费总费用计算

		fee = new BigDecimal(0);

		for (int i = 0; i < items.size(); i++) {
			ListItemClinicFeeUnpaidModel item = items.get(i);

			if (item.isSelected == true) {
				fee = fee.add(new BigDecimal(item.billmoney));
			}
		}
		// The button label stays the same whatever the total.
		btnSubmit.setText("结算");
	}

	/**
	 * Besides the adapter callback, the bus can deliver int events while the activity is
	 * registered; each delivery flips the flag, so two for the same position cancel out.
	 */
	@Subscribe
	public void setRadioSelect(int position) {
		ListItemClinicFeeUnpaidModel item = items.get(position);
		item.isSelected = !item.isSelected;
		adapter.notifyDataSetChanged();
		setTotalFee();
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		// Registering in onResume and unregistering in onPause limits bus events to while the
		// screen is in front.
		BusProvider.r(this);
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		BusProvider.u(this);
		super.onPause();
	}

	@Override
	public void dismiss(Message msg) {
		ViewUtils.setGone(loadView, true);
		ViewUtils.setGone(contentView, false);
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		if (v.getId() == R.id.submit) {
			final StringBuilder billIds = new StringBuilder();

			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).isSelected == true) {
					// A comma is added only once the builder has content, so selected ids 101 and
					// 105 give "101,105" in list order.
					billIds.append(billIds.length() != 0 ? "," : "").append(items.get(i).billid);
				}
			}

			// With nothing selected, a toast appears and no screen opens.
			if (billIds.length() == 0) {
				Toaster.show(this, "请先勾选要支付的项目");
			} else {
				Intent intent = new Intent(this, ClinicFeePayActivity.class);
				intent.putExtra("billIds", billIds.toString());
				startActivity(intent);
			}
		}
	}

	/**
	 * Builds the same Alipay payment request as the settlement screen, using the given amount and
	 * ids, and passes the returned "payMsg" to ali.
	 */
	private void pay(String money, String billIds) {

		new RequestBuilder(this, this)
				.api("GH001018")
				.param("payType", "2") //支付宝
				.param("payMsg", "示例医院门诊缴费")
				.param("payMoney", money)
				.param("patientId", SharedSaveUtils.getStringInfo(this, "Treated", "patient_id"))
				.param("busType", "4") //门诊缴费
				.param("returnUrl", "2")
				.param("billIds", billIds)
				.setParse(new RequestBuilder.RequestParse() {
					@Override
					public Object parse(JSONObject obj) {
						return obj;
					}
				}).setSettingLoadFinishListener(new OnSettingLoadFinishListener() {
			@Override
			public void onSettingLoadFinish(Object object) {
				JSONObject o = (JSONObject) object;
				ali(o.optString("payMsg"));
			}
		}).requestIndex();
	}

	private void ali(String orderInfo) {
		ALiPayUtils.onLoadALiFinish(this, orderInfo.replace("&amp;", "&"), new PayFinishCallBack() {
			@Override
			public void loadFinish(int resultCode) {
				Log.i("code", "----------->>>: " + resultCode);
				// Only codes 0 and 1 reach showResult; any other code is just logged.
				if (resultCode == 0) {
					showResult(0);
				}

				if (1 == resultCode) {
					showResult(1);
				}

			}
		});
	}


	/**
	 * FeeDetailActivity opens in both cases: 0 adds type 3 and finishes this screen, while 1 only
	 * shows a toast and sends no type.
	 */
	private void showResult(int resultCode) {
		Intent intent = new Intent(this, FeeDetailActivity.class);

		if (resultCode == 0) {
			Toaster.show(this, "支付成功");
			intent.putExtra("type", 3);
			finish();
		} else if (1 == resultCode) {
			Toaster.show(this, "放弃支付");
		}

		startActivity(intent);
	}
}
