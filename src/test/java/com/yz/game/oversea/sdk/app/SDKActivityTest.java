/*
 * Robolectric tests of how SDKActivity handles messages from the game sent through
 * GameSession.send: 2 shares to Facebook or WhatsApp, 7 opens AdsActivity, and 12 is checked
 * against the permission warning dialog. Share results are fed back with receiveResult on the
 * intent the activity started, and success shows up as a SHARE_SUCCESS or ADS_VIDEO_SUCCESS
 * message from received. The permission tests set the manufacturer to huawei, where the activity
 * asks for three permissions at start. The denials are passed straight to
 * onRequestPermissionsResult with request code 1.
 */
package com.yz.game.oversea.sdk.app;

import static com.yz.game.oversea.sdk.GameSession.received;
import static com.yz.game.oversea.sdk.GameSession.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.share.widget.ShareDialog;
import com.yz.game.oversea.sdk.GameSession;
import com.yz.game.oversea.sdk.R;
import com.yz.game.oversea.sdk.call.CallUnityHelper;
import com.yz.game.oversea.sdk.ui.AdsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SDKActivityTest {

    @Test
    public void facebookShareTellsTheGameOnlyOnSuccess() throws Exception {
        SDKActivity activity = GameSession.start();
        File picture = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real PNG is written to the cache dir, so the imagePath in the share JSON names an
            // existing file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String share = "{\"platType\":1,\"imagePath\":\"" + picture + "\"}";
        send(2, share);
        IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        // The photo extra shows the picture went out as a photo share; platType 1 selects this
        // Facebook path.
        assertTrue(dialog.intent.getBooleanExtra(ShareDialog.EXTRA_PHOTO, false));
        // A cancelled share must give no SHARE_SUCCESS; the identical share is then repeated and
        // answered with RESULT_OK.
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_CANCELED, null);
        assertNull(received(CallUnityHelper.SHARE_SUCCESS));
        send(2, share);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(received(CallUnityHelper.SHARE_SUCCESS) != null);
    }

    @Test
    public void whatsAppShareNeedsWhatsAppAndTellsTheGameOnResultOne() {
        SDKActivity activity = GameSession.start();
        String share = "{\"platType\":2,\"title\":\"Win\",\"shareContent\":\"I won\",\"imagePath\":\"/tmp/win.jpg\"}";
        send(2, share);
        assertEquals("Whatsapp应用未安装!", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        send(2, share);
        // The share goes out as a chooser that wraps the SEND intent, so the text and image are
        // read from its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Win\nI won", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/tmp/win.jpg"));
        // The result code is 1, not RESULT_OK (which is -1), and per the test name that is the
        // code WhatsApp success needs.
        shadowOf(activity).receiveResult(chooser, 1, null);
        assertTrue(received(CallUnityHelper.SHARE_SUCCESS) != null);
    }

    @Test
    public void adsPlayTheVideoAndTellTheGame() {
        SDKActivity activity = GameSession.start();
        send(7, "{}");
        Intent ads = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdsActivity.class.getName(), ads.getComponent().getClassName());
        // AdsActivity is built from the very intent SDKActivity started, so it gets the extras
        // SDKActivity put there.
        Robolectric.buildActivity(AdsActivity.class, ads).setup();
        // Six seconds of main-looper time are run at once, and the ADS_VIDEO_SUCCESS message must
        // be sent within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(received(CallUnityHelper.ADS_VIDEO_SUCCESS) != null);
    }

    @Test
    public void resumeTellsTheGameAndShowsHiddenDialogsAgain() {
        ShadowBuild.setManufacturer("huawei");
        ActivityController<SDKActivity> controller = Robolectric.buildActivity(SDKActivity.class).setup();
        // Resume messages (Unity log lines ending in msgType 1200) already logged by setup are
        // counted first; after one pause and one resume, exactly two more are expected.
        long resumes = ShadowLog.getLogsForTag("Unity").stream().filter(item -> item.msg.endsWith("\"msgType\":1200}")).count();
        controller.pause();
        // The wake lock is released on pause and held again on resume.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(resumes + 2, ShadowLog.getLogsForTag("Unity").stream().filter(item -> item.msg.endsWith("\"msgType\":1200}")).count());

        String[] asked = shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions;
        controller.get().onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED});
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // The warning is hidden so the test can see whether message 12 shows it again.
        warning.hide();
        // With the permissions still missing, 12 shows the hidden warning again; after the grant,
        // 12 leaves it hidden.
        send(12, "{}");
        assertTrue(warning.isShowing());
        warning.hide();
        shadowOf(controller.get().getApplication()).grantPermissions(asked);
        send(12, "{}");
        assertFalse(warning.isShowing());
    }

    @Test
    public void huaweiAsksForMissingPermissionsAndADenialLeadsToTheQuitDialog() {
        ShadowBuild.setManufacturer("huawei");
        SDKActivity activity = GameSession.start();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, asked.length);
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.text_not_per_warring), shadowOf(warning).getMessage());
        // The negative button on the warning leads to the quit dialog; settle lets the posted work
        // run before the latest dialog is read.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GameSession.settle();
        assertEquals(activity.getString(R.string.text_quit_warring_game), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The warning closed by its own button stays closed when 12 arrives.
        send(12, "{}");
        assertFalse(warning.isShowing());

        shadowOf(activity.getApplication()).grantPermissions(asked);
        // An activity created after all three permissions are granted requests none.
        SDKActivity granted = Robolectric.buildActivity(SDKActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
