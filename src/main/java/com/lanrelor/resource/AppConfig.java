/*
 * Keeps app-wide settings in static fields and stores user data in a private SharedPreferences
 * file. getInstance must run first: it records the application context, opens the preferences
 * through check, then builds the single instance. That instance's constructor sets ROOT from the
 * package name, derives the storage paths and loads the saved user name. The instance reads and
 * writes string values, and storeEncrypt and getDecrypt wrap values with AesUtils keyed by that
 * user name. The static setters debug, demo, n and id change flags and the hospital id.
 */
package com.lanrelor.resource;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.pelvofen.utils.AesUtils;

import java.io.File;

public final class AppConfig {
    private static final String APP_CONFIG = "user_config";

    public static boolean DEBUG = false;
    public static boolean MEDICINE_NEW = false;
    public static long HOSPITAL_ID = 707;
    public static long HOSPITAL_NUM = 2260;

    public static final String CLIENT_TYPE = "0";

    public static String ROOT;
    /**
     * ROOT has no initializer, so TAG takes the value null at class load and does not follow later
     * changes to ROOT.
     */
    public static String TAG = ROOT;
    public static final int VIDEO_PAGE_SIZE = 16;
    public static String ACTIVITY_LOGIN = "com.lanrelor.rubik.user.LoginActivity";
    public static String ACTIVITY_REPORT = "com.lanrelor.rubik.report02.ReportPageMainActivity";
    public static String ACTIVITY_REGISTER_HISTORY = "com.lanrelor.rubik.registration.UserHistoryActivity";
    public static final String ACTIVITY_BILL_HISTORY = "com.lanrelor.rubik.querypay.BillHistoryListActivity";
    public static String ACTIVITY_ASK_HISTORY = "com.lanrelor.rubik.askonline.activity.AskOnlineQuestionsHistoryActivity";
    public static final String ACTIVITY_TREATECARD_MANAGER = "com.lanrelor.rubik.user.TreateCardManagerActivity";
    public static final String ACTIVITY_REGISTER_CALL = "com.lanrelor.rubik.registration.SequenceNumListActivity";
    public static final String ACTIVITY_HEALTH_RECORDS = "com.lanrelor.rubik.healthrecords.activity.HealthRecordsMainActivity";
    public static final String ACTIVITY_DISEASE_DETAIL = "com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity";

    public static final String ACTIVITY_QUESTION_RECORDS = "com.lanrelor.rubik.online.activity.MyRecordsPagerActivity";

    public static final String ACTIVITY_UPDATE_USER_INFO = "com.lanrelor.rubik.user.UpdateUserInfoActivity";
    public static final String HOSPITAL_PRE = "http://wap.hospital.example/hospitalDetail.htm?hospitalId=";
    /**
     * Built at class load from HOSPITAL_ID 707; id() rebuilds it after the id changes.
     */
    public static String HOSPITAL_URL = HOSPITAL_PRE + HOSPITAL_ID;
    public static final String DISCLAIMER_PRE="http://wap.hospital.example/hospitalDisclaimer.htm?hospitalId=";
    public static String DISCLAIMER_URL=DISCLAIMER_PRE+HOSPITAL_ID;
    public static String EXTERNAL_DIR;
    public static String RECORD_DIR;
    public static String UPDATE_DIR;
    public static String PHOTO_DIR;
    public static String IMAGE_DIR;
    public static String CACHE_DIR;

    public static final String DATABASES_CACHE_LOCATION = "/databases";
    public static final String BITMAP_CACHE_LOCATION = "/image";
    public static final String MEDIA_LOCATION = "/record";

    public static final String APP_SET = "app_set";
    public static final String HEALTH_DB = "health.db";
    public static final String HEALTH_DB_VERSION = "health_db_version";
    public static final String SHAREDPREFERENCE = "rubik_share";

    private static SharedPreferences mSharedPreferences = null;
    private static AppConfig appConfig;
    private static Context mContext;

    // 用户名
    public static final String USER_NAME = "user_name";
    // 用户密码
    public static final String PASS_WORD = "pass_word";

    public static final String AUTO_LOGIN = "auto_login";

    public static final String TREATE_CARD = "treate_card";
    // 用户ID
    public static final String USER_ID = "user_id";
    // 用户真实名
    public static final String REAL_NAME = "real_name";
    // 身份证号
    public static final String ID_CARD = "id_card";
    // 病人性别
    public static final String USER_SEX = "user_sex";
    // 用户住址
    public static final String ADDRESSS = "addresss";
    // 病人年龄
    public static final String AGE_GROUP = "age_group";
    // 用户头像
    public static final String PHOTO = "photo";

    public static final String UNIT = "unit";

    public static final String POINT = "point";

