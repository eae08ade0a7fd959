package unnamed;

import org.spongycastle.crypto.digests.SHA512Digest;

/**
 * PRF of the app's version 1 scheme (pbkdf2-hmac-sha512): SHA-512.
 */
public class PrfEvvibexVersion1 extends SHA512Digest implements Prf {
}
