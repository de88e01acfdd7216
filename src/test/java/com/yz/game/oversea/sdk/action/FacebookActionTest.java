/*
 * Drives the Facebook login through SDKActivity, as the game would, and checks what reaches the
 * game and the game server. Each test begins with GameSession.start, so no user, token or recorded
 * request carries over from another test. Messages to the game are read from the log under the
 * Unity tag with received, and server requests with serverGot. The login finishes on background
 * requests, so checks wait in settleUntil, which gives up after five seconds.
 */
package com.yz.game.oversea.sdk.action;

import static com.yz.game.oversea.sdk.GameSession.received;
import static com.yz.game.oversea.sdk.GameSession.send;
import static com.yz.game.oversea.sdk.GameSession.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.yz.game.oversea.sdk.GameSession;
import com.yz.game.oversea.sdk.R;
import com.yz.game.oversea.sdk.app.SDKActivity;
import com.yz.game.oversea.sdk.call.CallUnityHelper;
import com.yz.game.oversea.sdk.model.LoginUserInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookActionTest {
    private SDKActivity activity;

    @Before
    public void startGame() {
        activity = GameSession.start();
    }

    /**
     * True once a LOGIN_SUCCESS message has reached the game; false if five seconds pass first.
     */
    private boolean loggedIn() {
        return settleUntil(() -> received(CallUnityHelper.LOGIN_SUCCESS) != null);
    }

    @Test
    public void loginThroughThePromptTellsTheGameAndTheServer() {
        GameSession.facebookLogin(activity);
        assertTrue(loggedIn());
        String login = received(CallUnityHelper.LOGIN_SUCCESS);
        // The message holds JSON inside a string, so its quotes are escaped: the literal
        // plat\\\":1 matches the text plat\":1. The test expects sex 1 for the male gender that
        // facebookUser gives, and faceImg to be its picture URL.
        for (String field : new String[]{"plat\\\":1", "platuid\\\":\\\"f", "ssid", "name\\\":\\\"Ann", "sex\\\":1", "faceImg\\\":\\\"http://pic.example/ann.jpg"}) {
            assertTrue(login, login.contains(field));
        }
        // The friend ids 12 and 34 from facebookUser must reach the fbfriends path together with
        // the Facebook user id fb-7.
        assertTrue(settleUntil(() -> GameSession.serverGot("/user/fbfriends", "uid=fb-7", "data=[\"12\",\"34\"]")));
    }

    @Test
    public void cancelledOrFailedLoginTellsTheGameNothing() {
        GameSession.login(activity, 1);
        IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, prompt.intent.getAction());
        // A cancelled prompt only shows a toast.
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null);
        assertEquals("User Login Cancel.", ShadowToast.getTextOfLatestToast());

        // The Graph knows nothing of the user once the token is gone before it answers.
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, GameSession.facebookUser("email", "user_gender", "user_friends"));
        LoginManager.getInstance().logOut();
        // Only the start of the toast text is checked.
        assertTrue(settleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Login Failed")));
        assertNull(received(CallUnityHelper.LOGIN_SUCCESS));
    }

    @Test
    public void readyLogsInByItselfOnlyWithACompleteToken() {
        GameSession.facebookLogin(activity);
        assertTrue(loggedIn());
        // A second activity plays the game restarting while the token from the first login is
        // still current.
        SDKActivity restarted = Robolectric.buildActivity(SDKActivity.class).setup().get();
        // Message 0 names the receiver object. With a complete token the test expects a message of
        // type 100 addressed to Receiver, with no prompt.
        send(0, "{\"receiver\":\"Receiver\"}");
        assertTrue(settleUntil(() -> ShadowLog.getLogsForTag("Unity").stream().anyMatch(item ->
                item.msg.startsWith("Receiver.") && item.msg.endsWith("\"msgType\":100}"))));
        assertEquals("fb-token", AccessToken.getCurrentAccessToken().getToken());
        assertNull(shadowOf(restarted).getNextStartedActivityForResult());

        // A token without all three permissions: no login on ready, and the next login asks again.
        AccessToken.setCurrentAccessToken(new AccessToken("partial", "fb-8", List.of("email"), null));
        // The new token lacks user_gender and user_friends, which facebookLogin grants.
        SDKActivity third = Robolectric.buildActivity(SDKActivity.class).setup().get();
        send(0, "{\"receiver\":\"Other\"}");
        assertNull(shadowOf(third).getNextStartedActivityForResult());
        GameSession.login(third, 1);
        // Login type 1 starts the Facebook prompt again instead of using the partial token.
        assertEquals(LoginManager.ACTION_LOGIN, shadowOf(third).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void logoutClearsTheTokenAndReadyNoLongerLogsIn() {
        GameSession.facebookLogin(activity);
        assertTrue(loggedIn());
        // Message 5 logs out; the asserts require the token and the user's platform uid to be
        // cleared.
        send(5, "{}");
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(LoginUserInfo.getUser().getPlatUid());
        send(0, "{\"receiver\":\"Receiver\"}");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // After logout, ready must send nothing at all to the receiver, not only skip the prompt.
        assertTrue(ShadowLog.getLogsForTag("Unity").stream().noneMatch(item -> item.msg.startsWith("Receiver.")));
    }

    @Test
    public void requestLinkIsReadAfterLogin() {
        // The request's data is the personal invite link; its id is passed in request_ids, in a
        // link the activity starts with under the Facebook action.
        String id = GraphRequest.newRequest("http://game-a.example/qrcode?qrType=1000&perUid=42");
        activity = Robolectric.buildActivity(SDKActivity.class, new Intent(activity.getString(R.string.fb_action),
                Uri.parse("http://game-a.example/?request_ids=" + id))).setup().get();
        GameSession.facebookLogin(activity);
        // The test expects the request to be read only after the login, and its perUid 42 to reach
        // the game as inviteCodeBack.
        assertTrue(settleUntil(() -> received(CallUnityHelper.INVITE_CODE_SUCCESS) != null));
        assertTrue(received(CallUnityHelper.INVITE_CODE_SUCCESS).contains("inviteCodeBack\\\":\\\"42"));
    }
}
