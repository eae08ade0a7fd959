/*
 * Routes OOB state-change actions to the OOB authentication manager. setup stores the manager and
 * wires the UI bus. initDispatcher then subscribes to the action relay and maps each action type
 * to one manager call, passing along the device id or secret the action carries. setup has to
 * happen before any action is published, because the switch calls into factorManager.
 */
package com.evvibex.auth.oob;

import com.evvibex.auth.UIActionDispatcher;

import dagger.ObjectGraph;

import rx.functions.Action1;

public abstract class BasicOOBUIDispatcher<URT> extends UIActionDispatcher<URT, OOBFactorStateChangeAction,
        OOBFactorManagerResponse,
        OOBAuthenticationManager> {

    public BasicOOBUIDispatcher() {

    }

    @Override public void setup(OOBAuthenticationManager oobAuthenticationManager, ObjectGraph objectGraph) {
        factorManager = oobAuthenticationManager;
        setupUiBus(objectGraph);
    }

    @Override public void initDispatcher() {
        stateChangeSubscription = stateChangeActionPublisher.subscribe(new Action1<OOBFactorStateChangeAction>() {
            @Override public void call(final OOBFactorStateChangeAction stateChangeAction) {

                // OOB_CANCELED has no case, so such actions are dropped here.
                switch (stateChangeAction.getType()) {

                    case OOB_START_EMAIL:
                        factorManager.sendOOBEmail();

                        break;
                    case OOB_START_DEVICE:
                        factorManager.sendOOBDeviceVerification(stateChangeAction.getDeviceId());

                        break;
                    case OOB_CHECK_LOGIN_STATE:
                        factorManager.checkLoginState();
                        break;
                    case OOB_CANCEL_CHECK_LOGIN_STATE:
                        // Passing false keeps the manager's retry count, unlike the reset that
                        // follows a final poll result.
                        factorManager.cancelCheckLoginState(false);
                        break;
                    case OOB_START_EMAIL_DEVICE:
                        factorManager.sendOOBEmailDevice();
                        break;
                    case OOB_START_EMAIL_DEVICE_SECRET:
                        factorManager.validateSecretAuth(stateChangeAction.getSecret());
                        break;
                }

            }
        });

    }


}
