package zj.health.patient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes image resources at their own pixel size (no density scaling), and frees them.
 */
public final class BitmapUtils {

	private BitmapUtils() {
	}

	public static BitmapDrawable loadDrawable(Context context, int resId) {
		return load(context, resId, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Two bytes a pixel (RGB_565) for large pictures without transparency.
	 */
	public static BitmapDrawable loadLowDrawable(Context context, int resId) {
		return load(context, resId, Bitmap.Config.RGB_565);
	}

	/**
	 * Recycles the drawable's bitmap; the drawable must not be drawn afterwards. Null does nothing.
	 */
	public static void recycle(BitmapDrawable drawable) {
		if (drawable == null) {
			return;
		}
		Bitmap bitmap = drawable.getBitmap();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	private static BitmapDrawable load(Context context, int resId, Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is, null, options));
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
