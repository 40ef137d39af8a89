/*
 * Shows the user's check records page by page: PagedItemFragment loads pages through
 * CheckRecordListTask into its items and draws them with ListCheckRecordListAdapter. A tap starts
 * a detail screen for a result with request 1001, and a returned result code of 1000 makes the
 * whole list load again. A long press asks for confirmation, then sends the delete request and
 * drops the row from the shared items list at once.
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
import com.lanrelor.rubik.healthrecords.activity.CheckRecordDetailActivity;
import com.lanrelor.rubik.healthrecords.activity.CheckRecordMutiDetailActivity;
import com.lanrelor.rubik.healthrecords.adapter.ListCheckRecordListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckModel;
import com.lanrelor.rubik.healthrecords.task.CheckDelTask;
import com.lanrelor.rubik.healthrecords.task.CheckRecordListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged list of the user's check records. A tap opens the record (type "2" is a text record), a
 * long press offers deletion.
 */
public class CheckRecordClassListFragment extends PagedItemFragment<ListItemCheckModel> {

	public static CheckRecordClassListFragment newInstance() {
		return new CheckRecordClassListFragment();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setEmptyText(R.string.tip_no_data);
	}

	@Override
	protected ArrayList<ListItemCheckModel> createListData() {
		return new ArrayList<ListItemCheckModel>();
	}

	@Override
	protected ListPagerRequestListener createLoader() {
		return new CheckRecordListTask(getActivity(), this);
	}

	@Override
	protected ListCheckRecordListAdapter createAdapter(List<ListItemCheckModel> items) {
		return new ListCheckRecordListAdapter(getActivity(), items);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The detail screens answer 1000 after the record was changed.
		if (resultCode == 1000) {
			forceRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (isUsable()) {
			ListItemCheckModel model = (ListItemCheckModel) l.getItemAtPosition(position);
			// Only type "2" opens the single text screen; "1", "" or a null type all open the
			// multi-item screen, since "2".equals(null) is false.
			Intent intent = new Intent(getActivity(), "2".equals(model.type)
					? CheckRecordDetailActivity.class : CheckRecordMutiDetailActivity.class);
			intent.putExtra("id", model.id);
			intent.putExtra("name", model.name);
			intent.putExtra("time", model.check_time);
			intent.putExtra("type", model.type);
			// Started from the fragment, so the result comes back to onActivityResult here; the
			// request code is not checked there, only resultCode 1000.
			startActivityForResult(intent, 1001);
		}
	}

	@Override
	public boolean onListItemLongClick(ListView l, View v, int position, long id) {
		if (!isUsable()) {
			// Returning false leaves the press unconsumed while the fragment cannot act.
			return false;
		}
		showDelDialog(getActivity(), position);
		return true;
	}

	/**
	 * position is the row index at the time of the long press and is used unchanged when the
	 * dialog's button calls back.
	 */
	public void showDelDialog(Activity activity, final int position) {
		DialogHelper.delItemDialog(activity, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onItemDelete(position);
			}
		}).show();
	}

	private void onItemDelete(int position) {
		// The record id is read before the row is removed; the row leaves the list at once,
		// without waiting for the task's answer.
		new CheckDelTask(getActivity(), this).setParams(items.get(position).id).requestIndex();
		items.remove(position);
		notifyDataSetChanged();
	}
}
