/*
 * Provides the application-wide objects of the graph from the TKApplication instance given at
 * construction: the Context, the default and encrypted preference stores, the Mixpanel tracker, a
 * TimberStorage, and a SharedTestPreferences backed by the default preferences. Every provider is
 * a singleton, so all injected users share one instance of each.
 */
package com.evvibex.intel.dagger;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.securepreferences.SecurePreferences;
import com.evvibex.intel.SharedTestPreferences;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.utils.TimberStorage;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Binds the application itself and the Android-side services built from it: the Context (the
 * TKApplication instance, which callers cast back), the default and the encrypted preferences,
 * and the Mixpanel tracker. SharedPreferencesHelper(Context) injects itself from the graph, so it
 * is listed here, beside the preferences it is given.
 */
@Module(injects = {SharedPreferencesHelper.class}, complete = false, library = true)
public class EvviBexSupportModule {

    /**
     * The encrypted preference file; its keys are generated on first use and kept in the file.
     */
    public static final String SECURE_PREFERENCES_FILE = "PasswordBoxedPreferences";

    public static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";

    private static final String PREF_TEST_LOW_MEMORY = "pref_test_low_memory";

    // The module cannot be created without this instance, and every Context-dependent provider
    // ultimately reads it.
    private final TKApplication application;

    public EvviBexSupportModule(TKApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    public SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    @Singleton
    public SecurePreferences provideSecurePreferences(Context context) {
        return new SecurePreferences(context, (String) null, SECURE_PREFERENCES_FILE);
    }

    @Provides
    @Singleton
    public MixpanelAPI provideMixpanelAPI(Context context) {
        // getInstance looks the tracker up by context and token, so repeated calls reuse one
        // tracker.
        return MixpanelAPI.getInstance(context, MIXPANEL_TOKEN);
    }

    @Provides
    @Singleton
    public TimberStorage provideTimberStorage() {
        return new TimberStorage();
    }

    /**
     * The low-memory test flag lives in the default preferences.
     */
    @Provides
    @Singleton
    public SharedTestPreferences provideSharedTestPreferences(final SharedPreferences sharedPreferences) {
        return new SharedTestPreferences() {
            @Override
            public boolean isTestLowMemoryActive() {
                // Reads the same key that setTestLowMemoryOn writes; a missing key means the flag
                // is off.
                return sharedPreferences.getBoolean(PREF_TEST_LOW_MEMORY, false);
            }

            @Override
            public void setTestLowMemoryOn() {
                // apply changes the in-memory preferences at once and writes to disk in the
                // background, so the next read already sees true; nothing here turns the flag back
                // off.
                sharedPreferences.edit().putBoolean(PREF_TEST_LOW_MEMORY, true).apply();
            }
        };
    }
}
