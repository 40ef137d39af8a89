/*
 * Hosts the fee search page inside a view pager, with the tab strip hidden and swiping turned off,
 * so only the first page the adapter supplies is reached by the user. The title depends on the
 * "type" extra: 2 gives the inpatient title, and any other value gives the outpatient title.
 * FeeSearchPagerAdapter receives the same type and the "patient_id" extra, which it passes on to
 * the page it creates.
 */
package com.lanrelor.rubik.fee;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.fee.adapter.FeeSearchPagerAdapter;
import com.pelvofen.widget.HackyViewPager;
import com.pelvofen.widget.PagerSlidingTabStrip;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class FeeSearchMainActivity extends BaseFragmentActivity {
    HackyViewPager pager;
    PagerSlidingTabStrip tabs;
    private FeeSearchPagerAdapter adapter;
    public static boolean rememberUser = false;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pager_tabs);
        type = getIntent().getIntExtra("type", 0);
        pager = BK.findById(this, R.id.pager);
        tabs = BK.findById(this, R.id.tabs);
        // A missing extra reads as 0 and therefore gets the outpatient title.
        if (2 == type) {
            new HeaderView(this).setTitle(R.string.fee_search_main_time_inhos);
        } else {
            new HeaderView(this).setTitle(R.string.fee_search_main_tab_out);
        }
        init();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }
    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        adapter = new FeeSearchPagerAdapter(getSupportFragmentManager(), getIntent().getIntExtra("type", 0), getIntent().getStringExtra("patient_id"));
        tabs.setShouldExpand(true);
        tabs.setVisibility(View.GONE);

        pager.setScrollForbiden(true);
        // Returning true only for ACTION_MOVE consumes drag events. Down, up and other events
        // still reach the pager.
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截滑动事件，禁止左右翻页
                return event.getAction()==MotionEvent.ACTION_MOVE;
            }
        });

        pager.setAdapter(adapter);
        // The strip is bound to the pager even though it is hidden, after the adapter has been
        // set.
        tabs.setViewPager(pager);
    }

}