    public static final String LEVEL = "level";
    // 重置密码key
    public static final String RE_PASS = "re_pass";
    // 是否首次登陆
    public static final String IS_FIRST_LOGIN = "is_first_login";
    // 症状检查症状
    public static final String SYMPTOM_INFO = "symptom_info";
    public static final String SYMPTOM_SEX = "symptom_sex";
    public static final String SYMPTOM_AGE = "symptom_age";
    public static final String IS_SIGN_IN = "is_sign_in";
    public static final long EXIT_TIME = 3000;// 返回键提示时间

    public static void debug() {
        DEBUG = true;
    }

    public static boolean DEMO = false;

    public static void demo() {
        DEMO = true;
    }

    /**
     * Keeps both URLs in step with the id; for example id(12) gives a HOSPITAL_URL ending in
     * hospitalId=12.
     */
    public static void id(long ID) {
        HOSPITAL_ID = ID;
        HOSPITAL_URL = HOSPITAL_PRE + HOSPITAL_ID;
        DISCLAIMER_URL=DISCLAIMER_PRE+HOSPITAL_ID;
    }

    public static void n() {
        MEDICINE_NEW = true;
    }

    /**
     * ROOT is set before initFilePath because every path is built from it; initName reads
     * preferences, so check must already have opened them, which getInstance does.
     */
    private AppConfig(Context context) {
        mContext = context;
        ROOT = context.getPackageName();

        initFilePath();
        initName();
    }

    /**
     * With package name p, EXTERNAL_DIR becomes the external storage root plus /p, and each other
     * folder is a child of it, such as /p/record.
     */
    private void initFilePath() {
        EXTERNAL_DIR = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + ROOT;
        RECORD_DIR = EXTERNAL_DIR + File.separator + "record";
        UPDATE_DIR = EXTERNAL_DIR + File.separator + "update";
        PHOTO_DIR = EXTERNAL_DIR + File.separator + "photo";
        IMAGE_DIR = EXTERNAL_DIR + File.separator + "image";
        CACHE_DIR = EXTERNAL_DIR + File.separator + "cache";
    }

    /**
     * The application context is stored on every call, but the instance is constructed only on the
     * first; check runs before construction because the constructor reads preferences.
     */
    public static AppConfig getInstance(Context con) {
        if (con == null) {
            throw new NullPointerException("AppConfig#Context con't null");
        }
        Context context = con.getApplicationContext();
        mContext = context;
        check();
        if (appConfig == null) {
            appConfig = new AppConfig(context);
        }
        return appConfig;
    }

    private String user_name;

    /**
     * Loads the stored name only while the field is empty, so a name already held in memory is not
     * overwritten.
     */
    private void initName() {
        if (TextUtils.isEmpty(user_name)) {
            user_name = get(USER_NAME);
        }
    }

    /**
     * Updates the field and the preference together, so storeEncrypt and getDecrypt use the new
     * name as key material right away.
     */
    public void setUserName(String name) {
        user_name = name;
        set(AppConfig.USER_NAME, name);
    }

    /**
     * Reads the raw stored strings without decrypting; both the real name and the id card must be
     * non-empty.
     */
    public boolean isFull() {
        return !TextUtils.isEmpty(get(REAL_NAME))
                && !TextUtils.isEmpty(get(ID_CARD));
    }

    public String getUserName() {
        initName();
        return user_name;
    }

    /**
     * Returns null when nothing is stored; otherwise AesUtils decrypts the value with the current
     * in-memory user_name as the key.
     */
    public String getDecrypt(String key) {
        String str = get(key);
        return TextUtils.isEmpty(str) ? null : AesUtils.decryptValue(
                user_name, str);
    }

    /**
     * Throws NullPointerException for a null or empty key. Otherwise it returns true when
     * the value stored under the key is missing or decrypts to an empty result.
     */
    public boolean isNULL(String key) {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("key is null");
        }
        String getData = getDecrypt(key);
        return TextUtils.isEmpty(getData);
    }

    /**
     * Opens the preferences once using mContext, so mContext must already be set; getInstance sets
     * it first.
     */
    public static void check() {
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences(APP_CONFIG,
                    Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns false and writes nothing when no user name is loaded; an empty value is stored as
     * null, and any other value is encrypted with the user name first.
     */
    public boolean storeEncrypt(String key, String value) {
        boolean flag;
        if (TextUtils.isEmpty(user_name)) {
            flag = false;
        } else {
            if (TextUtils.isEmpty(value)) {
                set(key, null);
            } else {
                set(key, AesUtils.encryptValue(user_name, value));
            }
            flag = true;
        }
        return flag;
    }

    public AppConfig set(String key, String value) {
        // commit writes synchronously before returning, and returning this lets calls chain.
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(key, value);
        mEditor.commit();
        return this;
    }

    /**
     * An empty or null key returns null without touching preferences, and so does a missing key.
     */
    public String get(String key) {
        return !TextUtils.isEmpty(key) ? mSharedPreferences
                .getString(key, null) : null;
    }
}
