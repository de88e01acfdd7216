/*
 * Dialog base class holding a main-thread Handler and an ActionPool of background threads. A
 * dismissed flag, set once the dialog is dismissed, makes later UI posts and background work
 * requests be dropped.
 */
package com.yz.game.oversea.sdk.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.WindowManager;

import com.yz.game.oversea.sdk.utils.AppStatusHelper;

@SuppressWarnings("serial")
@SuppressLint("HandlerLeak")
public abstract class BaseDialog extends Dialog {

    /**
     * Each dialog allocates its own pool; execute hands threads to it.
     */
    private final ActionPool actionPool = ActionPool.allocPool();
    private final Handler handler = new Handler();
    /**
     * Set only in dismiss and never reset, so a dismissed dialog stops accepting posted work for
     * good.
     */
    private boolean isDismissed = false;

    public BaseDialog(Activity activity, int theme) {
        super(activity, theme);
        // Clearing dim and blur keeps the game visible and undimmed behind the dialog.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isDismissed = true;
    }

    protected void execute(Thread run) {
        // Null threads and any work requested after dismissal are ignored.
        if (isDismissed || run == null) return;
        actionPool.addAction(run);
    }

    protected Handler getHandler() {
        return handler;
    }

    protected String getString(int id) {
        return AppStatusHelper.getContext().getString(id);
    }

    protected void remove() {
        if (!isDismissed) {
        }
    }

    protected void showToast(int id) {
    }

    protected void showToast(String msg) {
    }

    /**
     * Runs r on the thread that created the dialog, which the Handler was bound to; posts made
     * after dismiss are dropped.
     */
    protected void uiPost(Runnable r) {
        if (!isDismissed) {
            handler.post(r);
        }
    }

    protected void uiPostDelayed(Runnable r, long delayMillis) {
        if (!isDismissed) {
            handler.postDelayed(r, delayMillis);
        }
    }

}
