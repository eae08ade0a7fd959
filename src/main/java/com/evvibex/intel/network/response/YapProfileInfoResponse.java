/*
 * Models a profile lookup reply. The shared token and result fields come from YapResponse, and
 * this subclass adds one nested ProfileInfo object read from the "ProfileInfo" JSON key. A reply
 * built with an error code carries no profile, so getProfileInfo returns null until one is parsed
 * or set.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class YapProfileInfoResponse extends YapResponse {
    /**
     * ProfileInfo object.
     */
    @Expose
    @SerializedName ("ProfileInfo") private ProfileInfo profileInfo;

    public YapProfileInfoResponse() {
        super();
    }

    /**
     * Delegates to the parent, which marks the result as failed with this code; the profile stays
     * null.
     */
    public YapProfileInfoResponse(String errorCode) {
        super(errorCode);
    }

    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    public void setProfileInfo(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
    }

    /**
     * The flags are Boolean rather than boolean, so a key missing from the JSON leaves the field
     * null instead of false, and callers must check for null before unboxing.
     */
    public static class ProfileInfo {
        @Expose
        @SerializedName ("Email") private String  email;
        @Expose
        @SerializedName ("EmailVerified") private Boolean emailVerified;
        @Expose
        @SerializedName ("FaceAvailable") private Boolean faceAvailable;
        @Expose
        @SerializedName ("OOBAvailable") private Boolean oOBAvailable;
        @Expose
        @SerializedName ("PasswordAvailable") private Boolean passwordAvailable;
        @Expose
        @SerializedName ("ProfileExist") private Boolean profileExist;
        @Expose
        @SerializedName ("ProfileUId") private String  profileUid;

        public String getEmail() {
            return email;
        }

        public Boolean getEmailVerified() {
            return emailVerified;
        }

        public Boolean getFaceAvailable() {
            return faceAvailable;
        }

        public Boolean getPasswordAvailable() {
            return passwordAvailable;
        }

        /**
         * Reads the field bound to the "ProfileExist" key; the accessor names say "Exists" while
         * the key and the field do not.
         */
        public Boolean getProfileExists() {
            return profileExist;
        }

        public String getProfileUid() {
            return profileUid;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEmailVerified(Boolean emailVerified) {
            this.emailVerified = emailVerified;
        }

        public void setFaceAvailable(Boolean faceAvailable) {
            this.faceAvailable = faceAvailable;
        }

        public void setPasswordAvailable(Boolean passwordAvailable) {
            this.passwordAvailable = passwordAvailable;
        }

        public void setProfileExists(Boolean profileExists) {
            this.profileExist = profileExists;
        }

        public void setProfileUid(String profileUid) {
            this.profileUid = profileUid;
        }
    }
}
