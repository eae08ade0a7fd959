/*
 * Redeems an activation code for an email. Without SerializedName, Gson uses the field names as
 * JSON keys, and both device fields are fixed at 1.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;

public class RedeemActivationCodeRequest {

    @Expose
    String email;

    @Expose
    String activationCode;

    @Expose
    Integer deviceType;

    @Expose
    Integer devicePlatformId;

    public RedeemActivationCodeRequest(String activationCode, String email) {
        this.email = email;
        this.activationCode = activationCode;
        this.devicePlatformId = this.deviceType = 1;
    }
}
