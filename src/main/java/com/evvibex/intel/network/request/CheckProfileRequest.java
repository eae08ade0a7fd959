/*
 * Signed request whose whole body is one EmailAddress field holding the constructor's argument.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckProfileRequest implements SignedRequest {
    @Expose
    @SerializedName("EmailAddress")
    String email;

    public CheckProfileRequest(String email2) {
        this.email = email2;
    }
}
