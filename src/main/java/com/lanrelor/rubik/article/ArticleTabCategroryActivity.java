/*
 * Tabbed screen of article categories. Titles and category ids come from two resource arrays, are
 * handed to ArticleCategroyAdapter with the support fragment manager, and the tab strip is then
 * bound to the pager. The static isHome flag is shared by every instance and decides whether the
 * header gets a home button.
 */
package com.lanrelor.rubik.article;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.article.adapter.ArticleCategroyAdapter;
import com.pelvofen.widget.PagerSlidingTabStrip;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class ArticleTabCategroryActivity extends BaseFragmentActivity {
    public static boolean isHome =true;
    PagerSlidingTabStrip tabs;
    ViewPager pager;
    private int[] ids;
    private String[] titles;
    private ArticleCategroyAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.layout_pager_tabs);
        HeaderView headerView=new HeaderView(this);
        headerView.setTitle(R.string.acticle_category_title);
        if (isHome) {
            headerView.setHome();
        }
        init();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init() {
        pager = BK.findById(this, R.id.pager);
        tabs =BK.findById(this, R.id.tabs);
        titles=getResources().getStringArray(R.array.article_category_text);
        // Titles and ids are paired by index, so both arrays list the categories in the same
        // order.
        ids=getResources().getIntArray(R.array.article_category_type);
        adapter=new ArticleCategroyAdapter(getSupportFragmentManager(),titles,ids);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
    }
}
