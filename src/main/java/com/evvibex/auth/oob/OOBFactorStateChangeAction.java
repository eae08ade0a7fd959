/*
 * Command sent from the OOB UI bus to the dispatcher: a type naming the manager call to make, plus
 * an optional device id or secret stored as extras under the manager's key constants.
 */
package com.evvibex.auth.oob;

import com.evvibex.auth.StateChangeAction;

public class OOBFactorStateChangeAction extends StateChangeAction<OOBFactorStateChangeAction.Type> {
    public enum Type {
        OOB_START_DEVICE,
        /**
         * BasicOOBUIDispatcher has no case for this type, so publishing it triggers no manager
         * call.
         */
        OOB_CANCELED,
        OOB_START_EMAIL,
        OOB_CHECK_LOGIN_STATE,
        OOB_CANCEL_CHECK_LOGIN_STATE,

        OOB_START_EMAIL_DEVICE,
        OOB_START_EMAIL_DEVICE_SECRET
    }

    public static OOBFactorStateChangeAction create(Type type) {
        OOBFactorStateChangeAction stateChangeAction = new OOBFactorStateChangeAction();
        stateChangeAction.type = type;
        return stateChangeAction;
    }

    public String getDeviceId() {
        return (String) getExtra(OOBAuthenticationManager.DEVICE_ID);
    }

    /**
     * Reads the string extra under the manager's static secret key, so withSecret and getSecret
     * must both see the same key value.
     */
    public String getSecret() {
        return (String) getStringExtra(OOBAuthenticationManager.secret);
    }

    public OOBFactorStateChangeAction withDeviceId(String deviceId) {
        setExtra(OOBAuthenticationManager.DEVICE_ID, deviceId);
        return this;
    }

    public OOBFactorStateChangeAction withSecret(String secret) {
        setStringExtra(OOBAuthenticationManager.secret, secret);
        return this;
    }
}
