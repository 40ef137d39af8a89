/*
 * Supplies a single pager page: a FeeSearchMainFragment built from the page position plus the type
 * and id given to the constructor.
 */
package com.lanrelor.rubik.fee.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.fee.FeeSearchMainFragment;
import com.lanrelor.rubik.fee.R;

public class FeeSearchPagerAdapter extends FragmentPagerAdapter {
    int type = 0;
    String id = "";

    public FeeSearchPagerAdapter(FragmentManager fm, int type, String id){
        super(fm);
        this.type = type;
        this.id = id;
    }

    @Override
    public Fragment getItem(int position) {
        return FeeSearchMainFragment.newInstance(position,type,id);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gets the fee_search_main_tab_out title; with getCount at 1, the other title
        // is not asked for.
        return position == 0? AppContext.appContext().getString(R.string.fee_search_main_tab_out):AppContext.appContext().getString(R.string.fee_search_main_time_inhos);
    }
}
