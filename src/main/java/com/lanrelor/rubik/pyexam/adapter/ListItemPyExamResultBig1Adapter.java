/*
 * Binds grouped exam results to rows that show GroupExamItem, ExamDr and ExamDT, with an
 * expandable list of component results beneath. Each item's isExpend flag decides whether the
 * nested LinearListView is shown and filled through ListItemPyExamResultBig1ChildAdapter, and
 * which arrow icon appears.
 */
package com.lanrelor.rubik.pyexam.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.model.PyExamResultPhysicalExamBigItem;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemPyExamResultBig1Adapter extends FactoryAdapter<PyExamResultPhysicalExamBigItem> {

	private Context mContext;

	public ListItemPyExamResultBig1Adapter(Context context, List<PyExamResultPhysicalExamBigItem> datas) {
		super(context, datas);
		this.mContext = context;
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_pyexam_result_big1;
	}

	@Override
	protected ViewHolderFactory<PyExamResultPhysicalExamBigItem> createFactory(View v) {
		return new ViewHolder(v);
	}

	public class ViewHolder implements ViewHolderFactory<PyExamResultPhysicalExamBigItem> {

		private TextView itemName;
		private TextView fee;
		private TextView time;
		private LinearLayout expend;
		private ImageView list_ico;
		private LinearListView list;

		public ViewHolder(View v) {
			itemName = BK.findById(v, R.id.item);
			fee = BK.findById(v, R.id.fee);
			time = BK.findById(v, R.id.time);
			expend = BK.findById(v, R.id.expend);
			list_ico = BK.findById(v, R.id.list_ico);
			list = BK.findById(v, R.id.fee_detail_list_item);
		}

		@SuppressLint("NewApi")
		@Override
		public void init(PyExamResultPhysicalExamBigItem item, int position,
				FactoryAdapter<PyExamResultPhysicalExamBigItem> adapter) {

			itemName.setText(item.GroupExamItem);
			// The view named fee shows ExamDr here, not a price.
			fee.setText(item.ExamDr);
			time.setText(item.ExamDT);
			// item.list must be non-null since isEmpty is called on it; a non-empty list makes the
			// arrow visible.
			if (!item.list.isEmpty())
				ViewUtils.setGone(list_ico, false);
			if (item.isExpend) {
				ViewUtils.setGone(expend, false);
				// The child adapter is rebuilt on each bind so a reused row shows this group's
				// components, not those of an earlier item.
				ListItemPyExamResultBig1ChildAdapter expendAdapter = new ListItemPyExamResultBig1ChildAdapter(
						mContext, item.list);
				list.setDividerPadding(1);
				list.setAdapter(expendAdapter);
				// ico_list_item_1 marks the expanded state and ico_list_item the collapsed one,
				// matching the visibility of expend.
				list_ico.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.ico_list_item_1));
			} else {
				ViewUtils.setGone(expend, true);
				list_ico.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.ico_list_item));
			}
		}
	}

}
