package zj.health.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter with one row layout. Each row is bound through a ViewHolderFactory that is stored
 * as the row view's tag.
 */
public abstract class FactoryAdapter<E> extends BaseAdapter {

	/**
	 * 有单一key的条目
	 * */
	public static interface AdapterSingleKeyListener {
		/**
		 * 获取单一key
		 * @return String or number
		 * */
		public String getKey();
	}

	protected List<E> items;
	protected final LayoutInflater inflater;

	public FactoryAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<E>();
	}

	/**
	 * The given list becomes the backing list itself, so a list fragment that keeps the same
	 * instance only has to call notifyDataSetChanged after changing it.
	 */
	public FactoryAdapter(Context context, List<E> datas) {
		this.inflater = LayoutInflater.from(context);
		this.items = datas;
	}

	public void add(E item) {
		if (item != null) {
			items.add(item);
			notifyDataSetChanged();
		}
	}

	/**
	 * Null elements in the array are added as they are, unlike add(E), which skips a null item.
	 */
	public void add(E[] es) {
		if (es != null && es.length > 0) {
			int lenght = es.length;
			for (int i = 0; i < lenght; i++) {
				items.add(es[i]);
			}
			notifyDataSetChanged();
		}
	}

	public void addAll(Collection<? extends E> items) {
		if (items != null) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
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

	protected abstract ViewHolderFactory<E> createFactory(View view);

	protected abstract int getLayoutResourceId();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderFactory<E> factory;
		// A recycled view keeps the factory made when it was first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(getLayoutResourceId(), parent, false);
			factory = createFactory(convertView);
			convertView.setTag(factory);
		} else {
			factory = (ViewHolderFactory<E>) convertView.getTag();
		}
		factory.init(getItem(position), position, this);
		return convertView;
	}

	public static interface ViewHolderFactory<E> {
		void init(E item, int position, FactoryAdapter<E> adapter);
	}

	/**
	 * Base class for holders that need only the item; override init(E).
	 */
	public static class ViewHolderFactoryAdapter<E> implements ViewHolderFactory<E> {
		@Override
		public void init(E item, int position, FactoryAdapter<E> adapter) {
			init(item);
		}

		public void init(E item) {
		}
	}
}
