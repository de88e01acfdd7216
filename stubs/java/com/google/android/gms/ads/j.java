package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.b;

/**
 * Stand-in for AdMob's MobileAds: a(context, appId) initialises, b(context) gives the rewarded
 * video ad of the app.
 */
public class j {
    private static b rewardedVideoAd;

    public static void a(Context context, String appId) {
        Log.i("Ads", "initialised with " + appId);
    }

    public static b b(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new b();
        }
        return rewardedVideoAd;
    }
}
