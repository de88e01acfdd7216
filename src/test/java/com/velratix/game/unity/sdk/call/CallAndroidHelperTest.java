/*
 * Checks two game messages sent through GameSession after a fresh start. Message type 10 with a
 * copyText field must put that text in the first item of the primary clip. Message type 3 with an
 * empty body must start the system Wi-Fi settings.
 */
package com.velratix.game.unity.sdk.call;

import static com.yz.game.oversea.sdk.GameSession.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.provider.Settings;

import com.yz.game.oversea.sdk.GameSession;
import com.yz.game.oversea.sdk.app.SDKActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallAndroidHelperTest {
    private SDKActivity activity;

    @Before
    public void startGame() {
        activity = GameSession.start();
    }

    @Test
    public void copyTextPutsTheTextOnTheClipboard() {
        send(10, "{\"copyText\":\"hello\"}");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void networkOpensTheWifiSettings() {
        send(3, "{}");
        // getNextStartedActivity takes the intent off the shadow's queue of started activities.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
