/*
 * Serializes to a JSON body whose only key is "EmailAddress", holding the address given to the
 * constructor.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateEmailRequest {

    @Expose
    @SerializedName("EmailAddress")
    private String email;

    public ValidateEmailRequest(String email) {
        this.email = email;
    }

}
