/*
 * Binds floor and faculty models to a list with two kinds of rows: section headers and ordinary
 * entries. getChildLayoutId and createViewHolder map the same type number to a layout and to its
 * holder. Both holders only copy the model's name into their TextView.
 */
package com.lanrelor.rubik.location.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.location.R;
import com.lanrelor.rubik.location.model.ListItemFloorFacultyModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

public class ListItemFloorFacultyAdapter extends MultiTypeFactoryAdapter<ListItemFloorFacultyModel> {

	public ListItemFloorFacultyAdapter(Context context, List<ListItemFloorFacultyModel> datas) {
		super(context, datas);
	}

	@Override
	public int getViewTypeCount() {
		// Two types: 0 for the sticky header layout and any other value for the floor row layout.
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows whose model is marked as a separator cannot be selected or clicked. This keeps
		// headers inert while entries stay clickable.
		return !((ListItemFloorFacultyModel) getItem(position)).isSeparator;
	}

	@Override
	protected int getChildLayoutId(int type) {
		// Type 0 gets the header layout, and every other type falls through to the entry layout.
		// createViewHolder below must follow the same split.
		switch (type) {
			case 0:
				return R.layout.list_item_sticky_header;
			default:
				return R.layout.list_item_hospital_floor;
		}
	}


	@Override
	protected MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<ListItemFloorFacultyModel> createViewHolder(View view, int type) {
		switch (type) {
			case 0:
				return new HeaderViewHolder(view);
			default:
				return new ViewHolder(view);
		}
	}

	class ViewHolder implements MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<ListItemFloorFacultyModel> {
		TextView key;

		public ViewHolder(View view) {
			key = BK.findById(view, R.id.key);
		}

		@Override
		public void init(ListItemFloorFacultyModel model, final int position, MultiTypeFactoryAdapter<?> adapter) {
			key.setText(model.name);
		}

	}
	static class HeaderViewHolder implements MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<ListItemFloorFacultyModel> {
		TextView text;

		public HeaderViewHolder(View view) {
			text = BK.findById(view, R.id.sticky_header);
		}

		@Override
		public void init(ListItemFloorFacultyModel model, final int position, MultiTypeFactoryAdapter<?> adapter) {
			text.setText(model.name);
		}

	}
}
