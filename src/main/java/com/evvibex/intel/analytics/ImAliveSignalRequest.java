/*
 * Routes an alive ping through StatService. build marks the Intent with the action and a flush
 * flag, and execute hands that flag to StatServiceJobDispatcher.updateIamAlive.
 */
package com.evvibex.intel.analytics;

import android.content.Intent;

public class ImAliveSignalRequest implements StatService.StatRequest {
    private static final String ACTION_IM_ALIVE_SIGNAL = "com.evvibex.stat.action.IM_ALIVE_SIGNAL";
    private static final String EXTRA_FLUSH_NOW = "extra_flush_now";

    public static void build(Intent intent, boolean flushNow) {
        intent.setAction(ACTION_IM_ALIVE_SIGNAL);
        intent.putExtra(EXTRA_FLUSH_NOW, flushNow);
    }

    @Override
    public void execute(Intent request, StatService worker) {
        // An Intent without this extra is treated as no immediate flush.
        boolean flushNow = request.getBooleanExtra(EXTRA_FLUSH_NOW, false);
        StatServiceJobDispatcher.updateIamAlive(worker, flushNow);
    }

    @Override
    public String getAction() {
        return ACTION_IM_ALIVE_SIGNAL;
    }
}
