/*
 * Each constant pairs a sign-in step with an analytics tracking string. getStep and fromStep
 * convert between a constant and its ordinal, and all the from* helpers go through fromStep's
 * range check.
 */
package unnamed;

/**
 * A step of the sign-in: a factor to present, or the end of the sequence.
 * <p>
 * The ordinal is the step number: the identity server sends it as nextStep/FirstStep, the app
 * stores it (first step of a user) and sends it as factor id. Keep the order; only append.
 */
public enum AuthenticationFactor {
    PASSWORD("master_password"),
    FACE2D("facial_recognition"),
    FINGERPRINT("fingerprint"),
    OOB_DEVICE("oob_push"),
    /**
     * OOB_DEVICE and OOB_DEVICE_SELECTION share a tracking value, as do EMAIL_VERIFICATION and
     * EMAIL_DEVICE, so a tracking value does not identify a single constant.
     */
    OOB_DEVICE_SELECTION("oob_push"),
    EMAIL_VERIFICATION("oob_email"),
    EMAIL_DEVICE("oob_email"),
    PRE_AUTHENTICATION("pre_authentication"),
    NEXT_STEP_RESYNC("next_step_resync"),
    SUCCESS("success"),
    NONE("none"),
    ERROR("error");

    private final String trackingValue;

    AuthenticationFactor(String trackingValue) {
        this.trackingValue = trackingValue;
    }

    /**
     * The factor_type value of the analytics events.
     */
    public String getTrackingValue() {
        return trackingValue;
    }

    /**
     * The step number sent to and read from the identity server.
     */
    public int getStep() {
        return ordinal();
    }

    /**
     * The factor of a step number; a missing or unknown step is ERROR.
     */
    public static AuthenticationFactor fromStep(Integer step) {
        // The null test comes first so that the comparisons never unbox null; for example,
        // fromStep(11) is ERROR itself, and fromStep(12) and fromStep(-1) also give ERROR.
        if (step == null || step < 0 || step >= values().length) {
            return ERROR;
        }
        return values()[step];
    }

    public static AuthenticationFactor fromOrdinal(int ordinal) {
        // The int is autoboxed and so is never null here; only the range is checked.
        return fromStep(ordinal);
    }

    /**
     * The factor of a step the server sent in text form (step number).
     */
    public static AuthenticationFactor fromString(Integer step) {
        return fromStep(step);
    }
}
