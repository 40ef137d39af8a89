/*
 * Draws the letters A to Z down the view in equal slots and turns touches into letter picks.
 * onTouchEvent maps the finger's y to a slot index, stores it in choose, turns on the pressed
 * background and tells the listener when the index changes. onDraw reads choose and showBackground
 * to paint the background and to colour and bold the picked letter. Lifting or cancelling the
 * touch clears both and redraws.
 */
package com.pelvofen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanrelor.resource.R;

/**
 * A–Z 字母索引条：手指按下或滑过某个字母时回调监听器，给出字母和它在 A–Z 中的序号。
 */
public class LetterListView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted letter, or -1 when no finger is down; onTouchEvent sets it and
     * onDraw reads it.
     */
    private int choose = -1;
    private boolean showBackground = false;
    private final Paint paint = new Paint();
    private final int textColor;
    private final int chooseTextColor;
    private final int pressedBackground;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = getResources().getColor(R.color.widget_letter_text);
        chooseTextColor = getResources().getColor(R.color.widget_letter_text_choose);
        pressedBackground = getResources().getColor(R.color.widget_letter_pressed_bg);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.widget_letter_text_size));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBackground) {
            canvas.drawColor(pressedBackground);
        }
        int width = getWidth();
        // A float, so leftover pixels spread over the slots: a height of 520 gives 20 px per
        // letter.
        float singleHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? chooseTextColor : textColor);
            paint.setFakeBoldText(i == choose);
            // Baseline that centres the letter in its slot.
            float y = singleHeight * i + (singleHeight - fm.ascent - fm.descent) / 2;
            canvas.drawText(LETTERS[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Slot under the finger: y 105 in a 520 px view gives 105 / 520 * 26 = 5.25, cut to 5 (F).
        // The cast rounds toward zero, so a finger just above the top still reads as 0; rows below
        // the bottom give 26 or more and are dropped below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                showBackground = true;
                // Only a move onto another letter is reported; a finger resting on one letter
                // calls back once.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index], index);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBackground = false;
                choose = -1;
                invalidate();
                break;
        }
        // Taking every event keeps MOVE and UP coming to this view after DOWN, so sliding and the
        // reset both work.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        /**
         * s is the letter touched and y its index in A–Z (0 for A).
         */
        void onTouchingLetterChanged(String s, int y);
    }
}
