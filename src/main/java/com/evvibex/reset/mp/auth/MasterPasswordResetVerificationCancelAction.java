/*
 * Data-free marker sent as the UI result when the user cancels verification.
 */
package com.evvibex.reset.mp.auth;

public class MasterPasswordResetVerificationCancelAction {

    public MasterPasswordResetVerificationCancelAction() {
    }
}
