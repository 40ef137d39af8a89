/*
 * Shows one text tab per pager page in a horizontally scrolling row, with a thin line along the
 * bottom and an indicator under the current tab. setViewPager makes the inner PageListener the
 * pager's listener and builds the tabs from the adapter. That listener then sets currentPosition
 * and currentPositionOffset; onDraw uses them to slide the indicator, and scrollToChild uses them
 * to keep the current tab in view. Each page event is passed on to the delegate listener after the
 * strip has handled it. setViewPager must be called first, since tab clicks and the listener use
 * pager.
 */
package com.pelvofen.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrelor.resource.R;

/**
 * 页签条：每页一个文字页签（取自 adapter 的 getPageTitle），当前页下方画一条指示线，
 * 点页签切换 ViewPager。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The scroll view's only child; child i is the tab of page i.
     */
    private final LinearLayout tabsContainer;
    private final PageListener pageListener = new PageListener();
    /**
     * Needed because setViewPager takes the pager's own listener slot, so other code hears page
     * events only through this.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private ViewPager pager;

    /**
     * Page at the left edge of the current scroll, with currentPositionOffset the fraction from 0
     * to 1 moved toward the next page.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    private boolean shouldExpand = false;

    private final Paint rectPaint;
    private final int indicatorColor;
    private final int underlineColor;
    private final int textColor;
    private final int selectedTextColor;
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int tabPadding;
    private final int scrollOffset;
    private final int textSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's width, which the equal-width tabs of shouldExpand
        // need.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the line and the indicator would not
        // be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        Resources res = getResources();
        indicatorColor = res.getColor(R.color.widget_tab_indicator);
        underlineColor = res.getColor(R.color.widget_tab_underline);
        textColor = res.getColor(R.color.widget_tab_text);
        selectedTextColor = res.getColor(R.color.widget_tab_text_selected);
        indicatorHeight = res.getDimensionPixelSize(R.dimen.widget_tab_indicator_height);
        underlineHeight = res.getDimensionPixelSize(R.dimen.widget_tab_underline_height);
        tabPadding = res.getDimensionPixelSize(R.dimen.widget_tab_padding);
        scrollOffset = res.getDimensionPixelSize(R.dimen.widget_tab_scroll_offset);
        textSize = res.getDimensionPixelSize(R.dimen.widget_tab_text_size);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Binds the strip to the pager and builds one tab per page. The pager must already have its
     * adapter. The strip becomes the pager's page listener; other listeners go through
     * setOnPageChangeListener.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * true: tabs share the strip's width equally; false: each tab is as wide as its text.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Tabs built earlier get the new params too, so the setting can change after setViewPager.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        if (shouldExpand) {
            // Zero width with weight 1 splits the width evenly: three tabs in 900 px get 300 px
            // each.
            return new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        }
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void notifyDataSetChanged() {
        // Built from scratch; an adapter with no pages leaves no tabs, and onDraw then draws
        // nothing.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // Starts the indicator and the highlight at the pager's current page rather than page 0.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles(currentPosition);
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only moves the pager; the indicator and colours follow through PageListener.
                pager.setCurrentItem(position);
            }
        });
        // Adding at position keeps the child order equal to the page order.
        tabsContainer.addView(tab, position, tabLayoutParams());
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == selected ? selectedTextColor : textColor);
        }
    }

    private void scrollToChild(int position, int offset) {
        View child = tabsContainer.getChildAt(position);
        if (child == null) {
            return;
        }
        int newScrollX = child.getLeft() + offset;
        // The left margin of scrollOffset is kept except at the very start, so the first tab stays
        // flush left: a tab at 400 with offset 50 and scrollOffset 100 scrolls to 350.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = tabsContainer.getChildCount();
        // In the layout editor there is no pager, so nothing is drawn.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();

        // Thin line along the whole strip.
        rectPaint.setColor(underlineColor);
        // Spans the container, which can be wider than the strip when the tabs scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // Indicator under the current tab, sliding toward the next one while the pager scrolls.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Blends the current tab's edges with the next tab's: left 0, right 200 and next left 200,
        // right 350 at offset 0.5 give 100 and 275.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // The pixel offset into the row scales the page fraction by this tab's width, so
                // the scroll follows the swipe smoothly.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the colour changes here; the indicator moves through onPageScrolled.
            updateTabStyles(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the state snaps to the page the pager settled on, with zero
            // offset, and the row and indicator are placed for it.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
