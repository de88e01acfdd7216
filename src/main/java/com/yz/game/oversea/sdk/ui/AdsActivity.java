/*
 * Activity that loads and shows a rewarded video ad through the Google Mobile Ads rewarded video
 * API and reports earned rewards to Unity. onCreate initializes the ads library, takes the
 * RewardedVideoAd instance and registers itself as its listener. startGame then asks for an ad and
 * starts a five-second countdown that shows the ad if it has loaded. A failed load or a completed
 * video runs startGame again, and closing the ad requests the next one, so the load-and-show cycle
 * repeats while the activity lives.
 */
package com.yz.game.oversea.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.yz.game.oversea.sdk.R;
import com.yz.game.oversea.sdk.call.CallUnityHelper;

public class AdsActivity extends Activity implements RewardedVideoAdListener {

    private static final String APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Countdown length in seconds; createTimer turns 5 into 5000 milliseconds.
     */
    private static final long COUNTER_TIME = 5;

    private CountDownTimer countDownTimer;
    RewardedVideoAd rewardedVideoAd;

    /**
     * Any running countdown is cancelled first, so at most one timer is live and a repeated
     * startGame restarts the wait instead of stacking shows.
     */
    private void createTimer(long seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Ticks every 50 milliseconds, but onTick does nothing; only onFinish acts.
        countDownTimer = new CountDownTimer(seconds * 1000, 50) {

            @Override public void onTick(long millisUnitFinished) {
            }

            @Override public void onFinish() {
                // When isLoaded() is false the timer ends without showing, and nothing retries
                // until another callback calls startGame.
                if (rewardedVideoAd.isLoaded()) {
                    showRewardedVideo();
                }
            }
        }.start();
    }

    private void loadRewardedVideoAd() {
        // A new request is made only while isLoaded() returns false.
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
        }
    }

    /**
     * Checks isLoaded again, so a call with no ad ready does nothing.
     */
    final void showRewardedVideo() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    /**
     * The load is requested before the timer starts, giving the ad the full countdown to arrive.
     */
    private void startGame() {
        loadRewardedVideoAd();
        createTimer(COUNTER_TIME);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // MobileAds gets the app id before the ad is asked for. The listener is set before
        // startGame, so callbacks from the first request reach this activity.
        MobileAds.initialize(this, APP_ID);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        startGame();
    }

    @Override public void onPause() {
        super.onPause();
        // Forwards the activity's pause and resume to the ad so it follows the activity's
        // lifecycle.
        rewardedVideoAd.pause(this);
    }

    @Override public void onResume() {
        super.onResume();
        rewardedVideoAd.resume(this);
    }

    /**
     * Stops the countdown and releases the ad, so that neither outlives the activity.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        // startGame in onCreate always creates the timer, so it is non-null here.
        countDownTimer.cancel();
        rewardedVideoAd.destroy(this);
    }

    @Override public void onRewarded(RewardItem reward) {
        // Unity is told before the toast appears, and only from this callback, so it hears of a
        // video only when the ads library grants a reward.
        CallUnityHelper.getInstance().onFinishAdsVideo();
        Toast.makeText(this,
                String.format(" onRewarded! currency: %s amount: %d", reward.getType(), reward.getAmount()),
                Toast.LENGTH_SHORT).show();
    }

    @Override public void onRewardedVideoAdLeftApplication() {
        Toast.makeText(this, "onRewardedVideoAdLeftApplication", Toast.LENGTH_SHORT).show();
    }

    @Override public void onRewardedVideoAdClosed() {
        Toast.makeText(this, "onRewardedVideoAdClosed", Toast.LENGTH_SHORT).show();
        // Asks for the next ad right away so one may be ready when a countdown next ends; no timer
        // is started here.
        loadRewardedVideoAd();
    }

    @Override public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Retries at once by loading again and restarting the five-second countdown.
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

    @Override public void onRewardedVideoCompleted() {
        // Loads the next ad and restarts the countdown, which shows that ad if it has loaded by
        // the time the countdown ends.
        startGame();
        Toast.makeText(this, "onRewardedVideoCompleted", Toast.LENGTH_SHORT).show();
    }

}
