/*
 * Carries the start of a login to StatService. build tags the Intent with the init-login action
 * and the client id, and execute passes that id to recordInitiatedLogin.
 */
package com.evvibex.intel.analytics;

import android.content.Intent;

/**
 * Initiated Session request
 */
public class InitiatedSessionRequest implements StatService.StatRequest {
    private static final String ACTION_INIT_LOGIN = "com.evvibex.stat.action.INIT_LOGIN";
    private static final String EXTRA_PARAM_CLIENT_ID = "com.evvibex.stat.param.CLIENT_ID";

    // Analytics initiated login with current client ID
    public static void build(Intent intent, String clientId) {
        intent.setAction(ACTION_INIT_LOGIN);
        intent.putExtra(EXTRA_PARAM_CLIENT_ID, clientId);
    }

    @Override
    public void execute(Intent request, StatService worker) {
        // A missing client id extra arrives here as null.
        worker.recordInitiatedLogin(request.getStringExtra(EXTRA_PARAM_CLIENT_ID));
    }

    @Override
    public String getAction() {
        return ACTION_INIT_LOGIN;
    }
}
