/*
 * Reads pb_derivation_rules, pb_k_kek and pb_kek_salt from a JSON response. The no-argument
 * constructor serves deserialization, while the three-argument one builds a response in code.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RockResponse {
    @Expose
    @SerializedName("pb_derivation_rules")
    private DerivationRules rules;

    @Expose
    @SerializedName("pb_k_kek")
    private String pbKKek;

    @Expose
    @SerializedName("pb_kek_salt")
    private String pbKekSalt;

    /**
     * Mind the argument order: the salt comes first, before pbKKek, which differs from the field
     * order.
     */
    public RockResponse(String kekSalt, String pbKKek, DerivationRules rules) {
        this.pbKekSalt = kekSalt;
        this.pbKKek = pbKKek;
        this.rules = rules;
    }

    public RockResponse() {
    }


    public DerivationRules getDerivationRules() {
        return this.rules;
    }

    public String getPbKKek() {
        return this.pbKKek;
    }

    public String getPbKekSalt() {
        return this.pbKekSalt;
    }


    /**
     * Builds its text through the getters, so the rules appear through DerivationRules's own
     * toString and both strings are printed in full.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder("RockResponse{");
        sb.append("rules=").append(getDerivationRules());
        sb.append(", pbKKek='").append(getPbKKek()).append('\'');
        sb.append(", pbKekSalt='").append(getPbKekSalt()).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
