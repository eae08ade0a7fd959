/*
 * Carries the outcome of an activation code check as a public state plus, for rejections only, an
 * error code. Instances come only from the two static factories, so state is always set and
 * errorCode stays null on the valid path.
 */
package com.evvibex.intel.event;

public class ActivationCodeEvent {

    public enum State {VALID, INVALID}

    public State state;

    public String errorCode;

    /**
     * Private so that callers must use the factories, which keep state and errorCode consistent
     * with each other.
     */
    private ActivationCodeEvent() {
    }

    public static ActivationCodeEvent createInvalidActivationCode(String errorCode) {

        ActivationCodeEvent invalidActivationCodeEvent = new ActivationCodeEvent();
        invalidActivationCodeEvent.state = ActivationCodeEvent.State.INVALID;
        invalidActivationCodeEvent.errorCode = errorCode;

        return invalidActivationCodeEvent;
    }

    public static ActivationCodeEvent createValidActivationCode() {

        ActivationCodeEvent validActivationCodeEvent = new ActivationCodeEvent();
        validActivationCodeEvent.state = ActivationCodeEvent.State.VALID;

        return validActivationCodeEvent;
    }

    @Override
    public String toString() {
        return super.toString() + "{state:" + state + ", error: " + errorCode + "}";
    }



}
