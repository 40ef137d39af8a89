/*
 * Lists department choices, one row per ListItemDeptChoiceModel in the list_item_dept_choice
 * layout, where only the department name is shown.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemDeptChoiceModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemChoiceAdapter extends FactoryAdapter<ListItemDeptChoiceModel>{
	public ListItemChoiceAdapter(Context context,List<ListItemDeptChoiceModel> datas) {
		super(context, datas);
	}

	@Override
	protected ViewHolderFactory<ListItemDeptChoiceModel> createFactory(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_dept_choice;
	}
	/**
	 * Keeps the single name view of a row; init copies dept_name into it and reads nothing else
	 * from the item.
	 */
	class ViewHolder implements ViewHolderFactory<ListItemDeptChoiceModel>{
		TextView dept_name;
		public ViewHolder(View view) {
			dept_name=BK.findById(view, R.id.dept_name);
 		}
		@Override
		public void init(ListItemDeptChoiceModel item, int position, FactoryAdapter<ListItemDeptChoiceModel> adapter) {
			dept_name.setText(item.dept_name);
		}
	}
}
