/*
 * Supplies a three-page pager where each page is a MyQuestionRecordFragment. The constructor
 * creates the pages with the arguments "1", "2" and "3", in that order. getItem indexes that list
 * by position, and titles come from the online_1 to online_3 string resources.
 */
package com.lanrelor.rubik.online.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.expertonline.R;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.fragment.MyQuestionRecordFragment;

import java.util.ArrayList;

public class PagerFragmentMyRecordAdapter extends FragmentPagerAdapter {

    /**
     * Holds pages in display order, so list index equals pager position.
     */
    private ArrayList<MyQuestionRecordFragment> frags = new ArrayList<MyQuestionRecordFragment>();

    public PagerFragmentMyRecordAdapter(FragmentManager fm) {
        super(fm);
        frags.add(MyQuestionRecordFragment.getInstance("1"));
        frags.add(MyQuestionRecordFragment.getInstance("2"));
        frags.add(MyQuestionRecordFragment.getInstance("3"));
    }

    @Override
    public Fragment getItem(int position) {
        // Position must be 0 to 2; anything else throws IndexOutOfBoundsException from the list.
        return frags.get(position);
    }

    @Override
    public int getCount() {
        // Kept equal to the three fragments added in the constructor.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions fall through to an empty title.
        String p = "";
        switch (position) {
            case 0:
                p = AppContext.appContext().getString(R.string.online_1);
                break;
            case 1:
                p = AppContext.appContext().getString(R.string.online_2);
                break;
            case 2:
                p = AppContext.appContext().getString(R.string.online_3);
                break;
        }
        return p;
    }
}
