/*
 * Backs a list of departments, showing each entry's dept_name in a single-text row, and narrows
 * the rows with a case-insensitive substring filter. Two references are kept. lists holds the full
 * set given at construction, and items holds what is currently displayed. Both start as the same
 * list. The filter builds a new list from lists on a worker thread, and publishResults swaps it
 * into items, so getCount, getItem and getView read the latest filtered rows.
 */
package com.lanrelor.rubik.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanrelor.rubik.doctor.R;
import com.lanrelor.rubik.doctor.model.DepartList;

import java.util.ArrayList;
import java.util.List;

public class DepartListAdapter extends BaseAdapter implements Filterable {
    /**
     * Rows currently shown; publishResults replaces this with each filter result, so its size
     * drives getCount.
     */
    private List<DepartList> items;
    private ViewHolder viewholder;
    private Context context;
    /**
     * The full unfiltered set that every filter pass copies from, so clearing the query brings all
     * rows back.
     */
    private List<DepartList> lists;
    /**
     * Held while copying lists in performFiltering, which the Filter class runs on a worker
     * thread.
     */
    private final Object mLock = new Object();
    private DiseaseLetterFilter mFilter;
    private LayoutInflater inflater;

    public DepartListAdapter(Context context, List<DepartList> items) {
        this.items = items;
        this.lists = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id only identifies a row until the next filter changes
        // items.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartList item = items.get(position);
        // Recycled rows are reused: a row is inflated only when convertView is null, and its
        // holder is stored as the tag so later calls skip findViewById.
        if (convertView == null) {
            convertView = inflater.from(context).inflate(R.layout.list_item_singel_key, null);
            viewholder = new ViewHolder();
            viewholder.key = (TextView) convertView.findViewById(R.id.list_item_single_key_text);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        viewholder.key.setText(item.dept_name);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then kept, so repeated getFilter calls share one filter instance.
        if (mFilter == null) {
            mFilter = new DiseaseLetterFilter();
        }
        return mFilter;
    }

    class ViewHolder {
        TextView key;
    }

    private class DiseaseLetterFilter extends Filter {
        @SuppressLint("DefaultLocale")
        @Override
        protected Filter.FilterResults performFiltering(CharSequence prefix) {
            Filter.FilterResults results = new Filter.FilterResults();

            if (items == null) {
                synchronized (mLock) {
                    items = new ArrayList<DepartList>(items);
                }
            }

            // A null or empty query resets the result to the full lists, so the whole set shows
            // again.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<DepartList> list;
                synchronized (mLock) {
                    list = new ArrayList<DepartList>(lists);
                }
                results.values = lists;
                results.count = list.size();
            } else {
                // Lowercasing both the query and each name makes the match case-insensitive, and
                // contains matches anywhere in the name, e.g. "ology" matches "Cardiology".
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<DepartList> values;
                // always filter from the full list, not the previously filtered one
                synchronized (mLock) {
                    values = new ArrayList<DepartList>(lists);
                }
                final int count = values.size();
                final ArrayList<DepartList> newValues = new ArrayList<DepartList>();
                for (int i = 0; i < count; i++) {
                    final DepartList value = values.get(i);
                    final String valueText = value.dept_name.toLowerCase();
                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            items = (List<DepartList>) results.values;
            // A result with no rows invalidates the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
