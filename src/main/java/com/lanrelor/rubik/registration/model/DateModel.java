/*
 * Pairs a date string with its weekday string, both stored exactly as passed.
 */
package com.lanrelor.rubik.registration.model;

//表示日期和星期的model
public class DateModel {
    public DateModel(String date, String week) {
        this.date = date;
        this.week = week;
    }
    public String date;
    public String week;
}
