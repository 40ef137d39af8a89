/*
 * Shows a swipeable pager of drawable resource ids starting at a given page, with the header title
 * showing the 1-based page over the total. The array and start page come from the intent on first
 * creation and from saved state on re-creation. For example, position 2 with five ids shows
 * "(3/5)", and each page change recomputes the title from the selected index.
 */
package com.lanrelor.rubik.location;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.location.adapter.PhotosViewPagerAdapter;
import com.pelvofen.widget.HackyViewPager;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

public class ImagesGroupLocalActivity extends BaseActivity {

	HackyViewPager pager;
	private HeaderView headerView;

	int[] mResids;
	int position;

	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_images_group_local);
		// Must run before the adapter is set, because it finds the pager and fills mResids and
		// position.
		init(savedInstanceState);
		headerView = new HeaderView(this);
		pager.setAdapter(new PhotosViewPagerAdapter(this, mResids));
		pager.setCurrentItem(position);
		// count is 0 when no array was supplied.
		count = mResids == null ? 0 : mResids.length;
		headerView.setTitle(getString(R.string.hospital_view_title) + "("
				+ (position + 1) + "/" + count + ")");
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				CrashTrail.getInstance().onPageSelectedEnter(position,
						ImagesGroupLocalActivity.class);
				headerView.setTitle(getString(R.string.hospital_view_title)
						+ "(" + (position + 1) + "/" + count + ")");
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});

	}

	private void init(Bundle savedInstanceState) {
		// The intent is read only on first creation; afterwards the saved state supplies the array
		// and page.
		if (savedInstanceState == null) {
			mResids = getIntent().getIntArrayExtra("resids");
			position = getIntent().getIntExtra("position", 0);
		} else {
			BI.restoreInstanceState(this, savedInstanceState);
		}
		pager = BK.findById(this, R.id.pager);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		BI.saveInstanceState(this, outState);
	}

}
