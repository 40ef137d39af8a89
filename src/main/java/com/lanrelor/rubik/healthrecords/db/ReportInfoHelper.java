/*
 * Opens the SQLite file that holds the report_info rows; SQLiteOpenHelper calls onCreate on the
 * first open and onUpgrade whenever the version given here is raised.
 */
package com.lanrelor.rubik.healthrecords.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local table of full-check result rows (ReportInfo), by the report's barcode.
 */
public class ReportInfoHelper extends SQLiteOpenHelper {

    public static final String TABLE = "report_info";

    public ReportInfoHelper(Context context) {
        // Version 1; raising it runs onUpgrade, which deletes every stored row.
        super(context, "health_report_item.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns use snake_case names: item_name holds ReportInfo.itemName, result_data holds
        // resultData, and so on.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, barcode TEXT, item_name TEXT, "
                + "result_data TEXT, result_unit TEXT, result_state TEXT, ref_range TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
