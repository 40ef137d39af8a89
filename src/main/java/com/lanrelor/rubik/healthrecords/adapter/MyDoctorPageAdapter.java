/*
 * Supplies the two pages of a doctor view pager: the doctor list at position 0 and the doctor
 * fragment at the other position, with both titles taken from string resources.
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

public class MyDoctorPageAdapter extends FragmentPagerAdapter {
    private Context mContext;
    /**
     * Each fragment is created on first request and kept in these fields, so later getItem calls
     * for that page return the same instance.
     */
    private HealthDoctorFragment doctorFragment;
    private HealthDoctorListFragment listFragment;

    public MyDoctorPageAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                //如果当前Fragment没有复用
                if (listFragment == null) {
                    //创建新的Fragment
                    listFragment = HealthDoctorListFragment.newInstance();
                }
                fragment = listFragment;
                break;
            // Every position other than 0, not only 1, maps to the doctor fragment.
            default:
                //如果当前Fragment没有复用
                if (doctorFragment == null) {
                    //创建新的Fragment
                    doctorFragment = HealthDoctorFragment.newInstance();
                }
                fragment = doctorFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The count is fixed at two pages, so the pager asks getItem and getPageTitle only for
        // positions 0 and 1.
        return 2;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Position 1 gets the records title; position 0 and any other value get the doctor title.
        return position == 1 ? mContext.getString(R.string.health_data_doctor_records_title) : mContext.getString(R.string.health_record_doctor_title);
    }


}
