/*
 * Holds a device and session payload that Gson writes under short keys such as tl, lm and wUser.
 * Callers set the device id and the session flag through chained or plain setters, and
 * withDefaultValues fills tl, lm and authClaimToken in one step.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class YapYsvcData {
    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    @Expose
    @SerializedName("puid")
    private String puid = "";

    @Expose
    @SerializedName("tl")
    private Boolean tl;

    @Expose
    @SerializedName("lm")
    private Boolean lm;

    @Expose
    @SerializedName("activeSession")
    private Boolean activeSession;

    @Expose
    @SerializedName("authClaimToken")
    private String authClaimToken;

    @Expose
    @SerializedName("wUser")
    private String wUser = "";

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public YapYsvcData withActiveSession(boolean activeSession) {
        this.activeSession = activeSession;
        return this;
    }

    /**
     * Sets tl and lm to false and clears authClaimToken; deviceId, puid, wUser and activeSession
     * keep their values. Returns this for chaining.
     */
    public YapYsvcData withDefaultValues() {
        tl = lm = false;
        authClaimToken = null;
        return this;
    }

    /**
     * Same assignment as setDeviceId, but returns this.
     */
    public YapYsvcData withDeviceId(String tlActiveDeviceId) {
        this.deviceId = tlActiveDeviceId;
        return this;
    }
}
