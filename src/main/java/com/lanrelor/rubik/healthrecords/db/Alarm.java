package com.lanrelor.rubik.healthrecords.db;

/**
 * One drug reminder row of the local alarm table. timeString and userFlag are comma-separated
 * lists with one entry per reminder time.
 */
public class Alarm {

    public int id;
    public String userId;
    public String drugName;
    public String startDay;
    public String nextDay;
    public String rate;
    public String timeString;
    public String isOpen;
    public String userFlag;
}
