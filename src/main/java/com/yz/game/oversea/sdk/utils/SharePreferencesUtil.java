/*
 * Reads and writes SDK boolean flags in one private preferences file named "sdk_flags".
 * AppStatusHelper.init must have run first, since each call fetches the file through its context.
 */
package com.yz.game.oversea.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own flags, kept in one preferences file of the app.
 */
public class SharePreferencesUtil {

    private static SharedPreferences getPreferences() {
        return AppStatusHelper.getContext().getSharedPreferences("sdk_flags", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but a read in the same process sees the new
        // value at once.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    /**
     * Removes every key in "sdk_flags" only; the device id stored under "device" by
     * AppStatusHelper is kept.
     */
    public static void clear() {
        getPreferences().edit().clear().apply();
    }
}
