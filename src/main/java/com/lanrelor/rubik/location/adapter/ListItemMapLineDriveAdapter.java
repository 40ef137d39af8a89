/*
 * Lays out the steps of a driving route as a start row, one row per step, and an end row. It uses
 * the same five type numbers and holder layout as the transit adapter. getItemViewType here
 * produces only types 0, 1 and 4, so each middle step binds through ViewHolderWalking onto the
 * drive layout. That holder shows the step instructions and a location marker for the selected
 * step.
 */
package com.lanrelor.rubik.location.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.location.R;
import com.lanrelor.rubik.location.model.ListItemMapLineDriveModel;
import com.pelvofen.utils.ViewUtils;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

public class ListItemMapLineDriveAdapter extends MultiTypeFactoryAdapter<ListItemMapLineDriveModel> {

	public ListItemMapLineDriveAdapter(Context context, List<ListItemMapLineDriveModel> datas) {
		super(context, datas);
	}

	@Override
	public int getViewTypeCount() {
		// Five types are declared so the numbering matches the transit adapter. Only 0, 1 and 4
		// come from getItemViewType.
		return 5;
	}

	@Override
	protected int getChildLayoutId(int type) {
		switch (type) {
			case 0:
				return R.layout.list_item_mapline_top_start;
			case 1:
				return R.layout.list_item_mapline_mid_drive;
			case 2:
				return R.layout.list_item_mapline_mid_bus;
			case 3:
				return R.layout.list_item_mapline_mid_bus;
			default:
				return R.layout.list_item_mapline_bottom_end;
		}
	}


	@Override
	public int getItemViewType(int position) {
		// First position gives 0, last gives 4, and every position between gives 1. With 3 items
		// the types are 0, 1, 4.
		return position == 0 ? 0 : position >= items.size() - 1 ? 4 : 1;
	}


	@Override
	protected MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<ListItemMapLineDriveModel> createViewHolder(View view, int type) {
		switch (type) {
			case 0:
				return new ViewHolderStart(view);
			case 1:
				// Type 1 pairs the drive layout with ViewHolderWalking, so that layout must
				// provide route_tv and img_location.
				return new ViewHolderWalking(view);
			case 2:
				return new ViewHolderBus(view);
			case 3:
				return new ViewHolderSubway(view);
			default:
				return new ViewHolderEnd(view);
		}

	}

	@Override
	public boolean isEnabled(int position) {
		// The start and end rows are disabled, and every middle step row is clickable.
		return position != 0 && position < items.size() - 1;
	}

	/**
	 * Ignores the model and shows the fixed route-end string, read through the stored row view's
	 * Resources.
	 */
	static class ViewHolderEnd implements MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<ListItemMapLineDriveModel> {
		View view;

		public ViewHolderEnd(View view) {
			BK.inject(this, view);
			this.view = view;
			end_tv = BK.findById(view, R.id.route_tv);
		}

		TextView end_tv;

		@Override
		public void init(ListItemMapLineDriveModel model, final int position, MultiTypeFactoryAdapter<?> adapter) {
			end_tv.setText(view.getResources().getString(R.string.baidu_route_line_end));
		}

	}

	static class ViewHolderSubway implements MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<ListItemMapLineDriveModel> {
		TextView subway_tv;

		public ViewHolderSubway(View view) {
			BK.inject(this, view);
			subway_tv = BK.findById(view, R.id.route_tv);
		}

		@Override
		public void init(ListItemMapLineDriveModel model, final int position, MultiTypeFactoryAdapter<?> adapter) {
			subway_tv.setText(model.step.getInstructions());
		}
	}

	static class ViewHolderBus implements MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<ListItemMapLineDriveModel> {
		TextView bus_tv;
		TextView bus_name;


		public ViewHolderBus(View view) {
			BK.inject(this, view);
			bus_tv = BK.findById(view, R.id.route_tv);
			bus_name = BK.findById(view, R.id.bus_tv);
		}

		@Override
		public void init(ListItemMapLineDriveModel model, final int position, MultiTypeFactoryAdapter<?> adapter) {
			bus_tv.setText(model.step.getInstructions());
		}
	}

	/**
	 * Binds every middle drive step. The marker shows only when isCurrentSelect is set.
	 */
	static class ViewHolderWalking implements MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<ListItemMapLineDriveModel> {
		TextView walk_tv;
		ImageView img_location;

		public ViewHolderWalking(View view) {
			BK.inject(this, view);
			walk_tv = BK.findById(view, R.id.route_tv);
			img_location = BK.findById(view, R.id.img_location);
		}

		@Override
		public void init(ListItemMapLineDriveModel model, final int position, MultiTypeFactoryAdapter<?> adapter) {
			walk_tv.setText(model.step.getInstructions());
			if (model.isCurrentSelect) {
				ViewUtils.setGone(img_location, false);
			} else {
				ViewUtils.setGone(img_location, true);
			}
		}
	}

	/**
	 * Shows the fixed route-start string for position 0 and does not read the model.
	 */
	static class ViewHolderStart implements MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<ListItemMapLineDriveModel> {
		View view;

		public ViewHolderStart(View view) {
			this.view = view;
			BK.inject(this, view);
			start_tv = BK.findById(view, R.id.route_tv);
		}

		TextView start_tv;

		@Override
		public void init(ListItemMapLineDriveModel model, final int position, MultiTypeFactoryAdapter<?> adapter) {
			start_tv.setText(view.getResources().getString(R.string.baidu_route_line_start));
		}

	}
}
