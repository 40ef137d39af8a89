package com.pelvofen.widget.imagemap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Turns one photo over to show another, like flipping a card about the vertical axis.
 */
public class AnimationAply {
    private static final long DURATION = 250;

    /**
     * The shown image turns from start to end degrees (for example 0 to -90) and is hidden; the
     * other image is then shown and turns from -end back to start. Hidden means GONE.
     */
    public static void applyRotation(PhotoViewAttacher from, PhotoViewAttacher to, final float start, final float end) {
        final ImageView fromView = from.getImageView();
        final ImageView toView = to.getImageView();
        fromView.setRotationY(start);
        fromView.animate().rotationY(end).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fromView.animate().setListener(null);
                fromView.setVisibility(View.GONE);
                fromView.setRotationY(start);
                toView.setRotationY(-end);
                toView.setVisibility(View.VISIBLE);
                toView.animate().rotationY(start).setDuration(DURATION).setListener(null);
            }
        });
    }
}
