/*
 * Holds one Gson-exposed event string; withHandle sets it and returns the same instance so calls
 * can be chained.
 */
package com.evvibex.api.v0.models.remote.reward;

import com.google.gson.annotations.Expose;

public class RewardIntent {

    @Expose
    public String event;

    public static final String PROPERTY_NETWORK = "network";

    @Override
    public String toString() {
        return "[event=" + event + "]";
    }

    public RewardIntent withHandle(String event) {
        this.event = event;
        return this;
    }

}
