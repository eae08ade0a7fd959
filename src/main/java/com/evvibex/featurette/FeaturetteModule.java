/*
 * Declares how FeaturetteExposer and FeaturetteManager are supplied: the exposer is the injected
 * MixpanelExposer, and the manager takes its base URL from a system property with a built-in
 * fallback and uses API version v1.
 */
package com.evvibex.featurette;

import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Module;
import dagger.Provides;

@Module(complete = false,
        library = true)
public class FeaturetteModule {

    public FeaturetteModule() {
    }

    @Provides public FeaturetteExposer provideFeaturetteExposer(MixpanelExposer exposer) {
        return exposer;
    }

    @Provides public FeaturetteManager provideFeaturetteManager(SharedPreferencesHelper sharedPrefHelper) {
        return  new FeaturetteManager(System.getProperty("evvibex.featurettesUrl", "https://featurettes.example"), "v1", sharedPrefHelper);
    }
}
