/*
 * Supplies two pager pages: position 0 is the doctor list fragment and any other position is the
 * doctor fragment. Each fragment is created once on first request and then reused from its field.
 * Titles are chosen by position, with position 1 getting the records title and every other
 * position the doctor title, so titles follow the same split as the fragments.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorFragment;
import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorListFragment;

import zj.health.patient.activitys.base.BaseFragment;

public class HealthDoctorPageAdapter extends FragmentPagerAdapter {
    private Context mContext;
    HealthDoctorListFragment f;
    HealthDoctorFragment t;

    public HealthDoctorPageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;

    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fm = null;

        switch (position) {
            case 0:
                // Creating the fragment lazily and keeping the instance means repeated getItem
                // calls for a page return the same fragment.
                if (f == null) {
                    f = HealthDoctorListFragment.newInstance();
                }
                fm = f;
                break;
            default:
                if (t == null) {
                    t = HealthDoctorFragment.newInstance();
                }
                fm = t;
                break;

        }
        return fm;
    }


    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 1 ? mContext.getString(R.string.health_data_doctor_records_title)
                : mContext.getString(R.string.health_record_doctor_title);
    }
}
