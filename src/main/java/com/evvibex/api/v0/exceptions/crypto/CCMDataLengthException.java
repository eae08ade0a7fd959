/*
 * Turns an unchecked DataLengthException into a checked CryptoException, keeping its message and
 * cause.
 */
package com.evvibex.api.v0.exceptions.crypto;

import org.spongycastle.crypto.CryptoException;
import org.spongycastle.crypto.DataLengthException;

public class CCMDataLengthException extends CryptoException {
    public CCMDataLengthException(DataLengthException e){
        super(e.getMessage(), e);
    }
}
