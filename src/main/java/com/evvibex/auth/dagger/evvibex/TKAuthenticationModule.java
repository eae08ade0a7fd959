/*
 * Defines the Dagger 1 module that binds the face, password, OOB, fallback selection and
 * fingerprint UI types. Each bus provider builds its bus class directly and is marked @Singleton,
 * so one bus instance is shared per graph. Each dispatcher provider returns an implementation
 * class under its Basic-named declared type without @Singleton, giving every injection its own
 * dispatcher.
 */
package com.evvibex.auth.dagger.evvibex;

import com.evvibex.auth.face.BasicFaceUIDispatcher;
import com.evvibex.auth.face.TKFacePreviewUIBus;
import com.evvibex.auth.face.TKFaceWelcomeUIBus;
import com.evvibex.auth.face.evvibex.TKFaceUIDispatcher;
import com.evvibex.auth.fingerprint.BasicFingerprintUIDispatcher;
import com.evvibex.auth.fingerprint.TKFingerprintUIBus;
import com.evvibex.auth.fingerprint.TKFingerprintUIDispatcher;
import com.evvibex.auth.mp.BasicPasswordUIDispatcher;
import com.evvibex.auth.mp.TKPasswordUIBus;
import com.evvibex.auth.mp.TKPasswordUIDispatcher;
import com.evvibex.auth.oob.BasicFallbackSelectionUIDispatcher;
import com.evvibex.auth.oob.BasicOOBUIDispatcher;
import com.evvibex.auth.oob.GeneralOOBUIBus;
import com.evvibex.auth.oob.TKFallbackSelectionUIDispatcher;
import com.evvibex.auth.oob.TKOOBSelectionUIBus;
import com.evvibex.auth.oob.evvibex.TKOOBUIDispatcher;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The injects list names exactly the eleven types provided below, and complete = false lets their
 * own dependencies come from other modules.
 */
@Module(
        injects = {
                BasicFaceUIDispatcher.class,
                TKFacePreviewUIBus.class,
                TKFaceWelcomeUIBus.class,

                BasicPasswordUIDispatcher.class,
                TKPasswordUIBus.class,

                BasicOOBUIDispatcher.class,
                GeneralOOBUIBus.class,
                BasicFallbackSelectionUIDispatcher.class,
                TKOOBSelectionUIBus.class,

                BasicFingerprintUIDispatcher.class,
                TKFingerprintUIBus.class
        },
        complete = false,
        library = true
)
public class TKAuthenticationModule {

    // Pairing @Singleton with @Provides is what makes the graph cache this bus; without it, each
    // consumer would get a separate TKFacePreviewUIBus.
    @Singleton
    @Provides
    public TKFacePreviewUIBus providesBasicFacePreviewUIBus() {
        return new TKFacePreviewUIBus();
    }

    // Declared as BasicFaceUIDispatcher so consumers depend on that type, while the object built
    // is a TKFaceUIDispatcher, new for each injection.
    @Provides
    public BasicFaceUIDispatcher providesBasicFaceUIDispatcher() {
        return new TKFaceUIDispatcher();
    }

    @Singleton
    @Provides
    public TKFaceWelcomeUIBus providesBasicFaceWelcomeUIBus() {
        return new TKFaceWelcomeUIBus();
    }

    @Singleton
    @Provides
    public TKFingerprintUIBus providesBasicFingerprintUIBus() {
        return new TKFingerprintUIBus();
    }

    // The method name says OOB selection, but it binds BasicFallbackSelectionUIDispatcher to a new
    // TKFallbackSelectionUIDispatcher.
    @Provides
    public BasicFallbackSelectionUIDispatcher providesBasicOOBSelectionUIDispatcher() {
        return new TKFallbackSelectionUIDispatcher();
    }

    @Singleton
    @Provides
    public GeneralOOBUIBus providesBasicOOBUIBus() {
        return new GeneralOOBUIBus();
    }

    @Provides
    public BasicOOBUIDispatcher providesBasicOOBUIDispatcher() {
        return new TKOOBUIDispatcher();
    }

    @Provides
    public BasicPasswordUIDispatcher providesBasicPasswordDispatcher() {
        return new TKPasswordUIDispatcher();
    }

    @Singleton
    @Provides
    public TKPasswordUIBus providesBasicPasswordUIBus() {
        return new TKPasswordUIBus();
    }

    @Provides
    public BasicFingerprintUIDispatcher providesFingerprintUIDispatcher() {
        return new TKFingerprintUIDispatcher();
    }

    @Singleton
    @Provides
    public TKOOBSelectionUIBus providesOOBSelectionUIBus() {
        return new TKOOBSelectionUIBus();
    }
}
