/*
 * Base dispatcher that ties fingerprint UI to a FingerprintAuthenticationManager.
 */
package com.evvibex.auth.fingerprint;

import android.content.Context;

import com.evvibex.auth.UIActionDispatcher;
import com.evvibex.auth.VoidChangeAction;

import dagger.ObjectGraph;

public abstract class BasicFingerprintUIDispatcher<URT>
    extends
    UIActionDispatcher<URT, VoidChangeAction, FingerprintFactorResponse, FingerprintAuthenticationManager> {

    @Override
    public void setup(FingerprintAuthenticationManager factorManager, ObjectGraph objectGraph) {
        // setup stores the manager before building the UI bus from the object graph. It must run
        // before trackUseMasterPassword, which forwards to that manager.
        this.factorManager = factorManager;
        setupUiBus(objectGraph);
    }

    @Override
    public void initDispatcher() {
        //do nothing
    }

    @Override
    public abstract void launchFragment(Context context, Object... args);

    public void trackUseMasterPassword(boolean masterOnly){
        factorManager.trackUseMasterPassword(masterOnly);
    }
}
