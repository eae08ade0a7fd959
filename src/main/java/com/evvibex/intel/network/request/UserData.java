/*
 * User section of a registration body: full name, email, client id, and an auth token nested
 * inside a pwdData object. The constructor sets all of these once.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserData {
    @Expose
    @SerializedName("fullName")
    protected String fullName;
    @Expose
    @SerializedName("email")
    protected String email;
    @Expose
    @SerializedName("clientId")
    protected String clientId;
    @Expose
    @SerializedName("pwdData")
    protected UserData.PwdData pwdData;

    public UserData(String fullName, String email, String authToken, String clientId) {

        this.email = email;
        this.fullName = fullName;
        this.pwdData = new UserData.PwdData();
        this.pwdData.authToken = authToken;
        this.clientId = clientId;
    }

    /**
     * Inner, non-static class, so each PwdData belongs to a UserData instance. The constructor
     * creates it from within the instance so the token nests under "pwdData".
     */
    public class PwdData {
        @Expose
        @SerializedName("authToken")
        protected String authToken;

    }
}
