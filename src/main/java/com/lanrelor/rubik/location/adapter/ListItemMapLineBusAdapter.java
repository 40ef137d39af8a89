/*
 * Lays out the steps of a transit route as a vertical timeline. It has a fixed start row, one
 * middle row per step, and a fixed end row. getItemViewType picks one of five types from the row's
 * position and the step's type name. getChildLayoutId and createViewHolder turn that number into a
 * layout and a matching holder. The middle holders show the step instructions and, for vehicle
 * steps, the vehicle title. Each middle holder shows its location marker only when the model is
 * flagged as the current selection. The start and end rows show fixed strings and cannot be
 * clicked.
 */
package com.lanrelor.rubik.location.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.location.R;
import com.lanrelor.rubik.location.model.ListItemMapLineBusModel;
import com.pelvofen.utils.ViewUtils;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

public class ListItemMapLineBusAdapter extends MultiTypeFactoryAdapter<ListItemMapLineBusModel> {

	public ListItemMapLineBusAdapter(Context context, List<ListItemMapLineBusModel> datas) {
		super(context, datas);
	}

	@Override
	public int getViewTypeCount() {
		// Five types: 0 start, 1 walking, 2 bus, 3 other vehicle steps, 4 end.
		return 5;
	}

	@Override
	protected int getChildLayoutId(int type) {
		switch (type) {
			case 0:
				return R.layout.list_item_mapline_top_start;
			case 1:
				return R.layout.list_item_mapline_mid_walk;
			case 2:
				return R.layout.list_item_mapline_mid_bus;
			// Types 2 and 3 share the bus layout, so both holders look up the same view ids.
			case 3:
				return R.layout.list_item_mapline_mid_bus;
			default:
				return R.layout.list_item_mapline_bottom_end;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The first position is always 0, and the last position or beyond is always 4; only the
		// rows between are classified. The step's type name decides a middle row: "WAKLING" gives
		// 1, "BUSLINE" gives 2, and anything else gives 3. With 5 items, position 0 gives 0,
		// position 4 gives 4, and positions 1 to 3 follow their step types. With a single item,
		// position 0 is checked first and gives 0.
		return position == 0 ? 0 : position >= items.size() - 1 ? 4 : items.get(position).step.getStepType()
				.name().equals("WAKLING")
				? 1
				: items.get(position).step.getStepType().name().equals("BUSLINE") ? 2 : 3;
	}


	@Override
	protected MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<ListItemMapLineBusModel> createViewHolder(View view, int type) {
		switch (type) {
			case 0:
				return new ViewHolderStart(view);
			case 1:
				return new ViewHolderWalking(view);
			case 2:
				return new ViewHolderBus(view);
			case 3:
				return new ViewHolderSubway(view);
			default:
				return new ViewHolderEnd(view);
		}
	}

	/**
	 * Matches getItemViewType: only rows strictly between the first and last are enabled. With 4
	 * items, positions 1 and 2 are enabled.
	 */
	@Override
	public boolean isEnabled(int position) {
		return position != 0 && position < items.size() - 1;
	}

	/**
	 * Ignores the model and always shows the route-end string from resources. It keeps the row
	 * view so it can reach the Resources.
	 */
	static class ViewHolderEnd implements MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<ListItemMapLineBusModel> {
		TextView end_tv;
		View view;

		public ViewHolderEnd(View view) {
			BK.inject(this, view);
			end_tv = BK.findById(view, R.id.route_tv);
			this.view = view;
		}

		@Override
		public void init(ListItemMapLineBusModel model, final int position, MultiTypeFactoryAdapter<?> adapter) {
			end_tv.setText(view.getResources().getString(R.string.baidu_route_line_end));
		}

	}

	/**
	 * Binds like ViewHolderBus, but is created for type 3. getVehicleInfo must be non-null for
	 * these steps.
	 */
	static class ViewHolderSubway implements MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<ListItemMapLineBusModel> {
		TextView subway_tv;
		TextView bus_name;
		ImageView img_location;

		public ViewHolderSubway(View view) {
			BK.inject(this, view);
			subway_tv = BK.findById(view, R.id.route_tv);
			bus_name = BK.findById(view, R.id.bus_tv);
			img_location = BK.findById(view, R.id.img_location);
		}

		@Override
		public void init(ListItemMapLineBusModel model, final int position, MultiTypeFactoryAdapter<?> adapter) {
			subway_tv.setText(model.step.getInstructions());
			bus_name.setText(model.step.getVehicleInfo().getTitle());
			// The marker is hidden with setGone unless this step is the selected one.
			if (model.isCurrentSelect) {
				ViewUtils.setGone(img_location, false);
			} else {
				ViewUtils.setGone(img_location, true);
			}
		}
	}

	/**
	 * Shows the step instructions and the vehicle title for BUSLINE steps.
	 */
	static class ViewHolderBus implements MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<ListItemMapLineBusModel> {
		TextView bus_tv;
		TextView bus_name;
		ImageView img_location;

		public ViewHolderBus(View view) {
			BK.inject(this, view);
			bus_tv = BK.findById(view, R.id.route_tv);
			bus_name = BK.findById(view, R.id.bus_tv);
			img_location = BK.findById(view, R.id.img_location);
		}

		@Override
		public void init(ListItemMapLineBusModel model, final int position, MultiTypeFactoryAdapter<?> adapter) {
			bus_tv.setText(model.step.getInstructions());
			bus_name.setText(model.step.getVehicleInfo().getTitle());
			if (model.isCurrentSelect) {
				ViewUtils.setGone(img_location, false);
			} else {
				ViewUtils.setGone(img_location, true);
			}
		}
	}

	/**
	 * Shows only the instructions. A walking step has no vehicle to read.
	 */
	static class ViewHolderWalking implements MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<ListItemMapLineBusModel> {
		TextView walk_tv;
		ImageView img_location;

		public ViewHolderWalking(View view) {
			BK.inject(this, view);
			walk_tv = BK.findById(view, R.id.route_tv);
			img_location = BK.findById(view, R.id.img_location);
		}

		@Override
		public void init(ListItemMapLineBusModel model, final int position, MultiTypeFactoryAdapter<?> adapter) {
			walk_tv.setText(model.step.getInstructions());
			if (model.isCurrentSelect) {
				ViewUtils.setGone(img_location, false);
			} else {
				ViewUtils.setGone(img_location, true);
			}
		}
	}

	/**
	 * Ignores the model and shows the fixed route-start string.
	 */
	static class ViewHolderStart implements MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<ListItemMapLineBusModel> {
		TextView start_tv;
		View view;

		public ViewHolderStart(View view) {
			BK.inject(this, view);
			start_tv = BK.findById(view, R.id.route_tv);
			this.view = view;
		}

		@Override
		public void init(ListItemMapLineBusModel model, final int position, MultiTypeFactoryAdapter<?> adapter) {
			start_tv.setText(view.getResources().getString(R.string.baidu_route_line_start));
		}

	}
}
