package com.yz.game.oversea.sdk.utils;

import android.app.Dialog;
import android.os.Handler;

/**
 * Holds the one current dialog: shown, hidden while the activity is stopped, shown again after a
 * delay when it resumes, and dropped once dismissed.
 */
public class DialogUtil {
    private static Handler handler;
    private static Dialog dialog;

    public static void setHandler(Handler h) {
        handler = h;
    }

    public static void showDialog(Dialog d) {
        dialog = d;
        dialog.show();
    }

    public static void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.hide();
        }
    }

    public static void showDialogDelay(long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        }, delayMillis);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
