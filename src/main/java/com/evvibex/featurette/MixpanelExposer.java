/*
 * Reports each featurette exposure as an analytics signal named "Exposed to featurette", with the
 * feature name and bucket as properties; statHelper must be injected before expose is called.
 */
package com.evvibex.featurette;

import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;

import javax.inject.Inject;

public class MixpanelExposer implements FeaturetteExposer {

    @Inject
    StatHelper statHelper;

    @Override
    public void expose(String featurette, String bucket) {
        statHelper.postSimpleSignal("Exposed to featurette",
                new Props("featurette_name", featurette, "featurette_bucket", bucket));
    }

}
