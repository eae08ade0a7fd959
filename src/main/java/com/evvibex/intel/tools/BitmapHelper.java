/*
 * Turns a bitmap into a content-based string key: it encodes the bitmap as PNG, takes the SHA-256
 * digest of those bytes and writes the digest as a decimal number.
 */
package com.evvibex.intel.tools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class BitmapHelper {
    private static final String TAG = "BitmapHelper";
    /**
     * Hash a bitmap
     * @param bitmap - the bitmap to hash
     * @return - string hash of the bitmap
     */
    public static String hashBitmap(Bitmap bitmap) {
        String hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] imageInByte = stream.toByteArray();
            stream.close();

            digest.update(imageInByte);
            byte[] out = digest.digest();
            // Signum 1 reads the digest as non-negative, and decimal output drops leading zeros,
            // so the string length varies.
            hash = new BigInteger(1, out).toString();
            new StringBuilder().append(TAG).append(" : ").append(hash);
        } catch(Exception e) {
            // On any exception the bitmap's own toString text is returned in place of a digest.
            hash = bitmap.toString();
        }

        return hash;
    }
}
