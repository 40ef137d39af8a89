/*
 * Feeds a ViewPager one QuestionFragment page per question; the pager may destroy off-screen pages
 * and rebuild them through getItem.
 */
package com.lanrelor.rubik.symptom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanrelor.rubik.symptom.QuestionFragment;
import com.lanrelor.rubik.symptom.model.ListItemQuestion;

import java.util.ArrayList;

/**
 * One QuestionFragment page per question of the symptom.
 */
public class QuestionFragmentStateAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ListItemQuestion> items = new ArrayList<ListItemQuestion>();

    public QuestionFragmentStateAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setItems(ArrayList<ListItemQuestion> items) {
        // The new list replaces the old one, and notifyDataSetChanged makes the pager ask for the
        // count and pages again.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets its question and the total count, so it can tell its place in the
        // sequence.
        return QuestionFragment.newInstance(items.get(position), items.size());
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
