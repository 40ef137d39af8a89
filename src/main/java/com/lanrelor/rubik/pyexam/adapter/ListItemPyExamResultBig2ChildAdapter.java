/*
 * Fills each finding row of an expanded clinical group with the item name, the study result and
 * the Disease text, one field per text view.
 */
package com.lanrelor.rubik.pyexam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.model.PyExamResultPhysicalExamClinicalComponent;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemPyExamResultBig2ChildAdapter extends
		FactoryAdapter<PyExamResultPhysicalExamClinicalComponent> {

	public ListItemPyExamResultBig2ChildAdapter(Context context,
			ArrayList<PyExamResultPhysicalExamClinicalComponent> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_pyexam_result_chind2;
	}

	@Override
	protected ViewHolderFactory<PyExamResultPhysicalExamClinicalComponent> createFactory(
			View v) {
		return new ViewHolder(v);
	}

	public class ViewHolder implements
			ViewHolderFactory<PyExamResultPhysicalExamClinicalComponent> {

		private TextView name;
		private TextView result;
		private TextView diseart;

		/**
		 * Looks up three views once per inflated row; list_item_pyexam_result_chind2 must contain
		 * the ids name, result and diseart.
		 */
		public ViewHolder(View v) {
			name = BK.findById(v, R.id.name);
			result = BK.findById(v, R.id.result);
			diseart = BK.findById(v, R.id.diseart);
		}

		@Override
		public void init(PyExamResultPhysicalExamClinicalComponent item,
				int position,
				FactoryAdapter<PyExamResultPhysicalExamClinicalComponent> adapter) {

			// No formatting or fallback is applied, so each field appears exactly as parsed into
			// the model.
			name.setText(item.ExamItem);
			result.setText(item.StudyResult);
			diseart.setText(item.Disease);

		}
	}

}
