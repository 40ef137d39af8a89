/*
 * Supplies the two tabs of the exam report pager. Each tab builds its search fragment from the
 * same name and code given to the constructor.
 */
package com.lanrelor.rubik.pyexam.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.ui.PyExamSearchFragment;
import com.lanrelor.rubik.pyexam.ui.PyExamSearchFragment2;

public class PyExamPagerAdapter extends FragmentPagerAdapter {

    String mName;
    String mCode;

    public PyExamPagerAdapter(FragmentManager fm, String name, String code) {
        super(fm);
        mName = name;
        mCode = code;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives PyExamSearchFragment, and every other position gives
        // PyExamSearchFragment2. Both receive mName and mCode.
        return position == 0 ? PyExamSearchFragment.newInstance(mName, mCode) : PyExamSearchFragment2.newInstance(mName, mCode);
    }

    @Override
    public int getCount() {
        // Only positions 0 and 1 exist, matching the two cases in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles are read through the application context, so they do not depend on a fragment
        // being attached.
        return position == 0 ? AppContext.appContext().getString(R.string.pyexam_report_tab_1) : AppContext.appContext().getString(R.string.pyexam_report_tab_2);
    }
}
