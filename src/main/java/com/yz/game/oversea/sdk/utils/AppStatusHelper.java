/*
 * Every method reads the static context stored by init, so init must run first; before it, each
 * one throws NullPointerException. Resource lookups go by name and type within the app's package.
 * The device, network and version readers query Android system services and Build on each call and
 * cache nothing, apart from the generated device id kept in preferences.
 */
package com.yz.game.oversea.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Keeps the application context, finds the app's resources by name, and reads the device and app
 * facts the SDK sends.
 */
public class AppStatusHelper {
    private static Context context;

    public static void init(Context c) {
        context = c;
    }

    public static Context getContext() {
        return context;
    }

    private static int getResId(String name, String type) {
        // getIdentifier returns 0 when no resource has this name and type, and the helpers below
        // return that 0 unchanged.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(String name) {
        return getResId(name, "id");
    }

    public static int getString(String name) {
        return getResId(name, "string");
    }

    public static int getStyle(String name) {
        return getResId(name, "style");
    }

    public static int getLayout(String name) {
        return getResId(name, "layout");
    }

    public static int getDrawable(String name) {
        return getResId(name, "drawable");
    }

    private static PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrown unchecked, so callers of the version getters need no checked-exception
            // handling.
            throw new IllegalStateException(e);
        }
    }

    public static int getAppVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getAppVersionName() {
        return getPackageInfo().versionName;
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The device id: the phone's IMEI where the app may read it, else the Android id, else an id
     * made once and kept in the app's preferences.
     */
    public static String getImei() {
        String id = null;
        try {
            // Throws SecurityException when the app lacks the phone-state permission; that case is
            // logged, and the code falls through to the Android id.
            id = getTelephonyManager().getDeviceId();
        } catch (SecurityException e) {
            VelratixLog.d("no IMEI: " + e.getMessage());
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // An id shorter than 6 characters counts as unusable. For example, an Android id of "abc"
        // (3 characters) is replaced by the stored UUID.
        if (TextUtils.isEmpty(id) || id.length() < 6) {
            SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = sp.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // The UUID is saved on first use, so later calls return the same value until app
                // data is cleared; apply writes to disk asynchronously.
                sp.edit().putString("id", id).apply();
            }
        }
        return id;
    }

    public static String getImsi() {
        try {
            String imsi = getTelephonyManager().getSubscriberId();
            // A missing IMSI and a refused permission both come back as "", never null.
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getMobileVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getResolution() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, a 1080 by 1920 screen gives "1080*1920"; the values are pixels in the
        // current orientation.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    private static NetworkInfo getActiveNetworkInfo() {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    /**
     * "wifi", "mobile", or "none" without a network.
     */
    public static String getCurrentNetType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null) return "none";
        // Any active network that is not Wi-Fi, such as Ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static boolean checkNetwork() {
        NetworkInfo info = getActiveNetworkInfo();
        // Unlike getCurrentNetType, this also requires the active network to be connected, not
        // just present.
        return info != null && info.isConnected();
    }

    public static String getChannelID() {
        // When no string resource named "channel_id" exists, the id is 0 and getString throws
        // Resources.NotFoundException.
        return context.getString(getString("channel_id"));
    }

    public static String getFbAction() {
        return context.getString(getString("fb_action"));
    }
}
