/*
 * Shows a swipeable gallery of images. The URL array and start position come from the "urls" and
 * "position" intent extras on first launch; on recreation the saved Bundle goes to
 * BI.restoreInstanceState instead. A PhotosViewPagerAdapter feeds the pager, and the header shows
 * "current/total", which a page-change listener updates on each swipe.
 */
package com.lanrelor.rubik.healthrecords;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.PhotosViewPagerAdapter;
import com.pelvofen.widget.HackyViewPager;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class ImagesGroupActivity extends BaseActivity {

    HackyViewPager  pager;
    String[] mUrls;

    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_images);
        // init has to run before setAdapter, because it assigns pager.
        init(savedInstanceState);
        headerView = new HeaderView(this);
        pager.setAdapter(new PhotosViewPagerAdapter(this,mUrls));
        pager.setCurrentItem(position);
        // A null URL array counts as 0 pages. With position 2 and five URLs, position+1 is added
        // as integers first, giving the title "3/5".
        count = (mUrls == null) ? 0 : mUrls.length;
        headerView.setTitle(position+1 + "/" + count);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, ImagesGroupActivity.class);
                headerView.setTitle(position+1 + "/" + count);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void init(Bundle savedInstanceState){
        if(null == savedInstanceState) {
            mUrls = getIntent().getStringArrayExtra("urls");
            // Defaults to the first page when no "position" extra is present.
            position = getIntent().getIntExtra("position",0);
        }else{
            BI.restoreInstanceState(this, savedInstanceState);
        }
        pager =BK.findById(this,R.id.pager);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BI.saveInstanceState(this, outState);
    }

    /**
     * Kept as fields so the page-change listener can update the title with the total page count.
     */
    private HeaderView headerView;
    private int count;
}
