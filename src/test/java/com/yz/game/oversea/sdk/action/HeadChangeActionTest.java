/*
 * Tests the head picture change driven by message 4. picAction 1 starts the camera, 2 starts a
 * gallery pick, and 3 starts nothing. The picture from either source goes to the crop screen,
 * started for a result. A crop result leads to an upload on the server's uploadhead path; the
 * request contains file=[B, as a Java byte array prints. External storage is set as mounted before
 * each start.
 */
package com.yz.game.oversea.sdk.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.yz.game.oversea.sdk.GameSession;
import com.yz.game.oversea.sdk.app.SDKActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeadChangeActionTest {
    private SDKActivity activity;

    @Before
    public void startGame() {
        // Mounted storage must be in place before GameSession.start creates the activity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = GameSession.start();
    }

    /**
     * Answers an earlier request with RESULT_OK and the given result, then requires the next
     * started activity to be the crop screen and returns it.
     */
    private IntentForResult cropAfter(IntentForResult request, Intent result) {
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        return crop;
    }

    @Test
    public void galleryPictureIsCroppedReducedAndUploaded() throws IOException {
        // A real 64x64 PNG on disk, so the path the provider returns points at a readable picture.
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The media store that the crop screen's answer points at.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            // Every query, whatever its uri, answers one row whose DATA column is the picked
            // file's path.
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{picked.getPath()});
                return cursor;
            }
            public String getType(Uri uri) { return "image/png"; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // A gallery uri under the media authority the provider above serves.
        Uri image = Uri.parse("content://media/external/images/media/7");

        GameSession.send(4, "{\"picAction\":\"2\"}");
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        IntentForResult crop = cropAfter(pick, new Intent().setData(image));
        // The crop screen gets the picked uri unchanged.
        assertEquals(image, crop.intent.getData());
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(image));

        // The upload goes on while the looper runs, so the check polls the server's record.
        assertTrue(GameSession.settleUntil(() -> GameSession.serverGot("/user/uploadhead", "file=[B")));
        // The test expects the reduced copy in the cache as sourcenull.jpg, and a non-empty file
        // shows it was written.
        assertTrue(new File(activity.getCacheDir(), "sourcenull.jpg").length() > 0);
    }

    @Test
    public void cameraPictureIsCroppedAndUploadedAndOtherActionsDoNothing() {
        GameSession.send(4, "{\"picAction\":\"3\"}");
        // picAction 3 starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        GameSession.send(4, "{\"picAction\":\"1\"}");
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The crop must read the same uri the camera was told to write to.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera answers with no result intent at all, so the crop can only come from that
        // output uri.
        IntentForResult crop = cropAfter(camera, null);
        assertEquals(output, crop.intent.getData());
        // The crop screen gives the cropped picture itself, as return-data asks.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
        assertTrue(GameSession.settleUntil(() -> GameSession.serverGot("/user/uploadhead", "file=[B")));
    }
}
