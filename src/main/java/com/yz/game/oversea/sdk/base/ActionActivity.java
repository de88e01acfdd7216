/*
 * Base activity for a native game host that keeps the screen awake while the game is in front and
 * forwards every lifecycle callback to the LifeCycleAction objects that registered themselves with
 * it. Actions are dispatched in registration order, each one after the platform's own handling.
 * String events from sendEvent are delivered on the UI thread, first to each action and then to
 * the subclass's Event method. setContentView places the supplied game view inside a fixed
 * full-screen layout.
 */
package com.yz.game.oversea.sdk.base;

import android.annotation.SuppressLint;
import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yz.game.oversea.sdk.R;
import com.yz.game.oversea.sdk.utils.DialogUtil;
import com.yz.game.oversea.sdk.utils.VelratixLog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Wakelock")
@SuppressWarnings("serial")
public abstract class ActionActivity extends NativeActivity {
    /**
     * Constant true, so initGameViewSet always applies the full-screen and immersive flags.
     */
    private static final boolean isGame = true;
    private PowerManager.WakeLock wakeLock;

    /**
     * Takes a screen-dim wake lock that is released while the activity is paused and taken again on
     * resume, so the screen stays on for as long as the game is in front.
     */
    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);

        this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "TAG");
        this.wakeLock.acquire();
    }

    /**
     * Hides the status and navigation bars; with plain SYSTEM_UI_FLAG_IMMERSIVE (not the sticky
     * variant), a swipe brings the bars back and they stay until these flags are set again.
     */
    private void initGameViewSet() {
        if (isGame) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /** 可用的重写方法。监听界面接收到的事件 **/
    protected abstract void Event(String Event);

    /**
     * Entries are never removed.
     */
    List<LifeCycleAction> actions = new ArrayList<>();

    /**
     * Called from the LifeCycleAction constructor; the list order is the dispatch order, and
     * adding the same action twice means it receives every callback twice.
     */
    public void addAction(LifeCycleAction action) {
        actions.add(action);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (LifeCycleAction action : actions) {
            action.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (LifeCycleAction action : actions) {
            action.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lock is created here, before onResume and onPause use it, so those methods can
        // dereference it without a null check.
        acquireWakeLock();
        // The Handler is created on the main thread inside onCreate, so work that DialogUtil posts
        // through it runs on the UI thread.
        DialogUtil.setHandler(new Handler());
    }

    /**
     * Not called by this class; a subclass calls it once its actions exist, so actions created
     * after super.onCreate still receive the saved state bundle.
     */
    protected void onDelayCreate(Bundle savedInstanceState) {
        for (LifeCycleAction action : actions) {
            action.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (LifeCycleAction action : actions) {
            action.onDestroy();
        }
        // isHeld is checked because onPause may already have released the lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (LifeCycleAction action : actions) {
            action.onNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock.isHeld()) wakeLock.release();
        for (LifeCycleAction action : actions) {
            action.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (LifeCycleAction action : actions) {
            action.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Wake locks are reference counted by default, so the isHeld guard keeps the count at one
        // and the single release in onPause is enough to free it.
        if (!wakeLock.isHeld()) wakeLock.acquire();
        for (LifeCycleAction action : actions) {
            action.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifeCycleAction action : actions) {
            action.onStart();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifeCycleAction action : actions) {
            action.onStop();
        }

    }

    public void sendEvent(final String Event) {
        VelratixLog.d("sendEvent: " + Event);
        // sendEvent may be called from any thread; posting to the UI thread means actions and the
        // subclass always handle events there, and the list is only read on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (LifeCycleAction action : actions) {
                    action.Event(Event);
                }
                // The subclass hears the event after every registered action has handled it.
                Event(Event);
            }
        });
    }

    /**
     * Parent container from the inflated layout; it stays null until setContentView has run.
     */
    protected ViewGroup viewGroup;

    @Override
    public void setContentView(View view) {
        initGameViewSet();
        // The supplied view does not become the content itself; the activity_unity layout does,
        // and the view is nested inside its unity_content_parent container.
        super.setContentView(getLayoutInflater().inflate(R.layout.activity_unity, null));
        viewGroup = findViewById(R.id.unity_content_parent);
        viewGroup.addView(view);
        // Gives the game view focus so key events reach it rather than the wrapper layout.
        view.requestFocus();
    }

}
