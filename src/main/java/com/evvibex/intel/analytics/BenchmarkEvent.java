/*
 * Pairs a benchmark Type with a Step that marks whether the measurement began or finished. Both
 * values are fixed at construction.
 */
package com.evvibex.intel.analytics;

public class BenchmarkEvent {
    public enum Step {
        INITIATED, COMPLETED
    }

    public enum Type {
        FACE_DETECT_DURATION("face detect duration"),
        REFRESH_MODEL("refresh model duration"),
        REFRESH_DASHBOARD("refresh dashboard duration"),
        REFRESH_MODEL_AND_DASHBOARD("refresh model and dashboard"),
        LOGIN_YAP_INFO("login with YAP info"),
        LOGIN_BIO_ID_TOKEN("login bio with IdToken"),
        MAIN_ACTIVITY_START("main activity init");

        public static final String PREFIX = "Debug benchmark ";
        String name;

        Type(String name) {
            // Each type's name carries the shared prefix, so FACE_DETECT_DURATION becomes "Debug
            // benchmark face detect duration".
            this.name = PREFIX + name;
        }
    }

    private final Type type;
    private final Step step;

    public BenchmarkEvent(Type type, Step step) {
        this.type = type;
        this.step = step;
    }

    public Step getStep() {
        return step;
    }

    public Type getType() {
        return type;
    }
}
