package com.yz.game.oversea.sdk.utils;

import android.util.Log;

import com.yz.game.oversea.sdk.BuildConfig;

/**
 * The SDK's log, under one tag; BuildConfig.LOG_E turns it on.
 */
public class VelratixLog {
    private static final String TAG = "VelratixSDK";

    public static void d(String msg) {
        if (BuildConfig.LOG_E) Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (BuildConfig.LOG_E) Log.e(TAG, msg);
    }
}
