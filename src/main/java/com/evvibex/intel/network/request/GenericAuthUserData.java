/*
 * Holds the email, OAuth transaction id and secret that authentication user-data blocks share,
 * serialized under those JSON keys.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenericAuthUserData {
    @Expose
    @SerializedName("email")
    protected String email;

    @Expose
    @SerializedName("oAuthTransId")
    protected String oAuthTransId;

    @Expose
    @SerializedName("secret")
    protected String secret;
}
