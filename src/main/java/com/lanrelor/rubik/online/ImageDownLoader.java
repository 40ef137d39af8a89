/*
 * Loads a Drawable for a URL from three places in order: an in-memory map of soft references, the
 * file cache, and then a download on a new thread. A memory hit is returned directly with no
 * callback. A disk hit is both returned and passed to the callback through a Handler, and it is
 * not added to the memory map. On a download, null is returned at once, and the callback later
 * gets the result, possibly null, on the thread that called loadDrawable.
 */
package com.lanrelor.rubik.online;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageDownLoader {
	/**
	 * Soft references let the garbage collector reclaim the images under memory pressure. Access
	 * is synchronized on the map because the download thread writes to it.
	 */
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	private FileCache fileCache;
	private Drawable drawable;

	public ImageDownLoader(Context context,String filePath) {
	    // Building the FileCache sets the shared directory that FileCache's static loaders use.
	    fileCache = new FileCache(context, filePath);
	}


	/**
	 * 加载drawable 其中回调的使用是调用者自己定义的接口
	 * 
	 * @param imageUrl
	 * @param imageCallback
	 * @return
	 */
	public Drawable loadDrawable(final String imageUrl,
			final ImageCallback imageCallback) {
	    if(imageUrl == null || "".equals(imageUrl)){
	        return null;
	    }
		synchronized (imageCache) {
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			Drawable cached = softReference.get();
			// A cleared reference or a stored null falls through to the disk and network steps, so
			// the image is fetched again.
			if (cached != null) {
				return cached;
			}
		}
		}
		drawable = FileCache.loadIamgeFromDisk(imageUrl);
		// The no-argument Handler binds to the calling thread's Looper, so loadDrawable must be
		// called from a thread that has one. Every callback then runs on that thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};
		if (drawable != null) {
		    Message message = handler.obtainMessage(0, drawable);
			handler.sendMessage(message);
			return drawable;
		}else{
		    new Thread(){
                @Override
                public void run() {
                    Drawable loaded = FileCache.loadImageFromUrl(imageUrl);
                    synchronized (imageCache) {
                        // The result is stored even when the download failed and loaded is null.
                        // Such an entry counts as a miss on the next call.
                        imageCache.put(imageUrl, new SoftReference<Drawable>(
                                loaded));
                    }
                    Message message = handler.obtainMessage(0, loaded);
                    handler.sendMessage(message);
                }
            }.start();
		}
		
		return null;
	}

	// 外部接口
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
