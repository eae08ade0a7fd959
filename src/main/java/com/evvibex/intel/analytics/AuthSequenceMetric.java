/*
 * Holds one authentication-sequence event, made of a name and a Props bag, both set at
 * construction. AuthenticationSessionMetricRecorder stacks these and builds missing events from
 * them.
 */
package com.evvibex.intel.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AuthSequenceMetric {

    private String event;
    private Props properties;

    public AuthSequenceMetric(String event, Props properties) {
        this.event = event;
        this.properties = properties;
    }

    public String getEvent() {
        return event;
    }

    public Props getProperties() {
        return properties;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthSequence {
    }
}
