/*
 * Sends Runnables to the main looper through one shared Handler, which is also the Handler that
 * cancelRunnable removes them from.
 */
package com.evvibex.intel.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main (UI) thread.
 */
public class ThreadUtil {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs at once when already on the UI thread, otherwise posts it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable, long delayMs) {
        // Always posts, even when called on the UI thread, so the delay is kept.
        UI_HANDLER.postDelayed(runnable, delayMs);
    }

    public static void cancelRunnable(Runnable runnable) {
        // Removes only pending posts of this same Runnable instance; a run that already executed
        // inline cannot be undone.
        UI_HANDLER.removeCallbacks(runnable);
    }
}
