/** Stand-in for the Facebook SDK's app-events logger. */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    /** Activates app events for the application. */
    public static void activateApp(Application application) {
        Log.d("Facebook", "App events activated for " + application.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String event) {
        Log.d("Facebook", "App event: " + event);
    }
}
