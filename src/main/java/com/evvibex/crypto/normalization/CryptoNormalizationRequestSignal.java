/*
 * Carries a request from non-UI code to the screen that asks for the master password. The only way
 * to build one is through the two static factories, so type always holds one of the two action
 * constants. The receiver reads it back through getType to choose between re-encrypting the vault
 * and rebuilding local data.
 */
package com.evvibex.crypto.normalization;

import com.evvibex.bus.CacheEvent;

/**
 * Asks the UI to run a crypto step with the user's master password: re-encrypt the vault with the
 * current key derivation (the server answered that normalization is required), or rebuild the local
 * key material and data (the local data is out of step with the server). The type is the action
 * PerformCryptoNormalizationActivity starts with.
 */
public class CryptoNormalizationRequestSignal implements CacheEvent {

    public static final String ACTION_PERFORM_CRYPTO_NORMALIZATION = "action_perform_crypto_normalization";
    public static final String ACTION_REFRESH_LOCAL_DATA = "action_refresh_local_data";

    private final String type;

    /**
     * Private, so no caller can pass any type string other than the two constants.
     */
    private CryptoNormalizationRequestSignal(String type) {
        this.type = type;
    }

    public static CryptoNormalizationRequestSignal createPerformCryptoNormalizationSignal() {
        return new CryptoNormalizationRequestSignal(ACTION_PERFORM_CRYPTO_NORMALIZATION);
    }

    public static CryptoNormalizationRequestSignal createRefreshLocalDataSignal() {
        return new CryptoNormalizationRequestSignal(ACTION_REFRESH_LOCAL_DATA);
    }

    public String getType() {
        return type;
    }

    /**
     * A request waiting for the UI replaces an earlier one: one run with the password is enough.
     */
    @Override
    public boolean isStackable() {
        return false;
    }
}
