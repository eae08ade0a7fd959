/*
 * Relying-party section of a YapRequest body, built by chaining with* setters that each assign one
 * field and return this. Most string fields start as empty strings, and culture starts with the
 * locale culture read at construction. affiliateId, nonce, state and cloudKey stay null until set.
 * The constants are response_type values used by requests.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.tools.LocaleHelper;

public class YapRpData {

    public static final String RESPONSE_TYPE_CODE = "code";
    public static final String RESPONSE_TYPE_PASSWORD = "master_password";
    public static final String RESPONSE_TYPE_SESSION_ID_TOKEN = "session_id_token";

    @SerializedName("affiliateId") @Expose
    String affiliateId;
    @SerializedName("clientId") @Expose
    String clientId = "";
    /**
     * Read once when the object is built; withCurrentCulture reads it again, and withCulture sets
     * an explicit value.
     */
    @SerializedName("culture") @Expose
    String culture = LocaleHelper.getCulture();
    @SerializedName("engineToken") @Expose
    String engineToken = "";
    @SerializedName("scope") @Expose
    String scope = "";
    @SerializedName("redirectUri") @Expose
    String redirectUri = "";
    /**
     * Empty unless withResponseType is called; for example, RESPONSE_TYPE_CODE sends "code".
     */
    @SerializedName("response_type") @Expose
    String responseType = "";
    @SerializedName("nonce") @Expose
    private String nonce;
    @SerializedName("state") @Expose
    private String state;
    @SerializedName("cloudKey") @Expose
    private String cloudKey;

    public YapRpData() {}

    public String getClientId() {
        return clientId;
    }

    public YapRpData withAffiliateId(String affiliateId) {
        this.affiliateId = affiliateId;
        return this;
    }

    public YapRpData withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public YapRpData withCloudKey(String cloudKey) {
        this.cloudKey = cloudKey;
        return this;
    }

    public YapRpData withCulture(String culture) {
        this.culture = culture;
        return this;
    }

    public YapRpData withCurrentCulture() {
        this.culture = LocaleHelper.getCulture();
        return this;
    }

    public YapRpData withEngineToken(String engineToken) {
        this.engineToken = engineToken;
        return this;
    }

    public YapRpData withNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public YapRpData withResponseType(String responseType) {
        this.responseType = responseType;
        return this;
    }

    public YapRpData withState(String state) {
        this.state = state;
        return this;
    }

}
