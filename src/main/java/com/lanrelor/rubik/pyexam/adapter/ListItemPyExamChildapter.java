/*
 * Fills each row of a package's expanded item list with the item name and its price.
 * ListItemPyExamAdapter builds one of these for each expanded row.
 */
package com.lanrelor.rubik.pyexam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.model.PyExamListChindListModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemPyExamChildapter extends FactoryAdapter<PyExamListChindListModel> {

	public ListItemPyExamChildapter(Context context, List<PyExamListChindListModel> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_pyexam_item;
	}

	@Override
	protected ViewHolderFactory<PyExamListChindListModel> createFactory(View v) {
		return new ViewHolder(v);
	}

	public class ViewHolder implements ViewHolderFactory<PyExamListChindListModel> {

		private TextView itemName;
		private TextView fee;

		public ViewHolder(View v) {
			itemName = BK.findById(v, R.id.item);
			fee = BK.findById(v, R.id.fee);
		}

		@Override
		public void init(PyExamListChindListModel item, int position,
				FactoryAdapter<PyExamListChindListModel> adapter) {

			itemName.setText(item.itemName);
			// A price of 120 shows as "￥ 120", with a space, while the parent row writes "￥120"
			// without one.
			fee.setText("￥ " + item.itemPrice);
		}
	}

}
