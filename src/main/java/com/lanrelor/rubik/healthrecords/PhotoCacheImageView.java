package com.lanrelor.rubik.healthrecords;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A cached network image that can be pinched and dragged, as a photo viewer's page.
 */
public class PhotoCacheImageView extends NetworkedCacheableImageView {

    private PhotoViewAttacher attacher;

    public PhotoCacheImageView(Context context) {
        this(context, null);
    }

    public PhotoCacheImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The constructor of ImageView sets a drawable before the attacher exists.
        if (attacher != null) {
            attacher.update();
        }
    }
}
