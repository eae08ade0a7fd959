/*
 * Supplies one shared ExtraInfoProvider, created with no arguments, to every class that injects
 * it.
 */
package com.evvibex.intel.dagger;

import com.evvibex.core.ExtraInfoProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Holds what waits between screens: the shared text or instant log-in request received at launch
 * stays in one ExtraInfoProvider until the signed-in screen consumes it.
 */
@Module(complete = false, library = true)
public class IdleModule {

    @Provides
    @Singleton
    public ExtraInfoProvider provideExtraInfoProvider() {
        return new ExtraInfoProvider();
    }
}
