package com.evvibex.intel.model;

/**
 * Immutable representation of a profile setting associated to a user
 * Holds informations about the local face identification such as :
 * - the local identification status
 * - the identification mode
 * - any anti-spoofing detected related data
 */
public class ProfileSetting {

    /**
     * Booleans are stored as "1" and "0"; only the true value is public for comparisons.
     */
    private static final String STRING_FALSE_VALUE = "0";
    public static final String STRING_TRUE_VALUE = "1";

    private final String email;
    private final String key;
    private final String value;

    /**
     * An enumeration of the key type handle by the app
     */
    public enum Keys {
        LOCAL_FACE_ENABLED,
        LOCAL_FACE_MODE,
        LOCAL_SPOOFING_DETECTED,
        BCA_LIVENESS_TYPE;

        /**
         * An utility method to retrieve the enum from it's name
         * @param name an {@link Keys} enum entry name
         * @return the associated enum the name was found
         * @throws IllegalArgumentException if not found
         */
        public static Keys getKeyByName(String name) {
            // Replaces valueOf's message with a generic one; a null name still throws
            // NullPointerException, which is not caught.
            try {
                return Keys.valueOf(name);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("No Enum specified for this string");
            }
        }
    }

    /**
     * The key is stored by enum name, so renaming an entry changes the stored key string.
     */
    public ProfileSetting(String userEmail, Keys key, String value) {
        this.key = key.name();
        this.value = value;
        this.email = userEmail;
    }

    /**
     * Encodes the flag as "1" or "0" rather than "true" or "false".
     */
    public ProfileSetting(String userEmail, Keys key, boolean value) {
        this.email = userEmail;
        this.key = key.name();
        if (value)
            this.value = STRING_TRUE_VALUE;
        else
            this.value = STRING_FALSE_VALUE;
    }

    public final String getEmail() {
        return email;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return "Profile Setting [mail=" + email + "key=" + key + ", value=" + value + "]";
    }
}
