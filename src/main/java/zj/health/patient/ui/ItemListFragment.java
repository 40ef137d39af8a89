package zj.health.patient.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.resource.R;
import com.pelvofen.utils.ViewUtils;

import java.util.List;

import zj.health.patient.OnLoadingDialogListener;

/**
 * Base fragment for a list loaded by one request. E is the backing list and V its element type.
 * Subclasses supply the loader, the data and the adapter (a FactoryAdapter, or another kind in
 * ItemListMultiTypeFragment); the adapter gets the same items instance, so this class only changes
 * it in place.
 */
public abstract class ItemListFragment<E extends List<V>, V> extends
		DialogFragment implements OnLoadingDialogListener<E> {

	protected ListView listView;

	protected ListPagerRequestListener loader;

	protected TextView emptyView;

	protected ProgressBar progressBar;

	protected boolean listShown;

	protected E items;

	/**
	 * First-page requests (refreshes) not answered yet: while one is, onLoadFinish replaces the
	 * rows instead of appending to them, however many overlap.
	 */
	protected int forceRefresh;

	protected abstract ListPagerRequestListener createLoader();

	protected abstract E createListData();

	protected abstract BaseAdapter createAdapter(List<V> items);

	public abstract int getLoadingText();

	public ListPagerRequestListener getLoader() {
		return loader;
	}

	/**
	 * createListData runs once, when items is first needed, and must not return null.
	 */
	private void configData() {
		if (items == null) {
			items = createListData();
			if (items == null) {
				throw new NullPointerException(
						"createListData can not return  null");
			}
		}
	}

	protected boolean isEmpty() {
		return items == null || items.isEmpty();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The loader is only created, and the first page only requested, when there is no data
		// yet. A recreated view that still holds items shows them again with the earlier loader.
		if (isEmpty()) {
			loader = createLoader();
			refresh();
		} else {
			setListShown(true, false);
		}
	}

	@Override
	public void show() {
	}

	@Override
	public void dismiss(Message msg) {
		// Status 200 leaves the display to onLoadFinish. Any other result shows the rows kept so
		// far, or the empty view.
		if (msg.what != 200) {
			if (forceRefresh > 0) {
				forceRefresh--;
			}
			setListShown(true);
			notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_fragment_item_list, container,
				false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Reset so that the first setListShown on a new view applies visibility instead of
		// returning early.
		listShown = false;
		progressBar = null;
		emptyView = null;
		listView = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(android.R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position,
					long id) {
				CrashTrail.getInstance().onItemClickEnter(v, position, ItemListFragment.class);
				onListItemClick((ListView) av, v, position, id);
			}
		});
		listView.setOnItemLongClickListener(
				new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						return onListItemLongClick((ListView) parent, view,
								position, id);
					}
				});
		progressBar = (ProgressBar) view.findViewById(R.id.list_loading);
		emptyView = (TextView) view.findViewById(android.R.id.empty);
		// Must run after listView is assigned, because createAdapter wraps getListView().
		configureList(getActivity(), getListView());
	}

	public void onListItemClick(ListView l, View v, int position, long id) {

	}

	public boolean onListItemLongClick(ListView l, View v, int position,
			long id) {
		return false;
	}

	protected void configureList(Activity activity, ListView listView) {
		configData();
		listView.setAdapter(createAdapter());
	}

	@Override
	public void onLoadFinish(E t) {
		if (items != null) {
			if (forceRefresh > 0) {
				forceRefresh--;
				items.clear();
			}
			// A null result adds nothing, so the list or the empty view still shows.
			if (t != null) {
				items.addAll(t);
			}
		}
		showList();
		notifyDataSetChanged();
	}

	protected HeaderFooterListAdapter<BaseAdapter> createAdapter() {
		BaseAdapter adapter = createAdapter(items);
		if (adapter == null) {
			throw new NullPointerException("adapter can not null");
		}
		return new HeaderFooterListAdapter<BaseAdapter>(getListView(),
				adapter);
	}

	public ItemListFragment<E, V> setListShown(boolean shown) {
		return setListShown(shown, true);
	}

	protected void showList() {
		// Animates only while resumed; a load that finishes in the background just switches views.
		setListShown(true, isResumed());
	}

	public ItemListFragment<E, V> setListShown(boolean shown, boolean animate) {
		if (isUsable() && listView != null) {
			// No state change, but the row count may have changed, so pick between the list and
			// the empty view again.
			if (shown == listShown) {
				if (shown) {
					if (items.isEmpty()) {
						hide(listView).show(emptyView);
					} else {
						hide(emptyView).show(listView);
					}
				}
				return this;
			}
			listShown = shown;
			if (shown) {
				if (!items.isEmpty()) {
					hide(progressBar).hide(emptyView).fadeIn(listView, animate)
							.show(listView);
				} else {
					hide(progressBar).hide(listView)
							.fadeIn(emptyView, animate).show(emptyView);
				}
			} else {
				// Not shown means loading: only the progress bar stays visible.
				hide(listView).hide(emptyView).fadeIn(progressBar, animate)
						.show(progressBar);
			}
		}
		return this;
	}

	private ItemListFragment<E, V> hide(View view) {
		ViewUtils.setGone(view, true);
		return this;
	}

	private ItemListFragment<E, V> show(View view) {
		ViewUtils.setGone(view, false);
		return this;
	}

	private ItemListFragment<E, V> fadeIn(View view, boolean animate) {
		if (view != null) {
			if (animate) {
				view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
						android.R.anim.fade_in));
			} else {
				view.clearAnimation();
			}
		}
		return this;
	}

	public ListView getListView() {
		return listView;
	}

	protected HeaderFooterListAdapter<BaseAdapter> getListAdapter() {
		HeaderFooterListAdapter<BaseAdapter> adapter = null;
		if (listView != null) {
			ListAdapter listAdapter = listView.getAdapter();
			// The ListView wraps the adapter in HeaderViewListAdapter once it has header or footer
			// views of its own, so unwrap it first.
			if (listAdapter instanceof HeaderViewListAdapter) {
				adapter = (HeaderFooterListAdapter<BaseAdapter>) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
			} else {
				adapter = (HeaderFooterListAdapter<BaseAdapter>) listAdapter;
			}
		}
		return adapter;
	}

	public ItemListFragment<E, V> notifyDataSetChanged() {
		HeaderFooterListAdapter<BaseAdapter> adapter = getListAdapter();
		if (adapter != null) {
			BaseAdapter wrapped = adapter.getWrappedAdapter();
			if (wrapped != null) {
				wrapped.notifyDataSetChanged();
			}
		}
		return this;
	}

	/**
	 * Shows the progress bar and requests the first page again. The rows stay until it arrives.
	 */
	protected void refresh() {
		setListShown(false);
		forceRefresh++;
		loader.requestIndex();
	}

	/**
	 * Reloads from the first page; the answer replaces the current rows. Before the fragment has
	 * its loader (not attached yet) there is nothing to reload: its first load comes anyway.
	 */
	public void forceRefresh() {
		if (loader != null) {
			refresh();
		}
	}

	protected ItemListFragment<E, V> setEmptyText(int resid) {
		if (emptyView != null) {
			emptyView.setText(resid);
		}
		return this;
	}

}
