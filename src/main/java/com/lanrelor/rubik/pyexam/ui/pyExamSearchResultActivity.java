/*
 * Result screen that shows report search output as tabbed pages. The adapter is built from the
 * "name" and "code" extras of the launching intent. The pages are meant to be changed only through
 * the tab strip. Swiping is blocked in two ways: the pager's scroll-forbid flag, and a touch
 * listener that consumes move events. ActivityInfo trace calls bracket onCreate so its setup time
 * is measured.
 */
package com.lanrelor.rubik.pyexam.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.adapter.PyExamPagerAdapter;
import com.pelvofen.widget.HackyViewPager;
import com.pelvofen.widget.PagerSlidingTabStrip;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * 结果界面
 */
@Instrumented
public class pyExamSearchResultActivity extends BaseFragmentActivity {
    public static boolean rememberUser = false;
    HackyViewPager pager;
    PagerSlidingTabStrip tabs;
    private PyExamPagerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_pager_tabs);

        pager = BK.findById(this, R.id.pager);
        tabs = BK.findById(this, R.id.tabs);
        new HeaderView(this).setTitle(R.string.pyexam_report_search_title);
        init();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // Either extra may be absent; the adapter then receives null for it.
        adapter = new PyExamPagerAdapter(getSupportFragmentManager(), getIntent().getStringExtra("name"),
                getIntent().getStringExtra("code"));
        // Makes the tabs share the strip's width evenly instead of sizing to their titles.
        tabs.setShouldExpand(true);
        pager.setScrollForbiden(true);
        // Returning true only for ACTION_MOVE consumes drags, so the pager cannot follow a finger.
        // Down and up events still pass through.
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
        pager.setAdapter(adapter);
        // The strip reads its tab titles from the pager's adapter. PagerSlidingTabStrip rejects a
        // pager with no adapter, so setAdapter must come first.
        tabs.setViewPager(pager);
    }
}
