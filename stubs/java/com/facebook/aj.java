/** Stand-in for the Facebook SDK's initializer. */
package com.facebook;

import android.app.Application;
import android.util.Log;

public final class aj {
    public static void a(Application application) {
        Log.d("Facebook", "SDK initialized for " + application.getPackageName());
    }
}
