/*
 * Face authentication request that adds a userData section, holding the email, the transaction id
 * and face data, to the base device and policy fields. Every setter creates userData on first use,
 * so they work in any order. The base constructor's call to setOAuthTransId is what first creates
 * it. The frame is sent Base64-encoded, together with attested data and two flags that are always
 * false when sent.
 */
package com.evvibex.intel.network.request;

import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FaceAuthenticationRequest extends AuthIdApiRequest {
    @Expose
    @SerializedName("userData")
    FaceUserData userData;

    /**
     * Adds the face data to the email and transaction-id fields inherited from
     * GenericAuthUserData.
     */
    public static class FaceUserData extends GenericAuthUserData {
        @Expose
        @SerializedName("faceData")
        protected FaceData faceData = new FaceData();

        public FaceUserData() {
            // Sets the same false values the FaceData field initializers already hold.
            this.faceData.localMatch = Boolean.FALSE;
            this.faceData.learnTemplate = Boolean.FALSE;
        }

        public void setFrame(byte[] frame) {
            // Flag 2 is Base64.NO_WRAP, so the encoded image is one line with no line breaks
            // inside the JSON string.
            this.faceData.frame = Base64.encodeToString(frame, 2);
        }

        public void setAttestedData(String attestedData2) {
            this.faceData.attestedData = attestedData2;
        }
    }

    public static class FaceData {
        @Expose
        @SerializedName("attestedData")
        private String attestedData;
        @Expose
        @SerializedName("imageData")
        private String frame;
        /**
         * The lm and tl flags start false, and none of the methods here changes them.
         */
        @SerializedName("lm")
        @Expose
        private Boolean localMatch = false;
        @SerializedName("tl")
        @Expose
        private Boolean learnTemplate = false;
    }

    /**
     * Leaves userData and the device section null until a setter runs.
     */
    public FaceAuthenticationRequest() {
    }

    public FaceAuthenticationRequest(String email2, byte[] frame2, String attestedData, boolean forTablet, String oAuthTransId) {
        // The super constructor calls setOAuthTransId, which creates userData before the email,
        // frame and attested data are added.
        super(forTablet, oAuthTransId);
        setEmail(email2);
        setFrame(frame2);
        setAttestedData(attestedData);
    }

    public void setAttestedData(String attestedData) {
        if (this.userData == null) {
            this.userData = new FaceUserData();
        }
        this.userData.setAttestedData(attestedData);
    }

    public void setFrame(byte[] frame) {
        if (this.userData == null) {
            this.userData = new FaceUserData();
        }
        this.userData.setFrame(frame);
    }

    public void setEmail(String email) {
        if (this.userData == null) {
            this.userData = new FaceUserData();
        }
        this.userData.email = email;
    }

    @Override
    public void setOAuthTransId(String transId) {
        if (this.userData == null) {
            this.userData = new FaceUserData();
        }
        // Stored in the user section rather than in the base class, which only reaches it through
        // this override.
        this.userData.oAuthTransId = transId;
    }

    @Override
    public String getOAuthTransId() {
        // Returns null instead of creating userData, so reading this id never adds a user section.
        if (this.userData == null) {
            return null;
        }
        return this.userData.oAuthTransId;
    }
}
