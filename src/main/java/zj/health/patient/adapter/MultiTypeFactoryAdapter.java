package zj.health.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import zj.health.patient.model.MultiTypeViewTypeListener;

/**
 * List adapter with several row layouts. An item's getType() is its view type; each type has its
 * own layout and holder, and the holder is stored as the row view's tag.
 */
public abstract class MultiTypeFactoryAdapter<E extends MultiTypeViewTypeListener> extends BaseAdapter {

	protected List<E> items;
	protected final LayoutInflater inflater;

	/**
	 * The given list becomes the backing list itself, as in FactoryAdapter.
	 */
	public MultiTypeFactoryAdapter(Context context, List<E> datas) {
		this.inflater = LayoutInflater.from(context);
		this.items = datas;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public E getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Subclasses that use more than one type override getViewTypeCount so that every type lies
	 * between 0 and the count minus 1.
	 */
	@Override
	public int getItemViewType(int position) {
		return getItem(position).getType();
	}

	protected abstract int getChildLayoutId(int viewType);

	protected abstract MultiTypeViewHolderFactory<E> createViewHolder(View view, int viewType);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MultiTypeViewHolderFactory<E> factory;
		// ListView only hands back a recycled view of the same type, so its tag is a holder for
		// that type.
		if (convertView == null) {
			int viewType = getItemViewType(position);
			convertView = inflater.inflate(getChildLayoutId(viewType), parent, false);
			factory = createViewHolder(convertView, viewType);
			convertView.setTag(factory);
		} else {
			factory = (MultiTypeViewHolderFactory<E>) convertView.getTag();
		}
		factory.init(getItem(position), position, this);
		return convertView;
	}

	public static interface MultiTypeViewHolderFactory<E> {
		void init(E item, int position, MultiTypeFactoryAdapter<?> adapter);
	}
}
