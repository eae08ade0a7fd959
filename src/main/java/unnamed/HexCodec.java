/*
 * Thin wrappers over Spongy Castle's Hex encoder. The three encode names and the two decode names
 * are aliases that reach the same two library calls, so they always agree.
 */
package unnamed;

import org.spongycastle.util.encoders.Hex;

/**
 * Lower-case hexadecimal text of bytes, and back.
 */
public class HexCodec {

    public static String encode(byte[] data) {
        return Hex.toHexString(data);
    }

    public static String encodeHex(byte[] data) {
        return encode(data);
    }

    public static String toHex(byte[] data) {
        return encode(data);
    }

    /**
     * @throws org.spongycastle.util.encoders.DecoderException when the text is not hexadecimal
     */
    public static byte[] decode(String hex) {
        return Hex.decode(hex);
    }

    public static byte[] decodeHex(String hex) {
        return decode(hex);
    }
}
