/*
 * Defines the Dagger 1 module for the master password reset verification fragments. It builds the
 * face, fingerprint and out-of-band UI buses, the out-of-band view model and three UI dispatchers.
 * The buses and the view model are singletons, so every injection point in one graph that asks for
 * one of them receives the same instance. Each dispatcher request yields a new object.
 */
package com.evvibex.reset.mp;

import com.evvibex.auth.face.BasicFaceUIDispatcher;
import com.evvibex.auth.fingerprint.BasicFingerprintUIDispatcher;
import com.evvibex.auth.oob.BasicOOBUIDispatcher;
import com.evvibex.reset.mp.auth.MasterPasswordResetBaseAuthFragment;
import com.evvibex.reset.mp.auth.MasterPasswordResetFPUiBus;
import com.evvibex.reset.mp.auth.MasterPasswordResetFaceUiBus;
import com.evvibex.reset.mp.auth.MasterPasswordResetFaceUiDispatcher;
import com.evvibex.reset.mp.auth.MasterPasswordResetFingerPrintUiDispatcher;
import com.evvibex.reset.mp.auth.MasterPasswordResetOOBUiBus;
import com.evvibex.reset.mp.auth.MasterPasswordResetOOBUiDispatcher;
import com.evvibex.reset.mp.auth.MasterPasswordResetVerifyFaceFragment;
import com.evvibex.reset.mp.auth.MasterPasswordResetVerifyFingerPrintFragment;
import com.evvibex.reset.mp.auth.MasterPasswordResetVerifyOOBFragment;
import com.evvibex.reset.mp.auth.ViewModelMasterPasswordResetVerifyOOB;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * With complete = false, the injected classes may depend on bindings that other modules in the
 * graph supply. With library = true, provider methods that nothing uses are not reported.
 */
@dagger.Module(injects = {
        MasterPasswordResetVerifyFaceFragment.class,
        MasterPasswordResetBaseAuthFragment.class,
        MasterPasswordResetVerifyFingerPrintFragment.class,
        MasterPasswordResetVerifyOOBFragment.class,
        MasterPasswordResetOOBUiBus.class,
        BasicOOBUIDispatcher.class,
        MasterPasswordResetFaceUiBus.class,
        BasicFaceUIDispatcher.class,
        MasterPasswordResetFPUiBus.class,
        BasicFingerprintUIDispatcher.class,
}, complete = false, library = true)
public class MasterPasswordResetAuthModule {
    // There is one fingerprint bus per graph, so every class injected from that graph shares it.
    @Provides
    @Singleton
    public MasterPasswordResetFPUiBus provideMasterPasswordResetFPUiBus() {
        return new MasterPasswordResetFPUiBus();
    }

    @Provides
    @Singleton
    public MasterPasswordResetFaceUiBus provideMasterPasswordResetFaceUiBus() {
        return new MasterPasswordResetFaceUiBus();
    }

    @Provides
    @Singleton
    public MasterPasswordResetOOBUiBus provideMasterPasswordResetOOBUiBus() {
        return new MasterPasswordResetOOBUiBus();
    }

    // There is one view model per graph, so each injection of it in that graph receives the same
    // object.
    @Provides
    @Singleton
    public ViewModelMasterPasswordResetVerifyOOB provideViewModelMasterPasswordResetVerifyOOB() {
        return new ViewModelMasterPasswordResetVerifyOOB();
    }

    // This is not a singleton: each request builds a new dispatcher. It is exposed only as
    // BasicFaceUIDispatcher, so callers depend on that type.
    @Provides
    public BasicFaceUIDispatcher providesMasterPasswordResetFaceUiDispatcher() {
        return new MasterPasswordResetFaceUiDispatcher();
    }

    // This is not a singleton; it is exposed as BasicFingerprintUIDispatcher.
    @Provides
    public BasicFingerprintUIDispatcher providesMasterPasswordResetFingerPrintUiDispatcher() {
        return new MasterPasswordResetFingerPrintUiDispatcher();
    }

    // This is not a singleton; it is exposed as BasicOOBUIDispatcher.
    @Provides
    public BasicOOBUIDispatcher providesMasterPasswordResetOOBUiDispatcher() {
        return new MasterPasswordResetOOBUiDispatcher();
    }
}
