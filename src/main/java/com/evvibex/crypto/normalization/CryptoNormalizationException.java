/*
 * Checked exception whose only constructor takes a cause; Throwable then uses the cause's toString
 * as the message.
 */
package com.evvibex.crypto.normalization;

/**
 * A failure while re-encrypting the vault or refreshing the local crypto data.
 */
public class CryptoNormalizationException extends Exception {

    public CryptoNormalizationException(Throwable cause) {
        super(cause);
    }
}
