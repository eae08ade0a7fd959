/*
 * New password material for a reset: the value passed as the new password is stored as newCekKek
 * next to its salt, together with a policy version.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PasswordResetData {
    @Expose
    @SerializedName("newCekKek")
    String newCekKek;

    @Expose
    @SerializedName("newSalt")
    String newSalt;

    @Expose
    @SerializedName("policyVersion")
    int policyVersion;

    public String getNewCekKek() {
        return newCekKek;
    }

    public String getNewSalt() {
        return newSalt;
    }

    /**
     * getVer and setVer read and write policyVersion; the with-methods set the same fields and
     * return this for chaining.
     */
    public int getVer() {
        return policyVersion;
    }

    public void setVer(int ver) {
        policyVersion = ver;
    }

    public PasswordResetData withNewPassword(String newPassword, String newSalt) {
        this.newCekKek = newPassword;
        this.newSalt = newSalt;

        return this;
    }

    public PasswordResetData withNewPasswordVer(int newPasswordVer) {
        this.policyVersion = newPasswordVer;

        return this;
    }
}
