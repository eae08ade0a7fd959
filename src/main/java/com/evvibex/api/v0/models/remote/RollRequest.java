/*
 * Holds the JSON body for a roll request: an email and a cohort map, plus two matching sets of
 * auth token, k_kek string and derivation rules under the pb_ and tk_ prefixes. A kek salt is
 * included only for the pb_ set. All fields are set once by the constructor, and getters expose
 * all of them except the cohort.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class RollRequest {
    @Expose
    @SerializedName("cohort")
    Map<String, Object> cohort;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("pb_auth_token")
    private String pbAuthToken;
    @Expose
    @SerializedName("pb_derivation_rules")
    private DerivationRules pbDerivationRules;
    @Expose
    @SerializedName("pb_k_kek")
    private String pbKKek;
    @Expose
    @SerializedName("pb_kek_salt")
    private String pbKekSalt;
    @Expose
    @SerializedName("tk_auth_token")
    private String tkAuthToken;
    @Expose
    @SerializedName("tk_derivation_rules")
    private DerivationRules tkDerivationRules;
    @Expose
    @SerializedName("tk_k_kek")
    private String tkKKek;

    /**
     * Takes nine arguments in a fixed order, with the pb_ values before the tk_ values. Adjacent
     * String arguments such as pbKKek and pbKekSalt can be swapped without a compile error, so
     * match each value carefully.
     */
    public RollRequest(String email, String pbAuthToken, String pbKKek, String pbKekSalt, DerivationRules pbDerivationRules, String tkAuthToken, String tkKKek, DerivationRules tkDerivationRules, Map<String, Object> cohort) {
        this.email = email;
        this.pbAuthToken = pbAuthToken;
        this.pbKKek = pbKKek;
        this.pbKekSalt = pbKekSalt;
        this.pbDerivationRules = pbDerivationRules;
        this.tkAuthToken = tkAuthToken;
        this.tkKKek = tkKKek;
        this.tkDerivationRules = tkDerivationRules;
        this.cohort = cohort;
    }

    public String getEmail() {
        return this.email;
    }

    public String getPbAuthToken() {
        return this.pbAuthToken;
    }

    public DerivationRules getPbDerivationRules() {
        return this.pbDerivationRules;
    }

    public String getPbKKek() {
        return this.pbKKek;
    }

    public String getPbKekSalt() {
        return this.pbKekSalt;
    }

    public String getTkAuthToken() {
        return this.tkAuthToken;
    }

    public DerivationRules getTkDerivationRules() {
        return this.tkDerivationRules;
    }

    public String getTkKKek() {
        return this.tkKKek;
    }
}
