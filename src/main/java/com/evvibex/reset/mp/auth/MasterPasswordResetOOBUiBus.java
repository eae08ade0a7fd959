/*
 * Forwards out-of-band verification screen events to the OOB dispatcher. Starting, checking and
 * cancelling verification are published as OOBFactorStateChangeAction values on the dispatcher's
 * state-change publisher. The device id or secret is attached where needed. Queries, time-out
 * checks and tracking go straight to the factor manager. Only getCurrentFactor guards against a
 * missing factor manager. Every method needs a dispatcher, set by setupUiBus or by the
 * dispatcher's launch fallback.
 */
package com.evvibex.reset.mp.auth;

import com.evvibex.auth.UIBus;
import com.evvibex.auth.UIResult;
import com.evvibex.auth.oob.BasicOOBUIDispatcher;
import com.evvibex.auth.oob.OOBAuthenticationManager;
import com.evvibex.auth.oob.OOBFactorManagerResponse;
import com.evvibex.auth.oob.OOBFactorStateChangeAction;
import com.evvibex.intel.network.request.GenericOobDevice;

import java.util.List;

import rx.Observable;

import unnamed.AuthenticationFactor;
import unnamed.OobDeviceType;

/**
 * Receives events from activities and fragments, and delegates appropriate work (e.g., out-of-band verification)
 */
public class MasterPasswordResetOOBUiBus extends UIBus<BasicOOBUIDispatcher<MasterPasswordResetVerificationCancelAction>> {
    public Observable<OOBFactorManagerResponse> getFactorManagerResponsePublisher() {
        return dispatcher.provideFactorManagerResponsePublisher();
    }

    public void checkLoginState() {
        // Requests a check of the login state through an action rather than a direct call.
        dispatcher.provideStateChangeActionPublisher()
                .call(OOBFactorStateChangeAction.create(OOBFactorStateChangeAction.Type.OOB_CHECK_LOGIN_STATE));
    }

    public void checkFactorTime() {
        // The time-out check is a direct factor-manager call, not a published action.
        dispatcher.provideFactorManager().checkFactorTimeOut();
    }

    public void sendEmailVerification() {
        dispatcher.provideStateChangeActionPublisher()
                .call(OOBFactorStateChangeAction.create(OOBFactorStateChangeAction.Type.OOB_START_EMAIL));
    }

    public void sendOOBDeviceVerification(String deviceId) {
        // The chosen device's id travels on the OOB_START_DEVICE action.
        dispatcher.provideStateChangeActionPublisher().call(
                OOBFactorStateChangeAction.create(OOBFactorStateChangeAction.Type.OOB_START_DEVICE).withDeviceId(deviceId)
        );
    }

    public void sendEmailDeviceVerification() {
        dispatcher.provideStateChangeActionPublisher()
                .call(OOBFactorStateChangeAction.create(OOBFactorStateChangeAction.Type.OOB_START_EMAIL_DEVICE));
    }

    public void validateSecretAuth(String secret) {
        // The entered secret travels on the OOB_START_EMAIL_DEVICE_SECRET action.
        dispatcher.provideStateChangeActionPublisher().call(
                OOBFactorStateChangeAction.create(OOBFactorStateChangeAction.Type.OOB_START_EMAIL_DEVICE_SECRET).withSecret(secret)
        );
    }

    public void cancelOOB() {
        // Stops the login-state check first, then publishes the cancel result, which ends the
        // flow; cancelCheckLoginState does only the first step.
        dispatcher.provideStateChangeActionPublisher()
                .call(OOBFactorStateChangeAction.create(OOBFactorStateChangeAction.Type.OOB_CANCEL_CHECK_LOGIN_STATE));
        dispatcher.provideUIResultPublisher().call(UIResult.create(new MasterPasswordResetVerificationCancelAction()));
    }

    public void cancelCheckLoginState() {
        dispatcher.provideStateChangeActionPublisher()
                .call(OOBFactorStateChangeAction.create(OOBFactorStateChangeAction.Type.OOB_CANCEL_CHECK_LOGIN_STATE));
    }

    public AuthenticationFactor getCurrentFactor() {
        // Returns null when the dispatcher has no factor manager; the dispatcher itself must still
        // be set.
        if (dispatcher.provideFactorManager() != null) {
            return dispatcher.provideFactorManager().getCurrentFactor();
        }
        return null;
    }

    public void trackResendOOB() {
        // A resend is tracked as a newly initiated login step.
        dispatcher.provideFactorManager().trackInitiatedLoginStep();
    }

    public void trackViewedScreen(String screenViewed) {
        dispatcher.provideFactorManager().trackViewedScreen(screenViewed);
    }

    public List<? extends GenericOobDevice> getCurrentOOBDevices() {
        // The cast throws ClassCastException unless the factor manager is an
        // OOBAuthenticationManager.
        return ((OOBAuthenticationManager) dispatcher.provideFactorManager()).getDevices();
    }

    public OobDeviceType getCurrentOOBType() {
        return dispatcher.provideFactorManager().getCurrentType();
    }

    public String getCurrentEmail() {
        return dispatcher.provideFactorManager().getCurrentEmail();
    }
}
