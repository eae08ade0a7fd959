package unnamed;

import org.spongycastle.crypto.Digest;

/**
 * The pseudo-random function (a digest, used through HMAC in PBKDF2) of a key derivation scheme.
 */
public interface Prf extends Digest {
}
