/*
 * Enumerates three request origins: in-app, a third-party app, or Chrome.
 */
package com.evvibex.autofiller;

public enum RequestSource {
    FROM_IN_APP,
    FROM_THIRD_PARTY_APP,
    FROM_CHROME,

}
