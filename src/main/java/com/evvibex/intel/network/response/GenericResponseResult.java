package com.evvibex.intel.network.response;

/**
 * Minimal result view. succeeded() returns a primitive, while the setter takes a Boolean that may
 * be null.
 */
public interface GenericResponseResult {
    String getErrorCode();

    void setSucceeded(Boolean succeeded);

    boolean succeeded();
}
