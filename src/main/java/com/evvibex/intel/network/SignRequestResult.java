/*
 * Holds either a request of type T or the Throwable that prevented it: the error constructor
 * leaves request null and success false, and the request constructor leaves error null and success
 * true.
 */
package com.evvibex.intel.network;

public class SignRequestResult<T> {
    protected Throwable error;
    protected T request;
    protected boolean success;

    public SignRequestResult(Throwable error) {
        this.error = error;
        this.success = false;
    }

    public SignRequestResult(T request) {
        this.request = request;
        this.success = true;
    }

    public Throwable getError() {
        return error;
    }

    public T getRequest() {
        return request;
    }

    public boolean isSuccess() {
        return success;
    }
}
