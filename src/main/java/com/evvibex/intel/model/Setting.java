/*
 * Pairs one key from a fixed set of names with a string value. Booleans are stored as "1" or "0"
 * and read back with getBooleanValue. Keys.getEnum maps a stored key string back to its constant.
 */
package com.evvibex.intel.model;

public class Setting {

    public static enum Keys {
        PROCESSED_FRAMES,
        FRAME_PREVIEW,
        PROCESSED_FRAMES_DATA,
        JS_CONTEXT,
        BCA_PREVIEW_TYPE,
        LANDMARKS_ENABLED;

        /**
         * Compares the string against each constant name ignoring case, so "frame_preview" gives
         * FRAME_PREVIEW. A null or unknown string throws IllegalArgumentException rather than
         * returning null.
         */
        public static Keys getEnum(final String string) {

            Keys keyEnum = null;

            if (PROCESSED_FRAMES.name().equalsIgnoreCase(string)) {
                keyEnum = PROCESSED_FRAMES;
            } else if (FRAME_PREVIEW.name().equalsIgnoreCase(string)) {
                keyEnum = FRAME_PREVIEW;
            } else if (PROCESSED_FRAMES_DATA.name().equalsIgnoreCase(string)) {
                keyEnum = PROCESSED_FRAMES_DATA;
            } else if (JS_CONTEXT.name().equalsIgnoreCase(string)) {
                keyEnum = JS_CONTEXT;
            } else if (BCA_PREVIEW_TYPE.name().equalsIgnoreCase(string)) {
                keyEnum = BCA_PREVIEW_TYPE;
            } else if (LANDMARKS_ENABLED.name().equalsIgnoreCase(string)) {
                keyEnum = LANDMARKS_ENABLED;
            } else {
                throw new IllegalArgumentException("No Enum specified for this string");
            }
            return keyEnum;
        }
    }

    private static final String STRING_TRUE_VALUE = "1";
    private static final String STRING_FALSE_VALUE = "0";

    private final String key;
    private final String value;

    public Setting(final Keys key, final String value) {
        // The key is kept as the enum name, so getKey returns for example "JS_CONTEXT"; a null key
        // throws NullPointerException here.
        this.key = key.name();
        this.value = value;
    }

    public Setting(final Keys key, final boolean value) {
        this.key = key.name();
        if (value) {
            this.value = STRING_TRUE_VALUE;
        } else {
            this.value = STRING_FALSE_VALUE;
        }
    }

    /**
     * True only for exactly "1": "true" or "0" give false, and a null value throws
     * NullPointerException.
     */
    public final boolean getBooleanValue() {
        return value.equals(STRING_TRUE_VALUE);
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return "Setting [key=" + key + ", value=" + value + "]";
    }
}
