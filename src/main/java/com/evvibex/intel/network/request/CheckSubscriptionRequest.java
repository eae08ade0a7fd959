/*
 * Body for a subscription check. Only EmailAddress comes from the caller. The sub key is fixed to
 * the validatedButNotUsed marker, SubKeyType to 1 and SyncType to 3, and every instance sends
 * these values unless a caller changes the public fields.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckSubscriptionRequest {
    private static final String VALIDATED_BUT_NOT_USED = "validatedButNotUsed";
    @Expose
    @SerializedName("EmailAddress")
    public String email;
    @Expose
    @SerializedName("SubKey")
    public String subkey;
    @Expose
    @SerializedName("SubKeyType")
    public int subkeyType;
    @Expose
    @SerializedName("SyncType")
    public int syncType;

    public CheckSubscriptionRequest(String authToken) {
        this.email = authToken;
        this.subkey = VALIDATED_BUT_NOT_USED;
        this.subkeyType = 1;
        this.syncType = 3;
    }
}
