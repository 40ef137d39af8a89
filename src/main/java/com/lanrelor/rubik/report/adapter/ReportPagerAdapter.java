/*
 * Supplies the two report search pages to a ViewPager: each page is a ReportSearchFragment created
 * from its position, and tab titles come from string resources through the application context.
 */
package com.lanrelor.rubik.report.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.report.R;
import com.lanrelor.rubik.report.ReportSearchFragment;

/**
 * The two report search tabs: page 0 searches assay reports, page 1 examination reports.
 */
public class ReportPagerAdapter extends FragmentPagerAdapter {

	public ReportPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return ReportSearchFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Any position other than 0 gets the second title.
		return position == 0 ? AppContext.appContext().getString(R.string.report_pager_1)
				: AppContext.appContext().getString(R.string.report_pager_2);
	}
}
