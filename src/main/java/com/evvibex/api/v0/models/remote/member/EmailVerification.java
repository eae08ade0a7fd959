/*
 * Records when a verification email was sent and when the address was verified, both as nullable
 * Dates read from snake_case JSON keys. equals, hashCode and toString all use the same two fields,
 * and the with* setters return the same instance for chaining.
 */
package com.evvibex.api.v0.models.remote.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class EmailVerification implements Serializable {

    @Expose
    @SerializedName("verification_sent_at")
    private Date verificationSentAt;

    @Expose
    @SerializedName("verified_at")
    private Date verifiedAt;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // EmailVerification, even with identical dates.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EmailVerification that = (EmailVerification) o;

        if (verificationSentAt != null ? !verificationSentAt.equals(that.verificationSentAt) : that.verificationSentAt != null) {
            return false;
        }
        // The same null-safe test in negated form: it is true when both verifiedAt values are null
        // or Date.equals finds the same millisecond time.
        return !(verifiedAt != null ? !verifiedAt.equals(that.verifiedAt) : that.verifiedAt != null);
    }

    /**
     * Returns the stored Date itself, so changing that Date also changes this object's equality
     * and hash.
     */
    public Date getVerificationSentAt() {
        return verificationSentAt;
    }

    public Date getVerifiedAt() {
        return verifiedAt;
    }

    @Override
    public int hashCode() {
        // Worked example: with only verificationSentAt set, and hash h, the result is 31*h. With
        // only verifiedAt set, it is that Date's own hash. With both null it is 0.
        int result = verificationSentAt != null ? verificationSentAt.hashCode() : 0;
        result = 31 * result + (verifiedAt != null ? verifiedAt.hashCode() : 0);
        return result;
    }

    public void setVerificationSentAt(Date verificationSentAt) {
        this.verificationSentAt = verificationSentAt;
    }

    public void setVerifiedAt(Date verifiedAt) {
        this.verifiedAt = verifiedAt;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("EmailVerification{");
        sb.append("verificationSentAt=").append(verificationSentAt);
        sb.append(", verifiedAt=").append(verifiedAt);
        sb.append('}');
        return sb.toString();
    }

    public EmailVerification withVerificationSentAt(Date verificationSentAt) {
        this.verificationSentAt = verificationSentAt;
        return this;
    }

    public EmailVerification withVerifiedAt(Date verifiedAt) {
        this.verifiedAt = verifiedAt;
        return this;
    }
}
