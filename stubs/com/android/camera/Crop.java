// Stand-in for the image-crop library's Crop: a small working replacement with no crop screen.
// start() copies the picked image to the output (scaled down to the max size, if one is set)
// and hands the result back to the activity's onActivityResult as request 10, like the real
// crop screen would; the manifest has no crop activity, so no activity is launched.
package com.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Crop {

    private static final String TAG = "Crop";

    /** The request code the callers' onActivityResult takes as the crop result. */
    private static final int REQUEST_CROP = 10;

    private final Uri source;
    private Uri output;
    private int maxWidth;
    private int maxHeight;

    public Crop(Uri source) {
        this.source = source;
    }

    public Crop output(Uri output) {
        this.output = output;
        return this;
    }

    /** Largest size of the result; a bigger image is scaled down to fit, keeping its ratio. */
    public Crop withMazSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    /** Writes the result now and delivers it to onActivityResult on the next main loop turn. */
    public void start(final Activity activity) {
        int result;
        try {
            write(activity, read(activity));
            result = Activity.RESULT_OK;
        } catch (IOException e) {
            Log.w(TAG, "crop failed: " + source, e);
            result = Activity.RESULT_CANCELED;
        }
        final int resultCode = result;
        final Intent data = new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, resultCode, data);
            }
        });
    }

    private byte[] read(Activity activity) throws IOException {
        InputStream in = isFile(source) ? new FileInputStream(source.getPath())
                : activity.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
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

    private void write(Activity activity, byte[] image) throws IOException {
        byte[] out = image;
        if (maxWidth > 0 && maxHeight > 0) {
            Bitmap scaled = scaleDown(image);
            if (scaled != null) {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                out = jpeg.toByteArray();
            }
        }
        OutputStream os = isFile(output) ? new FileOutputStream(output.getPath())
                : activity.getContentResolver().openOutputStream(output);
        if (os == null) {
            throw new IOException("cannot write " + output);
        }
        try {
            os.write(out);
        } finally {
            os.close();
        }
    }

    /** The image fitted into the max size, or null when it already fits. */
    private Bitmap scaleDown(byte[] image) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IOException("not an image: " + source);
        }
        if (width <= maxWidth && height <= maxHeight) {
            return null;
        }
        // Decode at a power-of-two sample that stays at least the max size, then scale exactly.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (width / (opts.inSampleSize * 2) >= maxWidth
                && height / (opts.inSampleSize * 2) >= maxHeight) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, opts);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        int w = Math.max(1, Math.round(width * scale));
        int h = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    private static boolean isFile(Uri uri) {
        return uri.getScheme() == null || "file".equals(uri.getScheme());
    }

    /** onActivityResult is protected, so it is called through reflection. */
    private static void deliver(Activity activity, int resultCode, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, REQUEST_CROP, resultCode, data);
        } catch (InvocationTargetException e) {
            // A failure inside the activity's own handler is rethrown as it is.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
