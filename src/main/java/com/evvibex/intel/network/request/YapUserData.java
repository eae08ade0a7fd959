/*
 * Builds the JSON request body for a user operation. Callers chain the with... methods on one
 * instance, and each sets one field and returns the same object. Gson then writes each field under
 * its @SerializedName key. The nested YapFpData and FaceData hold the public key and the face
 * payload. faceData is typed Object so it can carry either one FaceData or a list of them,
 * depending on which withFaceData overload ran last.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YapUserData {
    @Expose
    @SerializedName("distinctId")
    String distinctId;
    @Expose
    @SerializedName("email")
    String email = "";
    @Expose
    @SerializedName("pwd")
    String pwd = "";
    @Expose
    @SerializedName("fpData")
    YapFpData fpData;
    /**
     * Starts as an empty FaceData, so unless it is replaced it is written as an object with no
     * fields set rather than being left out.
     */
    @Expose
    @SerializedName("faceData")
    Object faceData = new FaceData();
    @Expose
    @SerializedName("reEnroll")
    Boolean reEnroll = false;
    /**
     * Boxed and unset by default, so it stays null until setStore or withStore runs; setStore does
     * the same assignment without the chaining return.
     */
    @Expose
    @SerializedName("store")
    Boolean store;
    @Expose
    @SerializedName("tDevice")
    Boolean tDevice;
    @Expose
    @SerializedName("oTransId")
    String transactionId = "";

    public static class YapFpData {
        @Expose
        @SerializedName("publicKey")
        String publicKey;

        public YapFpData() {
        }
    }

    public static class FaceData {
        @Expose
        @SerializedName("attestedData")
        String attestedData;
        @Expose
        @SerializedName("imageData")
        String imageData;

        /**
         * Returns this so attestedData and imageData can be set in one chain.
         */
        public FaceData withAttestedData(String attestedData) {
            this.attestedData = attestedData;
            return this;
        }

        public FaceData withImageData(String imageData) {
            this.imageData = imageData;
            return this;
        }
    }

    public YapUserData withFaceData(FaceData faceData) {
        this.faceData = faceData;
        return this;
    }

    /**
     * Stores the list in the same Object field, replacing any single FaceData set earlier.
     */
    public YapUserData withFaceData(List<FaceData> faceData) {
        this.faceData = faceData;
        return this;
    }

    public void setStore(boolean store) {
        this.store = store;
    }

    public void setTDevice(boolean tDevice) {
        this.tDevice = tDevice;
    }

    public YapUserData withDistinctId(String distinctId) {
        this.distinctId = distinctId;
        return this;
    }

    public YapUserData withEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     * Each call makes a new YapFpData, so a key set earlier is replaced rather than edited.
     */
    public YapUserData withFpData(String publicKey) {
        this.fpData = new YapFpData();
        this.fpData.publicKey = publicKey;
        return this;
    }

    public YapUserData withPassword(String password) {
        this.pwd = password;
        return this;
    }

    public YapUserData withReEnroll(boolean reEnroll) {
        this.reEnroll = reEnroll;
        return this;
    }

    public YapUserData withStore(boolean store) {
        this.store = store;
        return this;
    }

    public YapUserData withTDevice(boolean tDevice) {
        this.tDevice = tDevice;
        return this;
    }

    public YapUserData withTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }
}
