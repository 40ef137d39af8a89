/*
 * Shows the user's question records as tabbed pages, each expected to be a
 * MyQuestionRecordFragment supplied by PagerFragmentMyRecordAdapter. init binds the adapter, pager
 * and tab strip, and the strip's page listener force-refreshes the fragment on whichever tab is
 * selected. onResume force-refreshes the first two pages, so their contents reload each time the
 * activity returns to the foreground, not only when a tab changes.
 */
package com.lanrelor.rubik.online.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.adapter.PagerFragmentMyRecordAdapter;
import com.lanrelor.rubik.online.fragment.MyQuestionRecordFragment;
import com.pelvofen.widget.HackyViewPager;
import com.pelvofen.widget.PagerSlidingTabStrip;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class MyRecordsPagerActivity extends BaseFragmentActivity {

    /**
     * The {@link PagerFragmentMyRecordAdapter} that will provide
     * fragments for each of the sections.
     */
    private PagerFragmentMyRecordAdapter adapter;

    /**
     * The {@link ViewPager} that will display the object collection.
     */
    private HackyViewPager pager;
    private PagerSlidingTabStrip tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pager_tabs);
        new HeaderView(this)
                .setTitle(R.string.my_question_record);
          // init must follow setContentView, because it looks up the pager and tab strip in the
          // inflated layout.
          init();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
        // adapter is null only if init has not run; onCreate sets it before the first onResume.
        // The casts assume positions 0 and 1 both hold MyQuestionRecordFragment instances, and any
        // other type throws ClassCastException.
        if (adapter != null) {
            MyQuestionRecordFragment f = (MyQuestionRecordFragment) (adapter.getItem(0));
            f.forceRefresh();

            MyQuestionRecordFragment f1 = (MyQuestionRecordFragment) (adapter.getItem(1));
            f1.forceRefresh();
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    private void init() {
        pager = BK.findById(this, R.id.pager);
        tabs = BK.findById(this, R.id.tabs);
        adapter = new PagerFragmentMyRecordAdapter(getSupportFragmentManager());
        tabs.setShouldExpand(true);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, MyRecordsPagerActivity.class);
                // Every selected position is cast to MyQuestionRecordFragment, so the adapter may
                // hold no other fragment type.
                MyQuestionRecordFragment f = (MyQuestionRecordFragment) (adapter.getItem(position));
                f.forceRefresh();
            }
        });
    }
}
