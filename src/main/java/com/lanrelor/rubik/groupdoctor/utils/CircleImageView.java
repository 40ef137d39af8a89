/*
 * Clips every draw of this network image view to a circle centred in the view, with a radius of
 * half its shorter side.
 */
package com.lanrelor.rubik.groupdoctor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

/**
 * A network image drawn inside the largest circle that fits the view, for avatars.
 */
public class CircleImageView extends NetworkedCacheableImageView {

    /**
     * Reused across draws so no Path is allocated per frame; it is reset before each use.
     */
    private final Path clip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        clip.reset();
        // For example, a 200×100 view gives centre (100, 50) and radius 50.
        clip.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        // save and restore keep the clip from affecting whatever the canvas draws after this view.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
