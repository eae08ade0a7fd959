/*
 * Wraps Spongy Castle's Base64 coder. encode and decode work on byte arrays, while toBytes takes
 * the Base64 as a String and returns the decoded bytes.
 */
package unnamed;

import org.spongycastle.util.encoders.Base64;

/**
 * Base64 form of the device token and of the one-time passwords made with it.
 */
public class TokenCodec {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data);
    }

    public static byte[] decode(byte[] base64) {
        return Base64.decode(base64);
    }

    /**
     * The bytes of a challenge sent in Base64.
     */
    public static byte[] toBytes(String base64) {
        return Base64.decode(base64);
    }
}
