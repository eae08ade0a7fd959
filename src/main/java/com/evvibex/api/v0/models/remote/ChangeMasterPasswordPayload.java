/*
 * Holds three strings under the JSON keys auth_key, k_kek and old_auth_key. The class has setters
 * and no getters, so its values leave it only through reflection-based serialization such as
 * Gson's.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeMasterPasswordPayload {

    @Expose
    @SerializedName("auth_key")
    private String newAuthToken;

    @Expose
    @SerializedName("k_kek")
    private String wrappedContentEncryptionKey;

    @Expose
    @SerializedName("old_auth_key")
    private String oldAuthToken;

    public void setNewAuthToken(String newAuthToken) {
        this.newAuthToken = newAuthToken;
    }

    public void setOldAuthToken(String oldAuthToken) {
        this.oldAuthToken = oldAuthToken;
    }

    public void setWrappedContentEncryptionKey(String wrappedContentEncryptionKey) {
        this.wrappedContentEncryptionKey = wrappedContentEncryptionKey;
    }
}
