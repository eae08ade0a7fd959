/*
 * Builds the JSON body for a session authentication call: one "data" object holding four sections
 * (contextData, rpData, userData, ysvcData). Each section is created eagerly, so the fluent
 * setters can write into them without null checks. The convenience constructor sends each argument
 * to its section through the Data setters. rpData carries responseType "id_token" because nothing
 * here changes it.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionAuthenticationRequest {
    @Expose
    @SerializedName("data")
    protected Data data = new Data();

    public SessionAuthenticationRequest() {}

    public SessionAuthenticationRequest(String email, String affiliateId, boolean isAndroidApp, String tkDeviceId, String clientId,
                                        String culture) {
        this();
        // Email goes to userData; client id, affiliate id and culture go to rpData; the device id
        // goes to ysvcData; and the Android flag goes to contextData.deviceInfo. distinctId is
        // left unset.
        this.data.withEmail(email).withClientId(clientId).withDeviceType(isAndroidApp).withDeviceId(tkDeviceId).withAffId(affiliateId)
                .withCulture(culture);
    }

    /**
     * Wire-level payload whose setters each return this, so calls chain in any order. Each setter
     * writes one field of one pre-built section.
     */
    public static class Data {
        @Expose
        @SerializedName("contextData")
        protected ContextData contextData = new ContextData();
        @Expose
        @SerializedName("rpData")
        protected RpData rpData = new RpData();
        @Expose
        @SerializedName("userData")
        protected SimplifiedUserData userData = new SimplifiedUserData();
        @Expose
        @SerializedName("ysvcData")
        protected YsvcData ysvcData = new YsvcData();

        public Data withAffId(String affiliateId) {
            this.rpData.affiliateId = affiliateId;
            return this;
        }

        public Data withClientId(String clientId) {
            this.rpData.clientId = clientId;
            return this;
        }

        public Data withCulture(String culture) {
            this.rpData.culture = culture;
            return this;
        }

        public Data withDeviceId(String tkDeviceId) {
            this.ysvcData.deviceId = tkDeviceId;
            return this;
        }

        /**
         * Re-creates contextData and its deviceInfo when they are null, because both are protected
         * and can be replaced. This way the flag always has a target.
         */
        public Data withDeviceType(boolean isAndroidApp) {
            if (this.contextData == null) {
                this.contextData = new ContextData();
            }
            if (this.contextData.deviceInfo == null) {
                this.contextData.deviceInfo = new DeviceInfo();
            }
            contextData.deviceInfo.setDeviceType(isAndroidApp);
            return this;
        }

        public Data withDistinctId(String distinctId) {
            this.userData.distinctId = distinctId;
            return this;
        }

        public Data withEmail(String email) {
            this.userData.email = email;
            return this;
        }
    }

    public static class ContextData {
        @Expose
        @SerializedName("deviceInfo")
        protected DeviceInfo deviceInfo = new DeviceInfo();
    }

    public static class RpData {
        @Expose
        @SerializedName("affiliateId")
        protected String affiliateId;
        @Expose
        @SerializedName("clientId")
        protected String clientId;
        /**
         * Defaults to "id_token"; no setter in this class changes it.
         */
        @Expose
        @SerializedName("responseType")
        protected String responseType = "id_token";
        @Expose
        @SerializedName("culture")
        protected String culture;
    }

    public static class SimplifiedUserData {
        @Expose
        @SerializedName("email")
        protected String email;
        @Expose
        @SerializedName("distinctId")
        protected String distinctId;
    }

    public static class YsvcData {
        @Expose
        @SerializedName("deviceId")
        protected String deviceId;
    }
}
