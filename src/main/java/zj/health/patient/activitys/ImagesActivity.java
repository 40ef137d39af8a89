/*
 * Full-screen image pager. On first creation it reads urls, position and title from the launching
 * intent; when recreated it takes them from the saved Bundle through BI instead. initUI fills a
 * HackyViewPager with those URLs, opens it at the given position and keeps the header title as
 * "current/total" while paging. onSaveInstanceState passes the same fields to BI, so the shown
 * page survives recreation. A single image with a non-empty title shows that title.
 */
package zj.health.patient.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.resource.R;
import com.lanrelor.rubik.healthrecords.adapter.PhotosViewPagerAdapter;
import com.pelvofen.widget.HackyViewPager;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

public class ImagesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_images);
        BK.inject(this);
        init(savedInstanceState);
        initUI();
    }

    /**
     * Package-private so state can be written and read from outside this class during save and
     * restore.
     */
    String[] mUrls;
    int position;
    String title;

    /**
     * A null Bundle means a fresh start, so the intent extras are used; position defaults to 0.
     */
    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mUrls = getIntent().getStringArrayExtra("urls");
            position = getIntent().getIntExtra("position", 0);
            title = getIntent().getStringExtra("title");
        } else {
            BI.restoreInstanceState(this, savedInstanceState);
        }
    }

    HackyViewPager pager;
    private HeaderView headerView;
    private int count;

    private void initUI() {
        pager = (HackyViewPager) findViewById(R.id.pager);
        headerView = new HeaderView(this);
        pager.setAdapter(new PhotosViewPagerAdapter(this, mUrls));
        pager.setCurrentItem(position);
        // Null urls give a count of 0. Example: five URLs at position 2 give the header "3/5".
        count = (mUrls == null) ? 0 : mUrls.length;
        if (count == 1 && title != null && !"".equals(title)) {
            headerView.setTitle(title);
        } else {
            headerView.setTitle((position + 1) + "/" + count);
        }

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                CrashTrail.getInstance().onPageSelectedEnter(index, ImagesActivity.class);
                // Each page change replaces the header with the 1-based index over count.
                headerView.setTitle((index + 1) + "/" + count);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BI.saveInstanceState(this, outState);
    }

}
