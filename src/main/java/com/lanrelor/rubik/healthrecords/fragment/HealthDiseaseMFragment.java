/*
 * Shows a paged list of disease history entries and lets the user open or delete one. Entries come
 * from a DiseaseListTask loader into a list drawn by DiseaseListAdapter, both built by the factory
 * overrides below. A tap opens HealthDiseaseDetailActivity for a result, and a result code of 1002
 * coming back reloads the list. A long press shows a dialog from DialogHelper. Its click listener
 * sends a DiseaseDelTask for the entry's id and drops the row from the shared items list.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.DialogHelper;
import com.lanrelor.rubik.healthrecords.activity.HealthDiseaseDetailActivity;
import com.lanrelor.rubik.healthrecords.adapter.DiseaseListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemDiseaseHistoryModel;
import com.lanrelor.rubik.healthrecords.task.DiseaseDelTask;
import com.lanrelor.rubik.healthrecords.task.DiseaseListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class HealthDiseaseMFragment extends PagedItemFragment<ListItemDiseaseHistoryModel> {

	public static HealthDiseaseMFragment newInstance() {
		HealthDiseaseMFragment publishFragment = new HealthDiseaseMFragment();
		return publishFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener is set through a static method on DiseaseListAdapter, so it is registered
		// on the class rather than on the adapter built in createAdapter; its body takes no
		// action.
		DiseaseListAdapter
				.setOnRightItemClickListener(new DiseaseListAdapter.onRightItemClickListener() {
					@Override
					public void onRightItemClick(View v, int position) {
					}
				});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setEmptyText(R.string.tip_no_data);
	}

	@Override
	protected ArrayList<ListItemDiseaseHistoryModel> createListData() {
		return new ArrayList<ListItemDiseaseHistoryModel>();
	}

	@Override
	protected ListPagerRequestListener createLoader() {
		return new DiseaseListTask(getActivity(), this);
	}

	@Override
	protected DiseaseListAdapter createAdapter(
			List<ListItemDiseaseHistoryModel> items) {
		return new DiseaseListAdapter(getActivity(), items);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked: a result of 1002 for any request forces a reload, and
		// every other code, cancellation included, leaves the list as it is.
		if (resultCode == 1002) {
			forceRefresh();
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (isUsable()) {
			ListItemDiseaseHistoryModel model = (ListItemDiseaseHistoryModel) l
					.getItemAtPosition(position);
			// The entry's fields go to the detail screen as class_* extras; request code 1001
			// routes that screen's result back to onActivityResult.
			Intent intent = new Intent(getActivity(),
					HealthDiseaseDetailActivity.class);
			intent.putExtra("class_id", model.id);
			intent.putExtra("class_name", model.name);
			intent.putExtra("class_type", model.type);
			intent.putExtra("class_time", model.time);
			intent.putExtra("class_detail", model.detail);
			startActivityForResult(intent, 1001);
		}
	}

	@Override
	public boolean onListItemLongClick(ListView l, View v, int position, long id) {
		// Returning true reports the long press as handled.
		showDelDialog(getActivity(), true, position);
		return true;
	}

	public void showDelDialog(Activity activity, boolean isGoing,
			final int position) {
		// position is captured when the dialog is built, so the row deleted is the one
		// long-pressed, provided items has not changed while the dialog is open.
		DialogHelper.delItemDialog(activity,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onItemDelete(position);

					}
				}).show();
	}

	private void onItemDelete(int position) {
		// The id is read from items before the row is removed, so the request names the entry at
		// position; only then is the row removed from items and the adapter told to redraw.
		new DiseaseDelTask(getActivity(), this).setParams(
				items.get(position).id).requestIndex();
		items.remove(position);
		notifyDataSetChanged();
	}

}
