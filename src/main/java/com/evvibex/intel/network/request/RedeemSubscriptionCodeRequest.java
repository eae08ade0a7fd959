/*
 * Builds a request to redeem a subscription key for an email and affiliate, sent with the device
 * type, the Android platform, the culture and the key type. The fields are private and have no
 * setters, so only the static factory fills them.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.TrustedDevice;

public class RedeemSubscriptionCodeRequest {
    /**
     * Values for subKeyType; the factory passes its redemptionType argument through without
     * checking it against these.
     */
    public static final int SUBKEY_TYPE_PROVISION_ID = 1;
    public static final int SUBKEY_TYPE_ACTIVATION_CODE = 2;
    public static final int SUBKEY_TYPE_BRANDING_ID = 4;
    public static final int SUBKEY_TYPE_PROMO_ID = 6;
    public static final int SUBKEY_TYPE_PRODUCT_KEY = 8;

    /**
     * Source-retention marker with no elements; the compiler discards it, so it has no effect at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Promotion {

    }

    @Expose
    @SerializedName("affiliateId")
    private String affId;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("clientIP")
    private String clientIp;

    @Expose
    @SerializedName("deviceType")
    private Integer deviceType;

    @Expose
    @SerializedName("devicePlatformType")
    private Integer platformType;

    @Expose
    @SerializedName("subKey")
    private String subKey;

    @Expose
    @SerializedName("subKeyType")
    private Integer redemptionType;

    @Expose
    @SerializedName("cultureCode")
    private String cultureCode;


    public static RedeemSubscriptionCodeRequest createSubscriptionCodeRequest(String email,
           String affId, String subKey, boolean isTablet, String cultureCode, int redemptionType) {
        RedeemSubscriptionCodeRequest result = new RedeemSubscriptionCodeRequest();
        result.affId = affId;
        result.email = email;
        result.subKey = subKey;
        // The flag picks between the tablet and phone types; the platform is always Android, and
        // clientIP is never set here, so it stays null.
        result.deviceType = isTablet ? TrustedDevice.Type.TABLET.getValue() : TrustedDevice.Type.PHONE.getValue();
        result.platformType = TrustedDevice.Platform.ANDROID.getValue();

        result.redemptionType = redemptionType;
        result.cultureCode = cultureCode;

        return result;
    }

}
