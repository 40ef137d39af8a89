// Stand-in for bitmapcache's PicassoBitmapOptions (not in the served 2.3 jar): a small working
// replacement holding the load options that NetworkedCacheableImageView.loadImage reads.
package uk.co.senab.bitmapcache;

import android.view.View;

public class PicassoBitmapOptions {

    /** The view these options are for. */
    public final View view;
    /** Size to decode for; 0 means the full size. */
    public int targetWidth;
    public int targetHeight;
    /** Drawable resource shown while loading, and after a failed load; 0 means none. */
    public int placeholderResId;
    public int errorResId;
    /** The caller's tag for this load; kept as given. */
    public String key;
    /** The caller's recycle wish; the app's BitmapLruCache applies its own policy. */
    public BitmapLruCache.RecyclePolicy recyclePolicy;

    public PicassoBitmapOptions(View view) {
        this.view = view;
    }

    public PicassoBitmapOptions setTargetWidth(int width) {
        targetWidth = width;
        return this;
    }

    public PicassoBitmapOptions setTargetHeight(int height) {
        targetHeight = height;
        return this;
    }

    public PicassoBitmapOptions placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    public PicassoBitmapOptions error(int resId) {
        errorResId = resId;
        return this;
    }

    public PicassoBitmapOptions setKey(String key) {
        this.key = key;
        return this;
    }

    public PicassoBitmapOptions setRecyclePolicy(BitmapLruCache.RecyclePolicy policy) {
        recyclePolicy = policy;
        return this;
    }
}
