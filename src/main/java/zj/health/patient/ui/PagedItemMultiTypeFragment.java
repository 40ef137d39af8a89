package zj.health.patient.ui;

import java.util.List;

import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.model.MultiTypeViewTypeListener;

/**
 * PagedItemFragment for rows of several layouts: the adapter is a MultiTypeFactoryAdapter.
 */
public abstract class PagedItemMultiTypeFragment<V extends MultiTypeViewTypeListener> extends
		PagedItemFragment<V> {

	@Override
	protected abstract MultiTypeFactoryAdapter<V> createAdapter(List<V> items);
}
