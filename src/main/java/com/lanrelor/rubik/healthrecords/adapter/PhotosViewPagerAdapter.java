/*
 * Pages through an array of image URLs, creating one full-size PhotoCacheImageView per page and
 * loading its picture at the screen's size. Each page view serves as its own key object, so
 * isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.PhotoCacheImageView;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;

public class PhotosViewPagerAdapter extends PagerAdapter {
    public PhotosViewPagerAdapter(Context context, String[] urls) {

        // A null array becomes an empty one so getCount returns 0; a non-null array is kept as
        // given, not copied.
        if (urls == null) {
            mUrls = new String[0];
        } else {
            mUrls = urls;
        }

        // The screen size in pixels is read once here and used as every image's target size; for
        // example, a 1080x1920 screen makes each image target 1920 high by 1080 wide.
        height = context.getResources().getDisplayMetrics().heightPixels;
        width = context.getResources().getDisplayMetrics().widthPixels;

    }

    private final int height;
    private final int width;
    private String[] mUrls;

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
        PhotoCacheImageView view = new PhotoCacheImageView(container.getContext());
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the image fills
        // the page.
        container.addView(view, -1, -1);

        String url = mUrls[position];

        PicassoBitmapOptions opts = new PicassoBitmapOptions(view);
        opts.placeholder(R.drawable.ico_image_default)
                .error(R.drawable.ico_image_error);
        opts.setTargetHeight(height).setTargetWidth(width);
        // Every page image is loaded with the same key string.
        opts.setKey("EducationContextAdapter");

        view.loadImage(url, opts, null);

        // Returning the view itself is what lets isViewFromObject match it with ==.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
