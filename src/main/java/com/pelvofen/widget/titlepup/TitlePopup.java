/*
 * Shows a popup list of ActionItem rows, placed under an anchor view. Callers supply the content
 * layout, set the list and row ids, add items, and then call show. The first show looks up the
 * ListView, and any show after the items change rebinds the adapter and resizes the height.
 * TopAdapter renders mActionItems through ViewHolder, and a row click dismisses the popup before
 * it passes the item and its position to the listener. mDirection picks the horizontal placement
 * that show uses.
 */
package com.pelvofen.widget.titlepup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;

import java.util.ArrayList;

/**
 * 1,需要设定listView 和Item View也资源id
 * 2,popup 的宽高和位置
 * 3,popup 的数据
 */
public class TitlePopup extends PopupWindow {
    /**
     * Direction values for setDirection; show throws for any other value, including 2.
     */
    public final static int TITLE_LEFT = 0;
    public final static int TITLE_RIGHT = 1;
    public final static int TITLE_CENTER = 3;
    public final static int TITLE_BOTTOM = 4;

    /**
     * Pixel offset from the screen edge for left and right placement; it is not passed through
     * dpToPx.
     */
    protected int LIST_PADDING = 10;
    private Context mContext;
    /**
     * mRect and mLocation are reused on every show to hold the screen bounds of the measured view.
     */
    private Rect mRect = new Rect();
    private int mScreenWidth;
    private final int[] mLocation = new int[2];
    private boolean mDontNeedMarginBottom = false;
    /**
     * 0 is Gravity.NO_GRAVITY, so show's x and y offsets are measured from the top-left corner.
     */
    private int popupGravity = 0;
    private int mDirection = TITLE_RIGHT;
    private ListView mListView;
    private int itemLayoutId;
    private int itemContentId;
    private OnItemOnClickListener mItemOnClickListener;
    private TopAdapter adapter;
    private int listresId;
    /**
     * Width taken from the ListView's layout params, read once in initUI; show shifts the popup by
     * half of it.
     */
    private int layoutwidth;
    /**
     * Gap in dp that is left below the popup when its height is fitted to the space under the
     * anchor.
     */
    private int marginBottom = 50;
    private ArrayList<ActionItem> mActionItems = new ArrayList<>();
    /**
     * Set when the item list changes; show rebuilds the adapter and recomputes the height only
     * while this is true.
     */
    private boolean mIsDirty;

    /**
     * 不同的构造方法，可以让用户用不同的方式来创建这个PopupWindow
     */
    protected TitlePopup(Context context) {}

