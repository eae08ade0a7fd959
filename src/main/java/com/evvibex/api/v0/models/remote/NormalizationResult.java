/*
 * Reports whether a normalization succeeded and the profile version that resulted, and can carry
 * the request bundle behind it. setBundle returns the same instance for chaining, and the bundle
 * stays null until setBundle is called.
 */
package com.evvibex.api.v0.models.remote;

public class NormalizationResult {

    protected NormalizationRequestBundle bundle;
    protected Integer profileVersion;
    protected boolean success = false;

    public NormalizationResult(boolean success, Integer profileVersion) {
        this.success = success;
        this.profileVersion = profileVersion;
    }

    public Integer getProfileVersion() {
        return this.profileVersion;
    }

    public NormalizationRequestBundle getRequestBundle() {
        return this.bundle;
    }

    public boolean isSuccessful() {
        return this.success;
    }

    public NormalizationResult setBundle(NormalizationRequestBundle normalizationRequestBundle) {
        this.bundle = normalizationRequestBundle;
        return this;
    }
}
