/*
 * Tests the update check SDKActivity makes when it starts. URLCenter is pointed at another server
 * by setting the game.server property and calling init again, and is restored after each test. The
 * default server is on port 8765; a second GameServer on 8766 is built with 12001 where the
 * default has 12000; a plain HttpServer on 8767 answers 404 for its APK path. The same version
 * sends FORCE_UPDATE to the game, and a newer one downloads the APK to the cache and starts the
 * installer. A failed download closes its dialog, and with no network a warning's OK closes the
 * game.
 */
package com.yz.game.oversea.sdk.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.yz.game.oversea.sdk.GameSession;
import com.yz.game.oversea.sdk.R;
import com.yz.game.oversea.sdk.app.SDKActivity;
import com.yz.game.oversea.sdk.call.CallUnityHelper;
import com.yz.game.oversea.sdk.utils.URLCenter;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateActionTest {
    /**
     * Started once for the class and stopped after it, while the default server stays up for the
     * whole run.
     */
    private static GameServer newerVersion;

    @BeforeClass
    public static void startServers() throws IOException {
        // The default server must be up before any test starts the activity.
        GameSession.server();
        newerVersion = new GameServer(8766, 12001);
        newerVersion.start();
    }

    @AfterClass
    public static void stopServer() {
        newerVersion.stop();
    }

    @After
    public void backToTheDefaultServer() {
        // URLCenter's fields are static and outlive each test, so they are rebuilt from the
        // default address.
        System.clearProperty("game.server");
        URLCenter.init();
    }

    @Test
    public void sameVersionTellsTheGameTheUpdateIsDone() {
        GameSession.start();
        assertTrue(GameSession.settleUntil(() -> GameSession.received(CallUnityHelper.FORCE_UPDATE) != null));
    }

    @Test
    public void newerVersionDownloadsTheApkAndAsksToInstallIt() throws IOException {
        System.setProperty("game.server", "http://127.0.0.1:8766");
        URLCenter.init();
        // What an earlier, broken save left in the cache is downloaded again.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "game-12001.apk").toPath(), new byte[10]);
        SDKActivity activity = GameSession.start();
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda hand the started intent out.
        assertTrue(GameSession.settleUntil(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null));
        // The length this test expects for the APK from the 8766 server, 64 KiB.
        assertEquals(64 * 1024, new File(activity.getCacheDir(), "game-12001.apk").length());
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(activity.getString(R.string.text_install_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The game must not be told the update is done while an install is pending.
        assertEquals(null, GameSession.received(CallUnityHelper.FORCE_UPDATE));
    }

    @Test
    public void aFailedDownloadClosesItsDialogAndInstallsNothing() throws IOException {
        HttpServer noApk = HttpServer.create(new InetSocketAddress("127.0.0.1", 8767), 0);
        noApk.createContext("/", exchange -> {
            // Every path gets the same body, naming version 12001 and an APK url on this server;
            // only paths under /apk/ get status 404.
            byte[] answer = "{\"code\":1,\"version\":\"12001\",\"url\":\"http://127.0.0.1:8767/apk/game-12001.apk\"}".getBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/apk/") ? 404 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        noApk.start();
        try {
            System.setProperty("game.server", "http://127.0.0.1:8767");
            URLCenter.init();
            SDKActivity activity = GameSession.start();
            // The download dialog must exist and be dismissed.
            assertTrue(GameSession.settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && !ShadowAlertDialog.getLatestAlertDialog().isShowing()));
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            noApk.stop(0);
        }
    }

    @Test
    public void withoutNetworkTheWarningsOkClosesTheGame() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // No active network before the start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SDKActivity activity = GameSession.start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.text_not_network), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameSession.settle();
        // OK on the warning finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