    /**
     * @param width  宽度
     * @param height 高度
     */
    public TitlePopup(Context context, int width, int height,int layout) {
        // The width is taken as dp (see setWidth), while the height goes to setHeight unchanged,
        // as pixels or a layout constant; the layout is inflated without a parent and becomes the
        // content view.
        super(context);
        mContext = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        mScreenWidth = getScreenWidth(mContext);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));
        setContentView(LayoutInflater.from(mContext).inflate(layout, null));
    }

    public TitlePopup(Context context,int layout){
        // -2 is WRAP_CONTENT for both width and height.
        this(context,-2, -2,layout);
    }

    /**
     * 当width < 0时是MATCH_PARENT或者WRAP_CONTENT
     */
    @Override
    public void setWidth(int width) {
        // Negative values pass through unchanged; positive ones are dp, so 120 at density 2.0
        // becomes 240 px.
        if (width < 0) {
            super.setWidth(width);
        } else {
            super.setWidth(dpToPx(width));
        }
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    protected int dpToPx(int size) {
        float densityDpi = mContext.getResources().getDisplayMetrics().density;
        // Reads the density scale and rounds: 50 dp at density 2.0 gives 100.5, which truncates to
        // 100.
        return (int) (densityDpi * size + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        return metric.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        return metric.heightPixels;// 屏幕高度（像素）
    }

    public void setListresId(int listresId) {
        this.listresId = listresId;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public void setItemContentId(int itemContentId) {
        this.itemContentId = itemContentId;
    }

    private void initUI() {
        // All three ids must be set before the first show, since a zero id fails here with a
        // NullPointerException.
        if (listresId == 0 || itemLayoutId == 0||itemContentId==0) {
            throw new NullPointerException("listresId ,itemLayoutId,itemContentId need set");
        }
        mListView = (ListView) getContentView().findViewById(listresId);
        layoutwidth = mListView.getLayoutParams().width;
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, TitlePopup.class);

                // The popup is dismissed before the listener runs, and the listener gets the item
                // at the clicked position in mActionItems.
                dismiss();
                if (mItemOnClickListener != null)
                    mItemOnClickListener.onItemClick(mActionItems.get(position), position);
            }
        });
    }

    public void addAction(ActionItem action) {
        if (action != null) {
            mActionItems.add(action);
            mIsDirty = true;
        }
    }

    /**
     * Each string becomes a plain text ActionItem; a null or empty array leaves both the list and
     * the dirty flag unchanged.
     */
    public void addActions(String[] arrs) {
        if (arrs != null && arrs.length > 0) {
            int lenght = arrs.length;
            for (int i = 0; i < lenght; i++) {
                mActionItems.add(new ActionItem(mContext).setText(arrs[i]));
            }
            mIsDirty = true;
        }
    }

    public void cleanAction() {
        // Clearing a list that is already empty does not mark it dirty.
        if (!mActionItems.isEmpty()) {
            mActionItems.clear();
            mIsDirty = true;
        }
    }

    public ActionItem getAction(int position) {
        // A position out of range returns null instead of throwing.
        if (position >= 0 && position < mActionItems.size())
            return mActionItems.get(position);
        return null;
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

    public void DontNeedMargin() {
        // After this call, show keeps the current height instead of fitting it to the space below
        // the anchor.
        mDontNeedMarginBottom = true;
    }

    /**
     * 设置按钮的点击监听
     */
    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        mItemOnClickListener = onItemOnClickListener;
    }

    private void populateActions() {
        // The adapter is created and attached once, on the first dirty show; later changes only
        // notify it.
        mIsDirty = false;
        if (adapter == null) {
            adapter = new TopAdapter();
            mListView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    public void show(View view) {
        show(view, null);
    }

    /**
     * PopupWindow显示在anchor（或calView）下方
     */
    public void show(View anchor, View calView) {
        if (mListView == null) {
            initUI();
        }
        // When calView is given, it supplies the bounds used for placement, while anchor still
        // serves as the parent view for showAtLocation.
        if (calView == null) {
            anchor.getLocationOnScreen(mLocation);
            mRect.set(mLocation[0], mLocation[1], mLocation[0]
                    + anchor.getWidth(), mLocation[1] + anchor.getHeight());
        } else {
            calView.getLocationOnScreen(mLocation);
            mRect.set(mLocation[0], mLocation[1], mLocation[0]
                    + calView.getWidth(), mLocation[1] + calView.getHeight());
        }
        // The height is refreshed only when the items changed, so an anchor that moved while the
        // items stayed the same keeps the previous height.
        if (mIsDirty) {
            populateActions();
            int screenHeight = getScreenHeight(mContext);
            if (!mDontNeedMarginBottom) {
                // Example: screen height 1920, rect bottom 200 and marginBottom 50 at density 3.0
                // (150 px) give a height of 1570 px.
                int height = screenHeight - mRect.bottom - dpToPx(marginBottom);
                setHeight(height);
            }
        }
        switch (mDirection) {
            case TITLE_LEFT:
                // With layoutwidth 300, x is 10 + 150 = 160; every case puts the top of the popup
                // at the bottom edge of the measured view.
                showAtLocation(anchor, popupGravity, LIST_PADDING + layoutwidth / 2, mRect.bottom);
                break;
            case TITLE_RIGHT:
                // On a 1080 px screen with layoutwidth 300, x is 1080 - 10 - 150 = 920.
                showAtLocation(anchor, popupGravity,
                        mScreenWidth - LIST_PADDING - layoutwidth / 2, mRect.bottom);
                break;
            case TITLE_CENTER:
                // On a 1080 px screen with layoutwidth 300, x is 540 - 150 = 390.
                showAtLocation(anchor, popupGravity, mScreenWidth / 2 - layoutwidth / 2, mRect.bottom
                );
                break;
            case TITLE_BOTTOM:
                // Lines up the popup's left edge with the left edge of the measured view.
                showAtLocation(anchor, popupGravity, mRect.left, mRect.bottom);
                break;
            default:
                throw new RuntimeException("unknow mDirection");
        }
    }

    class ViewHolder {
        public TextView tv;

        public ViewHolder(View view,int tvresID) {
            tv = (TextView) view.findViewById(tvresID);
            // Storing the holder as the tag lets getView reuse it for recycled rows.
            view.setTag(this);
        }

        public void init(ActionItem actionItem) {
            tv.setText(actionItem.getText());
        }
    }

    private class TopAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mActionItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mActionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse their holder, and new rows are inflated from itemLayoutId with
            // itemContentId as the text view.
            ViewHolder h = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(itemLayoutId,
                        parent, false);
                h = new ViewHolder(convertView,itemContentId);
            } else {
                h = (ViewHolder) convertView.getTag();
            }
            ActionItem item = mActionItems.get(position);
            h.init(item);
            if (item.getDrawable() != null) {
                // The 10 is raw pixels between the icon and the text.
                h.tv.setCompoundDrawablePadding(10);
                h.tv.setCompoundDrawablesWithIntrinsicBounds(item.getDrawable(), null, null, null);
            } else {
                // Clears the icons so that a recycled row does not keep the drawable of a previous
                // item.
                h.tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            return convertView;
        }
    }

    /**
     * Called after the popup is dismissed, with the clicked ActionItem and its position.
     */
    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
