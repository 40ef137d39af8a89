package com.lanrelor.rubik.healthrecords.capture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelvofen.utils.PickUtils;

import java.io.File;

/**
 * Starts the camera (type 1) or the gallery (type 2) for a photo. The camera writes into a file
 * in the external cache directory, which getCurrentPhotoPath returns afterwards.
 */
public class CapturePhoto {

    private final Activity activity;
    /**
     * True gives every camera photo a new file; false reuses one file.
     */
    private boolean create = true;
    private File currentPhoto;

    public CapturePhoto(Activity activity) {
        this.activity = activity;
    }

    public CapturePhoto setCreate(boolean create) {
        this.create = create;
        return this;
    }

    public void dispatchTakePictureIntent(int type, int requestCode) {
        if (type == 1) {
            String name = create ? "capture_" + System.currentTimeMillis() + ".jpg" : "capture.jpg";
            currentPhoto = new File(activity.getExternalCacheDir(), name);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentPhoto));
            activity.startActivityForResult(intent, requestCode);
        } else {
            PickUtils.pickImage(activity, requestCode);
        }
    }

    /**
     * The last camera photo; with create false it is the one reused file, also after the activity
     * was recreated.
     */
    public File getCurrentPhotoPath() {
        if (currentPhoto == null && !create) {
            currentPhoto = new File(activity.getExternalCacheDir(), "capture.jpg");
        }
        return currentPhoto;
    }
}
