package com.pelvofen.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable photo pages: the IllegalArgumentException that a pinch in a PhotoView
 * page raises in onInterceptTouchEvent is swallowed. setScrollForbiden(true) stops swiping.
 */
public class HackyViewPager extends ViewPager {
    private boolean scrollForbiden = false;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When true the pager ignores drags; pages still change through setCurrentItem.
     */
    public void setScrollForbiden(boolean scrollForbiden) {
        this.scrollForbiden = scrollForbiden;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollForbiden) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollForbiden) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
