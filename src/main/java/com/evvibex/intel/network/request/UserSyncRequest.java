/*
 * Builds the body of a user sync call in three shapes: by device id, by OAuth transaction id, or
 * by email validation. The private constructor forces use of the factories. Each factory sets
 * SyncType to its matching constant and fills only its own key, leaving the others null.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserSyncRequest {

    private static final int TYPE_OAUTH_TRANSACTION_ID = 1;
    private static final int TYPE_DEVICE_ID = 2;
    private static final int TYPE_EMAIL_VALIDATION = 3;

    private static final String SUBTYPE_VALIDATE_NOT_USED = "validatedButNotUsed";

    @Expose
    @SerializedName("DeviceId")
    protected String deviceId;

    @Expose
    @SerializedName("SyncType")
    protected Integer syncType;

    @Expose
    @SerializedName("SubKey")
    protected String subkey;

    @Expose
    @SerializedName("SubKeyType")
    protected Integer subKeyType;

    @Expose
    @SerializedName("OAuthTransId")
    protected String oAuthTransId;

    @Expose
    @SerializedName("EmailAddress")
    protected String email;

    private UserSyncRequest(){}

    public static UserSyncRequest buildDeviceIdRequest(String deviceId) {
        UserSyncRequest request = new UserSyncRequest();
        request.syncType = TYPE_DEVICE_ID;
        request.deviceId = deviceId;
        return request;
    }

    /**
     * Email validation is the only shape that also sends a sub key: SubKey "validatedButNotUsed"
     * with SubKeyType 1.
     */
    public static UserSyncRequest buildEmailRequest(String email) {
        UserSyncRequest request = new UserSyncRequest();
        request.syncType = TYPE_EMAIL_VALIDATION;
        request.email = email;
        request.subkey = SUBTYPE_VALIDATE_NOT_USED;
        request.subKeyType = 1;
        return request;
    }

    public static UserSyncRequest buildOAuthTransIdRequest(String oAuthTransactionId) {
        UserSyncRequest request = new UserSyncRequest();
        request.syncType = TYPE_OAUTH_TRANSACTION_ID;
        request.oAuthTransId = oAuthTransactionId;
        return request;
    }

    /**
     * Source-retention marker with no members; it is discarded at compile time and plays no part
     * in serialization.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ValidSyncType {
    }
}
