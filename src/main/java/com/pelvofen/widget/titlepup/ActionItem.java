package com.pelvofen.widget.titlepup;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of a TitlePopup: its text and an optional icon shown left of the text.
 */
public class ActionItem {
    private CharSequence mText;
    private Drawable mDrawable;

    public ActionItem(Context context) {
    }

    public ActionItem setText(CharSequence text) {
        this.mText = text;
        return this;
    }

    public CharSequence getText() {
        return mText;
    }

    /**
     * The icon, or null for a text-only entry.
     */
    public Drawable getDrawable() {
        return mDrawable;
    }
}
