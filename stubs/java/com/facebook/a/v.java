/** Stand-in for the Facebook SDK's app-events logger. */
package com.facebook.a;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class v {
    /** Activates app events for the application. */
    public static void a(Application application) {
        Log.d("Facebook", "App events activated for " + application.getPackageName());
    }

    public static v c(Context context) {
        return new v();
    }

    public void a(String event) {
        Log.d("Facebook", "App event: " + event);
    }
}
