/*
 * Sets up a fee screen as a view pager fed by FeePagerAdapter, with the tab strip bound to it but
 * hidden. Swiping is blocked twice: the pager's own scroll flag is set, and a touch listener
 * consumes every move event. With the tabs hidden and swipes blocked, the page can change only
 * through code that sets the pager directly.
 */
package com.lanrelor.rubik.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.user.adapter.FeePagerAdapter;
import com.pelvofen.widget.HackyViewPager;
import com.pelvofen.widget.PagerSlidingTabStrip;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * Description: 支付跳转界面
 */
@Instrumented
public class FeeMainActivity extends BaseFragmentActivity {


    HackyViewPager pager;
    PagerSlidingTabStrip tabs;
    private FeePagerAdapter adapter;
    public static boolean rememberUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pager_tabs);
        pager = BK.findById(this, R.id.pager);
        tabs = BK.findById(this, R.id.tabs);
        new HeaderView(this).setHome().setTitle(R.string.fee_main_title_1);

        init();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // The adapter uses the support fragment manager, so the pages are support fragments owned
        // by this activity.
        adapter = new FeePagerAdapter(getSupportFragmentManager());

        tabs.setShouldExpand(true);
        tabs.setVisibility(View.GONE);
        pager.setScrollForbiden(true);
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes ACTION_MOVE, so drags never reach the pager; taps and
                // other actions pass through to it.
                return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        pager.setAdapter(adapter);
        // The strip is bound after setAdapter, so the pager already has its pages when the strip
        // is attached to it.
        tabs.setViewPager(pager);
    }
}
