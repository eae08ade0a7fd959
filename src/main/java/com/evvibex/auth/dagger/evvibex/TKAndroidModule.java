/*
 * Declares the Dagger 1 module that lets the listed auth fragments and DialogEventPublisher be
 * member-injected, and supplies SubscriptionManager to the graph.
 */
package com.evvibex.auth.dagger.evvibex;

import com.evvibex.auth.face.ui.TKFacePreviewFragment;
import com.evvibex.auth.face.ui.TKFaceWelcomeFragment;
import com.evvibex.auth.fingerprint.TKFingerprintAuthenticationFragment;
import com.evvibex.auth.mp.ui.TKPasswordFragment;
import com.evvibex.auth.oob.ui.TKAuthFallbackSelectionFragment;
import com.evvibex.auth.oob.ui.TKOOBErrorFragment;
import com.evvibex.auth.oob.ui.TKOOBFragment;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.tools.DialogEventPublisher;

import dagger.Module;
import dagger.Provides;

/**
 * complete = false lets the bindings these classes need come from other modules in the graph, and
 * library = true keeps unused bindings from being reported.
 */
@Module(
        injects = {

                TKOOBFragment.class,
                TKOOBErrorFragment.class,
                TKAuthFallbackSelectionFragment.class,
                DialogEventPublisher.class,

                TKFacePreviewFragment.class,
                TKFaceWelcomeFragment.class,
                TKPasswordFragment.class,
                TKFingerprintAuthenticationFragment.class

        },
        complete = false,
        library = true
)
public class TKAndroidModule {

    // Without @Singleton, each injection point receives its own new SubscriptionManager.
    @Provides
    public SubscriptionManager provideSubscriptionManager() {
        return new SubscriptionManager();
    }
}
