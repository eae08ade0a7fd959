/*
 * Runs the master password reset authentication steps on top of the shared orchestrator and keeps
 * them online only. An invalid next step and any UI result both end the flow with the same
 * AUTHENTICATION_FAILED error code. setupAuthenticationMode subscribes to connectivity changes but
 * ignores them. It then disables local mode and sets the mode to ONLINE.
 */
package com.evvibex.reset.mp.auth;

import android.content.Context;

import com.evvibex.auth.AuthenticationResult;
import com.evvibex.auth.BasicAuthenticationOrchestrator;
import com.evvibex.auth.UIResult;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.manager.BasicFaceBcaProvider;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.manager.storage.YapSettingsManager;
import com.evvibex.intel.network.response.AuthenticationResponse;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.reset.mp.MasterPasswordResetError;

import dagger.ObjectGraph;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.securepreferences.SecurePreferences;

public class MasterPasswordResetAuthenticationOrchestrator extends BasicAuthenticationOrchestrator<MasterPasswordResetVerificationCancelAction> {

    public MasterPasswordResetAuthenticationOrchestrator(ObjectGraph objectGraph, SessionPreferencesManager sessionPreferencesManager,
                                                         IDAPIManager idapiManager, SharedPreferencesHelper sharedPreferencesHelper,
                                                         YapSettingsManager yapSettingsManager, StatHelper statHelper, Context context,
                                                         ConnectivityBus connectivityBus, BasicFaceBcaProvider basicFaceBcaProvider,
                                                         SecurePreferences securePreferences) {
        // The fourth and ninth base-constructor arguments are passed as null because this
        // constructor takes no values for them; every other argument is forwarded unchanged.
        super(objectGraph, sessionPreferencesManager, idapiManager, null, sharedPreferencesHelper,
                yapSettingsManager, statHelper, context, null, connectivityBus, basicFaceBcaProvider, securePreferences);
    }

    @Override
    public void handleInvalidNextStepFailure(AuthenticationResponse authenticationResponse) {
        // The OAuth id is cleared before the failure is published, so anything reacting to the
        // failure already sees it gone.
        authenticationData.clearOAuthId();
        publishAuthenticationResult(AuthenticationResult.createFailure(MasterPasswordResetError.AUTHENTICATION_FAILED.getErrorCode()));
    }

    @Override
    public void processUIFlow(UIResult<MasterPasswordResetVerificationCancelAction> uiResult) {
        // The only UI result type here is the cancel action, so every UI result, including a user
        // cancel, is turned into the same failure code as an invalid next step.
        publishAuthenticationResult(AuthenticationResult.createFailure(MasterPasswordResetError.AUTHENTICATION_FAILED.getErrorCode()));
    }

    @Override
    public void setupAuthenticationMode(ConnectivityBus connectivityBus, Context context) {
        // Connectivity states arrive on the main thread and are dropped by the empty action, so
        // losing or regaining connectivity never changes this flow's mode.
        this.connectivitySubscription = connectivityBus.getConnectivityPublisher().subscribeOn(Schedulers.immediate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConnectivityState>() {
                    @Override
                    public void call(ConnectivityState connectivityState) {
                    }
                });
        // Local mode is switched off and the mode is pinned to ONLINE whatever the connectivity
        // state is.
        this.enableLocalMode = false;
        currentMode = AuthenticationMode.ONLINE;
    }
}
