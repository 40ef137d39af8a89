/*
 * Pages through a fixed array of drawable resource ids, creating one full-size image view per page
 * when the pager asks and removing it when the pager destroys that page. The view itself is
 * returned as the page key, which isViewFromObject matches by identity.
 */
package com.lanrelor.rubik.location.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecords.PhotoCacheImageView;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;

@Instrumented
public class PhotosViewPagerAdapter extends PagerAdapter {

    private int[] mResids;
    private Context context;

    private final int width;
    private final int height;

    public PhotosViewPagerAdapter(Context context, int[] resids) {
        this.context = context;
        if (resids != null) {
            this.mResids = resids;
        }
        // Screen size is read once here; the width sets the target size worked out for every page.
        this.height = context.getResources().getDisplayMetrics().heightPixels;
        this.width = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getCount() {
        return mResids.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final PhotoCacheImageView photoCacheImageView = new PhotoCacheImageView(container.getContext());
        container.addView(photoCacheImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // scale the target size to the screen width, keeping the image's aspect ratio
        final PicassoBitmapOptions opts = new PicassoBitmapOptions(photoCacheImageView);
        Bitmap mBitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), mResids[position]);
        // For example, a 400x300 bitmap on a 1080-pixel-wide screen gives 300 * 1080 / 400 = 810.
        // Multiplying before dividing keeps integer precision.
        int h = mBitmap.getHeight() * width / mBitmap.getWidth();
        opts.setTargetHeight(h).setTargetWidth(width);

        photoCacheImageView.setImageResource(mResids[position]);
        return photoCacheImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added, since that view was returned as the page
        // key.
        container.removeView((View) object);
    }
}
