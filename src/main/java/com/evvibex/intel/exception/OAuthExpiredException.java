/*
 * Unchecked exception whose message is always the fixed transaction timeout text.
 */
package com.evvibex.intel.exception;

public class OAuthExpiredException extends RuntimeException {
    public OAuthExpiredException() {
        super("Transaction id timed out");
    }
}
