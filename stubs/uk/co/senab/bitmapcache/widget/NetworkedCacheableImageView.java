// Stand-in for bitmapcache's NetworkedCacheableImageView (not in the served 2.3 jar): a small
// working replacement. loadImage looks the image up in the app's BitmapLruCache, else fetches it
// over the network off the main thread, caches it and shows it.
package uk.co.senab.bitmapcache.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import uk.co.senab.bitmapcache.BitmapLruCache;
import uk.co.senab.bitmapcache.CacheableBitmapDrawable;
import uk.co.senab.bitmapcache.CacheableImageView;
import uk.co.senab.bitmapcache.PicassoBitmapOptions;

public class NetworkedCacheableImageView extends CacheableImageView {

    private static final String TAG = "NetworkedCacheableImageView";

    /** Implemented by the Application that owns the shared cache. */
    public interface BitmapLruCacheListener {
        BitmapLruCache getBitmapLruCache();
    }

    /** Told on the main thread when a load ends; the drawable is null when it failed. */
    public interface OnImageLoadedListener {
        void onImageLoaded(BitmapDrawable result);
    }

    private static final ExecutorService FETCHER = Executors.newFixedThreadPool(3,
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, TAG);
                    t.setDaemon(true);
                    return t;
                }
            });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The cache key of the latest load; an older load that ends later is dropped. */
    private String currentKey;

    public NetworkedCacheableImageView(Context context) {
        super(context);
    }

    public NetworkedCacheableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image at url; callable from any thread (the view work runs on the main one). */
    public void loadImage(final String url, final PicassoBitmapOptions opts,
            final OnImageLoadedListener listener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadImage(url, opts, listener);
                }
            });
            return;
        }
        if (TextUtils.isEmpty(url)) {
            currentKey = null;
            showFailed(opts, listener);
            return;
        }
        // Each target size is cached apart, so a thumbnail never stands in for a big image.
        final String key = opts.targetWidth > 0 || opts.targetHeight > 0
                ? url + "#" + opts.targetWidth + "x" + opts.targetHeight : url;
        currentKey = key;
        final BitmapLruCache cache = getCache();
        if (cache != null) {
            CacheableBitmapDrawable cached = cache.getFromMemoryCache(key);
            if (cached != null && cached.isBitmapValid()) {
                show(cached, listener);
                return;
            }
        }
        if (opts.placeholderResId != 0) {
            setImageResource(opts.placeholderResId);
        } else {
            setImageDrawable(null);
        }
        FETCHER.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable result = fetch(cache, key, url, opts);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!key.equals(currentKey)) {
                            return;
                        }
                        if (result != null) {
                            show(result, listener);
                        } else {
                            showFailed(opts, listener);
                        }
                    }
                });
            }
        });
    }

    private BitmapLruCache getCache() {
        Context app = getContext().getApplicationContext();
        if (app instanceof BitmapLruCacheListener) {
            return ((BitmapLruCacheListener) app).getBitmapLruCache();
        }
        return null;
    }

    /** Runs off the main thread: the cache's disk copy, else a download. Null on failure. */
    private BitmapDrawable fetch(BitmapLruCache cache, String key, String url,
            PicassoBitmapOptions opts) {
        if (cache != null) {
            CacheableBitmapDrawable cached = cache.get(key);
            if (cached != null) {
                return cached;
            }
        }
        try {
            byte[] data = download(url);
            Bitmap bitmap = decode(data, opts.targetWidth, opts.targetHeight);
            if (bitmap == null) {
                Log.w(TAG, "not an image: " + url);
                return null;
            }
            if (cache != null) {
                return cache.put(key, bitmap);
            }
            return new BitmapDrawable(getResources(), bitmap);
        } catch (IOException e) {
            Log.w(TAG, "load failed: " + url, e);
            return null;
        }
    }

    private static byte[] download(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Decodes at the largest power-of-two sample that keeps the image at least the target. */
    private static Bitmap decode(byte[] data, int targetWidth, int targetHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (targetWidth > 0 || targetHeight > 0) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= targetWidth
                    && bounds.outHeight / (sample * 2) >= targetHeight) {
                sample *= 2;
            }
            opts.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    private void show(BitmapDrawable drawable, OnImageLoadedListener listener) {
        setImageDrawable(drawable);
        if (listener != null) {
            listener.onImageLoaded(drawable);
        }
    }

    private void showFailed(PicassoBitmapOptions opts, OnImageLoadedListener listener) {
        if (opts.errorResId != 0) {
            setImageResource(opts.errorResId);
        } else if (opts.placeholderResId != 0) {
            setImageResource(opts.placeholderResId);
        } else {
            setImageDrawable(null);
        }
        if (listener != null) {
            listener.onImageLoaded(null);
        }
    }
}
