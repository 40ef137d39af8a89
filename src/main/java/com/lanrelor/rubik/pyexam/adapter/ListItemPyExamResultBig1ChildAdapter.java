/*
 * Fills each component row of an expanded result group with five values from the model: item name,
 * reference range, result, unit and flag, one per text view.
 */
package com.lanrelor.rubik.pyexam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.model.PyExamResultPhysicalExamBigItemComponent;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemPyExamResultBig1ChildAdapter extends
		FactoryAdapter<PyExamResultPhysicalExamBigItemComponent> {

	public ListItemPyExamResultBig1ChildAdapter(Context context,
			ArrayList<PyExamResultPhysicalExamBigItemComponent> datas) {

		super(context, datas);

	}

	@Override
	protected int getLayoutResourceId() {

		return R.layout.list_item_pyexam_result_chind;

	}

	@Override
	protected ViewHolderFactory<PyExamResultPhysicalExamBigItemComponent> createFactory(View v) {

		return new ViewHolder(v);

	}

	public class ViewHolder implements
			ViewHolderFactory<PyExamResultPhysicalExamBigItemComponent> {

		private TextView itemName;
		private TextView range;
		private TextView result;
		private TextView units;
		private TextView flag;

		/**
		 * Views are looked up once per inflated row; the layout must contain the ids item, range,
		 * result, units and flag.
		 */
		public ViewHolder(View v) {
			itemName = BK.findById(v, R.id.item);
			range = BK.findById(v, R.id.range);
			result = BK.findById(v, R.id.result);
			units = BK.findById(v, R.id.units);
			flag = BK.findById(v, R.id.flag);
		}

		@Override
		public void init(PyExamResultPhysicalExamBigItemComponent item,
				int position,
				FactoryAdapter<PyExamResultPhysicalExamBigItemComponent> adapter) {

			// Values are shown as given, with no formatting or joining, so a result and its unit
			// stay in separate views.
			itemName.setText(item.ExamItem);
			range.setText(item.RefRange);
			result.setText(item.StudyResult);
			units.setText(item.Unit);
			flag.setText(item.LabItemFlag);
		}
	}

}
