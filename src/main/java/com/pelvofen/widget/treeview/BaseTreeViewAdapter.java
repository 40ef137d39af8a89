package com.pelvofen.widget.treeview;

import android.view.View;
import android.widget.BaseExpandableListAdapter;

/**
 * Adapter of a TreeView: groups and their children as in any expandable list, plus the pinned
 * header at the top of the tree, which shows the group of the first visible row.
 */
public abstract class BaseTreeViewAdapter extends BaseExpandableListAdapter {
    /** No pinned header: the first visible row is a closed group. */
    public static final int HEADER_GONE = 0;
    /** The pinned header sits at the top. */
    public static final int HEADER_VISIBLE = 1;
    /** The first visible row is its group's last child, so the next group pushes the header up. */
    public static final int HEADER_PUSHED_UP = 2;

    protected TreeView mTreeView;

    public BaseTreeViewAdapter(TreeView treeView) {
        this.mTreeView = treeView;
    }

    /**
     * State of the pinned header when the first visible row is the given group row
     * (childPosition -1) or child.
     */
    public int getHeaderState(int groupPosition, int childPosition) {
        if (childPosition == -1 && !mTreeView.isGroupExpanded(groupPosition)) {
            return HEADER_GONE;
        } else if (childPosition == getChildrenCount(groupPosition) - 1) {
            return HEADER_PUSHED_UP;
        }
        return HEADER_VISIBLE;
    }

    /**
     * Called after the pinned header has been bound to groupPosition through getGroupView.
     * alpha runs from 255 (fully shown) down to 0 while the next group pushes the header out.
     */
    public abstract void updateHeader(View header, int groupPosition, int childPosition, int alpha);

    /**
     * A tap on a group row or on the pinned header: status 1 opens the group, 0 closes it.
     * Subclasses that override this call super to keep the opening and closing.
     */
    public void onHeaderClick(int groupPosition, int status) {
        if (status == 1) {
            mTreeView.expandGroup(groupPosition);
        } else {
            mTreeView.collapseGroup(groupPosition);
        }
    }
}
