/*
 * Tests invite links, QR codes and shares between SDKActivity and the game. An incoming link is
 * delivered by building a new SDKActivity with a VIEW intent. Outgoing invites are read off the
 * activity's shadow as intents started for a result; a WhatsApp share is the intent wrapped inside
 * a chooser. A QR code on screen is decoded back from the image view laid over the game content.
 * In these tests, which link a QR code or room invite carries follows the message type set last in
 * SDKParams. The scanner test goes through the camera permission flow and feeds CaptureActivity a
 * drawn QR frame.
 */
package com.yz.game.oversea.sdk.action;

import static com.yz.game.oversea.sdk.GameSession.received;
import static com.yz.game.oversea.sdk.GameSession.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.share.widget.GameRequestDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yz.game.oversea.sdk.GameSession;
import com.yz.game.oversea.sdk.R;
import com.yz.game.oversea.sdk.app.SDKActivity;
import com.yz.game.oversea.sdk.call.CallUnityHelper;
import com.yz.game.oversea.sdk.model.SDKParams;
import com.yz.game.oversea.sdk.zxing.activity.CaptureActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameInviteActionTest {
    /**
     * PERSONAL carries qrType 1000 and perUid; ROOM carries qrType 1100, roomUid, addFriend and
     * roomType. Both are on game-a.example, the host whose links the tests expect to reach the
     * game.
     */
    private static final String PERSONAL = "http://game-a.example/qrcode?qrType=1000&perUid=42";
    private static final String ROOM = "http://game-a.example/qrcode?qrType=1100&roomUid=r9&addFriend=true&roomType=3";
    private SDKActivity activity;

    @Before
    public void startGame() {
        activity = GameSession.start();
    }

    /**
     * Opens the link as Android would, with a fresh SDKActivity started with ACTION_VIEW on that
     * uri. The activity field then points at the new activity.
     */
    private void openLink(String link) {
        activity = Robolectric.buildActivity(SDKActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        GameSession.settle();
    }

    /** The text of the QR code shown over the game, or null when none shows. */
    private String shownQrCode() throws Exception {
        // Only the last child of the content frame is checked; if it is not an ImageView, no QR
        // code is taken to be showing.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (!(content.getChildAt(content.getChildCount() - 1) instanceof ImageView view)) return null;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The pixels are decoded back with ZXing, so the check covers the code as drawn.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // A click must remove the view and leave only the game's own child, so the next call finds
        // no QR code.
        view.performClick();
        assertEquals(1, content.getChildCount());
        return text;
    }

    private Intent whatsAppShare() {
        // The share goes through a chooser started for a result, and the share itself is the
        // chooser's EXTRA_INTENT; if nothing was started, this gives null.
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        return chooser == null ? null : chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Registers a WhatsApp package with the shadow package manager; before this, shares start
     * nothing.
     */
    private void installWhatsApp() {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
    }

    @Test
    public void viewLinksReachTheGameAndOtherHostsChangeNothing() {
        // Neither a foreign host nor a game link without qrType sends anything to the game.
        openLink("http://elsewhere.example/qrcode?qrType=1000&perUid=42");
        openLink("http://game-a.example/qrcode?perUid=42");
        assertNull(received(CallUnityHelper.INVITE_CODE_SUCCESS));
        openLink(PERSONAL);
        assertTrue(received(CallUnityHelper.INVITE_CODE_SUCCESS).contains("inviteCodeBack\\\":\\\"42"));
        openLink(ROOM);
        String room = received(CallUnityHelper.INVITE_ROOM_SUCCESS);
        // addFriend arrives as a JSON boolean, so no escaped quote comes before true.
        assertTrue(room, room.contains("roomUid\\\":\\\"r9") && room.contains("addFriend\\\":true"));
    }

    @Test
    public void makeQrShowsTheLinkOfWhatTheGameLastReceived() throws Exception {
        // Until the game has received an invite message, message 9 shows no QR code.
        send(9, "{\"qrCodeText\":\"77\"}");
        assertNull(shownQrCode());
        SDKParams.getParams().setUnityMsgType(CallUnityHelper.INVITE_CODE_SUCCESS);
        send(9, "{\"qrCodeText\":\"77\"}");
        // The personal link is rebuilt with qrCodeText 77 as perUid.
        assertEquals("http://game-a.example/qrcode?qrType=1000&perUid=77", shownQrCode());
        SDKParams.getParams().setUnityMsgType(CallUnityHelper.INVITE_ROOM_SUCCESS);
        // Room invite type 2 shows the room link as a QR code; roomType is not part of it.
        send(11, "{\"roomInviteType\":2,\"roomUid\":\"r5\",\"addFriend\":true}");
        assertEquals("http://game-a.example/qrcode?qrType=1100&roomUid=r5&addFriend=true", shownQrCode());
    }

    @Test
    public void roomInvitesByFacebookAndWhatsApp() {
        SDKParams.getParams().setUnityMsgType(CallUnityHelper.INVITE_ROOM_SUCCESS);
        // Type 1 puts the room link in the data of a Facebook game request.
        send(11, "{\"roomInviteType\":1,\"roomUid\":\"r5\",\"addFriend\":false}");
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GameRequestDialog.ACTION_GAME_REQUEST, request.intent.getAction());
        assertEquals("http://game-a.example/qrcode?qrType=1100&roomUid=r5&addFriend=false", request.intent.getStringExtra(GameRequestDialog.EXTRA_DATA));

        // Type 3 shares through WhatsApp. Nothing starts until the package is installed; then the
        // text ends with the room link and the stream points at imagePath.
        send(11, "{\"roomInviteType\":3,\"roomUid\":\"r5\",\"imagePath\":\"/tmp/room.jpg\"}");
        assertNull(whatsAppShare());
        installWhatsApp();
        send(11, "{\"roomInviteType\":3,\"roomUid\":\"r5\",\"imagePath\":\"/tmp/room.jpg\"}");
        Intent share = whatsAppShare();
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("roomUid=r5&addFriend=false"));
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/tmp/room.jpg"));
        // Type 4 starts nothing.
        send(11, "{\"roomInviteType\":4}");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void facebookAndWhatsAppInvites() {
        // invitePlatType 1 puts inviteTitle, inviteText and inviteCode in the request's title,
        // message and data.
        send(6, "{\"invitePlatType\":1,\"inviteCode\":\"C0DE\",\"inviteTitle\":\"Join\",\"inviteText\":\"Play with me\"}");
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList("Join", "Play with me", "C0DE"), Arrays.asList(request.getStringExtra(GameRequestDialog.EXTRA_TITLE),
                request.getStringExtra(GameRequestDialog.EXTRA_MESSAGE), request.getStringExtra(GameRequestDialog.EXTRA_DATA)));

        String whatsApp = "{\"invitePlatType\":2,\"inviteCode\":\"C0DE\",\"inviteTitle\":\"Join\",\"inviteText\":\"Play\","
                + "\"inviteUrl\":\"http://game-b.example/invite\",\"invitePicPath\":\"/tmp/invite.jpg\"}";
        send(6, whatsApp);
        assertNull(whatsAppShare());
        installWhatsApp();
        send(6, whatsApp);
        Intent share = whatsAppShare();
        // Title, text and link each take a line, and the invite code is added to inviteUrl as the
        // code query parameter.
        assertEquals("Join\nPlay\nhttp://game-b.example/invite?code=C0DE", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/tmp/invite.jpg"));
        // Type 3 starts nothing.
        send(6, "{\"invitePlatType\":3}");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void scannerAsksForTheCameraAndAScannedCodeReachesTheGame() throws Exception {
        // Message 8 first requests the camera permission, which the shadow records as a started
        // ACTION_REQUEST_PERMISSIONS intent.
        send(8, "{}");
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        String[] camera = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_DENIED});
        // Once denied, the next try shows the warning, whose button leads to the settings.
        send(8, "{}");
        assertEquals(activity.getString(R.string.text_not_per_warring), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameSession.settle();
        // The settings screen is started for a result. Coming back from it, even with
        // RESULT_CANCELED, must open the scanner once the permission is granted.
        IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity.getApplication()).grantPermissions(camera);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        GameSession.settle();
        IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // Only the scanner was started; no second permission request followed.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // Frames go through the shadow of the scanner's private camera.
        Camera preview = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = preview.getParameters().getPreviewSize();
        // The code is a square as tall as the frame, so it fits inside it; for example, a 640x480
        // preview gets a 480x480 code on its left.
        BitMatrix qr = new QRCodeWriter().encode(ROOM, BarcodeFormat.QR_CODE, size.height, size.height);
        // An NV21 frame has width*height luminance bytes, then half as many chroma bytes. All
        // start at 128, the neutral chroma value.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become luminance 0 and everything else 255, including the columns
                // to the right of the code.
                frame[y * size.width + x] = (byte) (x < size.height && qr.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(preview).invokePreviewCallback(frame);
        assertTrue(scanner.isFinishing());
        // The scanner's result code and intent are handed back to SDKActivity, and the scanned
        // room link must reach the game as a room invite.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertTrue(received(CallUnityHelper.INVITE_ROOM_SUCCESS).contains("roomUid\\\":\\\"r9"));
    }

    @Test
    public void scannerAskedForTwiceBeforeTheGrantOpensOnce() {
        send(8, "{}");
        send(8, "{}");
        // One grant answers both messages sent before it.
        String[] camera = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(activity.getApplication()).grantPermissions(camera);
        activity.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        GameSession.settle();
        // The grant opened one scanner, and one prompt was shown before it.
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Nothing else was started, so the second message did not queue a second scanner.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
