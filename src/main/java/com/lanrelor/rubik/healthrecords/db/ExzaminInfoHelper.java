package com.lanrelor.rubik.healthrecords.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local table of examination reports (ExzaminInfo rows), by barcode.
 */
public class ExzaminInfoHelper extends SQLiteOpenHelper {

    public static final String TABLE = "exzamin_info";

    public ExzaminInfoHelper(Context context) {
        super(context, "health_exzamin.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, barcode TEXT, item_name TEXT, "
                + "check_date TEXT, result TEXT, conclusion TEXT, examination_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
