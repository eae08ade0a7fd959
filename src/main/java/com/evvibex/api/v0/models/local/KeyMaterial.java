package com.evvibex.api.v0.models.local;

import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.crypto.schemes.KEKDerivationScheme;

import java.io.IOException;

import org.spongycastle.crypto.CryptoException;

import unnamed.HexCodec;

/**
 * The key derivation salt, the wrapped content encryption key and the content encryption key
 * of an account.
 */
public class KeyMaterial {
    private byte[] contentEncryptionKey;
    private String contentEncryptionKeyAsHexString;
    private String keyEncryptionKeyDerivationSaltAsHexString;
    private String wrappedContentEncryptionKeyAsBase64;

    public static final String RSA_MODULUS = "n";
    public static final String RSA_PUBLIC_EXP = "e";
    public static final int RSA_BIGINT_RADIX = 16;

    /**
     * Use when creating a new account.<br/>
     * Generates fresh random salt and content encryption key.
     * @return the corresponding key material
     */
    public static KeyMaterial deriveKeyMaterialForNewAccount(String masterPassword, KEKDerivationScheme kekDerivationScheme)
            throws CryptoException
    {
        // Fresh random values on every call, so the same password gives different key material
        // each time.
        byte[] kekDerivationSalt = SimpleCryptoUtils.generateFreshKEKDerivationSalt();
        byte[] contentEncryptionKey = SimpleCryptoUtils.generateFreshContentEncryptionKey();
        return deriveKeyMaterialForNewAccount(kekDerivationScheme, masterPassword, kekDerivationSalt, contentEncryptionKey);
    }

    /**
     * Same as {@link #deriveKeyMaterialForNewAccount(String, KEKDerivationScheme)}, but with the
     * salt and content encryption key given by the caller.
     * @param kekDerivationScheme the scheme used to do the key derivation
     * @param masterPassword
     * @param kekDerivationSalt
     * @param contentEncryptionKey
     * @return the corresponding key material
     * @throws CryptoException
     */
    public static KeyMaterial deriveKeyMaterialForNewAccount(KEKDerivationScheme kekDerivationScheme, String masterPassword, byte[] kekDerivationSalt, byte[] contentEncryptionKey)
            throws CryptoException
    {
        // The salt goes into the derivation in hex form, and the same hex form is stored, so login
        // has to derive from this string.
        String keyEncryptionKeyDerivationSaltAsHexString = HexCodec.encode(kekDerivationSalt);
        byte[] keyEncryptionKey = SimpleCryptoUtils.deriveKeyEncryptionKey(masterPassword, keyEncryptionKeyDerivationSaltAsHexString, kekDerivationScheme);
        // The content key is encrypted as its hex string, not as raw bytes, so decryption at login
        // yields hex again.
        String encryptedContentEncryptionKey = SimpleCryptoUtils.encryptData(HexCodec.encode(contentEncryptionKey), keyEncryptionKey);

        KeyMaterial keyMaterial = new KeyMaterial();
        keyMaterial.keyEncryptionKeyDerivationSaltAsHexString = keyEncryptionKeyDerivationSaltAsHexString;
        keyMaterial.wrappedContentEncryptionKeyAsBase64 = encryptedContentEncryptionKey;
        keyMaterial.contentEncryptionKey = contentEncryptionKey;
        keyMaterial.contentEncryptionKeyAsHexString = HexCodec.encode(contentEncryptionKey);
        return keyMaterial;
    }

    /**
     * Use when logging in to an existing account.<br/>
     *
     * @param masterPassword
     * @param oldDerivationSalt
     * @param oldWrappedCek
     * @param firstPassIterations
     * @param mainPassIterations
     * @param derivationScheme
     * @return the corresponding key material
     */
    public static KeyMaterial deriveKeyMaterialForExistingAccount(String masterPassword, String oldDerivationSalt, String oldWrappedCek,
                                                                  int firstPassIterations, int mainPassIterations, String derivationScheme) throws CryptoException, IOException {

        // Login uses the overload that also takes the legacy version, crypto version and block
        // size.
        byte[] tkOldKey = SimpleCryptoUtils.deriveKeyEncryptionKey(masterPassword, derivationScheme, oldDerivationSalt, firstPassIterations, mainPassIterations);
        // Here the key is passed as hex, whereas encryptData takes raw bytes.
        String unwrappedOldCek = SimpleCryptoUtils.decryptData(oldWrappedCek, HexCodec.encode(tkOldKey));
        // The stored salt and wrapped key are kept unchanged; only the unwrapped key is new.
        return new KeyMaterial(oldDerivationSalt, oldWrappedCek, unwrappedOldCek);
    }

    public KeyMaterial(String keyEncryptionKeyDerivationSaltAsHexString, String wrappedContentEncryptionKeyAsBase64, String contentEncryptionKeyAsHexString) {
        this.keyEncryptionKeyDerivationSaltAsHexString = keyEncryptionKeyDerivationSaltAsHexString;
        this.wrappedContentEncryptionKeyAsBase64       = wrappedContentEncryptionKeyAsBase64;
        // Both forms of the content key come from the same hex string, so they always match.
        this.contentEncryptionKey                      = HexCodec.decode(contentEncryptionKeyAsHexString);
        this.contentEncryptionKeyAsHexString           = contentEncryptionKeyAsHexString;
    }

    /**
     * Leaves every field null.
     */
    public KeyMaterial(){}

    /**
     * Returns the internal array, so changes to it change the stored key.
     */
    public byte[] getContentEncryptionKey() {
        return contentEncryptionKey;
    }

    public String getContentEncryptionKeyAsHexString() {
        return contentEncryptionKeyAsHexString;
    }

    public String getKeyEncryptionKeyDerivationSaltAsHexString() {
        return keyEncryptionKeyDerivationSaltAsHexString;
    }

    public String getWrappedContentEncryptionKeyAsBase64() {
        return wrappedContentEncryptionKeyAsBase64;
    }

}
