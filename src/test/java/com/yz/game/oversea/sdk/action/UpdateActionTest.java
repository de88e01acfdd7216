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

import gameserver.GameServer;

import java.io.File;
import java.io.IOException;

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
    private static GameServer newerVersion;

    @BeforeClass
    public static void startServers() throws IOException {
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
        System.clearProperty("game.server");
        URLCenter.init();
    }

    @Test
    public void sameVersionTellsTheGameTheUpdateIsDone() {
        GameSession.start();
        assertTrue(GameSession.settleUntil(() -> GameSession.received(CallUnityHelper.FORCE_UPDATE) != null));
    }

    @Test
    public void newerVersionDownloadsTheApkAndAsksToInstallIt() {
        System.setProperty("game.server", "http://127.0.0.1:8766");
        URLCenter.init();
        SDKActivity activity = GameSession.start();
        Intent[] install = new Intent[1];
        assertTrue(GameSession.settleUntil(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(64 * 1024, new File(activity.getCacheDir(), "game-12001.apk").length());
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(activity.getString(R.string.text_install_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(null, GameSession.received(CallUnityHelper.FORCE_UPDATE));
    }

    @Test
    public void withoutNetworkTheWarningsOkClosesTheGame() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SDKActivity activity = GameSession.start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.text_not_network), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameSession.settle();
        assertTrue(activity.isFinishing());
    }
}
