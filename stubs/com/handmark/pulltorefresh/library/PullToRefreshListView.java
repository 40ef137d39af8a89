// Stand-in for the pull-to-refresh library's PullToRefreshListView: a small working replacement
// that wraps a real ListView and forwards the list calls to it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The XML's list attributes (divider, selector...) go to the inner list; its id differs
        // from the wrapper's so findViewById finds the wrapper.
        ListView list = new ListView(context, attrs);
        list.setId(android.R.id.list);
        return list;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    public View getEmptyView() {
        return getRefreshableView().getEmptyView();
    }

    /** Nothing to do: the empty view here never moves with a pull. */
    public void setScrollEmptyView(boolean doScroll) {
    }
}
