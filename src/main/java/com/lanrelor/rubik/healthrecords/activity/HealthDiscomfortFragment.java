/*
 * Shows a paged list of discomfort records and lets the user open or delete them. The three create
 * methods give the paging base class its list storage, the page loader (DiscomfortListTask) and
 * the adapter, all sharing the items list. A tap opens the detail screen for the item's id with
 * request code 1000, and a returned result code of 1000 forces a reload. A long press shows a
 * confirm dialog, and confirming sends the id to DiscomfortDelTask and removes the row from the
 * local list at once.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.DialogHelper;
import com.lanrelor.rubik.healthrecords.adapter.DiscomfortListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemDiscomfortModel;
import com.lanrelor.rubik.healthrecords.task.DiscomfortDelTask;
import com.lanrelor.rubik.healthrecords.task.DiscomfortListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 *不适症状列表
 */
public class HealthDiscomfortFragment extends PagedItemFragment<ListItemDiscomfortModel>{

	public static HealthDiscomfortFragment newInstance(){
		return new HealthDiscomfortFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets a right-item click listener on the adapter class itself rather than on an instance;
		// the listener body is empty, so such clicks do nothing here.
		DiscomfortListAdapter.setOnRightItemClickListener(new DiscomfortListAdapter.onRightItemClickListener(){
			@Override
			public void onRightItemClick(View v, int position) {
			}
		});

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Text shown when the loaded list has no rows.
		setEmptyText(R.string.tip_no_data);

	}

	@Override
	protected ArrayList<ListItemDiscomfortModel> createListData() {
		return  new ArrayList<ListItemDiscomfortModel>();
	}

	@Override
	protected ListPagerRequestListener createLoader() {
		return new DiscomfortListTask(getActivity(), this);
	}

	@Override
	protected DiscomfortListAdapter createAdapter(List<ListItemDiscomfortModel> request) {
		return new DiscomfortListAdapter(getActivity(), request);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1000 triggers a reload; any other result leaves the current list as it
		// is.
		if(resultCode == 1000){
			forceRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if(isUsable()){
			// The row model comes from the ListView's own position lookup, and only its id is
			// passed on, as class_id.
			ListItemDiscomfortModel model = (ListItemDiscomfortModel) l.getItemAtPosition(position);
			Intent intent = new Intent(getActivity(),HealthDiscomfortDetailActivity.class);
			intent.putExtra("class_id", model.id);
			startActivityForResult(intent, 1000);
		}

	}

	@Override
	public boolean onListItemLongClick(ListView l, View v, final int position, long id) {
		if (!isUsable()) {
			return false;
		}
		showDelDialog(getActivity(), true, position);
		// Returning true marks the long press as handled so no normal click follows.
		return true;
	}

	/**
	 * The position is captured when the dialog opens and used unchanged when the user confirms.
	 */
	public void showDelDialog(Activity context, boolean addSave, final int position) {
		DialogHelper.delItemDialog(context, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onItemDelete(position);
			}
		}).show();
	}

	/**
	 * Sends the delete request with the item's id, then removes the row and refreshes the view
	 * without waiting for the request's result. The id must be read before remove, because
	 * removing shifts later rows down by one; for example, deleting position 2 of 5 moves the old
	 * position 3 to index 2.
	 */
	private void onItemDelete(int selectedPosition){

		new DiscomfortDelTask(getActivity(), this).setParams(items.get(selectedPosition).id).requestIndex();

		items.remove(selectedPosition);
		notifyDataSetChanged();
	}

}
