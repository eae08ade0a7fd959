/*
 * Gson-mapped subscription details whose accessors turn nullable fields into plain answers.
 * Missing flags read as false, numeric codes decide active and affiliate status, the renewal URL
 * swaps an old cart host for a new one on read, and expiry parses the stored UTC date against the
 * current time.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.utils.StringUtils;

public class SubscriptionInfo {
    @SerializedName("renewUrl")
    @Expose
    public String renewUrl;

    @SerializedName("profileUid")
    @Expose
    public String profileUid;

    @SerializedName("exprDtUtc")
    @Expose
    public String expiryDateUtc;

    @SerializedName("showExpiryMessage")
    @Expose
    public Boolean showExpiryMessage;

    @SerializedName("showExpiryDate")
    @Expose
    public Boolean showExpiryDate;

    @SerializedName("showPurchaseButton")
    @Expose
    public Boolean showPurchaseButton;

    @SerializedName("showPremiumPopup")
    @Expose
    public Boolean showPremiumPopup;

    @SerializedName("subscriptionAction")
    @Expose
    public Integer subscriptionAction;

    @SerializedName("affiliateType")
    @Expose
    public Integer affiliateType;

    @SerializedName("affiliateName")
    @Expose
    public String affiliateName;

    @SerializedName("planName")
    @Expose
    public String planName;

    public String getAffiliateName() {
        return affiliateName;
    }

    public String getExpiryDateUtc() {
        return expiryDateUtc;
    }

    public String getProfileUid() {
        return profileUid;
    }

    public boolean isShowExpiryDate() {
        return (showExpiryDate != null) && showExpiryDate;
    }

    /**
     * Declared Boolean, but the expression always autoboxes true or false, never null.
     */
    public Boolean getShowExpiryMessage() {
        return (showExpiryMessage != null) && showExpiryMessage;
    }

    public String getRenewUrl() {
        // The field itself is untouched; String.replace swaps every occurrence of the old host,
        // not only the leading one.
        if (!StringUtils.isEmpty(renewUrl) && renewUrl.startsWith("https://cart.old-store.example")) {
            return renewUrl.replace("https://cart.old-store.example", "https://cart.new-store.example");
        } else {
            return renewUrl;
        }
    }


    public boolean isSubscriptionActive() {
        // Only action codes 1 and 2 count; null or any other code gives false.
        return (subscriptionAction != null) && (subscriptionAction == 1 || subscriptionAction == 2);
    }

    public boolean isShowPremiumPopup() {
        return (showPremiumPopup != null) && showPremiumPopup;
    }

    public boolean isAffiliate() {
        // Only affiliate type 2 qualifies; null gives false.
        return (affiliateType != null) && affiliateType == 2;
    }

    public String getPlanName() {
        return planName;
    }

    /**
     * True when the expiry date has passed; an absent or unreadable date is not expired.
     */
    public boolean isExpired() {
        try {
            // A null date returns false before parsing; Date.before is strict, so a date equal to
            // now is not expired.
            return expiryDateUtc != null && DateParser.parse(expiryDateUtc).before(new java.util.Date());
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /**
     * True when a renewal page is known.
     */
    public boolean isRenewable() {
        return !StringUtils.isEmpty(getRenewUrl());
    }

    public Boolean getShowPurchaseButton() {
        return (showPurchaseButton != null) && showPurchaseButton;
    }
}
