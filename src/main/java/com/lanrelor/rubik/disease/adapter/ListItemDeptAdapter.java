/*
 * Shows one department name per row for the nested department list. The showDirectToRegister flag,
 * set once in the constructor, decides whether each row's direct marker is shown. When the flag is
 * false, the marker is made invisible rather than removed.
 */
package com.lanrelor.rubik.disease.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.model.ListItemDeptModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemDeptAdapter extends
		FactoryAdapter<ListItemDeptModel> {

	/**
	 * Read by every row in init, so all rows show or hide the marker together.
	 */
	boolean showDirectToRegister;

	public ListItemDeptAdapter(Context context,
			List<ListItemDeptModel> datas, boolean showDirectToRegister) {
		super(context, datas);
		this.showDirectToRegister = showDirectToRegister;
	}

	@Override
	protected ViewHolderFactory<ListItemDeptModel> createFactory(
			View convertView) {
		return new ViewHolder(convertView);
	}

	class ViewHolder implements
			ViewHolderFactory<ListItemDeptModel> {

		TextView key, direct;

		public ViewHolder(View convertView) {
			this.key = BK.findById(convertView,
					R.id.list_item_single_key_text);
			this.direct = BK.findById(convertView,
					R.id.direct);
		}

		@Override
		public void init(ListItemDeptModel model, int position,
				FactoryAdapter<ListItemDeptModel> adapter) {
			key.setText(model.class_name);
			if (showDirectToRegister) {
				direct.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the marker's space, so rows lay out the same whether or not
				// registration is offered.
				direct.setVisibility(View.INVISIBLE);
			}
		}

	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_singel_key_register_soon;
	}
}
