package zj.health.patient.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zj.health.patient.db.HealthSqliteHealper;

/**
 * A disease of the health database, for the list sorted by pinyin. fristLetter is the upper-case
 * first letter that heads its section.
 */
public class Disease {

	public long diseaseId;
	public String diseaseName;
	public String letter;
	public String fristLetter;

	/**
	 * Every disease, sorted by pinyin. Reads the database, so call it off the main thread.
	 */
	public static List<Disease> queryAll(Context context) {
		ArrayList<Disease> list = new ArrayList<Disease>();
		SQLiteDatabase db = new HealthSqliteHealper(context).getReadableDatabase();
		Cursor cursor = db.query(HealthSqliteHealper.TABLE_DISEASE,
				new String[] { HealthSqliteHealper.DISEASE_ID, HealthSqliteHealper.DISEASE_NAME, HealthSqliteHealper.DISEASE_LETTER },
				null, null, null, null, HealthSqliteHealper.DISEASE_LETTER);
		try {
			while (cursor.moveToNext()) {
				Disease disease = new Disease();
				disease.diseaseId = cursor.getLong(0);
				disease.diseaseName = cursor.getString(1);
				disease.letter = cursor.getString(2);
				disease.fristLetter = disease.letter.substring(0, 1).toUpperCase(Locale.US);
				list.add(disease);
			}
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}
}
