/*
 * Carries the profile info returned when an email is validated, reusing the ProfileInfo type
 * nested in YapProfileInfoResponse.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateEmailResponse extends YapResponse {

    @SerializedName("ProfileInfo")
    @Expose
    private YapProfileInfoResponse.ProfileInfo profileInfo;

    public YapProfileInfoResponse.ProfileInfo getProfileInfo() {
        return profileInfo;
    }

}
