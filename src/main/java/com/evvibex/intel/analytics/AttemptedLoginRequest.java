/*
 * Carries an attempted-login outcome from a caller to StatService inside an Intent. A caller runs
 * one of the static builders, which set the shared action and the extras; execute later reads
 * those extras back and passes them to sendAttemptedLogin.
 */
package com.evvibex.intel.analytics;

import android.content.Intent;

public class AttemptedLoginRequest implements StatService.StatRequest {
    private static final String ACTION_ATTEMPTED_LOGIN = "com.evvibex.stat.action.ATTEMPTED_LOGIN";
    private static final String EXTRA_PARAM_LOGIN_SUCCESS = "com.evvibex.stat.param.LOGIN_SUCCESS";
    private static final String EXTRA_PARAM_EXIT_REASON = "com.evvibex.stat.param.EXIT_REASON";
    private static final String EXTRA_PARAM_ERROR_CODE = "com.evvibex.stat.param.ERROR_CODE";

    // Analytics attempted login
    public static void buildAttemptedLogin(Intent intent, String exitReason, boolean loginSuccess) {
        intent.setAction(ACTION_ATTEMPTED_LOGIN);
        intent.putExtra(EXTRA_PARAM_LOGIN_SUCCESS, loginSuccess);
        intent.putExtra(EXTRA_PARAM_EXIT_REASON, exitReason);
    }

    // Analytics attempted login failed
    public static void buildAttemptedLoginFailed(Intent intent, String errorMessage) {
        // The failure builder always marks the login unsuccessful and fixes the exit reason, so
        // only the error text varies between failures.
        intent.setAction(ACTION_ATTEMPTED_LOGIN);
        intent.putExtra(EXTRA_PARAM_ERROR_CODE, errorMessage);
        intent.putExtra(EXTRA_PARAM_LOGIN_SUCCESS, false);
        intent.putExtra(EXTRA_PARAM_EXIT_REASON, "api_or_system_error");
    }

    @Override
    public void execute(Intent request, StatService worker) {
        // Missing extras arrive as false for success and null for the strings, so a
        // buildAttemptedLogin Intent reaches the service with a null error code.
        worker.sendAttemptedLogin(
                request.getBooleanExtra(EXTRA_PARAM_LOGIN_SUCCESS, false),
                request.getStringExtra(EXTRA_PARAM_EXIT_REASON),
                request.getStringExtra(EXTRA_PARAM_ERROR_CODE));
    }

    @Override
    public String getAction() {
        return ACTION_ATTEMPTED_LOGIN;
    }
}
