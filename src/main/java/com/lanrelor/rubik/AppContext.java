/*
 * Application subclass that sets the app id on AppConfig at startup, initialises the map helper
 * with the hospital latitude, longitude, city and name from string resources, and turns off floor
 * search on the hospital web detail screen. It also supplies the single RequestFail handler
 * returned by getRequestFail and names HomeActivity as the home screen. The map helper's receiver
 * is unregistered in onTerminate.
 */
package com.lanrelor.rubik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.location.HospitalWebDetailActivity;
import com.lanrelor.rubik.location.utils.BaiduMapInit;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.xinqiao.patient.R;
import com.pelvofen.httpclient.RequestFail;

import zj.health.patient.activitys.HomeActivity;

public class AppContext extends com.lanrelor.resource.AppContext {

    private RequestFail requestFail = new RequestFail() {
        @Override
        public void fail(boolean isFinish, Activity activity, int code, String... msg) {
            // HTTP 401 clears the inherited login flag and session, then opens LoginActivity with
            // extra from=1; code 0 is ignored; any other code shows msg[0] as a short toast.
            if (code == 401) {
                isLogin = false;
                session = null;
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("from", 1);
                activity.startActivity(intent);
            } else if (code == 0) {
            } else {
                Toast.makeText(activity, msg[0], Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate runs, so that classes in secondary
        // dex files can be loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.id(2260L);
        baidu();
        HospitalWebDetailActivity.isFloorSearchEnable = false;
    }

    private void baidu() {
        // Any map setup failure is only printed, so the app still starts without the map.
        try {
            BaiduMapInit.init(appContext(), getString(R.string.hospital_location_latitude),
                    getString(R.string.hospital_location_longitude),
                    getString(R.string.hospital_location_city),
                    getString(R.string.hospital_name_new));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RequestFail getRequestFail() {
        return requestFail;
    }

    @Override
    public Class<? extends Activity> home() {
        return HomeActivity.class;
    }

    @Override
    public void onTerminate() {
        BaiduMapInit.unregisterReceiver(appContext());
        super.onTerminate();
    }
}
