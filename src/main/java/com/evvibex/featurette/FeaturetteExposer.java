/*
 * Receives each exposure of a feature in a bucket, as reported by Featurettes.expose.
 */
package com.evvibex.featurette;

public interface FeaturetteExposer {
    void expose(String featurette, String bucket);
}
