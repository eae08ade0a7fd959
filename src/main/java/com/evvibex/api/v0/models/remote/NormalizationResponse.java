/*
 * Reads the profile_version value from a JSON response; it stays null when that field is absent.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NormalizationResponse {
    @Expose
    @SerializedName("profile_version")
    protected Integer profileVersion;
    public Integer getProfileVersion() {
        return profileVersion;
    }
}
