package com.lanrelor.rubik.article.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.rubik.article.ArticleMultiListFragment;
import com.lanrelor.rubik.article.MedicineListFragment;

/**
 * One article list per category: page i is titled titles[i] and lists class id ids[i]. Ids from
 * MEDICINE_NEWS on are medicine news classes.
 */
public class ArticleCategroyAdapter extends FragmentPagerAdapter {
    private static final int MEDICINE_NEWS = 20;
    private final String[] titles;
    private final int[] ids;

    public ArticleCategroyAdapter(FragmentManager fm, String[] titles, int[] ids) {
        super(fm);
        this.titles = titles;
        this.ids = ids;
    }

    @Override
    public Fragment getItem(int position) {
        if (ids[position] >= MEDICINE_NEWS) {
            return MedicineListFragment.newInstance(ids[position]);
        }
        return ArticleMultiListFragment.newInstance(ids[position]);
    }

    @Override
    public int getCount() {
        return ids.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
