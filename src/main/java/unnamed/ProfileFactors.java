/*
 * Gson-mapped record of which factors are enrolled, built so callers never meet a null. The
 * getters create a missing Factor on first access and keep it, and Factor reads a missing flag as
 * false.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The biometric factors enrolled on the account (dashboard "profileFactors").
 */
public class ProfileFactors {

    public static class Factor {
        @Expose
        @SerializedName("enrolled")
        private Boolean enrolled;

        public boolean isEnrolled() {
            return enrolled != null && enrolled;
        }

        public void setEnrolled(boolean enrolled) {
            this.enrolled = enrolled;
        }
    }

    @Expose
    @SerializedName("face")
    private Factor face;

    @Expose
    @SerializedName("fingerprint")
    private Factor fingerprint;

    /**
     * Never null: an absent factor is one not enrolled.
     */
    public Factor getFace() {
        // The created Factor is stored, so a later setEnrolled on it changes this record.
        if (face == null) {
            face = new Factor();
        }
        return face;
    }

    public Factor getFingerprint() {
        if (fingerprint == null) {
            fingerprint = new Factor();
        }
        return fingerprint;
    }
}
