/*
 * Robolectric tests of the visitor login started by GameSession.login with 2, checking the
 * LOGIN_SUCCESS message the game receives and the paths the GameSession test server records. A
 * fresh SDKActivity is started before each test. After each test the game.server property is
 * cleared and URLCenter.init runs again, so an address set by pointAt does not carry into the next
 * test. The failure tests point URLCenter at local ports instead: one where nothing in this test
 * listens, and one served by an HttpServer that answers only after a one-second sleep.
 */
package com.yz.game.oversea.sdk.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.yz.game.oversea.sdk.GameSession;
import com.yz.game.oversea.sdk.app.SDKActivity;
import com.yz.game.oversea.sdk.call.CallUnityHelper;
import com.yz.game.oversea.sdk.model.LoginUserInfo;
import com.yz.game.oversea.sdk.model.SDKEvent;
import com.yz.game.oversea.sdk.utils.URLCenter;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VisitorActionTest {
    private SDKActivity activity;

    @Before
    public void startGame() {
        activity = GameSession.start();
    }

    @After
    public void backToTheDefaultServer() {
        // pointAt sets the property and then calls init, so undoing it takes the same two steps in
        // the same order.
        System.clearProperty("game.server");
        URLCenter.init();
    }

    private void visitorLogin() {
        GameSession.login(activity, 2);
    }

    private void pointAt(String server) {
        System.setProperty("game.server", server);
        URLCenter.init();
    }

    @Test
    public void visitorLoginTellsTheGameAndTheServer() {
        visitorLogin();
        assertTrue(GameSession.settleUntil(() -> GameSession.received(CallUnityHelper.LOGIN_SUCCESS) != null));
        String login = GameSession.received(CallUnityHelper.LOGIN_SUCCESS);
        // The expected text holds backslash-escaped quotes, so the login JSON sits as an escaped
        // string inside the received message; a visitor platuid is expected to begin with v.
        assertTrue(login, login.contains("\\\"plat\\\":2") && login.contains("\\\"platuid\\\":\\\"v") && login.contains("ssid"));
        // Both requests must arrive in either order, and the applist request must carry a uid
        // starting with v.
        assertTrue(GameSession.settleUntil(() -> GameSession.serverGot("/statistics/update") && GameSession.serverGot("/ads/applist", "uid=v")));
    }

    @Test
    public void unreachableServerShowsLoginFailedAndTellsTheGameNothing() {
        // Nothing in this test listens on 8799, so the login request cannot connect.
        pointAt("http://127.0.0.1:8799");
        visitorLogin();
        assertTrue(GameSession.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login Failed"));
        assertNull(GameSession.received(CallUnityHelper.LOGIN_SUCCESS));
    }

    @Test
    public void failedLoginCancelsTheLoginRequestStillRunning() throws IOException {
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 8798), 0);
        slow.createContext("/", exchange -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            byte[] answer = "{\"code\":1,\"plat\":2,\"platuid\":\"v1\",\"ssid\":\"s\"}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        slow.start();
        try {
            pointAt("http://127.0.0.1:8798");
            visitorLogin();
            // LOGIN_FAILED is sent while the slow server is still sleeping, before its code 1
            // answer can arrive.
            activity.sendEvent(SDKEvent.LOGIN_FAILED);
            // The result is not asserted: the wait only gives the delayed answer time to arrive,
            // and the next line checks that it produced no LOGIN_SUCCESS.
            GameSession.settleUntil(() -> GameSession.received(CallUnityHelper.LOGIN_SUCCESS) != null);
            assertNull(GameSession.received(CallUnityHelper.LOGIN_SUCCESS));
        } finally {
            slow.stop(0);
        }
    }

    @Test
    public void logoutResetsTheUserAndALaterLoginWorks() {
        visitorLogin();
        assertTrue(GameSession.settleUntil(() -> GameSession.received(CallUnityHelper.LOGIN_SUCCESS) != null));
        String first = GameSession.received(CallUnityHelper.LOGIN_SUCCESS);
        // Message 5 is the logout under test; afterwards the shared LoginUserInfo user has a null
        // platuid and plat id 0.
        GameSession.send(5, "{}");
        assertNull(LoginUserInfo.getUser().getPlatUid());
        assertEquals(0, LoginUserInfo.getUser().getPlatID());
        visitorLogin();
        // Waiting for text that differs from the first message shows that a new login message
        // arrived, rather than the one kept from the first login.
        assertTrue(GameSession.settleUntil(() -> !first.equals(GameSession.received(CallUnityHelper.LOGIN_SUCCESS))));
        assertNotEquals(null, LoginUserInfo.getUser().getPlatUid());
    }
}
