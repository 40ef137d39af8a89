/*
 * Serves a flat list of items as the groups of an expandable list, inflating one subclass-supplied
 * layout per group row and binding it through a view-holder factory stored as that row's tag.
 * Items are appended through add and addAll, each of which calls notifyDataSetChanged. Subclasses
 * supply the layout id and createFactory, and getGroupView reuses a recycled row's factory instead
 * of building a new one.
 */
package zj.health.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class FactoryExpandableListAdapter<E> extends BaseExpandableListAdapter {
	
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
	
	/**
	 * Never null after construction; the list passed to the second constructor is assigned as is,
	 * so later changes made to it through the caller's reference show up here.
	 */
	protected List<E> items;
	protected final LayoutInflater inflater;
	public FactoryExpandableListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<E>();
	}
	
	public FactoryExpandableListAdapter(Context context, List<E> datas) {
		this.inflater = LayoutInflater.from(context);
		this.items = datas == null ? new ArrayList<E>() : datas;
	}
	
	public void add(E item) {
		if (item != null) {
			items.add(item);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Null or empty arrays are ignored with no refresh; null elements inside the array are still
	 * added, unlike add(E).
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
	public int getGroupCount() {
		return items == null ? 0 : items.size();
	}
	
	@Override
	public E getGroup(int groupPosition) {
		return items.get(groupPosition);
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	protected abstract ViewHolderFactory<E> createFactory(View view);
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderFactory<E> factory;
		
		// Only a freshly inflated row gets a new factory; a recycled row must still carry the
		// factory set as its tag here, so that tag must not be replaced elsewhere.
		if (convertView == null) {
			convertView = inflater.inflate(getLayoutResourceId(), parent, false);
			factory = createFactory(convertView);
			convertView.setTag(factory);
		} else {
			factory = (ViewHolderFactory<E>) convertView.getTag();
		}
		
		factory.init(getGroup(groupPosition), groupPosition, this);
		return convertView;
	}
	
	public static interface ViewHolderFactory<E> {
		void init(E item, int position, FactoryExpandableListAdapter<E> adapter);

	}
	
	public static interface ViewHolderFactory2<E> extends ViewHolderFactory<E> {
		/**
		 * 初始化视图
		 * 
		 * @param item
		 * @param position
		 */
		public void init(E item, int position);
	}

	protected abstract int getLayoutResourceId();
	
	/**
	 * Lets a subclass override only init(item); the three-argument call drops position and
	 * adapter, and the default init(item) does nothing.
	 */
	public static class ViewHolderFactoryAdapter<E> implements ViewHolderFactory<E> {
		@Override
		public void init(E item, int position,
				FactoryExpandableListAdapter<E> adapter) {
			init(item);
		}

		public void init(E item) {
		};

	}
}
