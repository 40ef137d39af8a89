/*
 * Watches list scrolling. When the top of the list is showing and at least 20 items are loaded, it
 * shows a loading indicator and asks the pager listener for another page. The indicator's
 * visibility is the guard, so only one request fires until the indicator is hidden again.
 */
package com.lanrelor.rubik.online.widget;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.ResourceLoadingIndicator;

/**
 * 列表滚动到顶部时显示加载指示并请求下一页
 */
public class ListViewScrollHeader implements AbsListView.OnScrollListener {

    private ResourceLoadingIndicator indicator;
    private BaseAdapter adapter;
    private ListPagerRequestListener pagerRequestListener;

    public ListViewScrollHeader(ListPagerRequestListener pagerRequestListener, ResourceLoadingIndicator indicator) {
        this.pagerRequestListener = pagerRequestListener;
        this.indicator = indicator;
        // The wrapped adapter may not exist yet; onScroll retries the lookup.
        if (this.indicator.getAdapter() != null) {
            adapter = this.indicator.getAdapter().getWrappedAdapter();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!indicator.isShow()) {
            if (adapter == null) {
                if (indicator.getAdapter() == null) return;
                adapter = indicator.getAdapter().getWrappedAdapter();
            }
            // Example: 25 items, first visible position 0, hasMore() false and the indicator
            // hidden give one requestNext call. With 19 items nothing happens.
            if (adapter != null && adapter.getCount() >= 20
                    && !pagerRequestListener.hasMore()
                    && view.getFirstVisiblePosition() == 0) {
                indicator.setVisible(true);
                pagerRequestListener.requestNext();
            }
        }
    }
}
