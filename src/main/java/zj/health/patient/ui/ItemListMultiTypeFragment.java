package zj.health.patient.ui;

import java.util.List;

import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.model.MultiTypeViewTypeListener;

/**
 * ItemListFragment for rows of several layouts: the adapter is a MultiTypeFactoryAdapter.
 */
public abstract class ItemListMultiTypeFragment<E extends List<V>, V extends MultiTypeViewTypeListener> extends
		ItemListFragment<E, V> {

	@Override
	protected abstract MultiTypeFactoryAdapter<V> createAdapter(List<V> items);
}
