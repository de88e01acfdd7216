import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velratix.game.unity.sdk.call.CallAndroidHelper;
import com.yz.game.oversea.sdk.app.SDKActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's part of a session, for trying the SDK by hand (not part of the test run):
 *   mvn -q test -Dtest=UnityHost -Dmessages=examples/session.txt
 * Robolectric creates GameApplication and SDKActivity as Android would; each line of the messages
 * file goes to CallAndroidHelper.messageBridge as the game sends it; after the SDK settles, what
 * the game received through UnitySendMessage and each screen, intent and toast the SDK opened are
 * printed. The SDK's own screens (login, scanner, ads) are started as Android would start them.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private int unitySeen;
    private AlertDialog lastDialog;

    @Test
    public void session() throws Exception {
        SDKActivity activity = Robolectric.buildActivity(SDKActivity.class).setup().get();
        report(activity);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages", "examples/session.txt")))) {
            if (line.isBlank()) continue;
            System.out.println("game -> " + line);
            try {
                CallAndroidHelper.messageBridge(line);
                report(activity);
            } catch (RuntimeException e) {
                System.out.println("  SDK threw " + e);
            }
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("clipboard: " + (clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText() : ""));
    }

    /** Lets the main looper and the SDK's background requests settle, then prints what happened. */
    private void report(Activity activity) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        var unity = ShadowLog.getLogsForTag("Unity");
        for (; unitySeen < unity.size(); unitySeen++) {
            System.out.println("  unity <- " + unity.get(unitySeen).msg);
        }
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("  opened " + intent);
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(activity.getPackageName())) {
                try {
                    Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                } catch (ClassNotFoundException e) {
                    System.out.println("  no such screen " + e.getMessage());
                }
                report(activity);
                return;
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            System.out.println("  dialog: " + shadowOf(dialog).getMessage());
            lastDialog = dialog;
        }
    }
}
