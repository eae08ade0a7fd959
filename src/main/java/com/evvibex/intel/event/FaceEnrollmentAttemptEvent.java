/*
 * Records where a face enrollment attempt started as a Source value, each of which maps to a fixed
 * string property.
 */
package com.evvibex.intel.event;

/**
 * Event that indicates a user is trying to enroll.
 */

public class FaceEnrollmentAttemptEvent {
    public enum Source {
        AFTER_LOGIN("after_login"),
        REGISTRATION("during_signup"),
        IN_PAGE("open_after_3_passwords"),
        EDIT_ASSET("from_edit_asset"),
        SETTINGS("lock_preference"),
        RE_ENROLL("re_enrollment");

        private String prop;

        Source(String p) {
            prop = p;
        }

        public String getProp() {
            return prop;
        }

        /**
         * True only for SETTINGS or RE_ENROLL; for example lock_preference maps to SETTINGS and
         * gives true, while an unknown string falls back to IN_PAGE and gives false.
         */
        public static boolean isSettingAction(String p) {
            Source s = quietValueOf(p);
            return (s == SETTINGS || s == RE_ENROLL);
        }

        /**
         * Scans all values for a matching prop and returns IN_PAGE when nothing matches, including
         * for a null argument, instead of throwing as valueOf does.
         */
        public static Source quietValueOf(String p) {
            for (Source s : Source.values()) {
                if (s.getProp().equals(p)) {
                    return s;
                }
            }

            return IN_PAGE;
        }
    }

    private final Source source;

    public FaceEnrollmentAttemptEvent(Source source) {
        this.source = source;
    }

    public Source getSource() {
        return source;
    }

    @Override
    public String toString() {
        return FaceEnrollmentAttemptEvent.class.getSimpleName() + "{source = " + source.name() + "}";
    }
}
