/*
 * Keeps the group row of the topmost visible row pinned over the list. Every scroll and layout
 * recomputes the header through configureHeaderView, which asks the adapter for the header state
 * and binds and measures the group view. When the next group pushes the header,
 * configureHeaderView shifts it upward and fades it, and dispatchDraw paints it over the rows.
 * Taps on group rows and on the pinned header go to the adapter's onHeaderClick, and without a
 * BaseTreeViewAdapter neither the header nor these taps are handled here.
 */
package com.pelvofen.widget.treeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 树形列表：可展开的两级列表，点组行展开/收起；滚动时当前组的组行钉在顶部（pinned header），
 * 被下一组顶上去时跟着移走。组行和钉住的头都由 BaseTreeViewAdapter 画。
 */
public class TreeView extends ExpandableListView implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener {
    /**
     * Alpha of a header that is not being pushed.
     */
    private static final int MAX_ALPHA = 255;

    private BaseTreeViewAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderVisible;
    /**
     * Group the header was last bound to, or -1 when none.
     */
    private int mHeaderGroup = -1;
    /**
     * True from a down inside the header until up or cancel, so the whole gesture stays with the
     * header.
     */
    private boolean mHeaderTouched;

    public TreeView(Context context) {
        this(context, null);
    }

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Group rows draw their own open/closed mark.
        setGroupIndicator(null);
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter gives no pinned header and leaves group clicks to the list itself.
        mAdapter = adapter instanceof BaseTreeViewAdapter ? (BaseTreeViewAdapter) adapter : null;
        // Drops the old header view so it is not reused with a new adapter.
        mHeaderView = null;
        mHeaderVisible = false;
        mHeaderGroup = -1;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (mAdapter == null) {
            return false;
        }
        mAdapter.onHeaderClick(groupPosition, isGroupExpanded(groupPosition) ? 0 : 1);
        // Consuming the click stops the list from toggling the group a second time.
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        configureHeaderView();
    }

    /**
     * Binds, measures and places the pinned header for the first visible row.
     */
    private void configureHeaderView() {
        if (mAdapter == null || getChildCount() == 0 || getWidth() == 0) {
            mHeaderVisible = false;
            return;
        }
        // Packs the group and child of the first visible row, where child -1 means a group row.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL) {
            mHeaderVisible = false;
            return;
        }
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        int state = mAdapter.getHeaderState(group, child);
        if (state == BaseTreeViewAdapter.HEADER_GONE) {
            mHeaderVisible = false;
            return;
        }
        int top = 0;
        int alpha = MAX_ALPHA;
        // Binding also measures the view, so the height read below is current.
        bindHeader(group);
        int height = mHeaderView.getMeasuredHeight();
        if (state == BaseTreeViewAdapter.HEADER_PUSHED_UP) {
            int bottom = getChildAt(0).getBottom();
            // Once the next group row rises into the header, for example with height 60 and bottom
            // 45, top becomes -15 and alpha becomes 255*45/60 = 191.
            if (bottom < height) {
                top = bottom - height;
                alpha = MAX_ALPHA * (height + top) / height;
            }
        }
        mAdapter.updateHeader(mHeaderView, group, child, alpha);
        // Laid out in list coordinates, which the touch hit test below relies on.
        mHeaderView.layout(0, top, mHeaderView.getMeasuredWidth(), top + height);
        mHeaderVisible = true;
        invalidate();
    }

    private void bindHeader(int group) {
        // The previous header view is passed back for reuse.
        mHeaderView = mAdapter.getGroupView(group, true, mHeaderView, this);
        mHeaderGroup = group;
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        if (lp == null) {
            // A group view made without a parent gets list-row params.
            lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mHeaderView.setLayoutParams(lp);
        }
        int heightSpec;
        // A fixed height is kept; otherwise the view takes its natural height.
        if (lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            // Drawn after the rows so it covers them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    /**
     * A tap on the pinned header closes its group and scrolls back to the group row.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // mHeaderTouched keeps a started header gesture even if the header hides meanwhile.
        if (mHeaderVisible || mHeaderTouched) {
            boolean inHeader = ev.getY() >= mHeaderView.getTop() && ev.getY() <= mHeaderView.getBottom();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (inHeader) {
                        // Consumed so the rows under the header do not see the tap.
                        mHeaderTouched = true;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mHeaderTouched) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mHeaderTouched) {
                        mHeaderTouched = false;
                        // A release outside the header ends the gesture without a tap.
                        if (inHeader) {
                            int group = mHeaderGroup;
                            mAdapter.onHeaderClick(group, 0);
                            setSelectedGroup(group);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (mHeaderTouched) {
                        mHeaderTouched = false;
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
