/*
 * Carries the validation state of an OOB device together with its source type; an error code can
 * be attached afterwards through the setter.
 */
package com.evvibex.intel.event;

import unnamed.OobDeviceType;

/**
 * Event carrying the validation state of a device.
 */
public class DeviceValidatedEvent {

    public enum State {VALIDATED, PENDING, VALIDATED_LOGIN, FAILED }

    private OobDeviceType source;
    private State state;
    /**
     * Null until setErrorCode is called, since neither constructor sets it.
     */
    private String errorCode;
    private String transactionId;


    /**
     * Constructor.
     * @param source the source of the OOB device.
     * @param state the validation state
     */
    public DeviceValidatedEvent(OobDeviceType source, State state) {
        this.source = source;
        this.state = state;
    }

    /** Constructor. */
    public DeviceValidatedEvent(OobDeviceType source, State state, String transactionId) {
        this.source = source;
        this.state = state;
        // Only this constructor stores transactionId; the two-argument form leaves it null.
        this.transactionId = transactionId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public OobDeviceType getSource() {
        return source;
    }

    public State getState() {
        return state;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        // Calls source.toString(), so an event built with a null source throws here; errorCode is
        // not printed.
        return DeviceValidatedEvent.class.getSimpleName() + "{state = " + state + ",source = " + source.toString() + "}";
    }

}
