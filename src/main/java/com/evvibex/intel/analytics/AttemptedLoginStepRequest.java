/*
 * Carries a login-step result to StatService inside an Intent. Both builders set the shared action
 * and the factor name, and only the failure builder adds the two error extras. execute reads them
 * back and calls sendAttemptedLoginStep.
 */
package com.evvibex.intel.analytics;

import android.content.Intent;

public class AttemptedLoginStepRequest implements StatService.StatRequest {
    private static final String ACTION_ATTEMPTED_LOGIN_STEP = "com.evvibex.stat.action.ATTEMPTED_LOGIN_STEP";
    private static final String EXTRA_PARAM_LOGIN_FACTOR = "com.evvibex.stat.param.LOGIN_FACTOR";
    private static final String EXTRA_PARAM_LOGIN_ERROR = "com.evvibex.stat.param.LOGIN_ERROR";
    private static final String EXTRA_PARAM_LOGIN_ERROR_MSG = "com.evvibex.stat.param.LOGIN_ERROR_MSG";

    // Analytics attempted login step succeeded with login factor
    public static void buildAttemptedLoginStepSuccess(Intent intent, String loginFactorName) {
        intent.setAction(ACTION_ATTEMPTED_LOGIN_STEP);
        intent.putExtra(EXTRA_PARAM_LOGIN_FACTOR, loginFactorName);
    }

    // Analytics attempted login step failed with login factor and failure reason
    public static void buildAttemptedLoginStepFailed(Intent intent, String loginFactorName, String loginError, String loginErrorMsg) {
        intent.setAction(ACTION_ATTEMPTED_LOGIN_STEP);
        intent.putExtra(EXTRA_PARAM_LOGIN_FACTOR, loginFactorName);
        intent.putExtra(EXTRA_PARAM_LOGIN_ERROR, loginError);
        intent.putExtra(EXTRA_PARAM_LOGIN_ERROR_MSG, loginErrorMsg);
    }

    @Override
    public void execute(Intent intent, StatService worker) {
        String factor = intent.getStringExtra(EXTRA_PARAM_LOGIN_FACTOR);
        String error = intent.getStringExtra(EXTRA_PARAM_LOGIN_ERROR);
        // Success is inferred from the absence of the error extra. A step built by the success
        // builder has no error, so error == null gives true. A failure built with a null
        // loginError is therefore also reported as a success.
        worker.sendAttemptedLoginStep(factor, error == null, error,
                intent.getStringExtra(EXTRA_PARAM_LOGIN_ERROR_MSG));
    }

    @Override
    public String getAction() {
        return ACTION_ATTEMPTED_LOGIN_STEP;
    }
}
