/*
 * Carries the key-derivation parameters read from JSON: a scheme name plus first-pass and
 * main-pass iteration counts. The count getters substitute 0 and 1 when a count is missing, and
 * isEmpty reports whether none of the three keys arrived.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DerivationRules implements Serializable {

    //region Fields
    @Expose @SerializedName("client_iterations") private Integer firstPassIterations;

    @Expose @SerializedName("iterations") private Integer mainPassIterations;

    @Expose @SerializedName("algo") private String scheme;
    //endregion

    //region Constructors
    public DerivationRules() {
        /* no-op */
    }

    /**
     * Any argument may be null; the count getters then fall back to their defaults.
     */
    public DerivationRules(Integer firstPassIterations, Integer mainPassIterations, String scheme) {
        this.firstPassIterations = firstPassIterations;
        this.mainPassIterations = mainPassIterations;
        this.scheme = scheme;
    }
    //endregion

    //region Properties
    public String getDerivationScheme() {
        return scheme;
    }

    public int getFirstPassIterations() {
        return firstPassIterations == null ? 0 : firstPassIterations;
    }

    public int getMainPassIterations() {
        return mainPassIterations == null ? 1 : mainPassIterations;
    }

    /**
     * Checks the raw fields, so an object whose getters return only the defaults 0 and 1 still
     * counts as empty.
     */
    public boolean isEmpty() {
        return scheme == null && mainPassIterations == null && firstPassIterations == null;
    }

    public void setDerivationScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setFirstPassIterations(Integer firstPassIterations) {
        this.firstPassIterations = firstPassIterations;
    }

    public void setMainPassIterations(Integer mainPassIterations) {
        this.mainPassIterations = mainPassIterations;
    }
    //endregion
}
