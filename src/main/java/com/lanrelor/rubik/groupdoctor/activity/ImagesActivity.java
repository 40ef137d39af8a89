/*
 * Shows image URLs in a swipeable pager, starting at a chosen index, with a "current/total" title.
 * The URLs and index come from the intent on a fresh start and from the saved bundle after
 * recreation. A page listener keeps the title in step with the visible page.
 */
package com.lanrelor.rubik.groupdoctor.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.groupdoctor.adapter.PhotosViewPagerAdapter;
import com.umed.rubik.groupdoctor.R;
import com.pelvofen.widget.HackyViewPager;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class ImagesActivity extends BaseActivity {

    String[] mUrls;
    int position;
    HackyViewPager pager;
    private HeaderView headerView;
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_images);
        BK.inject(this);
        pager = BK.findById(this, R.id.pager);
        // init must run before the adapter is built, since the adapter and the starting page read
        // mUrls and position.
        init(savedInstanceState);
        headerView = new HeaderView(this);
        pager.setAdapter(new PhotosViewPagerAdapter(this, mUrls));
        pager.setCurrentItem(position);
        // With no URLs, count is 0 and the title reads "1/0"; position 2 of 5 URLs reads "3/5".
        count = mUrls == null ? 0 : mUrls.length;
        headerView.setTitle((position + 1) + "/" + count);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Uses the listener's position argument; the position field keeps the starting index.
            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, ImagesActivity.class);
                headerView.setTitle((position + 1) + "/" + count);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * A fresh start takes "urls" and "position" (default 0) from the intent. A recreation hands
     * the saved bundle to BI.restoreInstanceState instead.
     */
    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mUrls = getIntent().getStringArrayExtra("urls");
            position = getIntent().getIntExtra("position", 0);
        } else {
            BI.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BI.saveInstanceState(this, outState);
    }

}
