/*
 * Builds three NumberPicker wheels side by side for year, month and day, starting at today's date.
 * Changing the year or month wheel resets the day wheel's maximum to that month's length, and
 * getTime and getLongArrayTime read the three wheels.
 */
package com.pelvofen.widget.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 滚轮日期选择：年、月、日三个滚轮，开始时是今天。日的滚轮跟着年月变成当月的天数。
 */
public class WheelDatePicker extends LinearLayout {
    /**
     * Year wheel range, inclusive at both ends.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        Calendar today = Calendar.getInstance();
        year = addWheel(context, MIN_YEAR, MAX_YEAR, today.get(Calendar.YEAR));
        // Calendar counts months from 0, so the wheel shows 1 to 12.
        month = addWheel(context, 1, 12, today.get(Calendar.MONTH) + 1);
        // The first range is the current month's length, for example 30 in a 30-day month.
        day = addWheel(context, 1, today.getActualMaximum(Calendar.DAY_OF_MONTH),
                today.get(Calendar.DAY_OF_MONTH));

        // Shared by both wheels because the year also changes February's length, 28 in 2015 and 29
        // in 2016.
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(monthChanged);
        month.setOnValueChangedListener(monthChanged);
    }

    private NumberPicker addWheel(Context context, int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        // Width 0 with weight 1 gives each wheel an equal third of the row.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        return wheel;
    }

    /**
     * Sets the day wheel's range to the chosen month's length; a day past the end becomes the last
     * day.
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // Clears the time of day and the other fields before the date is set.
        c.clear();
        // Day 1 is a valid date in every month, so getActualMaximum then gives that month's
        // length.
        c.set(year.getValue(), month.getValue() - 1, 1);
        // NumberPicker moves a value above the new maximum down to it.
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * The picked date as yyyy-MM-dd, for example 2016-03-08.
     */
    public String getTime() {
        return String.format(Locale.US, "%04d-%02d-%02d", year.getValue(), month.getValue(),
                day.getValue());
    }

    /**
     * The picked date as {year, month, day}, month counted from 1.
     */
    public long[] getLongArrayTime() {
        return new long[]{year.getValue(), month.getValue(), day.getValue()};
    }
}
