/*
 * Binds exam packages to list rows that show a name, a price, a selection radio button and an
 * expandable list of the package's items. Each row only mirrors the isSelect and isExpend flags on
 * its PyExamListModel. Clicks are reported through BusProvider.p: tapping an item in the expanded
 * list posts that child model, and tapping the radio button posts the row position as a string.
 */
package com.lanrelor.rubik.pyexam.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.model.PyExamListModel;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemPyExamAdapter extends FactoryAdapter<PyExamListModel> {

	/**
	 * Kept to build child adapters and load drawables on each bind.
	 */
	private Context mContext;

	public ListItemPyExamAdapter(Context context, List<PyExamListModel> datas) {
		super(context, datas);
		this.mContext = context;
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_pyexam_menu;
	}

	@Override
	protected ViewHolderFactory<PyExamListModel> createFactory(View v) {
		return new ViewHolder(v);
	}

	public class ViewHolder implements ViewHolderFactory<PyExamListModel> {

		private TextView itemName;
		private TextView fee;
		private RadioButton list_item_select;
		private LinearListView list;
		private ImageView list_ico;
		private LinearLayout expend;

		public ViewHolder(View v) {
			itemName = BK.findById(v, R.id.item);
			fee = BK.findById(v, R.id.fee);
			list_item_select = BK.findById(v, R.id.list_item_select);
			list = BK.findById(v, R.id.fee_detail_list_item);
			list_ico = BK.findById(v, R.id.list_ico);
			expend = BK.findById(v, R.id.expend);
		}

		@SuppressLint("NewApi")
		@Override
		public void init(final PyExamListModel item, final int position, FactoryAdapter<PyExamListModel> adapter) {

			itemName.setText(item.exam_name);
			fee.setText("￥" + item.exam_price);
			// The arrow icon shows only when the package has child items; chindList must be
			// non-null or isEmpty throws.
			if (!item.chindList.isEmpty())
				ViewUtils.setGone(list_ico, false);
			else
				ViewUtils.setGone(list_ico, true);
			// Both states are set explicitly because a reused row view keeps the previous item's
			// checked state.
			if (item.isSelect)
				list_item_select.setChecked(true);
			if (!item.isSelect)
				list_item_select.setChecked(false);
			if (item.isExpend) {
				ViewUtils.setGone(expend, false);
				// A new child adapter is built on every bind of an expanded row, so the inner list
				// shows this item's chindList and not one from a reused view.
				ListItemPyExamChildapter expendAdapter = new ListItemPyExamChildapter(mContext,
						item.chindList);
				list.setDividerPadding(1);
				list.setAdapter(expendAdapter);
				list_ico.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.ico_list_item_1));
			} else {
				ViewUtils.setGone(expend, true);
				list_ico.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.ico_list_item));
			}
			// The listener is set again on each bind so it captures this row's item; inside it,
			// position is the index in the inner list and shadows the row position.
			list.setOnItemClickListener(new LinearListView.OnItemClickListener() {

				@Override
				public void onItemClick(LinearListView parent, View view, int position, long id) {
					BusProvider.p(item.chindList.get(position));
				}
			});
			list_item_select.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, ListItemPyExamAdapter.class);
					// Posts the row position as text, for example "3" for the fourth row; isSelect
					// is not changed here.
					BusProvider.p(position + "");
				}
			});
		}
	}

}
