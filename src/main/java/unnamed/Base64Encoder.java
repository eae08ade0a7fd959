/*
 * Encodes bytes with Android's Base64 using the URL-safe alphabet, no padding and no line breaks;
 * for example, four bytes give six characters rather than eight.
 */
package unnamed;

import android.util.Base64;

/**
 * Base64url without padding, as the parts of a JSON Web Token are written.
 */
public class Base64Encoder {

    public static final Base64Encoder encoder = new Base64Encoder();

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
