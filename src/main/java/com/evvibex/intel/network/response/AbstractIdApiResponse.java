package com.evvibex.intel.network.response;

/**
 * Common contract for API responses that carry an error code, an error description and a success
 * flag.
 */
public interface AbstractIdApiResponse {
    String getErrorCode();

    String getErrorDescription();

    void setErrorCode(String errorCode);

    void setErrorDescription(String errorDescription);

    boolean succeeded();
}
