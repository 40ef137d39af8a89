// Stand-in for the pull-to-refresh library's PullToRefreshBase: a small working replacement
// (a header line above a refreshable view; a pull is started by calling performPull()).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Told when the user pulls the view to refresh it. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The header's labels. */
    public class LoadingLayout {
        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdated = label;
            updateHeader();
        }
    }

    private final TextView header;
    private final T refreshableView;
    private final LoadingLayout loadingLayout = new LoadingLayout();
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private CharSequence lastUpdated;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(android.view.Gravity.CENTER);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Builds the view that is refreshed, e.g. the ListView. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public LoadingLayout getLoadingLayoutProxy() {
        return loadingLayout;
    }

    /** Shows the refreshing header without calling the listener (the caller loads itself). */
    public void setRefreshing() {
        refreshing = true;
        updateHeader();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refreshing state and hides the header. */
    public void onRefreshComplete() {
        refreshing = false;
        updateHeader();
    }

    /** What a user's pull does: shows the refreshing header and calls the listener. */
    public void performPull() {
        setRefreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void updateHeader() {
        if (refreshing) {
            header.setText(lastUpdated == null ? "正在刷新..." : "正在刷新...\n" + lastUpdated);
            header.setVisibility(VISIBLE);
        } else {
            header.setVisibility(GONE);
        }
    }
}
