package com.yz.game.oversea.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.velratix.game.unity.sdk.call.CallAndroidHelper;
import com.yz.game.oversea.sdk.app.SDKActivity;
import com.yz.game.oversea.sdk.call.CallUnityHelper;
import com.yz.game.oversea.sdk.model.LoginUserInfo;
import com.yz.game.oversea.sdk.model.SDKParams;
import com.yz.game.oversea.sdk.ui.GooglePlayActivity;

import gameserver.GameServer;

import java.io.IOException;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's side in tests: starts SDKActivity as Android does, sends the game's messages and
 * reads what the game received.
 */
public final class GameSession {

    private static GameServer server;

    private GameSession() {
    }

    /** A fresh game: no user, no login state, the game object named "game", the server up with no requests yet. */
    public static SDKActivity start() {
        server().requests.clear();
        LoginUserInfo.reset();
        SDKParams.reset();
        LoginManager.getInstance().logOut();
        CallUnityHelper.init("game");
        SDKActivity activity = Robolectric.buildActivity(SDKActivity.class).setup().get();
        settle();
        return activity;
    }

    /** The game-server stand-in on the default address, started once for the whole run. */
    public static GameServer server() {
        if (server == null) {
            try {
                server = new GameServer(8765, 12000);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.start();
        }
        return server;
    }

    /** Whether the server got a request to the path that holds each of the parts. */
    public static boolean serverGot(String path, String... parts) {
        return server().requests.stream().anyMatch(r -> r.startsWith(path) && Arrays.stream(parts).allMatch(r::contains));
    }

    /** Sends the login message and starts the login screen the SDK asks for, as Android would. */
    public static void login(SDKActivity activity, int loginType) {
        send(1, "{\"loginType\":" + loginType + "}");
        Robolectric.buildActivity(GooglePlayActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup();
        settle();
    }

    /** What the Facebook app answers when the user accepts the login: a male user with two friends. */
    public static Intent facebookUser(String... grantedPermissions) {
        return new Intent().putExtra(LoginManager.EXTRA_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "fb-7")
                .putExtra(LoginManager.EXTRA_GRANTED_PERMISSIONS, grantedPermissions).putExtra(LoginManager.EXTRA_NAME, "Ann")
                .putExtra(LoginManager.EXTRA_GENDER, "male").putExtra(LoginManager.EXTRA_PICTURE_URL, "http://pic.example/ann.jpg")
                .putExtra(LoginManager.EXTRA_FRIEND_IDS, new String[]{"12", "34"});
    }

    /** Logs in with Facebook through the prompt, granting all that the SDK asks for. */
    public static void facebookLogin(SDKActivity activity) {
        login(activity, 1);
        IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, facebookUser("email", "user_gender", "user_friends"));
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
