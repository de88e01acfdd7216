package com.yz.game.oversea.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.login.am;
import com.velratix.game.unity.sdk.call.CallAndroidHelper;
import com.yz.game.oversea.sdk.app.SDKActivity;
import com.yz.game.oversea.sdk.call.CallUnityHelper;
import com.yz.game.oversea.sdk.model.LoginUserInfo;
import com.yz.game.oversea.sdk.model.SDKParams;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's side in tests: starts SDKActivity as Android does, sends the game's messages and
 * reads what the game received.
 */
public final class GameSession {

    private GameSession() {
    }

    /** A fresh game: no user, no login state, the game object named "game". */
    public static SDKActivity start() {
        LoginUserInfo.reset();
        SDKParams.reset();
        am.c().f();
        CallUnityHelper.init("game");
        SDKActivity activity = Robolectric.buildActivity(SDKActivity.class).setup().get();
        settle();
        return activity;
    }

    public static void send(int type, String content) {
        CallAndroidHelper.messageBridge("{\"msgType\":" + type + ",\"msgContent\":\"" + content.replace("\"", "\\\"") + "\"}");
        settle();
    }

    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background requests go on; at most 5 s. */
    public static boolean settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** The last message the game received with this type, or null. */
    public static String received(int type) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.endsWith("\"msgType\":" + type + "}")) found = item.msg;
        }
        return found;
    }
}
