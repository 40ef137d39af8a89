/*
 * Lists departments for current registration and filters them by a typed string. getFilter lazily
 * creates one DiseaseLetterFilter. On its first run, performFiltering copies the adapter's items
 * into mOriginalValues, and every later run filters from that saved copy, so narrowing and then
 * widening the query brings hidden rows back. publishResults then swaps the inherited items list
 * for the result and notifies the list. The copies are taken under mLock because Android runs
 * performFiltering on a worker thread while publishResults runs on the UI thread.
 */
package com.lanrelor.rubik.registration.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemCurrentRegisterDepartModel;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

// 按科室看号
public class ListItemCurrentRegisterDepartAdapter extends FactoryAdapter<ListItemCurrentRegisterDepartModel> implements Filterable {

    /**
     * Guards the one-time write and the later copies of mOriginalValues made from the filter's
     * worker thread.
     */
    private final Object mLock = new Object();

    /**
     * Full unfiltered list, null until the first filtering; changes to items after that snapshot
     * is taken are not seen by the filter.
     */
    private ArrayList<ListItemCurrentRegisterDepartModel> mOriginalValues;
    private DiseaseLetterFilter mFilter;

    public ListItemCurrentRegisterDepartAdapter(Context context) {
        super(context);
    }

    public ListItemCurrentRegisterDepartAdapter(Context context, List<ListItemCurrentRegisterDepartModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemCurrentRegisterDepartModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_register_dept;
    }

    /**
     * Extends ViewHolderFactoryAdapter and overrides only the one-argument init, which receives
     * just the item.
     */
    class ViewHolder extends ViewHolderFactoryAdapter<ListItemCurrentRegisterDepartModel> {

        TextView dept_name;

        public ViewHolder(View view) {
            dept_name = BK.findById(view, R.id.dept_name);
        }

        @Override
        public void init(ListItemCurrentRegisterDepartModel item) {
            dept_name.setText(item.dept_name);
        }
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new DiseaseLetterFilter();
        }
        return mFilter;
    }

    @SuppressLint("DefaultLocale")
    private class DiseaseLetterFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The snapshot is taken once, before items is ever replaced by filtered results.
            // Taking it later would save a filtered subset as the full list.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<>(ListItemCurrentRegisterDepartAdapter.this.items);
                }
            }
            // A null or empty constraint returns a fresh copy of the whole snapshot, undoing any
            // earlier filtering.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<ListItemCurrentRegisterDepartModel> list;
                synchronized (mLock) {
                    list = new ArrayList<>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Both sides are lowercased with the default locale (hence the DefaultLocale
                // suppression) and matched with contains, so a match can fall anywhere in key:
                // constraint "KE" keeps an item whose key is "NeiKe". Each item's key must be
                // non-null or toLowerCase throws.
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<ListItemCurrentRegisterDepartModel> values;
                synchronized (mLock) {
                    values = new ArrayList<>(mOriginalValues);
                }
                final int count = values.size();
                final ArrayList<ListItemCurrentRegisterDepartModel> newValues = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    final ListItemCurrentRegisterDepartModel value = values.get(i);
                    final String valueText = value.key.toLowerCase();
                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The filtered list becomes the adapter's items directly. count comes from a list
            // size, so it is zero or more, and an empty result still calls notifyDataSetChanged
            // with an empty list.
            items = (List<ListItemCurrentRegisterDepartModel>) results.values;
            if (results.count >= 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

}
