/*
 * Holds the reply to a trusted-device check and the profile uid it returns, with constructors for
 * parsed replies and for locally built error replies.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateTrustedDeviceResponse extends IdApiResponse {

    @SerializedName("profileUId")
    @Expose
    private String profileUId;


    public ValidateTrustedDeviceResponse(String errorCode){
        super(errorCode);
    }

    public ValidateTrustedDeviceResponse() {
        super();
    }

    public String getProfileUId() {
        return profileUId;
    }
    public void setProfileUId(String profileUId) {
        this.profileUId = profileUId;
    }
    /**
     * Reports failure when no result block is present, so an instance built without one counts as
     * unsuccessful.
     */
    @Override
    public boolean succeeded() {
        return responseResult != null && responseResult.succeeded();
    }
}
