/*
 * Static helpers for hashing, AES encryption, key and IV derivation, random ids and date
 * reformatting. Keys and IVs come from PBKDF2 with HMAC-SHA1 over a pass phrase and salt, and they
 * are cached in static fields, so the first derivation is kept until a caller passes the override
 * flag. getEncryptedString builds an AES/CBC/PKCS5Padding cipher from such a key and IV and hands
 * it to encrypt, which returns Base64 text without line breaks. getDigest and its wrappers return
 * uppercase or lowercase hex digests.
 */
package com.evvibex.intel.csp;

import android.util.Base64;

import com.evvibex.intel.exception.MessageDigestException;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    public static int ITERATION_COUNT = 1000;

    public static final String TAG = "CryptoUtils";

    public static final String ENCODING_TYPE = "UTF-8";

    public static final String OBFUSCATED_DATE_FORMAT = "yyyySSS$MM#,dd.HHmm-ss";

    /**
     * Package-private so DeviceUtils can format device dates with it; reformatRequestDate also
     * parses two-slash input with this pattern.
     */
    static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss.SSS";

    private static final String TIME_ZONE = "UTC";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final String ALGORITHM = "PBKDF2WithHmacSHA1";

    /**
     * 256 bits of PBKDF2 output gives a 32-byte AES key.
     */
    private static final int KEY_LENGTH = 256;

    /**
     * 128 bits gives the 16-byte IV that AES/CBC needs.
     */
    private static final int IV_LENGTH = 128;

    /**
     * Shared by all callers and replaced only when it is still null or a derivation is forced.
     */
    private static SecretKey encryptionKey;

    private static byte[] encryptionIV;

    /**
     * Encrypt data
     *
     * @throws javax.crypto.BadPaddingException
     * @throws javax.crypto.IllegalBlockSizeException
     */
    public static byte[] encrypt(Cipher cipher, byte[] plainData) throws IllegalBlockSizeException, BadPaddingException {
        // doFinal uses whatever state the cipher was initialised with, so the caller must have set
        // it to encrypt mode.
        return cipher.doFinal(plainData);
    }

    public static String getDigest(String algorithm, String text, boolean lowercase)
            throws MessageDigestException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
            // Text is UTF-8 encoded before hashing; a null text or an unknown algorithm name ends
            // up wrapped in MessageDigestException.
            digest.update(text.getBytes(ENCODING_TYPE));
            // digest() is called once in either branch, so the hash is read a single time.
            return lowercase ? toHex(digest.digest()).toLowerCase() : toHex(digest.digest());
        } catch (Exception e) {
            throw new MessageDigestException("Unable to digest.", e);
        }
    }

    /**
     * Returns base-64 encoded encrypted string from original string by encrypting original string with given key
     * and initialization vector.
     *
     * @param toEncryptString string to encrypt
     * @param key             encryption key
     * @param iv              initialization vector
     * @return Returns base-64 encoded encrypted string
     */
    public static String getEncryptedString(String toEncryptString, SecretKey key, byte[] iv)
            throws GeneralSecurityException, UnsupportedEncodingException {
        Cipher c = Cipher.getInstance(TRANSFORMATION);
        // A new cipher is created on every call, so no cipher state is shared between calls.
        c.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        return encrypt(c, toEncryptString);
    }

    /**
     * Returns initialization vector by deriving it from the salt and pass phrase
     *
     * @param salt       This can be any string as long as same salt is used in both the encryption and decryption
     * @param passPhrase Pass Phrase
     * @param overRide If override is false and IV is already present, then it just returns cached value
     */
    public static byte[] getEncryptionIV(byte[] salt, String passPhrase, int iterationCount, boolean overRide)
            throws InvalidKeySpecException,
            NoSuchAlgorithmException {
        // The cached IV is returned even when the salt or pass phrase differ from the first call,
        // unless overRide is true.
        if (encryptionIV == null  || overRide) {
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
            KeySpec keySpec = new PBEKeySpec(passPhrase.toCharArray(), salt, iterationCount, IV_LENGTH);
            SecretKey key = keyFactory.generateSecret(keySpec);
            // With IV_LENGTH of 128, the encoded key is 16 bytes long.
            encryptionIV = key.getEncoded();
        }
        return encryptionIV;
    }

    /**
     * Returns encryption key by deriving it from the salt and pass phrase. If override is false and encryption key
     * is already present, then it just returns cached value
     * This can be any string as long as same salt is used in both the encryption and decryption
     *
     * @param salt
     * @param passPhrase
     * @param toOverRide
     */
    public static SecretKey getEncryptionKey(byte[] salt, String passPhrase, int iterationCount, boolean toOverRide)
            throws InvalidKeySpecException,
            NoSuchAlgorithmException {
        if (encryptionKey == null || toOverRide) {
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
            KeySpec keySpec = new PBEKeySpec(passPhrase.toCharArray(), salt, iterationCount, KEY_LENGTH);

            SecretKey key = keyFactory.generateSecret(keySpec);
            // The derived bytes are rewrapped under the algorithm name Rijndael, the cipher family
            // that AES belongs to.
            encryptionKey = new SecretKeySpec(key.getEncoded(), "Rijndael");
        }

        return encryptionKey;

    }

    public static String getHash(String input) throws MessageDigestException {
        return sha256Digest(input);
    }

    /**
     * Generates a random unique string
     *
     * @return unique random string
     */
    public static String getRandomUniqueString(boolean removeDashes, int maxLength) {
        // A random UUID string has 36 characters including four dashes, which leaves 32 hex digits
        // once the dashes are removed.
        String reqId = UUID.randomUUID().toString();
        if (removeDashes) {
            reqId = reqId.replace("-", "");
            // maxLength applies only when dashes are removed; for example, 8 keeps the first 8 hex
            // digits, while 32 or more keeps all 32.
            if(maxLength < reqId.length()){
                reqId = reqId.substring(0,maxLength);
            }
        }

        return reqId;
    }

    /**
     * Reformats request date into the given output format
     */
    public static String reformatRequestDate(String requestDate, String outputFormat) throws Exception {
        // This text is returned unchanged when parsing or formatting fails, null input included,
        // so callers get it instead of an exception.
        String reformattedDate = "reformated date";
        try {
            // A T separator becomes a space so that the input matches either input pattern.
            String formattedDate = requestDate.replace("T", " ");

            int firstIndexOfSlash = formattedDate.indexOf("/");
            int lastIndexOfSlash = formattedDate.lastIndexOf("/");
            // If the first and last slash indexes are equal (one slash, or -1 when there is none),
            // the input is read as yyyy-MM-dd; input with two slashes uses DATE_FORMAT.
            String dateFormat = (firstIndexOfSlash == lastIndexOfSlash) ? "yyyy-MM-dd HH:mm:ss.SSS" : DATE_FORMAT;

            DateFormat fromFormat = new SimpleDateFormat(dateFormat, Locale.US);
            DateFormat toFormat = new SimpleDateFormat(outputFormat, Locale.US);

            // Both formats use UTC, so the time is reformatted without shifting zones.
            toFormat.setTimeZone(TimeZone.getTimeZone(TIME_ZONE));
            fromFormat.setTimeZone(TimeZone.getTimeZone(TIME_ZONE));
            reformattedDate = toFormat.format(fromFormat.parse(formattedDate));
        } catch (Exception e) {
            // keep the placeholder value when the date can't be reformatted
        }
        return reformattedDate;
    }

    public static String sha256Digest(String text) throws MessageDigestException {
        return getDigest("SHA-256", text, false);
    }

    /**
     * Returns base-64 encoded encrypted string from original plain string
     *
     * @param toEncrypt original plain string message
     */
    public static String encrypt(Cipher cipher, String toEncrypt) throws GeneralSecurityException, UnsupportedEncodingException {
        // The UTF-8 bytes are encrypted and then Base64 encoded with NO_WRAP, so the result has no
        // newlines.
        return Base64.encodeToString(encrypt(cipher, toEncrypt.getBytes(ENCODING_TYPE)), Base64.NO_WRAP);
    }

    public static String toHex(byte[] bytes) {
        // Signum 1 treats the bytes as unsigned, so a leading byte of 0xFF doesn't give a negative
        // number.
        BigInteger bi = new BigInteger(1, bytes);
        // The width is twice the byte count with zero padding, which keeps leading zero bytes; for
        // example, 32 SHA-256 bytes give %064X, or 64 uppercase hex digits.
        return String.format("%0" + (bytes.length << 1) + "X", bi);
    }
}
