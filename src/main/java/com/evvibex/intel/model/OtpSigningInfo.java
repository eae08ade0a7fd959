/*
 * Immutable bundle of the values used to sign an OTP: token, challenge, type and device id, set
 * once in the constructor and read back through getters.
 */
package com.evvibex.intel.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class OtpSigningInfo {

    /**
     * Expected values for type, though the constructor accepts any string without checking.
     */
    public static final String OTP_TYPE_TIME = "time";
    public static final String OTP_TYPE_CHALLENGE = "challenge";
    private String token;
    private String challenge;
    private String type;
    private String tkDeviceId;

    public OtpSigningInfo(String token, String challenge, String type, String tkDeviceId) {
        this.token = token;
        this.challenge = challenge;
        this.type = type;
        this.tkDeviceId = tkDeviceId;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getTkDeviceId() {
        return tkDeviceId;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("token: " + token +"\n");
        sb.append("challenge: " + challenge + "\n");
        sb.append("type: " + type +"\n");
        sb.append("tkDeviceId: " + tkDeviceId +"\n");
        return sb.toString();
    }

    /**
     * SOURCE retention means the compiler drops this marker annotation, so it has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OtpType{}
}
