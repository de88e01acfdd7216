/** Stand-in for the Facebook SDK's initializer. */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.d("Facebook", "SDK initialized for " + context.getPackageName());
    }
}
