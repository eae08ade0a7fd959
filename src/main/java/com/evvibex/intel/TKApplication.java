/*
 * Builds the dependency graphs once per process in onCreate and hands them out through getters, so
 * activities and services inject from these same shared instances.
 */
package com.evvibex.intel;

import android.app.Application;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.evvibex.auth.dagger.evvibex.TKAuthModules;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.reset.mp.MasterPasswordResetAuthModule;

import dagger.ObjectGraph;

import javax.inject.Inject;

/**
 * The application: it owns the object graphs. The TK sign-in graph and the master password reset
 * graph extend the application graph and are built once, so everything injected from one of them
 * shares its buses.
 */
public class TKApplication extends Application {

    @Inject
    protected LifecycleHandler lifecycleHandler;

    /**
     * Injected so the tracker exists from launch and sees every activity start.
     */
    @Inject
    protected MixpanelAPI mixpanelAPI;

    private ObjectGraph applicationGraph;

    private ObjectGraph tkAuthGraph;

    private ObjectGraph masterPasswordResetGraph;

    @Override
    public void onCreate() {
        super.onCreate();

        CrashlyticsHelper.initialize(this);

        applicationGraph = ObjectGraph.create(Modules.list(this));
        // plus makes child graphs that reuse the parent's bindings and singletons, so the sign-in
        // and reset graphs see the same application-wide objects as the root graph.
        tkAuthGraph = applicationGraph.plus(TKAuthModules.getModules());
        masterPasswordResetGraph = applicationGraph.plus(new MasterPasswordResetAuthModule());

        // Injection has to wait until the graphs exist and must come before the next line, because
        // registerActivityLifecycleCallbacks needs the injected lifecycleHandler.
        applicationGraph.inject(this);

        registerActivityLifecycleCallbacks(lifecycleHandler);
    }

    public ObjectGraph getApplicationGraph() {
        return applicationGraph;
    }

    public ObjectGraph getTKAuthGraph() {
        return tkAuthGraph;
    }

    public ObjectGraph getMasterPasswordResetGraph() {
        return masterPasswordResetGraph;
    }
}
