package com.evvibex.api.v0.exceptions.crypto;

import org.spongycastle.crypto.CryptoException;
import org.spongycastle.util.encoders.DecoderException;

/**
 * Wraps a DecoderException so that it can be handled as a CryptoException.
 */
public class CCMDecoderException extends CryptoException {
    public CCMDecoderException(DecoderException e) {
        // The original message is reused and the original exception becomes the cause.
        super(e.getMessage(), e);
    }
}
