/*
 * Builds a password authentication request whose user-data block carries the email, the OAuth
 * transaction id, the secret and an extra token under key pwd. The first constructor serves a
 * password login with client id, culture and OTP signing data; the second fills only the email and
 * the token. Each user-data setter creates the block on first use, so the setters may run in any
 * order.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.model.OtpSigningInfo;
import com.evvibex.intel.tools.LocaleHelper;

public class PasswordAuthenticationRequest extends AuthIdApiRequest {

    /**
     * Adds the pwd field to the shared user-data fields.
     */
    public static class PasswordUserData extends GenericAuthUserData {
        @Expose
        @SerializedName("pwd")
        protected String authToken;
    }

    @Expose
    @SerializedName("userData")
    protected PasswordUserData userData;

    @Expose
    @SerializedName("clientId")
    String clientId;

    @Expose
    @SerializedName("culture")
    String culture;

    public PasswordAuthenticationRequest(String clientId, String email, boolean isPhone, String oAuthTransId, String password, String tkDeviceId, OtpSigningInfo otpSigningInfo) {
        super(isPhone, oAuthTransId, tkDeviceId, otpSigningInfo);

        this.setEmail(email);
        this.setSecret(password);
        this.setClientId(clientId);
        this.setCulture();
    }

    /**
     * Leaves the secret, client id and culture null; only the email and the pwd token are set
     * here.
     */
    public PasswordAuthenticationRequest(String email, String authToken, boolean isPhone, String oAuthTransId) {
        super(isPhone, oAuthTransId);

        this.setEmail(email);
        this.setAuthToken(authToken);
    }

    public String getClientId() {
        return clientId;
    }

    public String getCulture() {
        return culture;
    }

    @Override
    public String getOAuthTransId() {
        // Returns null rather than failing when no user data has been created yet.
        return userData == null ? null : userData.oAuthTransId;
    }

    public void setAuthToken(String authToken) {
        if (userData == null) {
            userData = new PasswordUserData();
        }

        userData.authToken = authToken;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Takes the culture from LocaleHelper at the time of the call rather than from an argument.
     */
    public void setCulture() {
        this.culture = LocaleHelper.getCulture();
    }

    public void setEmail(String email) {
        if (userData == null) {
            userData = new PasswordUserData();
        }

        userData.email = email;
    }

    @Override
    public void setOAuthTransId(String oAuthTransId) {
        if (userData == null) {
            userData = new PasswordUserData();
        }

        userData.oAuthTransId = oAuthTransId;
    }

    public void setSecret(String secret) {
        if (userData == null) {
            userData = new PasswordUserData();
        }

        userData.secret = secret;
    }
}
