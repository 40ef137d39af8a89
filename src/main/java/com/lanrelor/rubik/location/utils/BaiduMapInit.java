package com.lanrelor.rubik.location.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

/**
 * Started by the Application: keeps the hospital's position, city and name for the map screens,
 * and listens for the map SDK's broadcasts that its key check or network failed.
 */
public class BaiduMapInit {

    private static final String TAG = "BaiduMapInit";

    /**
     * Broadcast actions of the map SDK.
     */
    public static final String ACTION_PERMISSION_CHECK_ERROR = "permission check error";
    public static final String ACTION_NETWORK_ERROR = "network error";

    public static double latitude;
    public static double longitude;
    public static String city;
    public static String name;

    private static BroadcastReceiver receiver;

    /**
     * latitude and longitude are decimal degrees as text, e.g. "29.53"; a text that is no number
     * throws NumberFormatException.
     */
    public static void init(Context context, String latitude, String longitude, String city, String name) {
        BaiduMapInit.latitude = Double.parseDouble(latitude);
        BaiduMapInit.longitude = Double.parseDouble(longitude);
        BaiduMapInit.city = city;
        BaiduMapInit.name = name;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PERMISSION_CHECK_ERROR);
        filter.addAction(ACTION_NETWORK_ERROR);
        receiver = new SDKReceiver();
        // The SDK sends these inside the app, so from Android 13 on the receiver is not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterReceiver(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private static class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.w(TAG, "map sdk: " + intent.getAction());
        }
    }
}
