/*
 * Supplies the check-record pager with a class list at position 0 and a saved-record list at any
 * other position, creating each fragment once and reusing it. Page titles come from string
 * resources through the application context.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordClassListFragment;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordSaveListFragment;

import zj.health.patient.ui.PagedItemFragment;

public class CheckRecordPageAdapter extends FragmentPagerAdapter {

    CheckRecordSaveListFragment saveListFragment;
    CheckRecordClassListFragment classListFragment;

    public CheckRecordPageAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {

        PagedItemFragment fragment;

        switch (position) {
            case 0:
                // The fragment is built on first request and cached, so repeated getItem calls
                // return the same instance.
                if (null == classListFragment)
                    classListFragment = CheckRecordClassListFragment.newInstance();
                fragment = classListFragment;
                break;
            case 1:
            default:
                if (null == saveListFragment)
                    saveListFragment = CheckRecordSaveListFragment.newInstance();
                fragment = saveListFragment;
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // With a count of 1 the pager only requests position 0, so the saved-list branch and its
        // title are reached only by direct calls.
        return 1;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        // Position 1 gets type 2's title, and every other position, including 0, gets type 1's.
        return position == 1 ? AppContext.getAppContext().getString(R.string.check_record_type_2) : AppContext.getAppContext()
                .getString(R.string.check_record_type_1);
    }
}
