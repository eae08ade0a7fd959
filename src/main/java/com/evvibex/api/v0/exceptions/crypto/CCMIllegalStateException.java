package com.evvibex.api.v0.exceptions.crypto;

import org.spongycastle.crypto.CryptoException;

/**
 * Wraps an IllegalStateException so that it can be handled as a CryptoException.
 */
public class CCMIllegalStateException extends CryptoException {

    public CCMIllegalStateException(IllegalStateException e) {
        // Message and original exception are kept so callers can inspect the cause.
        super(e.getMessage(), e);
    }
}
