/*
 * Creates and opens the local full-check report database with a single table.
 */
package com.lanrelor.rubik.healthrecords.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local full-check table (FullCheckInfo rows: the reports the user opened, by barcode).
 */
public class AccessInfoHelper extends SQLiteOpenHelper {

    public static final String TABLE = "full_check_info";

    public AccessInfoHelper(Context context) {
        // Version 1; raising this number runs onUpgrade on existing installs.
        super(context, "health_report.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, barcode TEXT, name TEXT, "
                + "sample_type TEXT, test_name TEXT, assay_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table with every saved row and builds it empty again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
