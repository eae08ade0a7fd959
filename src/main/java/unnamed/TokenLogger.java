/*
 * Writes the token as a Timber debug message through a %s placeholder.
 */
package unnamed;

import timber.log.Timber;

/**
 * Logs the push registration token (debug output only).
 */
public class TokenLogger {
    public static void log(String token) {
        Timber.d("Push token: %s", token);
    }
}
