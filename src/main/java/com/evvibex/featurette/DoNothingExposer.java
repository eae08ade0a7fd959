/*
 * FeaturetteExposer whose expose call does nothing, so no exposure is recorded.
 */
package com.evvibex.featurette;

public class DoNothingExposer implements FeaturetteExposer {

    public DoNothingExposer() {
    }

    @Override
    public void expose(String featureName, String bucket) {

    }

}
