/*
 * Supplies the pages of a fee view pager, and each page is a FeeListFragment created from its page
 * position.
 */
package com.lanrelor.rubik.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.FeeListFragment;
import com.lanrelor.rubik.user.R;

public class FeePagerAdapter extends FragmentPagerAdapter {

    public FeePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = FeeListFragment.newInstance(position);
        return f;
    }

    @Override
    public int getCount() {
        // A fixed single page, so only position 0 is requested. Raising the count would pass
        // position 1 to FeeListFragment.
        return 1;
    }



    @Override
    public CharSequence getPageTitle(int position) {
       // Position 0 takes the fee_main_pager_1 title and every other position takes
       // fee_main_pager_2.
       return position == 0 ? AppContext.appContext().getString(R.string.fee_main_pager_1)
               : AppContext.appContext().getString(R.string.fee_main_pager_2);

    }

}
