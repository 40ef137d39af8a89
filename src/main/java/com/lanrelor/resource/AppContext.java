/*
 * Application base class that, on start, sets up the HTTP client, an image cache, the health
 * database and external storage folders. It exposes them through static accessors backed by the
 * instance saved in onCreate. It also keeps the currently selected hospital, read lazily from a
 * hospital.bin JSON file, and an in-memory list of symptoms. An optional ActivityMessageLife
 * listener is registered with r and cleared with u. Subclasses supply an activity class through
 * home.
 */
package com.lanrelor.resource;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.bonree.agent.android.instrumentation.Instrumented;
import com.bonree.agent.android.instrumentation.JSONArrayInstrumentation;
import com.pelvofen.httpclient.abs.AbsHttpContext;
import com.pelvofen.httpclient.client.HttpClient;
import com.pelvofen.utils.SharedSaveUtils;
import com.pelvofen.utils.WriteUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.senab.bitmapcache.BitmapLruCache;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.db.HealthSqliteHealper;
import zj.health.patient.model.HospitalModel;
import zj.health.patient.model.ListItemPossibleSymptomModel;
import zj.health.patient.utils.ParseUtil;

@Instrumented
public abstract class AppContext extends AbsHttpContext implements NetworkedCacheableImageView.BitmapLruCacheListener
{
	public static String healthDbPath;
	private HttpClient httpClient;
	private static AppContext appContext;
	private BitmapLruCache mCache;
	public static String mVersion;

	@Override
	public void onCreate()
	{
		super.onCreate();
		appContext = this;
		// The order matters: initHttp calls AppConfig.getInstance, which sets ROOT and the storage
		// paths used next; initBitmapCache sets cacheLocation, which initDB then needs.
		initHttp();
		mVersion = httpClient.getAppVersion();
		initBitmapCache();
		initDB();
		initExternalDir();
		symptomList = new ArrayList<ListItemPossibleSymptomModel>();

		currentHospital = new HospitalModel();
	}

	public boolean isHealthDBUpdateOrCreate() {
		// A missing stored version reads as 0, so a first run counts as needing creation whenever
		// the helper version is not 0.
		int ver = getSharedPreferences("app_set", Context.MODE_PRIVATE).getInt("health_db_version", 0);
		return ver != HealthSqliteHealper.getDBaseVersion();
	}

	public void saveHealthDBVersion() {
		SharedPreferences appContextSetting = getSharedPreferences("app_set", Context.MODE_PRIVATE);
		appContextSetting.edit().putInt("health_db_version", HealthSqliteHealper.getDBaseVersion()).commit();
	}


	private void initHttp()
	{
		httpClient = new HttpClient(this);
		AppConfig.getInstance(this);
	}

	File cacheLocation;

