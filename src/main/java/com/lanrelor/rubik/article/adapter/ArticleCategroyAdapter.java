package com.lanrelor.rubik.article.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.rubik.article.ArticleMultiListFragment;

/**
 * One article list per category: page i is titled titles[i] and lists class id ids[i].
 */
public class ArticleCategroyAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final int[] ids;

    public ArticleCategroyAdapter(FragmentManager fm, String[] titles, int[] ids) {
        super(fm);
        this.titles = titles;
        this.ids = ids;
    }

    @Override
    public Fragment getItem(int position) {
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
