/*
 * Describes one login attempt as a fixed set of final fields: the source, SUCCEED or FAIL, an
 * optional email and password, and an integer error code. Static factories choose among five
 * private constructors; every failure factory forces FAIL and stores the caller's error code, and
 * every success factory yields SUCCEED with error code 0. Any field not passed to a factory is
 * null.
 */
package com.evvibex.intel.event;

/**
 * This event represents the result of a login attempt, to indicate if the login was successful, or
 * if it failed and with what error code.
 */
public class LoginResultEvent {

    /**
     * Defines successful or failed state for a login attempt.
     */
    public enum State {
        SUCCEED,

        FAIL
    }

    /*
     * Indicates who triggered the event.
     */
    public enum Source {

        USER_OFFLINE, USER_BRIDGE

    }

    private final Source source;
    private final State state;
    private final String email;
    private final String password;
    private final int errorCode;

    /**
     * Negative codes meant for failure events; success events always carry 0.
     */
    public static final int LOGIN_ERROR_CODE_UNKNOWN = -1;
    public static final int LOGIN_ERROR_CODE_USERNAME_PASSWORD = -2;

    /*
    Constructor.
     */
    private LoginResultEvent(Source source, int errorCode) {
        this.source = source;
        this.state = State.FAIL;
        this.email = null;
        this.password = null;
        this.errorCode = errorCode;
    }

    /**
     * Failure with neither email nor password stored, so both getters return null.
     */
    public static LoginResultEvent createFailureEvent(Source source, int errorCode) {
        return new LoginResultEvent(source, errorCode);
    }

    public static LoginResultEvent createSuccessEvent(Source source) {
        return new LoginResultEvent(source, State.SUCCEED);
    }

    /**
     * Keeps the email for listeners but leaves the password null.
     */
    public static LoginResultEvent createFailureEvent(Source source, int errorCode, String email) {
        return new LoginResultEvent(source, errorCode, email);
    }

    public static LoginResultEvent createSuccessEvent(Source source, String email, String password) {
        return new LoginResultEvent(source, email, password);
    }

    public static LoginResultEvent createFailureEvent(Source source, int errorCode, String email, String password) {
        return new LoginResultEvent(source, errorCode, email, password);
    }


    private LoginResultEvent(Source source, int errorCode, String email) {
        this.source = source;
        this.state = State.FAIL;
        this.email = email;
        this.password = null;
        this.errorCode = errorCode;
    }

    private LoginResultEvent(Source source, int errorCode, String email, String password) {
        this.source = source;
        this.state = State.FAIL;
        this.email = email;
        this.password = password;
        this.errorCode = errorCode;
    }

     private LoginResultEvent(Source source, String email, String password) {
        this.source = source;
        this.state = State.SUCCEED;
        this.email = email;
        this.password = password;
        this.errorCode = 0;
    }

    /**
     * Constructor.
     * @param source the source that triggered this event.
     * @param state the state result for this event.
     */
    private LoginResultEvent(Source source, State state) {
        // Accepts any State, but its only caller passes SUCCEED, so through the factories an error
        // code of 0 is never paired with FAIL by this path.
        this.source = source;
        this.state = state;
        this.email = null;
        this.password = null;
        this.errorCode = 0;
    }


    public String getEmail() {
        return email;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPassword() {
        return password;
    }

    public Source getSource() {
        return source;
    }

    public State getState() {
        return state;
    }

    @Override
    public String toString() {
        // Prints only the class name with empty braces; none of the fields, including email and
        // password, appear.
        return getClass().getSimpleName() + "{}";
    }
}