	/**
	 * Uses external storage when it is mounted, otherwise the app files directory, each under a
	 * folder named by AppConfig.ROOT; images are cached on disk in its image child and in memory,
	 * sized from the heap.
	 */
	private void initBitmapCache()
	{
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			// SD卡挂载上 就在SD卡中创建缓存文件夹
			cacheLocation = new File(Environment.getExternalStorageDirectory(), AppConfig.ROOT);
		}
		else
		{
			// SD卡没挂载上，就在包路径里创建缓存文件夹
			cacheLocation = new File(getFilesDir(), AppConfig.ROOT);
		}
		cacheLocation.mkdirs();
		File imageDir = new File(cacheLocation, AppConfig.BITMAP_CACHE_LOCATION);
		imageDir.mkdirs();
		BitmapLruCache.Builder builder = new BitmapLruCache.Builder(this);
		// 打开内存缓存
		builder.setMemoryCacheEnabled(true).setMemoryCacheMaxSizeUsingHeapSize();
		// 打开SD卡缓存
		builder.setDiskCacheEnabled(true).setDiskCacheLocation(imageDir);
		mCache = builder.build();
	}

	public static boolean getExternalStoreState()
	{
		return Environment.MEDIA_MOUNTED.equals(getExternalStorageState());
	}

	public static String getExternalStorageState()
	{
		return Environment.getExternalStorageState();
	}

	/**
	 * Folders are created only when external storage is mounted; otherwise nothing is made and
	 * recordDir stays null.
	 */
	public void initExternalDir()
	{
		AppConfig.getInstance(this);

		if (getExternalStoreState())
		{
			File dir_external = new File(AppConfig.EXTERNAL_DIR);
			if (!dir_external.exists())
			{
				dir_external.mkdirs();
			}
			Log.v("HttpClient", AppConfig.UPDATE_DIR);
			File dir_update = new File(AppConfig.UPDATE_DIR);
			if (!dir_update.exists())
			{
				dir_update.mkdirs();
			}
			File dir_photo = new File(AppConfig.PHOTO_DIR);
			if (!dir_photo.exists())
			{
				dir_photo.mkdirs();
			}
			File dir_image = new File(AppConfig.IMAGE_DIR);
			if (!dir_image.exists())
			{
				dir_image.mkdirs();
			}
			File dir_cache = new File(AppConfig.CACHE_DIR);
			if (!dir_cache.exists())
			{
				dir_cache.mkdirs();
			}
			recordDir = new File(AppConfig.RECORD_DIR);
			if (!recordDir.exists())
			{
				recordDir.mkdirs();
			}
		}
	}
	public static final String CURRENT_HOSPITAL = "current_hospital";
	public static final String CURRENT_HOSPITAL_POSITON = "current_hospital_position";
	private ActivityMessageLife messageLife;
	public static HospitalModel currentHospital;
	public static int COLLEGE_NUM = 0;

	/**
	 * Both r and u go through the static instance, so onCreate must have run first.
	 */
	public static void r(ActivityMessageLife messageLife)
	{
		appContext.messageLife = messageLife;
	}

	public static void u()
	{
		appContext.messageLife = null;
	}

	public ActivityMessageLife getMessageLife()
	{
		return messageLife;
	}

	public interface ActivityMessageLife
	{
		public void load();

		public int getMessageType();

		public long getMessageId();
	}

	public abstract Class<? extends Activity> home();

	public static BitmapLruCache getBitmapCache()
	{
		return appContext.mCache;
	}

	public static AppContext appContext()
	{
		return appContext;
	}

	/**
	 * A null context falls back to the saved instance; otherwise the application context is cast
	 * to AppContext.
	 */
	public static AppContext getBitmapCache(Context context)
	{
		return context == null ? appContext : (AppContext) context.getApplicationContext();
	}

	@Override
	public BitmapLruCache getBitmapLruCache()
	{
		return mCache;
	}

	@Override
	public HttpClient getHttpClient()
	{
		return httpClient;
	}

	/**
	 * Loads the hospital from hospital.bin only while the id is 0. If the file is missing, the
	 * JSON is bad or the list holds no hospital at the saved position, it returns the current
	 * model unchanged, so callers can still get id 0.
	 */
	public static HospitalModel getHospital()
	{
		if (currentHospital == null)
		{
			currentHospital = new HospitalModel();
		}
		if (currentHospital.id == 0)
		{
			String hospitals = WriteUtil.read(appContext.getHospitalBinPath());
			if (hospitals == null)
			{
				return currentHospital;
			}
			if (AppConfig.DEBUG)
			{
				Log.v("HttpClient", "hospitals = " + hospitals);
			}
			ArrayList<HospitalModel> list = new ArrayList<HospitalModel>();
			JSONArray jsonArray;
			try
			{
				jsonArray = JSONArrayInstrumentation.init(hospitals);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				return currentHospital;
			}
			ParseUtil.parseList(list, jsonArray, HospitalModel.class);
			// The saved list index picks which parsed hospital becomes current.
			int position = SharedSaveUtils.getIntInfo(appContext, CURRENT_HOSPITAL, CURRENT_HOSPITAL_POSITON);
			if (AppConfig.DEBUG)
			{
				Log.v("HttpClient", "hospitals_position = " + position);
			}

			// Guards the index: with three hospitals, a position of 3 or more leaves the model
			// unchanged.
			if (list.size() <= position)
			{
				return currentHospital;
			}

			currentHospital = list.get(position);
			// Pushes the hospital id into AppConfig so that its hospital and disclaimer URLs match
			// the chosen hospital.
			AppConfig.id(currentHospital.hospital_id);
			if (AppConfig.DEBUG)
			{
				Log.v("HttpClient", "hospitals_currentHospital = " + currentHospital);
			}
		}
		return currentHospital;
	}

	/**
	 * Triggers the same lazy load as getHospital before reading hospital_id.
	 */
	public static long getHospitalId()
	{
		return getHospital().hospital_id;
	}

	public String getHospitalBinPath()
	{
		Log.v("HttpClient", "getHospitalBinPath = " + AppConfig.EXTERNAL_DIR + File.separator + "hospital.bin");
		// The file sits directly inside AppConfig.EXTERNAL_DIR, so it depends on AppConfig having
		// been initialized.
		return AppConfig.EXTERNAL_DIR + File.separator + "hospital.bin";
	}

	public ArrayList<ListItemPossibleSymptomModel> getSymptomList()
	{
		return symptomList;
	}

	public void addSymptom(ArrayList<ListItemPossibleSymptomModel> symptomList)
	{
		// Appends to the existing list; call cleanSymptom first to replace the contents instead of
		// adding to them.
		this.symptomList.addAll(symptomList);
	}

	public void cleanSymptom()
	{
		symptomList.clear();
	}

	private ArrayList<ListItemPossibleSymptomModel> symptomList;

	private void initDB()
	{
		// Uses cacheLocation from initBitmapCache, so the database folder follows the same
		// external or internal choice.
		File file = new File(cacheLocation, AppConfig.DATABASES_CACHE_LOCATION);
		if (!file.exists())
		{
			file.mkdirs();
		}
		isExists(file);
	}

	public File recordDir;

	private void isExists(File file)
	{
		File health = new File(file, AppConfig.HEALTH_DB);
		// Rebuilds only when the saved version differs. It recreates an empty file and builds the
		// schema through the helper. It then starts copying the raw resource over the file in the
		// background and saves the version without waiting for the copy.
		if (isHealthDBUpdateOrCreate())
		{
			if (health.exists())
			{
				health.delete();
			}
			try
			{
				health.createNewFile();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(health.getAbsoluteFile(), null);
			HealthSqliteHealper orm = new HealthSqliteHealper(this);
			orm.onCreate(db);
			db.close();

			healthDB(health, R.raw.health);
			saveHealthDBVersion();
		}
		// The path is set in both cases, so other code can open the database whether or not it was
		// rebuilt.
		healthDbPath = health.getAbsolutePath();
	}

	/**
	 * Copies the raw resource into the file on a background thread in 2048-byte chunks; an
	 * IOException is printed and stops the copy, and both streams are closed in finally.
	 */
	private void healthDB(File file, final int resId)
	{
		new AsyncTask<File, Void, Void>()
		{

			@Override
			protected Void doInBackground(File... params)
			{
				InputStream is = AppContext.this.getResources().openRawResource(resId);
				File file = params[0];
				FileOutputStream fos = null;
				byte[] b = new byte[2048];
				try
				{
					fos = new FileOutputStream(file);
					int len;
					while ((len = is.read(b)) != -1)
					{
						fos.write(b, 0, len);
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				finally
				{
					{
						try
						{
							if (fos != null)
							{
								fos.close();
							}
							if (is != null)
							{
								is.close();
							}
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
				return null;
			}
		}.execute(file);
	}
}
