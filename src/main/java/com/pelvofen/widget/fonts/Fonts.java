/*
 * Builds a state-list drawable in which every state draws the same text with a font-backed
 * FontDrawable, and only the color and size change per state. Each method adds one state and
 * returns this, so the calls can be chained.
 */
package com.pelvofen.widget.fonts;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

public class Fonts extends StateListDrawable {
    private String font;
    private Context context;
    private CharSequence text;

    public Fonts(Context context, CharSequence text, String font) {
        this.text=text;
        this.font=font;
        this.context=context;
    }

    public Fonts press(int color,int dimen){
        // StateListDrawable uses the first added state set that matches, so the order of these
        // calls decides which state wins.
        addState(new int[]{android.R.attr.state_pressed}, new FontDrawable(font, context).iconColor(color).iconSize(dimen).iconText(text));
        return this;
    }

    public Fonts empty(int color,int dimen){
        // An empty state set matches any state, so add it last, because states added after it are
        // never reached.
        addState(new int[]{}, new FontDrawable(font, context).iconColor(color).iconSize(dimen).iconText(text));
        return this;
    }

    /**
     * Draws the given text rather than the constructor's text.
     */
    public Fonts empty(int color,int dimen,String text){
        addState(new int[]{}, new FontDrawable(font, context).iconColor(color).iconSize(dimen).iconText(text));
        return this;
    }

    public Fonts checked(int color,int dimen){
        addState(new int[]{android.R.attr.state_checked}, new FontDrawable(font, context).iconColor(color).iconSize(dimen).iconText(text));
        return this;
    }

    public Fonts enabled(int color,int dimen){
        addState(new int[]{android.R.attr.state_enabled}, new FontDrawable(font, context).iconColor(color).iconSize(dimen).iconText(text));
        return this;
    }
}
