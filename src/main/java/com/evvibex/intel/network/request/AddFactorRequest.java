/*
 * Builds the JSON body for adding an authentication factor, and Gson writes its five @Expose
 * sections under their serialized names. The constructor fills each section through the init
 * methods and chains builder calls on what they return. It adds the puid last, and only when one
 * is given. Each init method creates its section on first use and returns that same instance
 * afterwards, so later calls extend one object instead of replacing it.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.utils.StringUtils;

public class AddFactorRequest {
    /**
     * Operation codes for operationType, e.g. 2 for a face; the constructor stores whatever int it
     * receives without checking it against these.
     */
    private static final int OPERATION_TYPE_ADD_FACE = 2;
    public static final int OPERATION_TYPE_ADD_FINGERPRINT = 1;
    private static final int OPERATION_TYPE_ADD_WEARABLE = 3;
    @Expose
    @SerializedName("contextData")
    YapContextData contextData;
    @Expose
    @SerializedName("operationType")
    protected Integer operationType;
    @Expose
    @SerializedName("rpData")
    YapRpData rpData;
    @Expose
    @SerializedName("userData")
    YapUserData userData;
    @Expose
    @SerializedName("ysvcData")
    YapYsvcData ysvcData;

    public AddFactorRequest(int operationType, String email, String authToken, String puid, String engineToken, String deviceId) {
        // Stored boxed in an Integer field, so after construction operationType is present in the
        // JSON.
        withOperationType(operationType);
        initContextData().withAffiliateId(authToken).withCurrentCulture();

        // These rp fields are set to "" rather than left null, so they appear in the JSON; Gson
        // omits null fields by default.
        initRpData()
            .withResponseType("")
            .withAffiliateId(authToken)
            .withNonce("")
            .withCloudKey("")
            .withClientId(deviceId)
            .withState("");

        initUserData()
            .withEmail(email)
            .withFpData(engineToken)
            .withStore(false)
            .withTDevice(true);

        initYsvcData()
            .withDefaultValues()
            .withActiveSession(false);

        // Runs after initYsvcData, so getYsvcData is non-null here; an empty puid leaves whatever
        // withDefaultValues put in that section.
        if (!StringUtils.isEmpty(puid)) {
            getYsvcData().setPuid(puid);
        }
    }

    private AddFactorRequest withOperationType(int operationType2) {
        operationType = operationType2;
        return this;
    }

    public YapContextData getContextData() {
        return this.contextData;
    }

    public YapYsvcData getYsvcData() {
        return this.ysvcData;
    }

    public YapContextData initContextData() {
        if (this.contextData == null) {
            this.contextData = new YapContextData();
        }
        return this.contextData;
    }

    /**
     * Unlike the other init methods, this one also applies the current culture, and only when it
     * first creates the section.
     */
    public YapRpData initRpData() {
        if (this.rpData == null) {
            this.rpData = new YapRpData();
            this.rpData.withCurrentCulture();
        }
        return this.rpData;
    }

    public YapUserData initUserData() {
        if (this.userData == null) {
            this.userData = new YapUserData();
        }
        return this.userData;
    }

    public YapYsvcData initYsvcData() {
        if (this.ysvcData == null) {
            this.ysvcData = new YapYsvcData();
        }
        return this.ysvcData;
    }

    /**
     * Writes into the existing ysvc section, which the constructor has already created, so
     * getYsvcData does not return null here.
     */
    public void setDeviceId(String deviceId) {
        getYsvcData().withDeviceId(deviceId);
    }
}
