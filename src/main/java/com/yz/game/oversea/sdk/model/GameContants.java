/*
 * Static helpers that gather the values the SDK reports about the app, the device and the
 * signed-in user. Device and app values come through AppStatusHelper, user values come from the
 * shared LoginUserInfo instance, and the current Activity comes from UnityPlayer. Nothing is
 * cached here, so each call reflects the current state of those sources.
 */
package com.yz.game.oversea.sdk.model;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;
import com.yz.game.oversea.sdk.utils.AppStatusHelper;

public class GameContants {

    public static int getAppversionCode() {
        return AppStatusHelper.getAppVersionCode();
    }

    public static String getAppversion() {
        return AppStatusHelper.getAppVersionName();
    }

    public static String getImei() {
        return AppStatusHelper.getImei();
    }

    /**
     * Reads the third-party uid from the shared user. getUser creates that user on first use with
     * no uid, so this returns null until the uid is set by init, setTriUser or setThirdUid.
     */
    public static String getUUID() {
        return LoginUserInfo.getUser().getThirdUid();
    }
    public static String getMobileVersion() {
        return AppStatusHelper.getMobileVersion();
    }
    public static String getResolution(){
        return AppStatusHelper.getResolution();
    }
    public static String getNetworkType() {
        return AppStatusHelper.getCurrentNetType();
    }
    public static int getPlatID(){
        return  LoginUserInfo.getUser().getPlatID();
    }

    /**
     * The user counts as logged in only when the third-party uid is neither null nor empty.
     */
    public static boolean isLogin(){
        return  !TextUtils.isEmpty(getUUID());
    }
    public static String getModel() {
        // Each space in the device model becomes an underscore, so a model "Model X 2" is returned
        // as "Model_X_2".
        String model = Build.MODEL;
        model = model.replaceAll(" ", "_");
        return model;
    }
    public static Activity getUnityActivity(){
        return UnityPlayer.currentActivity;
    }

    public static String getCid() {
        return AppStatusHelper.getChannelID();
    }

    public static String getImsi() {
        return AppStatusHelper.getImsi();
    }

    public static String getApp_Id() {
        return "10099";
    }

}
