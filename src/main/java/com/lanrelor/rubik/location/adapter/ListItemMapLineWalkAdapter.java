/*
 * Renders a walking route as a list whose first row is a fixed start label, whose last row is a
 * fixed end label, and whose rows in between each show one walking step's instructions.
 * getItemViewType picks a type from the position alone, getChildLayoutId maps that type to a
 * layout, and createViewHolder maps it to a holder whose init fills the row from its model.
 * isEnabled applies the same position rule, so only the step rows between start and end can be
 * clicked.
 */
package com.lanrelor.rubik.location.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.location.R;
import com.lanrelor.rubik.location.model.ListItemMapLineWalkModel;
import com.pelvofen.utils.ViewUtils;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

public class ListItemMapLineWalkAdapter extends MultiTypeFactoryAdapter<ListItemMapLineWalkModel> {

    public ListItemMapLineWalkAdapter(Context c, List<ListItemMapLineWalkModel> d) {
        super(c, d);
    }

    @Override
    public int getViewTypeCount() {
        // Five types are declared to match cases 0 to 4 in getChildLayoutId and createViewHolder;
        // types 2 and 3 share one layout.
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
            case 3:
                return R.layout.list_item_mapline_mid_bus;
            default:
                return R.layout.list_item_mapline_bottom_end;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Index 0 is the start row, the last index or beyond is the end row, and the rest are step
        // rows. For 5 items, positions 1 to 3 get type 1 and position 4 gets type 4. With a single
        // item, position 0 gets type 0 because that test runs first.
        if (position == 0)
            return 0;
        else if (position >= items.size() - 1) {
            return 4;
        } else {
            return 1;
        }
    }

    @Override
    protected MultiTypeViewHolderFactory<ListItemMapLineWalkModel> createViewHolder(View view, int type) {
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

    @Override
    public boolean isEnabled(int position) {
        // Uses the same bounds as getItemViewType, so the start and end label rows are never
        // enabled; for 5 items only positions 1 to 3 are.
        return position != 0 && position < items.size() - 1;
    }

    /**
     * Start row: it ignores its model and shows only a string resource, so a model built with the
     * int constructor, whose step is null, works here.
     */
    static class ViewHolderStart implements MultiTypeViewHolderFactory<ListItemMapLineWalkModel> {

        TextView route_tv;

        View view;

        public ViewHolderStart(View view) {
            this.view = view;
            BK.inject(this, view);
            route_tv = BK.findById(view, R.id.route_tv);
        }

        @Override
        public void init(ListItemMapLineWalkModel model, int p, MultiTypeFactoryAdapter<?> adapter) {
            route_tv.setText(view.getResources().getString(R.string.baidu_route_line_start));
        }
    }

    /**
     * End row: like the start row, it reads a string resource and never touches the model's step.
     */
    static class ViewHolderEnd implements MultiTypeViewHolderFactory<ListItemMapLineWalkModel> {

        View view;

        TextView end_tv;

        public ViewHolderEnd(View view) {
            BK.inject(this, view);
            // Every holder looks up the route_tv id, so each of these layouts reaches its main
            // text through that id.
            end_tv = BK.findById(view, R.id.route_tv);
            this.view = view;
        }

        @Override
        public void init(ListItemMapLineWalkModel item, int p, MultiTypeFactoryAdapter<?> adapter) {
            end_tv.setText(view.getResources().getString(R.string.baidu_route_line_end));
        }
    }

    static class ViewHolderWalking implements MultiTypeViewHolderFactory<ListItemMapLineWalkModel> {
        TextView walk_tv;
        ImageView img_location;

        public ViewHolderWalking(View view) {
            BK.inject(this, view);
            walk_tv = BK.findById(view, R.id.route_tv);
            img_location = BK.findById(view, R.id.img_location);
        }

        @Override
        public void init(ListItemMapLineWalkModel model, int p, MultiTypeFactoryAdapter<?> adapter) {
            // Reads the step's instructions, so step rows must come from models built with the
            // step constructor.
            walk_tv.setText(model.step.getInstructions());
            // Only the row flagged as the current selection shows the location marker. Both
            // branches set visibility because a holder is reused for other rows and must clear a
            // marker left from an earlier one.
            if (model.isCurrentSelect) {
                ViewUtils.setGone(img_location, false);
            } else {
                ViewUtils.setGone(img_location, true);
            }

        }
    }

    /**
     * Holder for type 2; it fills only the instruction text from the step.
     */
    static class ViewHolderBus implements MultiTypeViewHolderFactory<ListItemMapLineWalkModel> {
        TextView bus_tv;
        TextView bus_name;


        public ViewHolderBus(View view) {
            BK.inject(this, view);
            bus_tv = BK.findById(view, R.id.route_tv);
            bus_name = BK.findById(view, R.id.bus_tv);
        }

        @Override
        public void init(ListItemMapLineWalkModel model, int p, MultiTypeFactoryAdapter<?> adapter) {
            bus_tv.setText(model.step.getInstructions());
        }
    }

    /**
     * Holder for type 3, which uses the same layout as type 2 and fills the same instruction text.
     */
    static class ViewHolderSubway implements MultiTypeViewHolderFactory<ListItemMapLineWalkModel> {
        TextView subway_tv;

        public ViewHolderSubway(View view) {
            BK.inject(this, view);
            subway_tv = BK.findById(view, R.id.route_tv);
        }

        @Override
        public void init(ListItemMapLineWalkModel model, int p, MultiTypeFactoryAdapter<?> adapter) {
            subway_tv.setText(model.step.getInstructions());
        }
    }

}
