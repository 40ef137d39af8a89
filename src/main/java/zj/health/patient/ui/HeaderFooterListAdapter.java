package zj.health.patient.ui;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * Wraps a list adapter and shows header views above its rows and footer views below them. Unlike
 * ListView's own headers, these can be added and removed after the adapter is set.
 */
public class HeaderFooterListAdapter<E extends BaseAdapter> extends BaseAdapter implements
		WrapperListAdapter {

	private final ListView list;

	private final E wrapped;

	private final ArrayList<ListView.FixedViewInfo> headers = new ArrayList<ListView.FixedViewInfo>();

	private final ArrayList<ListView.FixedViewInfo> footers = new ArrayList<ListView.FixedViewInfo>();

	public HeaderFooterListAdapter(ListView view, E adapter) {
		this.list = view;
		this.wrapped = adapter;
		// A change of the wrapped rows is a change of this adapter too.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	public HeaderFooterListAdapter<E> addHeader(View view) {
		headers.add(info(view));
		notifyDataSetChanged();
		return this;
	}

	public HeaderFooterListAdapter<E> addFooter(View view) {
		footers.add(info(view));
		notifyDataSetChanged();
		return this;
	}

	public boolean removeHeader(View view) {
		boolean removed = remove(headers, view);
		if (removed) {
			notifyDataSetChanged();
		}
		return removed;
	}

	public boolean removeFooter(View view) {
		boolean removed = remove(footers, view);
		if (removed) {
			notifyDataSetChanged();
		}
		return removed;
	}

	/**
	 * Header and footer rows are not selectable, so they take no clicks.
	 */
	private ListView.FixedViewInfo info(View view) {
		ListView.FixedViewInfo info = list.new FixedViewInfo();
		info.view = view;
		info.data = null;
		info.isSelectable = false;
		return info;
	}

	private static boolean remove(ArrayList<ListView.FixedViewInfo> infos, View view) {
		for (int i = 0; i < infos.size(); i++) {
			if (infos.get(i).view == view) {
				infos.remove(i);
				return true;
			}
		}
		return false;
	}

	@Override
	public E getWrappedAdapter() {
		return wrapped;
	}

	/**
	 * Empty when the wrapped adapter has no rows, so the list's empty view shows even while a
	 * header or footer is added.
	 */
	@Override
	public boolean isEmpty() {
		return wrapped.isEmpty();
	}

	@Override
	public int getCount() {
		return headers.size() + wrapped.getCount() + footers.size();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return headers.isEmpty() && footers.isEmpty() && wrapped.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		// Positions run headers first, then the wrapped rows, then footers. With 1 header and 10
		// rows, position 1 is row 0 and position 11 the first footer.
		int adjusted = position - headers.size();
		if (adjusted < 0) {
			return headers.get(position).isSelectable;
		}
		if (adjusted < wrapped.getCount()) {
			return wrapped.isEnabled(adjusted);
		}
		return footers.get(adjusted - wrapped.getCount()).isSelectable;
	}

	@Override
	public Object getItem(int position) {
		int adjusted = position - headers.size();
		if (adjusted < 0) {
			return headers.get(position).data;
		}
		if (adjusted < wrapped.getCount()) {
			return wrapped.getItem(adjusted);
		}
		return footers.get(adjusted - wrapped.getCount()).data;
	}

	@Override
	public long getItemId(int position) {
		int adjusted = position - headers.size();
		if (adjusted >= 0 && adjusted < wrapped.getCount()) {
			return wrapped.getItemId(adjusted);
		}
		return -1;
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		int adjusted = position - headers.size();
		if (adjusted >= 0 && adjusted < wrapped.getCount()) {
			return wrapped.getItemViewType(adjusted);
		}
		// ListView never recycles views of this type, so each header and footer keeps its view.
		return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int adjusted = position - headers.size();
		if (adjusted < 0) {
			return headers.get(position).view;
		}
		if (adjusted < wrapped.getCount()) {
			return wrapped.getView(adjusted, convertView, parent);
		}
		return footers.get(adjusted - wrapped.getCount()).view;
	}
}
