package com.evvibex.intel.network.request;

/**
 * This interface must be implemented by request in case they should be signed before send to the server
 */
public interface SignedRequest {
}
