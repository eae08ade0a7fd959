/*
 * Carries a fixed sender id and a settable device token that starts as null.
 */
package com.evvibex.intel.services.gcm;

public class GcmEvent {
    public final String senderId;
    public String deviceToken = null;

    public GcmEvent(String senderId) {
        this.senderId = senderId;
    }
}
