/*
 * Lists registration departments and narrows them by a typed string through a lazily created
 * DiseaseLetterFilter. The first filtering copies the adapter's current items into
 * mOriginalValues. Each run then matches against that copy on the filter's worker thread, and
 * publishResults on the UI thread replaces items with the matches and notifies the list. An empty
 * constraint brings back the whole saved list.
 */
package com.lanrelor.rubik.registration.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterDepartModel;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

// 按科室看号
public class ListItemRegisterDepartAdapter extends FactoryAdapter<ListItemRegisterDepartModel> implements Filterable {

	/**
	 * Lock for building and copying mOriginalValues while filtering runs off the UI thread.
	 */
	private final Object mLock = new Object();

	/**
	 * Unfiltered list kept after the first filtering. It is only assigned while null, so it stays
	 * the full set even while items holds a subset.
	 */
	private ArrayList<ListItemRegisterDepartModel> mOriginalValues;
	private DiseaseLetterFilter mFilter;

	public ListItemRegisterDepartAdapter(Context context) {
		super(context);
	}

	public ListItemRegisterDepartAdapter(Context context, List<ListItemRegisterDepartModel> items) {
		super(context, items);
	}

	@Override
	protected ViewHolderFactory<ListItemRegisterDepartModel> createFactory(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_register_dept;
	}

	class ViewHolder extends ViewHolderFactoryAdapter<ListItemRegisterDepartModel> {

		TextView dept_name;

		public ViewHolder(View view) {
			dept_name = BK.findById(view, R.id.dept_name);
		}

		@Override
		public void init(ListItemRegisterDepartModel item) {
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
			// The copy must be made before any result is published, because publishResults
			// overwrites items with the filtered subset.
			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = new ArrayList<>(ListItemRegisterDepartAdapter.this.items);
				}
			}
			if (prefix == null || prefix.length() == 0) {
				ArrayList<ListItemRegisterDepartModel> list;
				synchronized (mLock) {
					list = new ArrayList<>(mOriginalValues);
				}
				results.values = list;
				results.count = list.size();
			} else {
				// Lowercasing both sides makes the match case-insensitive, and contains accepts
				// the text anywhere in key: "er" keeps key "ErKe". A null key throws.
				String prefixString = prefix.toString().toLowerCase();
				ArrayList<ListItemRegisterDepartModel> values;
				synchronized (mLock) {
					values = new ArrayList<>(mOriginalValues);
				}
				final int count = values.size();
				final ArrayList<ListItemRegisterDepartModel> newValues = new ArrayList<>();
				for (int i = 0; i < count; i++) {
					final ListItemRegisterDepartModel value = values.get(i);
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
			// Counts are list sizes and never negative, so this path always calls
			// notifyDataSetChanged, even when no department matches.
			items = (List<ListItemRegisterDepartModel>) results.values;
			if (results.count >= 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}

	}

}
