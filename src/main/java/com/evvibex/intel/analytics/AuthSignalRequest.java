/*
 * Moves an authentication signal name and optional Props from a caller to StatService inside an
 * Intent. buildAuthSignal fills the extras, and execute reads them back for
 * sendAuthenticationEvent.
 */
package com.evvibex.intel.analytics;

import android.content.Intent;

public class AuthSignalRequest implements StatService.StatRequest {
    private static final String ACTION_AUTH_SIGNAL = "com.evvibex.stat.action.AUTH_SIGNAL";
    private static final String EXTRA_PARAM_SIGNAL_NAME = "com.evvibex.stat.param.SIGNAL_NAME";
    private static final String EXTRA_PARAM_SIGNAL_PROPERTIES = "com.evvibex.stat.param.SIGNAL_PROPERTIES";

    // Analytics authentication event signal
    public static void buildAuthSignal(Intent intent, String signalName, Props signalProperties) {
        intent.setAction(ACTION_AUTH_SIGNAL);
        intent.putExtra(EXTRA_PARAM_SIGNAL_NAME, signalName);
        // Properties are attached only when given, so a null signalProperties reaches execute as
        // null from getParcelableExtra.
        if (signalProperties != null) {
            intent.putExtra(EXTRA_PARAM_SIGNAL_PROPERTIES, signalProperties);
        }
    }

    @Override
    public void execute(Intent request, StatService worker) {
        worker.sendAuthenticationEvent(request.getStringExtra(EXTRA_PARAM_SIGNAL_NAME),
                (Props) request.getParcelableExtra(EXTRA_PARAM_SIGNAL_PROPERTIES));
    }

    @Override
    public String getAction() {
        return ACTION_AUTH_SIGNAL;
    }
}
