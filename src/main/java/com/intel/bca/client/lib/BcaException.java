package com.intel.bca.client.lib;

/**
 * Checked exception carrying a numeric BCA error code and its message. When only a code is given,
 * the message is looked up in BcaError.
 */
public class BcaException extends Exception {

    /**
     * The serial Version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The Error Message for unknown error
     */
    private static final String UNKOWN_ERROR = BcaError.getErrorMessage(-1);

    /**
     * The error code.
     */
    private int errorCode;

    /**
     * The error message.
     */
    private String errorMsg;

    /**
     * The code stays 0 here, while the message is the one BcaError gives for -1.
     */
    public BcaException () {
        errorMsg = UNKOWN_ERROR;
    }

    /**
     * Constructs a new exception based on another exception.
     * @param exception
     *          The exception object.
     */
    public BcaException (BcaException exception) {
        this.errorCode = exception.getErrorCode();
        this.errorMsg = exception.getErrorMsg();
    }

    /**
     * Constructs a new exception based on a given error code.
     * @param errorCode
     *            The error code.
     */
    public BcaException(int errorCode) {
        this.errorCode = errorCode;
        this.errorMsg = BcaError.getErrorMessage(errorCode);
    }

    /**
     * Constructs a new exception based on an detail message.
     * @param errorCode
     *            The error code.
     * @param errorMsg
     *            The error message.
     */
    public BcaException(int errorCode, String errorMsg) {
        // Only this constructor passes the text to Exception, so getMessage() is null for the
        // others. getErrorMsg() holds the text in every case.
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Returns the error code of this error.
     * @return the error code of this error
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the error message of this error.
     * @return the error message of this error
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Returns a string with the error code and the error message.
     * @return a string with the error code and the message
     */
    @Override
    public String toString() {
        // For code 3 this yields "com.intel.bca.client.lib.BcaException: 3; " followed by that
        // code's message.
        return BcaException.class.getName() + ": " + errorCode + "; " + errorMsg;
    }
}
