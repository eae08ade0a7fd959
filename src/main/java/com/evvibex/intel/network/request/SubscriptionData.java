/*
 * Holds subscription identifiers under the server's JSON keys, whose mixed casing must be kept
 * exactly. Each UserRegistrationRequest.processCohortData call fills at most one of the first four
 * fields.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionData {
    @Expose
    @SerializedName("PromoCode")
    protected String promoCode;
    @Expose
    @SerializedName("activationCode")
    protected String activationCode;
    @Expose
    @SerializedName("ProvisionId")
    protected String provisionId;
    @Expose
    @SerializedName("BrandingId")
    protected String brandingId;
    @Expose
    @SerializedName("product_key")
    protected String productKey;
}
