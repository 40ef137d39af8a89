/*
 * Shows a paged list of doctor messages loaded by HealthDoctorListTask and drawn by
 * DoctorRecordAdapter, and opens a detail screen when one is tapped. A tap first sets the tapped
 * item's is_read flag and redraws the list, then picks the target activity from the item's numeric
 * type. Each target receives class_type and content_id. The other extras depend on the branch, and
 * the news and accept ids travel under different keys for type 7 and for types 4 to 6.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.activity.DoctorBedActivity;
import com.lanrelor.rubik.healthrecords.activity.DoctorBillingActivity;
import com.lanrelor.rubik.healthrecords.activity.DoctorReActivity;
import com.lanrelor.rubik.healthrecords.activity.DoctorRemindActivity;
import com.lanrelor.rubik.healthrecords.adapter.DoctorRecordAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorModel;
import com.lanrelor.rubik.healthrecords.task.HealthDoctorListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class HealthDoctorFragment extends PagedItemFragment<ListItemDoctorModel> {

	public static HealthDoctorFragment newInstance() {
		HealthDoctorFragment publishFragment = new HealthDoctorFragment();
		return publishFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setEmptyText(R.string.tip_no_data);
	}

	@Override
	protected ArrayList<ListItemDoctorModel> createListData() {
		return new ArrayList<ListItemDoctorModel>();
	}

	@Override
	protected ListPagerRequestListener createLoader() {
		return new HealthDoctorListTask(getActivity(), this);
	}

	@Override
	protected DoctorRecordAdapter createAdapter(List<ListItemDoctorModel> items) {
		return new DoctorRecordAdapter(getActivity(), items);
	}

	@Override
	public void onLoadFinish(List<ListItemDoctorModel> t) {
		super.onLoadFinish(t);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (isUsable()) {
			// The flag is changed on the shared items list before navigating, so the row already
			// shows is_read as "0" the next time the list is drawn.
			items.get(position).is_read = "0";
			notifyDataSetChanged();
			ListItemDoctorModel model = (ListItemDoctorModel) l
					.getItemAtPosition(position);
			Intent intent = new Intent();

			// model.type must be a decimal integer string; otherwise Integer.valueOf throws
			// NumberFormatException before any screen opens. For example "5" goes to
			// DoctorRemindActivity, and "2" falls to the default branch.
			switch (Integer.valueOf(model.type)) {
			case 7:// 复诊提醒
				intent.setClass(getActivity(), DoctorReActivity.class);
				intent.putExtra("class_type", model.type);
				intent.putExtra("content_id", model.content_id);
				intent.putExtra("news_id", model.news_id);
				intent.putExtra("accept_id", model.accept_id);
				startActivity(intent);
				break;
			case 8:
				intent.setClass(getActivity(), DoctorBillingActivity.class);
				intent.putExtra("class_type", model.type);
				intent.putExtra("content_id", model.content_id);
				intent.putExtra("class_name", model.name);
				startActivity(intent);
				break;
			case 4:
			case 5:
			case 6:// 检验检查消息
				intent.setClass(getActivity(), DoctorRemindActivity.class);
				intent.putExtra("class_type", model.type);
				intent.putExtra("content_id", model.content_id);
				intent.putExtra("class_name", model.name);
				// These are the same ids that type 7 sends as news_id and accept_id, here under
				// class_-prefixed keys, so each target screen must read the keys its own branch
				// writes.
				intent.putExtra("class_news_id", model.news_id);
				intent.putExtra("class_accept_id", model.accept_id);
				startActivity(intent);
				break;
			// Every type not matched above lands here, not only the bed reminder, and it carries
			// only class_type and content_id.
			default:// 预约床位提醒
				intent.setClass(getActivity(), DoctorBedActivity.class);
				intent.putExtra("class_type", model.type);
				intent.putExtra("content_id", model.content_id);
				startActivity(intent);
				break;
			}
		}
	}
}
