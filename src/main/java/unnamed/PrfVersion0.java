package unnamed;

import org.spongycastle.crypto.digests.SHA1Digest;

/**
 * PRF of the version 0 legacy scheme: SHA-1 (20-byte output).
 */
public class PrfVersion0 extends SHA1Digest implements Prf {
}
