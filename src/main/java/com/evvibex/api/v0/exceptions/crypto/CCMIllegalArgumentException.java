/*
 * Rewraps an IllegalArgumentException as a checked CryptoException with the same message and
 * cause.
 */
package com.evvibex.api.v0.exceptions.crypto;

import org.spongycastle.crypto.CryptoException;

public class CCMIllegalArgumentException extends CryptoException {
    public CCMIllegalArgumentException(IllegalArgumentException e){
        super(e.getMessage(),e);
    }
}
