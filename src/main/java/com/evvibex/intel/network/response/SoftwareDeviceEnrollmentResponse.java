/*
 * Holds the result of enrolling a software device: a client token, device nonce, re-enrollment
 * token and device id, each with a getter and a setter. Together with setSucceeded, the setters
 * let a response be assembled locally. The success flag is stored in the inherited responseResult,
 * which setSucceeded creates on demand.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SoftwareDeviceEnrollmentResponse extends IdApiResponse {

	@SerializedName("clientToken")
    @Expose
    private String clientToken;

    /**
     * Read through getTkDeviceNonce and written through setDeviceNonce; accessor names here follow
     * no single pattern, so search by field name when renaming.
     */
    @SerializedName("tkDeviceNonce")
    @Expose
    private String deviceNonce;

    @SerializedName("tkReEnrollToken")
    @Expose
    private String reenrollToken;

    @SerializedName("tkDeviceId")
    @Expose
    private String tkDeviceId;

    public String getClientToken() {
        return clientToken;
    }

    public String getReenrollmentToken() {
        return reenrollToken;
    }

    public String getTkDeviceId() {
        return tkDeviceId;
    }

    public String getTkDeviceNonce() {
        return deviceNonce;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public void setDeviceId(String tkDeviceId) {
        this.tkDeviceId = tkDeviceId;
    }

    public void setDeviceNonce(String deviceNonce) {
        this.deviceNonce = deviceNonce;
    }

    public void setReenrollmentToken(String reenrollToken) {
        this.reenrollToken = reenrollToken;
    }

    public void setSucceeded(boolean succeeded) {
        if (responseResult == null) {
            responseResult = new ResponseResultV2();
        }
        responseResult.setSucceeded(succeeded);
    }

}
