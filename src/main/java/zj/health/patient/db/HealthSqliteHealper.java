package zj.health.patient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrelor.resource.AppContext;

/**
 * Helper of the bundled health database: the Application copies R.raw.health to
 * AppContext.healthDbPath, and this opens it and holds its schema. The raw file is built with the
 * same schema.
 */
public class HealthSqliteHealper extends SQLiteOpenHelper {

	/**
	 * Raise it when R.raw.health changes: the Application then copies the file again.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * Diseases for the A-Z list: id, name, and letter, the name's pinyin in lower case.
	 */
	public static final String TABLE_DISEASE = "disease";
	public static final String DISEASE_ID = "id";
	public static final String DISEASE_NAME = "name";
	public static final String DISEASE_LETTER = "letter";

	private static final String CREATE_DISEASE = "CREATE TABLE IF NOT EXISTS " + TABLE_DISEASE + " ("
			+ DISEASE_ID + " INTEGER PRIMARY KEY, "
			+ DISEASE_NAME + " TEXT, "
			+ DISEASE_LETTER + " TEXT)";

	public HealthSqliteHealper(Context context) {
		super(context, AppContext.healthDbPath, null, DB_VERSION);
	}

	public static int getDBaseVersion() {
		return DB_VERSION;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_DISEASE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Nothing to migrate: on a new version the Application replaces the whole file with the
		// new R.raw.health before anything opens it.
	}
}
