/*
 * Serves a ViewPager with one cached image view per URL, and loads each picture at the device's
 * display size. instantiateItem builds the view, attaches it and returns it. That same view is the
 * page key, which isViewFromObject compares by identity and destroyItem removes from the
 * container.
 */
package com.lanrelor.rubik.groupdoctor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanrelor.rubik.healthrecords.PhotoCacheImageView;
import com.lanrelor.rubik.groupdoctor.utils.ScreenUtils;
import com.umed.rubik.groupdoctor.R;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;

public class PhotosViewPagerAdapter extends PagerAdapter {
    private final int width;
    private final int height;
    private String[] mUrls;

    /**
     * A null array is replaced by an empty one, so getCount returns 0 and no page is ever built.
     */
    public PhotosViewPagerAdapter(Context content, String[] urls) {
        if (urls == null) {
            mUrls = new String[0];
        } else {
            mUrls = urls;
        }

        // Height comes from the display metrics and width from ScreenUtils. Both are read once
        // here and reused as the load target for every page.
        this.height = content.getResources().getDisplayMetrics().heightPixels;
        this.width = ScreenUtils.getScreenWidth(content);
    }

    @Override
    public int getCount() {
        return mUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
// Now just add PhotoView to ViewPager and return it
        final PhotoCacheImageView photoCacheImageView = new PhotoCacheImageView(container.getContext());
        container.addView(photoCacheImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        String url = mUrls[position];
        final PicassoBitmapOptions opts = new PicassoBitmapOptions(photoCacheImageView);
        opts.placeholder(R.drawable.ico_image_default).error(R.drawable.ico_image_error);
        opts.setTargetHeight(height).setTargetWidth(width);
        // Every page uses the same key string, so the key does not vary with position or URL.
        opts.setKey("PhotosViewPagerAdapter");
        photoCacheImageView.loadImage(url, opts, null);

        return photoCacheImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
