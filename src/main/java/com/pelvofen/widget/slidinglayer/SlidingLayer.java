/*
 * A frame layer that slides in from the right edge and back out by animating translationX over its
 * own width, with opened tracking the last call. Closing hides the layer only when its slide ends
 * without being cancelled, so an open during a close keeps it visible.
 */
package com.pelvofen.widget.slidinglayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 抽屉层：从右边滑入（openLayer）、滑出（closeLayer）的一层内容，开始时是关着的。
 * 关着时不可见，也不接收触摸。
 */
public class SlidingLayer extends FrameLayout {
    private static final long DURATION = 300;

    private boolean opened = false;

    public SlidingLayer(Context context) {
        this(context, null);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * smoothAnim true slides the layer in; false shows it at once.
     */
    public void openLayer(boolean smoothAnim) {
        opened = true;
        // Stops a running slide first, and a cancelled close then skips its hiding.
        animate().cancel();
        setVisibility(VISIBLE);
        if (smoothAnim) {
            // Starts one full width to the right; before layout the width is 0, so there is no
            // slide.
            setTranslationX(getWidth());
            // A null listener drops any close listener left on the animator.
            animate().translationX(0).setDuration(DURATION).setListener(null);
        } else {
            setTranslationX(0);
        }
    }

    /**
     * smoothAnim true slides the layer out to the right; false hides it at once.
     */
    public void closeLayer(boolean smoothAnim) {
        opened = false;
        animate().cancel();
        if (smoothAnim) {
            animate().translationX(getWidth()).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
                // Each close gets its own flag.
                private boolean canceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    canceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!canceled) {
                        setVisibility(INVISIBLE);
                    }
                }
            });
        } else {
            setVisibility(INVISIBLE);
        }
    }
}
