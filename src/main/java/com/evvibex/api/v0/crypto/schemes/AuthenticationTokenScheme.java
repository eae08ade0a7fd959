/*
 * Fixes, for each authentication-token scheme, the token prefix, PRF, output length in bytes and
 * PBKDF2 iteration count. SimpleCryptoUtils.deriveAuthenticationToken reads these values when
 * building a token, and they are set once per constant.
 */
package com.evvibex.api.v0.crypto.schemes;

import unnamed.PrfVersion0;
import unnamed.PrfVersion1;
import unnamed.PrfEvvibexVersion1;
import unnamed.Prf;

/**
 * Schemes for deriving the authentication token: prefix, PRF, token length and iteration count.
 */
public enum AuthenticationTokenScheme {

    // pbox version 0
    AUTH_TOKEN_SCHEME_PBOX_VERSION_0("", new PrfVersion0(), 20, 1),

    // pbox version 1
    AUTH_TOKEN_SCHEME_PBOX_VERSION_1("", new PrfVersion1(), 32, 10000),

    // EvviBex version 1
    AUTH_TOKEN_SCHEME_EVVIBEX_VERSION_1(
            "tk-v1-",
            new PrfEvvibexVersion1(),
            32,
            10000);

    // instance variables
    private final String prefix;
    private final Prf prf;
    private final int authTokenLengthAsBytes;
    private final int iterationCount;

    private AuthenticationTokenScheme(String prefix, Prf prf, int authTokenLengthAsBytes, int iterationCount) {
        this.prefix = prefix;
        this.prf = prf;
        this.authTokenLengthAsBytes = authTokenLengthAsBytes;
        this.iterationCount = iterationCount;
    }

    public int getAuthTokenLengthInBytes(){
        return this.authTokenLengthAsBytes;
    }

    public int getIterationCount() {
        return iterationCount;
    }

    /**
     * Only the PBOX version 1 token derivation reads this. Version 0 takes a SHA-1 digest
     * directly, and EvviBex version 1 builds its own PRF.
     */
    public Prf getPRF() {
        return prf;
    }

    public String getPrefix() {
        return this.prefix;
    }
}
