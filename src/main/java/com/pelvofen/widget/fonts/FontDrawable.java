package com.pelvofen.widget.fonts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Draws one icon glyph (text) from an icon font, centred in its bounds. font is the font file's
 * path in the app's assets; color is a colour value and size is in pixels.
 */
public class FontDrawable extends Drawable {
    private final Paint paint;
    private CharSequence text = "";
    private int size = -1;

    public FontDrawable(String font, Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public FontDrawable iconColor(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    /**
     * Sets the glyph size in pixels; it is also the drawable's intrinsic width and height.
     */
    public FontDrawable iconSize(int size) {
        this.size = size;
        paint.setTextSize(size);
        invalidateSelf();
        return this;
    }

    public FontDrawable iconText(CharSequence text) {
        this.text = text;
        invalidateSelf();
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        String glyph = text.toString();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = bounds.exactCenterY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(glyph, bounds.exactCenterX(), y, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
