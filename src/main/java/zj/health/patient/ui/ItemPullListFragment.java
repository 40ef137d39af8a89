/*
 * Pull-to-refresh list fragment that loads rows through a ListPagerRequestListener and stores
 * every result in one list that its adapter also reads. When the activity is created and there is
 * no data, it creates the loader and starts a first-page request. A pull gesture sets pullRefresh
 * so that the next onLoadFinish replaces the old rows instead of appending to them. A loader built
 * on RequestCallBackAdapter, with this fragment as its target, calls show and dismiss around each
 * request and passes the data to onLoadFinish, which switches the view between progress bar, list
 * and empty text. onDestroyView clears the view fields, but items and the loader are kept.
 */
package zj.health.patient.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.R;
import com.pelvofen.utils.ViewUtils;

import java.util.List;

import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.adapter.FactoryAdapter;

public abstract class ItemPullListFragment<E extends List<V>, V> extends
		DialogFragment implements OnLoadingDialogListener<E> {

	private static final String TAG = "ItemPullListFragment";

	private static final boolean DEBUG = AppConfig.DEBUG;

	protected PullToRefreshListView listView;

	protected ListPagerRequestListener loader;

	protected TextView emptyView;

	protected ProgressBar progressBar;

	/**
	 * True while the list or empty text is visible instead of the progress bar; setListShown
	 * compares against it to skip repeated transitions.
	 */
	protected boolean listShown;

	/**
	 * Shared with the adapter through createAdapter(items) and changed in place with clear and
	 * addAll, so the adapter sees new rows after notifyDataSetChanged.
	 */
	protected E items;

	/**
	 * Set by the pull gesture so onLoadFinish clears before adding; it is reset there, or in
	 * dismiss for a message whose what is not 200.
	 */
	protected boolean pullRefresh;

	protected abstract ListPagerRequestListener createLoader();

	protected abstract E createListData();

	protected abstract FactoryAdapter<V> createAdapter(List<V> items);

	public abstract int getLoadingText();

	public ListPagerRequestListener getLoader() {
		return loader;
	}

	/**
	 * Creates the list once; it must exist before createAdapter so the adapter gets the same
	 * instance that onLoadFinish fills later.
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
		// Loads only when there is no data, so a recreated view keeps its rows without a new
		// request; the loader is assigned only on this path.
		if (isEmpty()) {
			loader = createLoader();
			refresh(true);
		}
	}

	@Override
	public void show() {
	}

	@Override
	public void dismiss(Message msg) {
		// Stops the pull animation and attaches the empty view before choosing what to show.
		loadComplete();
		setEmpty();
		// A what of 200 is left to onLoadFinish. Any other value ends the request here: existing
		// rows are redrawn, an empty list shows the empty text, and the next load appends again.
		if (msg.what != 200) {
			if (!items.isEmpty()) {
				notifyDataSetChanged();
			} else {
				setListShown(true);
			}
			pullRefresh = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_fragment_refresh, container,
				false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Reset along with the views so the first setListShown on a new view runs a full
		// transition instead of returning early.
		listShown = false;
		progressBar = null;
		emptyView = null;
		listView = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position,
					long id) {
				CrashTrail.getInstance().onItemClickEnter(v, position, ItemPullListFragment.class);
				onListItemClick((ListView) av, v, position, id);
			}
		});
		listView.getRefreshableView().setOnItemLongClickListener(
				new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						return onListItemLongClick((ListView) parent, view,
								position, id);
					}
				});
		progressBar = (ProgressBar) view.findViewById(R.id.pull_loading);
		emptyView = (TextView) view.findViewById(android.R.id.empty);
		// Runs after listView is assigned because getListView reads it.
		configureList(getActivity(), getListView());
		listView.setScrollEmptyView(false);
		// A pull stamps the last-updated label, marks the coming result as a replacement, and asks
		// the loader for the first page.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				setLastTime();
				pullRefresh = true;
				if (DEBUG) {
					Log.d(TAG, "onRefresh start request");
				}
				loader.requestIndex();
			}
		});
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

	private void setLastTime() {
		// The label contains the current date and time in abbreviated form, formatted by the
		// device locale.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}

	@Override
	public void onLoadFinish(E t) {
		// If the list was never created, the result is dropped, but the list is still shown and
		// redrawn.
		if (items != null) {
			if (pullRefresh) {
				pullRefresh = false;
				items.clear();
			}
			items.addAll(t);
		}
		showList();
		notifyDataSetChanged();
	}

	private void setEmpty() {
		if (listView != null && listView.getEmptyView() == null) {
			listView.setEmptyView(emptyView);
		}
	}

	/**
	 * Wraps the subclass adapter so header and footer views can be added; a null adapter fails
	 * immediately.
	 */
	protected HeaderFooterListAdapter<FactoryAdapter<V>> createAdapter() {
		FactoryAdapter<V> adapter = createAdapter(items);
		if (adapter == null) {
			throw new NullPointerException("adapter can not null");
		}
		return new HeaderFooterListAdapter<FactoryAdapter<V>>(getListView(),
				adapter);
	}

	public ItemPullListFragment<E, V> setListShown(boolean shown) {
		return setListShown(shown, true);
	}

	protected void showList() {
		// Fades only while the fragment is resumed, so results that arrive while it is paused
		// switch views without animation.
		setListShown(true, isResumed());
	}

	public ItemPullListFragment<E, V> setListShown(boolean shown,
			boolean animate) {
		if (isUsable()) {
			// If the state is unchanged, only the choice between list and empty text is redone,
			// because the row count may have changed.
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
			// Exactly one of the three views stays visible. For example, shown=true with 3 rows
			// hides the progress bar and empty text and fades the list in.
			if (shown) {
				if (!items.isEmpty()) {
					hide(progressBar).hide(emptyView).fadeIn(listView, animate)
							.show(listView);
				} else {
					hide(progressBar).hide(listView)
							.fadeIn(emptyView, animate).show(emptyView);
				}
			} else {
				hide(listView).hide(emptyView).fadeIn(progressBar, animate)
						.show(progressBar);
			}
		}
		return this;
	}

	private ItemPullListFragment<E, V> hide(View view) {
		ViewUtils.setGone(view, true);
		return this;
	}

	private ItemPullListFragment<E, V> show(View view) {
		ViewUtils.setGone(view, false);
		return this;
	}

	private ItemPullListFragment<E, V> fadeIn(View view, boolean animate) {
		if (view != null) {
			if (animate) {
				view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
						android.R.anim.fade_in));
			} else {
				// When not animating, clearAnimation stops any fade still running on the view.
				view.clearAnimation();
			}
		}
		return this;
	}

	public ListView getListView() {
		return listView.getRefreshableView();
	}

	protected HeaderFooterListAdapter<FactoryAdapter<V>> getListAdapter() {
		HeaderFooterListAdapter<FactoryAdapter<V>> adapter = null;
		if (listView != null) {
			ListAdapter listAdapter = listView.getRefreshableView().getAdapter();
			// If the ListView holds a HeaderViewListAdapter, the inner adapter is taken; otherwise
			// the adapter itself is used, and the cast expects the adapter from createAdapter().
			if (listAdapter instanceof HeaderViewListAdapter) {
				adapter = (HeaderFooterListAdapter<FactoryAdapter<V>>) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
			} else {
				adapter = (HeaderFooterListAdapter<FactoryAdapter<V>>) listAdapter;
			}
		}
		return adapter;
	}

	public ItemPullListFragment<E, V> notifyDataSetChanged() {
		HeaderFooterListAdapter<FactoryAdapter<V>> adapter = getListAdapter();
		if (adapter != null) {
			// Notifies the inner FactoryAdapter, which reads the items list, rather than the
			// wrapper.
			FactoryAdapter<V> wrapped = adapter.getWrappedAdapter();
			if (wrapped != null) {
				wrapped.notifyDataSetChanged();
			}
		}
		return this;
	}

	protected ItemPullListFragment<E, V> setListAdapter(ListAdapter adapter) {
		if (listView != null) {
			listView.setAdapter(adapter);
		}
		return this;
	}

	protected void refresh() {
		refresh(true);
	}

	protected void refresh(boolean index) {
		// true shows the refreshing spinner and requests the first page; false asks for the next
		// page without the spinner.
		if (index) {
			listRegresh();
			loader.requestIndex();
		} else {
			loader.requestNext();
		}
	}

	protected void listRegresh() {
		if (listView != null) {
			listView.setRefreshing();
		}
	}

	protected void loadComplete() {
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	protected ItemPullListFragment<E, V> setEmptyText(String text) {
		if (emptyView != null) {
			emptyView.setText(text);
		}
		return this;
	}

	protected ItemPullListFragment<E, V> setEmptyText(int resid) {
		if (emptyView != null) {
			emptyView.setText(resid);
		}
		return this;
	}

}
