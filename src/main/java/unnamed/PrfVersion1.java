package unnamed;

import org.spongycastle.crypto.digests.SHA256Digest;

/**
 * PRF of the version 1 legacy scheme: SHA-256 (32-byte output).
 */
public class PrfVersion1 extends SHA256Digest implements Prf {
}
