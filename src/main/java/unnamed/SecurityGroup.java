/*
 * Maps each group to its stored integer code; three getters return the same code, and fromCode
 * reads it back.
 */
package unnamed;

/**
 * Security level group of a device: BASIC signs in with one factor, ADVANCED with two.
 * The code is what the server and the local user table store.
 */
public enum SecurityGroup {
    BASIC(0),
    ADVANCED(1);

    private final int code;

    SecurityGroup(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getLevel() {
        return code;
    }

    public int getValue() {
        return code;
    }

    /**
     * The group of a stored code; unknown codes are BASIC.
     */
    public static SecurityGroup fromCode(int code) {
        // Only 1 maps to ADVANCED; 0, 2 and -1 all give BASIC.
        return code == ADVANCED.code ? ADVANCED : BASIC;
    }
}
