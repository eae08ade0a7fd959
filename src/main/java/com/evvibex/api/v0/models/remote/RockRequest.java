/*
 * Holds the email, auth token and cohort map sent as a JSON request body. Only the email has
 * accessors, so the token and cohort stay as given at construction. The cohort map is stored by
 * reference as passed in.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class RockRequest {
    @Expose
    @SerializedName("email")
    protected String email;

    @Expose
    @SerializedName("pb_auth_token")
    protected String pbAuthToken;

    @Expose
    @SerializedName("cohort")
    protected Map<String, Object> cohort;

    public RockRequest(String email, String pbAuthToken, Map<String, Object> cohort) {
        this.email = email;
        this.pbAuthToken = pbAuthToken;
        this.cohort = cohort;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
