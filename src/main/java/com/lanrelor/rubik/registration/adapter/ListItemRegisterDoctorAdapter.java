/*
 * Drives a two-level expandable doctor list for a TreeView, with each doctor as a group header and
 * that doctor's scheduling rows as children. Group data comes from setItems, and child rows arrive
 * separately through addChild, keyed by group position. When a header is clicked with status 1 and
 * has no children yet, onHeaderClick posts OnUpdateDoctorEvents on the shared bus, carrying that
 * group's position and doctor name. A later addChild call with the same position stores the rows
 * and redraws the list. Until then the group reports zero children.
 */
package com.lanrelor.rubik.registration.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.event.OnUpdateDoctorEvents;
import com.lanrelor.rubik.registration.model.ListItemDoctorSchedulingModel;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctor;
import com.pelvofen.widget.treeview.BaseTreeViewAdapter;
import com.pelvofen.widget.treeview.TreeView;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;

public class ListItemRegisterDoctorAdapter extends BaseTreeViewAdapter {

	/**
	 * Group data. It stays null until setItems is called, and getGroupCount treats null as zero
	 * groups.
	 */
	private ArrayList<ListItemRegisterDoctor> items;
	/**
	 * Child rows per group position. A missing key means not loaded yet. Entries are never
	 * removed, and setItems leaves them in place.
	 */
	private SparseArray<ArrayList<ListItemDoctorSchedulingModel>> listItems;
	private LayoutInflater mInflater;

	public ListItemRegisterDoctorAdapter(TreeView treeView, Context context) {
		super(treeView);
		mInflater = LayoutInflater.from(context);
		listItems = new SparseArray<ArrayList<ListItemDoctorSchedulingModel>>();
	}

	/**
	 * Only stores the reference. No refresh is triggered here.
	 */
	public void setItems(ArrayList<ListItemRegisterDoctor> items) {
		this.items = items;
	}

	public void addChild(int position,
			ArrayList<ListItemDoctorSchedulingModel> ls) {
		// Replaces any list already stored for this position, then redraws so the newly loaded
		// rows appear under the group.
		listItems.put(position, ls);
		notifyDataSetChanged();
	}

	@Override
	public void onHeaderClick(int groupPosition, int status) {
		super.onHeaderClick(groupPosition, status);
		// request the schedule when a group without loaded children is clicked
		if (status == 1
				&& getChildrenCount(groupPosition) == 0) {
			// The position travels with the event so the reply can be stored back under the same
			// key through addChild.
			ListItemRegisterDoctor item = getGroup(groupPosition);
			BusProvider.getInstance().post(
					new OnUpdateDoctorEvents(groupPosition, item.doctor_name));
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void updateHeader(View header, int groupPosition, int childPosition,
			int alpha) {
		// View.setAlpha exists only from API 11, so older devices skip the fade. The 0–255 alpha
		// maps to 0–1, for example 128 / 255f ≈ 0.50.
		if (Build.VERSION.SDK_INT >= 11) {
			header.setAlpha(alpha / 255f);
		}
	}

	@Override
	public ListItemDoctorSchedulingModel getChild(int groupPosition,
			int childPosition) {
		// Looks up the list with a null default and indexes it directly. It relies on
		// getChildrenCount having reported rows for this group.
		ArrayList<ListItemDoctorSchedulingModel> l = listItems.get(
				groupPosition, null);
		return l.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions. The same scheme is used for groups.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder h;
		// Recycles row views: a new view is inflated and tagged with its holder only when no old
		// view is offered.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.list_item_register_scheduling, parent, false);
			h = new ChildViewHolder(convertView);
			convertView.setTag(h);
		} else {
			h = (ChildViewHolder) convertView.getTag();
		}
		h.init(getChild(groupPosition, childPosition));
		return convertView;
	}

	// 子项数目
	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 both when the group has not been loaded and when the loaded list is empty.
		// onHeaderClick uses this 0 to decide whether to request data.
		ArrayList<ListItemDoctorSchedulingModel> l = listItems.get(
				groupPosition, null);
		return l == null ? 0 : l.size();
	}

	@Override
	public ListItemRegisterDoctor getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder h;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_key_value,
					parent, false);
			h = new ViewHolder(convertView);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		// Passes the expansion state so the holder can pick the matching arrow icon.
		h.init(getGroup(groupPosition), groupPosition, this, isExpanded);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ViewHolder {
		TextView key;
		TextView value;

		public ViewHolder(View view) {
			key = BK.findById(view, R.id.key);
			value = BK.findById(view, R.id.value);
		}

		public void init(ListItemRegisterDoctor item, int position,
				ListItemRegisterDoctorAdapter adapter, boolean isExpanded) {
			key.setText(item.doctor_name);
			value.setText(item.doctor_title);
			// Sets the right-hand compound drawable of the value text. The expanded and collapsed
			// states use different icons.
			if (isExpanded) {
				value.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						AppContext.appContext().getResources()
								.getDrawable(R.drawable.ico_list_item_1), null);
			} else {
				value.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						AppContext.appContext().getResources()
								.getDrawable(R.drawable.ico_list_item), null);
			}
		}
	}

	// view holder for child view
	static class ChildViewHolder {
		TextView time;
		TextView desc;
		TextView type;

		public ChildViewHolder(View view) {
			time = BK.findById(view, R.id.register_list_time);
			desc = BK.findById(view, R.id.register_list_time_desc);
			type = BK.findById(view, R.id.register_list_type);
		}

		/**
		 * Fills the clinic date, time description and clinic type text of one scheduling row.
		 */
		public void init(ListItemDoctorSchedulingModel item) {
			time.setText(item.clinic_date);
			desc.setText(item.time_desc);
			type.setText(item.clinic_type);
		}
	}

}
