package com.lanrelor.rubik.healthrecords.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Reads and writes the drug reminders of the local SQLite alarm table, always per user.
 */
public class AlarmDBManager {

    private static final String DB_NAME = "alarm.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE = "alarm";
    private static final String ID = "id";
    private static final String USER_ID = "user_id";
    private static final String DRUG_NAME = "drug_name";
    private static final String START_DAY = "start_day";
    private static final String NEXT_DAY = "next_day";
    private static final String RATE = "rate";
    private static final String TIME_STRING = "time_string";
    private static final String IS_OPEN = "is_open";
    private static final String USER_FLAG = "user_flag";

    private final AlarmOpenHelper helper;
    private final SQLiteDatabase db;

    public AlarmDBManager(Context context) {
        helper = new AlarmOpenHelper(context.getApplicationContext());
        db = helper.getWritableDatabase();
    }

    public void insertAlarm(Alarm alarm) {
        db.insert(TABLE, null, values(alarm));
    }

    /**
     * All reminders of the user, oldest first, so the last one is the latest inserted.
     */
    public ArrayList<Alarm> queryLotAlarm(String userId) {
        Cursor c = db.query(TABLE, null, USER_ID + "=?", new String[]{userId}, null, null, ID + " ASC");
        return read(c);
    }

    public ArrayList<Alarm> queryAlarmByID(String userId, int alarmId) {
        Cursor c = db.query(TABLE, null, USER_ID + "=? AND " + ID + "=?",
                new String[]{userId, String.valueOf(alarmId)}, null, null, null);
        return read(c);
    }

    public void updataAlarm(String userId, int alarmId, Alarm alarm) {
        db.update(TABLE, values(alarm), USER_ID + "=? AND " + ID + "=?",
                new String[]{userId, String.valueOf(alarmId)});
    }

    public void updataAlarmUserFlag(String userId, int alarmId, String userFlag) {
        ContentValues cv = new ContentValues();
        cv.put(USER_FLAG, userFlag);
        db.update(TABLE, cv, USER_ID + "=? AND " + ID + "=?",
                new String[]{userId, String.valueOf(alarmId)});
    }

    public void deleteLotAlarm(String userId, int alarmId) {
        db.delete(TABLE, USER_ID + "=? AND " + ID + "=?",
                new String[]{userId, String.valueOf(alarmId)});
    }

    public void close() {
        db.close();
        helper.close();
    }

    private ContentValues values(Alarm alarm) {
        ContentValues cv = new ContentValues();
        cv.put(USER_ID, alarm.userId);
        cv.put(DRUG_NAME, alarm.drugName);
        cv.put(START_DAY, alarm.startDay);
        cv.put(NEXT_DAY, alarm.nextDay);
        cv.put(RATE, alarm.rate);
        cv.put(TIME_STRING, alarm.timeString);
        cv.put(IS_OPEN, alarm.isOpen);
        cv.put(USER_FLAG, alarm.userFlag);
        return cv;
    }

    private ArrayList<Alarm> read(Cursor c) {
        ArrayList<Alarm> list = new ArrayList<Alarm>();
        try {
            while (c.moveToNext()) {
                Alarm alarm = new Alarm();
                alarm.id = c.getInt(c.getColumnIndex(ID));
                alarm.userId = c.getString(c.getColumnIndex(USER_ID));
                alarm.drugName = c.getString(c.getColumnIndex(DRUG_NAME));
                alarm.startDay = c.getString(c.getColumnIndex(START_DAY));
                alarm.nextDay = c.getString(c.getColumnIndex(NEXT_DAY));
                alarm.rate = c.getString(c.getColumnIndex(RATE));
                alarm.timeString = c.getString(c.getColumnIndex(TIME_STRING));
                alarm.isOpen = c.getString(c.getColumnIndex(IS_OPEN));
                alarm.userFlag = c.getString(c.getColumnIndex(USER_FLAG));
                list.add(alarm);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static class AlarmOpenHelper extends SQLiteOpenHelper {

        AlarmOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                    + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + USER_ID + " TEXT, "
                    + DRUG_NAME + " TEXT, "
                    + START_DAY + " TEXT, "
                    + NEXT_DAY + " TEXT, "
                    + RATE + " TEXT, "
                    + TIME_STRING + " TEXT, "
                    + IS_OPEN + " TEXT, "
                    + USER_FLAG + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
