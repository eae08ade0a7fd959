/*
 * Builds the body for enrolling a software token device. buildRequest fills fixed platform values
 * and copies re-enrollment fields from a previous token when one exists. It then derives a
 * readable device name from the Android Build constants. The with* setters each assign one field
 * and return this, so the factory can chain them.
 */
package com.evvibex.intel.network.request;

import android.os.Build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.model.SoftwareDeviceToken;

public class SoftwareDeviceEnrollmentRequest {

    @Expose
    @SerializedName("clientUDID")
    private String clientUDID;
    @Expose
    @SerializedName("deviceName")
    private String deviceName;
    @Expose
    @SerializedName("devicePlatformID")
    private Integer devicePlatformID;
    @Expose
    @SerializedName("deviceType")
    private Integer deviceType;
    @Expose
    @SerializedName("oathTokenType")
    private Integer oathTokenType;
    @Expose
    @SerializedName("osName")
    private String osName;
    @Expose
    @SerializedName("reEnrollToken")
    private String reEnrollToken;
    @Expose
    @SerializedName("tkDeviceId")
    private String tkDeviceId;
    @Expose
    @SerializedName("tkDeviceNonce")
    private String tkDeviceNonce;

    /**
     * A null oldSoftwareDeviceToken leaves reEnrollToken, tkDeviceId and tkDeviceNonce null;
     * otherwise all three are copied from the old token.
     */
    public static SoftwareDeviceEnrollmentRequest buildRequest(SoftwareDeviceToken oldSoftwareDeviceToken, String clientUId) {
        SoftwareDeviceEnrollmentRequest softwareDeviceEnrollmentRequest = new SoftwareDeviceEnrollmentRequest();
        // The same constant 1 fills oathTokenType, devicePlatformID and deviceType.
        final int value = 1;
        // The "N/A" device name set here never reaches the result, because the branch below always
        // overwrites deviceName.
        softwareDeviceEnrollmentRequest.withClientUDID(clientUId)
                .withOathTokenType(value).withDevicePlatformID(value).withDeviceType(value).withOsName("Android")
                .withDeviceName("N/A");

        if (oldSoftwareDeviceToken != null ) {
            softwareDeviceEnrollmentRequest.withReenrollToken(oldSoftwareDeviceToken.getTkReEnrolmentToken())
                    .withTkDeviceId(oldSoftwareDeviceToken.getTkDeviceId())
                    .withTkDeviceNonce(oldSoftwareDeviceToken.getDeviceNonce());
        }

        // Avoids repeating the maker in the name. With MANUFACTURER "Acme", MODEL "Acme X1" is
        // kept as is, while MODEL "X1" becomes "Acme X1". A null model takes the else branch and
        // yields "Acme null".
        final String deviceModel = Build.MODEL;
        if (deviceModel != null && deviceModel.startsWith(Build.MANUFACTURER)) {
            softwareDeviceEnrollmentRequest.setDeviceName(deviceModel);
        } else {
            softwareDeviceEnrollmentRequest.setDeviceName(Build.MANUFACTURER+" "+deviceModel);
        }

        return softwareDeviceEnrollmentRequest;
    }

    /**
     * Plain setter used by buildRequest after the chain; it differs from withDeviceName only in
     * not returning this.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public SoftwareDeviceEnrollmentRequest withClientUDID(String clientUDID) {
        this.clientUDID = clientUDID;
        return this;
    }

    public SoftwareDeviceEnrollmentRequest withDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public SoftwareDeviceEnrollmentRequest withDevicePlatformID(Integer devicePlatformID) {
        this.devicePlatformID = devicePlatformID;
        return this;
    }

    public SoftwareDeviceEnrollmentRequest withDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public SoftwareDeviceEnrollmentRequest withOathTokenType(Integer oathTokenType) {
        this.oathTokenType = oathTokenType;
        return this;
    }

    public SoftwareDeviceEnrollmentRequest withOsName(String osName) {
        this.osName = osName;
        return this;
    }

    public SoftwareDeviceEnrollmentRequest withReenrollToken(String reenrollToken) {
        this.reEnrollToken = reenrollToken;
        return this;
    }

    public SoftwareDeviceEnrollmentRequest withTkDeviceId(String tkDeviceId) {
        this.tkDeviceId = tkDeviceId;
        return this;
    }

    public SoftwareDeviceEnrollmentRequest withTkDeviceNonce(String tkDeviceNonce) {
        this.tkDeviceNonce = tkDeviceNonce;
        return this;
    }

}
