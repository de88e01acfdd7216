package com.yz.game.oversea.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.google.android.gms.ads.e;
import com.google.android.gms.ads.j;
import com.google.android.gms.ads.reward.a_2;
import com.google.android.gms.ads.reward.b;
import com.google.android.gms.ads.reward.c;
import com.yz.game.oversea.sdk.R;
import com.yz.game.oversea.sdk.call.CallUnityHelper;

/**
 * Loads a rewarded video and shows it after a fixed delay, restarting the cycle on completion or
 * load failure.
 */
public class AdsActivity extends Activity implements c {

    private static final String APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * In seconds; createTimer turns 5 into 5000 ms.
     */
    private static final long COUNTER_TIME = 5;

    private CountDownTimer countDownTimer;
    b rewardedVideoAd;

    /**
     * Cancels any earlier timer first, so only one countdown can call showRewardedVideo.
     */
    private void createTimer(long seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Ticks every 50 ms are ignored; only onFinish acts.
        countDownTimer = new CountDownTimer(seconds * 1000, 50) {

            @Override public void onTick(long millisUnitFinished) {
            }

            @Override public void onFinish() {
                // When a() is false the timer ends without showing, and nothing retries until
                // another callback calls startGame.
                if (rewardedVideoAd.a()) {
                    showRewardedVideo();
                }
            }
        }.start();
    }

    private void loadRewardedVideoAd() {
        // A new request is made only while a() returns false.
        if (!rewardedVideoAd.a()) {
            rewardedVideoAd.a(AD_UNIT_ID, new e().a());
        }
    }

    final void showRewardedVideo() {
        if (rewardedVideoAd.a()) {
            rewardedVideoAd.b();
        }
    }

    private void startGame() {
        loadRewardedVideoAd();
        createTimer(COUNTER_TIME);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // j.a gets the app id before j.b is called. The listener is set before startGame, so
        // callbacks from the first request reach this activity.
        j.a(this, APP_ID);
        rewardedVideoAd = j.b(this);
        rewardedVideoAd.a((c) this);

        startGame();
    }

    /**
     * The pause and resume below pass this activity to rewardedVideoAd along with the lifecycle.
     */
    @Override public void onPause() {
        super.onPause();
        rewardedVideoAd.a((Context) this);
    }

    @Override public void onResume() {
        super.onResume();
        rewardedVideoAd.b(this);
    }

    /**
     * Stops the countdown and releases the ad, so that neither outlives the activity.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        rewardedVideoAd.c(this);
    }

    @Override public void onRewarded(a_2 reward) {
        CallUnityHelper.getInstance().onFinishAdsVideo();
        Toast.makeText(this,
                String.format(" onRewarded! currency: %s amount: %d", reward.a(), reward.b()),
                Toast.LENGTH_SHORT).show();
    }

    @Override public void onRewardedVideoAdLeftApplication() {
        Toast.makeText(this, "onRewardedVideoAdLeftApplication", Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests again but starts no timer, so nothing shows automatically after a close.
     */
    @Override public void onRewardedVideoAdClosed() {
        Toast.makeText(this, "onRewardedVideoAdClosed", Toast.LENGTH_SHORT).show();
        loadRewardedVideoAd();
    }

    /**
     * Restarts the request and the 5-second timer.
     */
    @Override public void onRewardedVideoAdFailedToLoad(int errorCode) {
        startGame();
        Toast.makeText(this, "onRewardedVideoAdFailedToLoad", Toast.LENGTH_SHORT).show();
    }

    @Override public void onRewardedVideoAdLoaded() {
        Toast.makeText(this, "onRewardedVideoAdLoaded", Toast.LENGTH_SHORT).show();
    }

    @Override public void onRewardedVideoAdOpened() {
        Toast.makeText(this, "onRewardedVideoAdOpened", Toast.LENGTH_SHORT).show();
    }

    @Override public void onRewardedVideoStarted() {
        Toast.makeText(this, "onRewardedVideoStarted", Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the next request and timer right after a finished video.
     */
    @Override public void onRewardedVideoCompleted() {
        startGame();
        Toast.makeText(this, "onRewardedVideoCompleted", Toast.LENGTH_SHORT).show();
    }

}
