/*
 * Supplies queue-number pages to a ViewPager, each page being a SequenceListFragment built for the
 * stored patient id. getCount returns 1, so only page 0 is created.
 */
package com.lanrelor.rubik.registration.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.SequenceListFragment;

public class SequenceNumPagerAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty and is replaced by the constructor argument.
     */
    String mPatientid = "";

    public SequenceNumPagerAdapter(FragmentManager fm, String patient_id) {

        super(fm);
        mPatientid = patient_id;
    }

    @Override
    public Fragment getItem(int position) {
        // Page numbers are shifted by one, so page 0 asks for type 1.
        return SequenceListFragment.instance(mPatientid, position + 1);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page 0 gets the type_1 title string, and every other position gets type_2.
        return position == 0 ? AppContext.appContext().getString(
                R.string.SequenceNum_call_num_type_1) : AppContext
                .appContext().getString(R.string.SequenceNum_call_num_type_2);
    }
}
