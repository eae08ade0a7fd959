/*
 * Reads just the error_code string from a JSON error body.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PmErrorCode {
    @Expose
    @SerializedName("error_code")
    public String errorCode;
}
