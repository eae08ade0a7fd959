/*
 * Carries the start of a login step to StatService. build stores the factor name under the shared
 * action, and execute passes it to sendInitiatedLoginStep.
 */
package com.evvibex.intel.analytics;

import android.content.Intent;

public class InitiatedLoginStepRequest implements StatService.StatRequest {
    private static final String ACTION_INITIATED_LOGIN_STEP = "com.evvibex.stat.action.INITIATED_LOGIN_STEP";
    /**
     * This key string is the same one AttemptedLoginStepRequest uses for the factor name.
     */
    private static final String EXTRA_PARAM_LOGIN_FACTOR = "com.evvibex.stat.param.LOGIN_FACTOR";

    // Analytics initiated login step with current login factor
    public static void build(Intent intent, String loginFactorName) {
        intent.setAction(ACTION_INITIATED_LOGIN_STEP);
        intent.putExtra(EXTRA_PARAM_LOGIN_FACTOR, loginFactorName);
    }

    @Override
    public void execute(Intent request, StatService worker) {
        worker.sendInitiatedLoginStep(request.getStringExtra(EXTRA_PARAM_LOGIN_FACTOR));
    }

    @Override
    public String getAction() {
        return ACTION_INITIATED_LOGIN_STEP;
    }
}
