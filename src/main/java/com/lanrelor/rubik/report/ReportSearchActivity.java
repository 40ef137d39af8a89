/*
 * Hosts the report search screen: a tab strip over a HackyViewPager whose pages come from
 * ReportPagerAdapter, under a header with a home button. init turns off swiping on the pager and
 * blocks drag gestures, so pages change only through the tabs. The tab strip is linked to the
 * pager only after the adapter is set.
 */
package com.lanrelor.rubik.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.report.adapter.ReportPagerAdapter;
import com.pelvofen.widget.HackyViewPager;
import com.pelvofen.widget.PagerSlidingTabStrip;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class ReportSearchActivity extends BaseFragmentActivity {
	HackyViewPager pager;
	PagerSlidingTabStrip tabs;
	private ReportPagerAdapter adapter;
	
	public static boolean rememberUser=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ActivityInfo.startTraceActivity(
				this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pager_tabs);
		pager = BK.findById(this, R.id.pager);
		tabs = BK.findById(this, R.id.tabs);
		new HeaderView(this).setHome().setTitle(R.string.report_title);
		init();
		ActivityInfo.endTraceActivity(
				this.getClass().getName());
	}

	@SuppressLint("ClickableViewAccessibility") 
	private void init() {
		adapter = new ReportPagerAdapter(getSupportFragmentManager());
		tabs.setShouldExpand(true);
		pager.setScrollForbiden(true);
		pager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming ACTION_MOVE swallows every drag before the pager can scroll, while
				// down and up events still pass through.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		});
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
	}

}
