/*
 * Static setup run once with the Application: it initializes URL configuration, app status and
 * resource lookup, crash capture, and the Facebook SDK, in that order.
 */
package com.yz.game.oversea.sdk.base;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.yz.game.oversea.sdk.utils.AppStatusHelper;
import com.yz.game.oversea.sdk.utils.CrashClass;
import com.yz.game.oversea.sdk.utils.URLCenter;

/**
 * 初始化
 */
public class AppInitializer {

    private AppInitializer() {
    }

    /**
     * The Facebook SDK must be initialized before AppEventsLogger.activateApp, so those two calls
     * stay in this order.
     */
    public static void init(Application app) {
        // 地址初始化
        URLCenter.init();
        AppStatusHelper.init(app.getApplicationContext());
        // 捕捉异常初始化
        CrashClass.getInstance().init(app.getApplicationContext());
        // Facebook
        FacebookSdk.sdkInitialize(app);
        AppEventsLogger.activateApp(app);


    }
}
