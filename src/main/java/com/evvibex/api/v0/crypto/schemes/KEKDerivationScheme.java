/*
 * Holds, for each key-encryption-key derivation scheme, its name, key and salt lengths and
 * first-pass and main-pass iteration counts. SimpleCryptoUtils.deriveKeyEncryptionKey picks its
 * branch by comparing the name case-insensitively. Its three-argument overload passes these counts
 * along.
 */
package com.evvibex.api.v0.crypto.schemes;

/**
 * Schemes for deriving the key encryption key: name, key and salt lengths and iteration counts.
 */
public enum KEKDerivationScheme {

    // pbox version
    KEK_DERIVATION_SCHEME_PBOX_VERSION_1(
            "sha256",
            // KEK length in bytes
            256 / 8,
            // salt length in bytes
            256 / 8,
            // first pass iteration count
            500,
            // main iteration count
            9498),

    // EvviBex version
    KEK_DERIVATION_SCHEME_EVVIBEX_VERSION_1(
            // scheme name
            "tk-v1_pbkdf2-hmac-sha512",
            // KEK length in bytes
            256 / 8,
            // salt length in bytes
            256 / 8,
            // first pass iteration count
            0,
            // main iteration count
            10000);


    /**
     * Unlike the other fields this is not final, though nothing here assigns it after
     * construction. The derivation matches on this text, so changing it stops callers that pass
     * the old name from matching.
     */
    private String schemeName;
    private final int keyEncryptionKeyLengthInBytes;
    private final int kekDerivationSaltLengthInBytes;
    private final int firstPassDerivationIterationCount;
    private final int mainPassDerivationIterationCount;

    KEKDerivationScheme(final String schemeName,
                        final int keyEncryptionKeyLengthInBytes,
                        final int kekDerivationSaltLengthInBytes,
                        final int firstPassDerivationIterationCount,
                        final int mainPassDerivationIterationCount) {
        this.schemeName = schemeName;
        this.keyEncryptionKeyLengthInBytes = keyEncryptionKeyLengthInBytes;
        this.kekDerivationSaltLengthInBytes = kekDerivationSaltLengthInBytes;
        this.firstPassDerivationIterationCount = firstPassDerivationIterationCount;
        this.mainPassDerivationIterationCount = mainPassDerivationIterationCount;
    }

    /**
     * A count of 0 or less makes the PBOX derivation skip its first pass. The EvviBex constant's 0
     * has no effect, because that branch ignores the counts it is passed.
     */
    public int getFirstPassDerivationIterationCount() {
        return firstPassDerivationIterationCount;
    }

    public int getKekDerivationSaltLengthInBytes() {
        return kekDerivationSaltLengthInBytes;
    }

    /**
     * Only the EvviBex branch reads this. The PBOX branch always returns 64 bytes regardless of
     * its 32 here.
     */
    public int getKeyEncryptionKeyLengthInBytes() {
        return keyEncryptionKeyLengthInBytes;
    }

    public int getMainPassDerivationIterationCount() {
        return mainPassDerivationIterationCount;
    }

    public String getSchemeName() {

        return schemeName;
    }
}
