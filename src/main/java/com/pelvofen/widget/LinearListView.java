package com.pelvofen.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * LinearLayout that shows every row of a ListAdapter as a child, for short lists inside a scroll
 * view or a list row. Rows are rebuilt when the adapter's data changes.
 */
public class LinearListView extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setupChildren();
        }

        @Override
        public void onInvalidated() {
            setupChildren();
        }
    };

    public LinearListView(Context context) {
        this(context, null);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows stack vertically unless the layout names another orientation.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        setupChildren();
    }

    /**
     * Rows get click handling only once a listener is set, so without one a tap goes on to the
     * enclosing view (for example the list row this view sits in).
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            if (listener != null) {
                bindClick(getChildAt(i), i);
            } else {
                getChildAt(i).setOnClickListener(null);
                getChildAt(i).setClickable(false);
            }
        }
    }

    private void setupChildren() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            if (onItemClickListener != null) {
                bindClick(child, i);
            }
            addView(child);
        }
    }

    private void bindClick(View child, final int position) {
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(LinearListView.this, v, position,
                            adapter.getItemId(position));
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(LinearListView parent, View view, int position, long id);
    }
}
