/*
 * Installs a single instance as the process-wide default uncaught-exception handler. It logs each
 * crash with the package, thread name and stack trace, then passes it on to the handler that was
 * installed before it.
 */
package com.yz.game.oversea.sdk.utils;

import android.content.Context;
import android.util.Log;

/**
 * Catches the app's uncaught exceptions: each crash is logged, then handed on to the handler that
 * was there before.
 */
public class CrashClass implements Thread.UncaughtExceptionHandler {
    private static final CrashClass instance = new CrashClass();
    private Thread.UncaughtExceptionHandler previous;
    private Context context;

    public static CrashClass getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // The check stops a second init from saving this handler as its own predecessor, which
        // would make every crash call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        VelratixLog.e("crash in " + context.getPackageName() + " on " + thread.getName() + ": " + Log.getStackTraceString(ex));
        // With no earlier handler, the crash is only logged and nothing else runs after it.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
