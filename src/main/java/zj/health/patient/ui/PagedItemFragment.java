package zj.health.patient.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import com.lanrelor.resource.R;

import java.util.List;

/**
 * ItemListFragment that pages: scrolling to the last row asks the loader for the next page, which
 * onLoadFinish appends. A "loading more" footer shows while the loader has pages left.
 */
public abstract class PagedItemFragment<V> extends ItemListFragment<List<V>, V>
		implements AbsListView.OnScrollListener {

	protected ResourceLoadingIndicator loadingIndicator;

	/**
	 * True from requestNext until that page, or its failure, comes back, so one page is never
	 * asked for twice.
	 */
	private boolean loadingNext;

	/**
	 * A refresh asked for while a next page is on its way. It is sent once that page is answered,
	 * so the page's answer is never taken for the refresh's.
	 */
	private boolean refreshAfterNext;

	@Override
	public int getLoadingText() {
		return R.string.list_load_more;
	}

	/**
	 * The loader's hasMore answers its request's isEnd(), so pages are left while it is false.
	 * Nothing is left before the first page has come.
	 */
	protected boolean hasNext() {
		return loader != null && !isEmpty() && !loader.hasMore();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadingIndicator = new ResourceLoadingIndicator(getActivity(), getLoadingText());
		// A recreated view that keeps its rows shows the footer again if pages are left.
		loadingIndicator.setList(getListAdapter(), true, hasNext());
		getListView().setOnScrollListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		loadingIndicator = null;
	}

	@Override
	protected void refresh() {
		if (loadingNext) {
			refreshAfterNext = true;
		} else {
			super.refresh();
		}
	}

	@Override
	public void onLoadFinish(List<V> t) {
		loadingNext = false;
		super.onLoadFinish(t);
		updateIndicator();
		sendRefreshAfterNext();
	}

	@Override
	public void dismiss(Message msg) {
		super.dismiss(msg);
		if (msg.what != 200) {
			loadingNext = false;
			updateIndicator();
			sendRefreshAfterNext();
		}
	}

	private void sendRefreshAfterNext() {
		if (refreshAfterNext) {
			refreshAfterNext = false;
			refresh();
		}
	}

	private void updateIndicator() {
		if (loadingIndicator != null) {
			loadingIndicator.setVisible(hasNext());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only while the list is shown, so a first-page load in progress is not followed by a
		// next-page request.
		if (!isUsable() || !listShown || loadingNext || !hasNext()) {
			return;
		}
		// The last row, the footer included, is on screen.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			showMore();
		}
	}

	private void showMore() {
		loadingNext = true;
		loadingIndicator.setVisible(true);
		loader.requestNext();
	}
}
