/*
 * Timber tree that drops every message, so planting it silences all logging.
 */
package com.evvibex.utils;

import timber.log.Timber;

public class TimberStorage extends Timber.Tree {

    @Override public void log(int priority, String tag, String message, Throwable t) {
        // Discards all log output
    }
}
