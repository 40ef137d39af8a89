/*
 * Shows check items as a list that mixes header rows (type 1) with plain text rows, and filters
 * them by name through Android's Filter machinery. Headers use the sticky-header layout and their
 * own holder, and are reported as not enabled so they cannot be selected. The filter keeps a
 * snapshot of the full list in mOriginalValues and builds a matching subset on the filter's worker
 * thread. publishResults then swaps that subset into items on the UI thread, so after any filter
 * run the adapter shows a copy rather than the list passed to the constructor.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckItemModel;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

/**
 * 体检录入 Item list
 */
public class ListItemCheckAdapter extends MultiTypeFactoryAdapter<ListItemCheckItemModel> implements Filterable {
    public ListItemCheckAdapter(Context context, List<ListItemCheckItemModel> datas) {
        super(context, datas);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    protected int getChildLayoutId(int type) {
        int layout_id;
        switch (type) {
            case 1:
                layout_id = R.layout.list_item_check_header;
                break;
            default:
                layout_id = R.layout.list_item_single_text;
        }
        return layout_id;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows are disabled so that list clicks and selection skip them; every other type
        // is enabled.
        return this.getItem(position).getType() == 1 ? false : true;
    }

    @Override
    protected MultiTypeViewHolderFactory<ListItemCheckItemModel> createViewHolder(
            View view, int type) {
        MultiTypeViewHolderFactory<ListItemCheckItemModel> viewHolderFactory;
        switch (type){
            case 1:
                viewHolderFactory = new HeaderViewHolder(view);
                break;
            default:
                viewHolderFactory = new ViewHolder(view);
        }
        return viewHolderFactory;
    }

    static class ViewHolder implements MultiTypeViewHolderFactory<ListItemCheckItemModel> {

        TextView key;

        public ViewHolder(View view) {
            key = BK.findById(view, R.id.list_text);
        }

        @Override
        public void init(ListItemCheckItemModel item, int position,
                         MultiTypeFactoryAdapter<?> adapter) {
            key.setText(item.name);
        }

    }

    static class HeaderViewHolder implements MultiTypeViewHolderFactory<ListItemCheckItemModel> {
        TextView header;

        public HeaderViewHolder(View view) {
            header = BK.findById(view, R.id.sticky_header);
        }

        @Override
        public void init(ListItemCheckItemModel item, int position, MultiTypeFactoryAdapter<?> adapter) {
            header.setText(item.name);
        }
    }

    /**
     * mLock guards the snapshot, which is created and read from performFiltering on a background
     * thread.
     */
    private final Object mLock = new Object();
    private ArrayList<ListItemCheckItemModel> mOriginalValues;
    private CheckItemFilter mFilter;

    @Override
    public Filter getFilter() {

        if (mFilter == null) {
            mFilter = new CheckItemFilter();
        }

        return mFilter;
    }

    /**
     * The lint warning is suppressed because toLowerCase is called below without a Locale, so
     * matching uses the device's default locale.
     */
    @SuppressLint("DefaultLocale")
    private class CheckItemFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();

            // The snapshot is taken only on the first filter run; later runs start from it rather
            // than from items, so a narrower result can widen again when the text is shortened.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<ListItemCheckItemModel>(items);
                }
            }

            // An empty or null prefix restores every original item, headers included.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<ListItemCheckItemModel> list;
                synchronized (mLock) {
                    list = new ArrayList<ListItemCheckItemModel>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matching is a case-insensitive substring search: the prefix "Blo" becomes "blo"
                // and matches a name such as "Blood pressure".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<ListItemCheckItemModel> values;

                synchronized (mLock) {
                    values = new ArrayList<ListItemCheckItemModel>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<ListItemCheckItemModel> newValues = new ArrayList<ListItemCheckItemModel>();

                for (int i = 0; i < count; i++) {
                    final ListItemCheckItemModel value = values.get(i);
                    final String valueText = value.name.toLowerCase();


                    // Match against the whole value, skipping header items
                    if (valueText.contains(prefixString) && value.t != 1) {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            items = (List<ListItemCheckItemModel>) results.values;
            // An empty result calls notifyDataSetInvalidated instead of notifyDataSetChanged,
            // telling the list view that the data is no longer valid.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }


}
