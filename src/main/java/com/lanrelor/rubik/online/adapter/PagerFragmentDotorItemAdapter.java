/*
 * Supplies a two-page pager for one doctor: page 0 is a detail-info fragment and page 1 a
 * question-list fragment. Both are keyed by the same doctor's user_id and built once in the
 * two-argument constructor. getItem hands back those same two instances each time, and page titles
 * come from string resources through the app-wide context.
 */
package com.lanrelor.rubik.online.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.expertonline.R;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.fragment.DoctorDetailInfoFragment;
import com.lanrelor.rubik.online.fragment.DoctorQuestionListFragment;
import com.lanrelor.rubik.online.model.OnlineDoctorListItemModel;

import zj.health.patient.activitys.base.BaseFragment;

public class PagerFragmentDotorItemAdapter extends FragmentPagerAdapter {
    /**
     * Doctor whose pages are shown; only the two-argument constructor sets it.
     */
    private OnlineDoctorListItemModel doctor;
    private DoctorDetailInfoFragment fragment1;
    private DoctorQuestionListFragment fragment2;

    public PagerFragmentDotorItemAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both fragments are made eagerly here, so i must be non-null; doctor.user_id is read twice,
     * once per fragment.
     */
    public PagerFragmentDotorItemAdapter(FragmentManager fm, OnlineDoctorListItemModel i) {
        super(fm);
        this.doctor = i;
        fragment1 = DoctorDetailInfoFragment.newInstance(doctor.user_id);
        fragment2 = DoctorQuestionListFragment.newInstance(doctor.user_id);
    }

    @Override
    public Fragment getItem(int index) {
        // Any index other than 0 or 1 leaves this null, but getCount keeps the pager to those two
        // positions.
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                fragment = fragment1;
                break;
            case 1:
                fragment = fragment2;
                break;
        }
        return fragment;
    }

    /**
     * Each page takes the pager's full width, so only one page is visible at a time.
     */
    public float getPageWidth(int position) {
        return 1.0f;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions without a matching case get an empty title.
        String item = "";
        switch (position) {
            case 0:
                item = AppContext.appContext().getString(R.string.tab_1);
                break;
            case 1:
                item = AppContext.appContext().getString(R.string.tab_2);
                break;
            case 2:
                item = AppContext.appContext().getString(R.string.tab_3);
                break;
        }
        return item;
    }
}
