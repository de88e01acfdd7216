import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;
import com.velratix.game.unity.sdk.call.CallAndroidHelper;
import com.yz.game.oversea.sdk.app.SDKActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's part of a session, for trying the SDK by hand (not part of the test run):
 *   mvn -q test -Dtest=UnityHost -Dmessages=examples/session.txt
 * Robolectric creates GameApplication and SDKActivity as Android would; each line of the messages
 * file goes to CallAndroidHelper.messageBridge as the game sends it (a line "open ACTION URI" hands
 * SDKActivity a new intent, as a tapped link does). After the SDK settles, what the game received
 * through UnitySendMessage and each screen, intent, toast and dialog the SDK opened are printed.
 * The SDK's own screens run as Android would run them, and the Facebook stand-in's prompts and
 * Android's permission prompts are accepted as a user would accept them.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private static final Intent FACEBOOK_USER = new Intent().putExtra(LoginManager.EXTRA_TOKEN, "token-of-ann")
            .putExtra(LoginManager.EXTRA_USER_ID, "1001").putExtra(LoginManager.EXTRA_NAME, "Ann").putExtra(LoginManager.EXTRA_GENDER, "female")
            .putExtra(LoginManager.EXTRA_GRANTED_PERMISSIONS, new String[]{"email", "user_gender", "user_friends"})
            .putExtra(LoginManager.EXTRA_PICTURE_URL, "http://pictures.example/ann.jpg")
            .putExtra(LoginManager.EXTRA_FRIEND_IDS, new String[]{"1002", "1003"}).putExtra(GameRequestDialog.EXTRA_RECIPIENTS, new String[]{"1002"});
    private int unitySeen;
    private AlertDialog lastDialog;

    @Test
    public void session() throws Exception {
        ActivityController<SDKActivity> controller = Robolectric.buildActivity(SDKActivity.class).setup();
        SDKActivity activity = controller.get();
        report(activity);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages", "examples/session.txt")))) {
            if (line.isBlank()) continue;
            System.out.println("game -> " + line);
            try {
                if (line.startsWith("open ")) {
                    String[] open = line.split(" ");
                    controller.newIntent(new Intent(open[1], Uri.parse(open[2])));
                } else {
                    CallAndroidHelper.messageBridge(line);
                }
                report(activity);
            } catch (RuntimeException e) {
                System.out.println("  SDK threw " + e);
            }
        }
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        System.out.println("clipboard: " + (clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText() : ""));
    }

    /** Lets the main looper (6 s of its time) and the SDK's background requests settle, then prints what happened. */
    private void report(SDKActivity activity) throws InterruptedException {
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        var unity = ShadowLog.getLogsForTag("Unity");
        for (; unitySeen < unity.size(); unitySeen++) {
            System.out.println("  unity <- " + unity.get(unitySeen).msg);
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
        IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            System.out.println("  opened " + started.intent);
            answer(activity, started);
        }
    }

    /** Plays Android's part for what the SDK opened. */
    private void answer(SDKActivity activity, IntentForResult started) throws InterruptedException {
        Intent intent = started.intent;
        if (intent.getAction() != null && intent.getAction().startsWith("com.facebook.stand_in.")) {
            System.out.println("  the user accepts in the Facebook app");
            shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, FACEBOOK_USER);
            report(activity);
        } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            System.out.println("  the user allows " + String.join(", ", asked));
            shadowOf(activity.getApplication()).grantPermissions(asked);
            activity.onRequestPermissionsResult(started.requestCode, asked, new int[asked.length]);
            report(activity);
        } else if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(activity.getPackageName())) {
            try {
                Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                report(activity);
                if (screen.isFinishing() && started.requestCode >= 0) {
                    shadowOf(activity).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                    report(activity);
                }
            } catch (ClassNotFoundException e) {
                System.out.println("  no such screen " + e.getMessage());
            }
        }
    }
}
