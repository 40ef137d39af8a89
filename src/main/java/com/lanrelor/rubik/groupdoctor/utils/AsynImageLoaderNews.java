package com.lanrelor.rubik.groupdoctor.utils;

import android.content.Context;
import android.text.TextUtils;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

/**
 * Loads the avatars of the talk screens off the main thread through the app's image cache; the
 * given default image shows while loading, on failure and when there is no url.
 */
public class AsynImageLoaderNews {

    /**
     * The images are kept in the Application's cache, so nothing is held per loader.
     */
    public AsynImageLoaderNews(Context context) {
    }

    public void showImageAsyn(NetworkedCacheableImageView view, String url, int resId, PicassoBitmapOptions opts) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(resId);
            return;
        }
        opts.placeholder(resId).error(resId);
        view.loadImage(url, opts, null);
    }
}
