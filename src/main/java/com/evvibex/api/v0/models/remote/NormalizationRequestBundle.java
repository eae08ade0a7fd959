/*
 * Groups an email, a built NormalizationRequest and the new KeyMaterial so they travel together,
 * for example attached to a NormalizationResult. Its fields are set only by the constructor and
 * carry no Gson annotations.
 */
package com.evvibex.api.v0.models.remote;

import com.evvibex.api.v0.models.local.KeyMaterial;

public class NormalizationRequestBundle {
    protected String email;
    protected KeyMaterial newKeyMaterial;
    protected NormalizationRequest request;

    public NormalizationRequestBundle(String email, NormalizationRequest request, KeyMaterial newKeyMaterial) {
        this.email = email;
        this.request = request;
        this.newKeyMaterial = newKeyMaterial;
    }

    public String getEmail() {
        return this.email;
    }

    public KeyMaterial getNewKeyMaterial() {
        return this.newKeyMaterial;
    }

    public NormalizationRequest getRequest() {
        return this.request;
    }
}
