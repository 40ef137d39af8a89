package com.pelvofen.widget.loop.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 轮播 ViewPager：setChange(true) 后每隔 INTERVAL 毫秒翻到下一页，最后一页之后回到第一页。
 * 当前页的标题（adapter 的 getPageTitle）显示在 setNoteText 给的 TextView 上，
 * addDots 加入的圆点按页序显示选中/未选中图片。
 */
public class AutoLoopViewPager extends ViewPager {
    private static final long INTERVAL = 4000;

    private final ArrayList<ImageView> dots = new ArrayList<ImageView>();
    private TextView noteText;
    private int focusedResId;
    private int normalResId;
    private boolean change = false;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoLoopViewPager(Context context) {
        this(context, null);
    }

    public AutoLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        updateIndicator(getCurrentItem());
    }

    /**
     * The TextView that shows the current page's title.
     */
    public void setNoteText(TextView noteText) {
        this.noteText = noteText;
        updateIndicator(getCurrentItem());
    }

    /**
     * Adds the dot for the next page; the n-th dot added stands for page n.
     */
    public void addDots(ImageView dot) {
        dots.add(dot);
        updateIndicator(getCurrentItem());
    }

    /**
     * Image resource of the current page's dot.
     */
    public void setFocused(int resId) {
        this.focusedResId = resId;
        updateIndicator(getCurrentItem());
    }

    /**
     * Image resource of the other dots.
     */
    public void setNormal(int resId) {
        this.normalResId = resId;
        updateIndicator(getCurrentItem());
    }

    /**
     * true starts turning the pages by itself, false stops it.
     */
    public void setChange(boolean change) {
        this.change = change;
        removeCallbacks(next);
        if (change) {
            postDelayed(next, INTERVAL);
        }
    }

    /**
     * Called from the activity's onResume: turning goes on if setChange(true) was given.
     */
    public void onResume() {
        removeCallbacks(next);
        if (change) {
            postDelayed(next, INTERVAL);
        }
    }

    /**
     * Called from the activity's onPause: stops turning until onResume.
     */
    public void onPause() {
        removeCallbacks(next);
    }

    private void updateIndicator(int position) {
        PagerAdapter adapter = getAdapter();
        if (noteText != null && adapter != null && position < adapter.getCount()) {
            noteText.setText(adapter.getPageTitle(position));
        }
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == position ? focusedResId : normalResId);
        }
    }
}
