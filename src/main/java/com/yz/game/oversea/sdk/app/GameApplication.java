/*
 * Does SDK setup when the app process starts: AppInitializer runs first, then the "Login"
 * preferences are opened in private mode, then the first statistics report goes out as LOG_TYPE,
 * which sends an empty uid.
 */
package com.yz.game.oversea.sdk.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.yz.game.oversea.sdk.action.net.StatisticsTask;
import com.yz.game.oversea.sdk.base.AppInitializer;

public class GameApplication extends Application {

    private static SharedPreferences sp;
    public static boolean isWxPay;

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
        sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
        //日志和设备信息开始上传
        StatisticsTask.Build().setArgs(StatisticsTask.LOG_TYPE).start();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
