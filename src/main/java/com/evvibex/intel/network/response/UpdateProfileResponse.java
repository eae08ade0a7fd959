/*
 * Holds the reply to a profile update, adding only an id token to the base IdApiResponse; the
 * one-argument constructor passes an error code to that base class.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateProfileResponse extends IdApiResponse {

    @SerializedName("idToken")
    @Expose
    protected String idToken;


    public UpdateProfileResponse(){
        super();
    }

    public UpdateProfileResponse(String errorCode){
        super(errorCode);
    }

    public String getIdToken() {
        return idToken;
    }


}
