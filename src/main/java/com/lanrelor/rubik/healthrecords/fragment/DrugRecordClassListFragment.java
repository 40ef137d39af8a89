/*
 * Lists the drug records that belong to the id passed to newInstance, page by page through
 * DrugRecordListTask and DrugRecordListAdapter over PagedItemFragment's items. The id is stored in
 * the fragment arguments and copied into a field in onCreate, before any loader is built. A tap
 * opens DrugRecordAddActivity filled with the row for editing, and a result code of 1002 reloads
 * the list. A long press asks for confirmation, sends the delete and drops the row locally.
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
import com.lanrelor.rubik.healthrecords.activity.DrugRecordAddActivity;
import com.lanrelor.rubik.healthrecords.adapter.DrugRecordListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemDrugModel;
import com.lanrelor.rubik.healthrecords.task.DrugRecordDelTask;
import com.lanrelor.rubik.healthrecords.task.DrugRecordListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged list of drug records. A tap opens the record for editing, a long press offers deletion.
 */
public class DrugRecordClassListFragment extends PagedItemFragment<ListItemDrugModel> {

	/**
	 * Owner id of the listed records; the arguments survive recreation, so onCreate reads it from
	 * them again each time.
	 */
	private long id;

	public static DrugRecordClassListFragment newInstance(long id) {
		DrugRecordClassListFragment fragment = new DrugRecordClassListFragment();
		Bundle args = new Bundle();
		args.putLong("id", id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires creation through newInstance: without arguments getArguments() returns null and
		// this line throws.
		id = getArguments().getLong("id");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setEmptyText(R.string.tip_no_data);
	}

	@Override
	protected ArrayList<ListItemDrugModel> createListData() {
		return new ArrayList<ListItemDrugModel>();
	}

	@Override
	protected ListPagerRequestListener createLoader() {
		// Every loader made here is bound to this id.
		return new DrugRecordListTask(getActivity(), this).setParams(id);
	}

	@Override
	protected DrugRecordListAdapter createAdapter(List<ListItemDrugModel> items) {
		return new DrugRecordListAdapter(getActivity(), items);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The edit screen answers 1002 after a change.
		if (resultCode == 1002) {
			forceRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The id parameter is the row id and hides the field; the record id is taken from the model
	 * instead.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (isUsable()) {
			ListItemDrugModel model = (ListItemDrugModel) l.getItemAtPosition(position);
			Intent intent = new Intent(getActivity(), DrugRecordAddActivity.class);
			// All the row's fields travel as class_ extras, so the edit screen opens with the
			// current values.
			intent.putExtra("class_id", model.id);
			intent.putExtra("class_start", model.start_time);
			intent.putExtra("class_end", model.stop_time);
			intent.putExtra("class_type", model.drug_way);
			intent.putExtra("class_unit", model.unit);
			intent.putExtra("class_times", model.frequency);
			intent.putExtra("class_name", model.drug_name);
			intent.putExtra("class_dose", model.drug_dose);
			// Request code 1001 is not checked on return; only resultCode 1002 triggers the
			// reload.
			startActivityForResult(intent, 1001);
		}
	}

	@Override
	public boolean onListItemLongClick(ListView l, View v, int position, long id) {
		if (!isUsable()) {
			return false;
		}
		showDelDialog(getActivity(), position);
		return true;
	}

	public void showDelDialog(Activity activity, final int position) {
		DialogHelper.delItemDialog(activity, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onItemDelete(position);
			}
		}).show();
	}

	private void onItemDelete(int position) {
		// The id is read before the row is removed; the row disappears at once, without waiting
		// for the delete answer.
		new DrugRecordDelTask(getActivity(), this).setParams(items.get(position).id).requestIndex();
		items.remove(position);
		notifyDataSetChanged();
	}
}
