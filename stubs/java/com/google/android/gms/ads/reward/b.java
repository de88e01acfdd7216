package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.e;

/**
 * Stand-in for AdMob's rewarded video ad. No ad network is reached: a load is answered as loaded,
 * and showing plays the video through the calls an ad makes (opened, started, rewarded, completed,
 * closed). Every call to the listener is posted to the main looper, never made inside the call
 * that asked.
 */
public class b {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private c listener;
    private boolean loaded;

    public void a(c listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    public void a(String adUnitId, e request) {
        Log.i("Ads", "loading " + adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void b() {
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewarded(new a_2("coins", 10));
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    public void a(Context context) {
    }

    public void b(Context context) {
    }

    /** Destroys the ad: nothing still posted reaches the listener. */
    public void c(Context context) {
        handler.removeCallbacksAndMessages(null);
    }
}
