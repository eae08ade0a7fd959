package com.evvibex.autofiller;

/**
 * Package-private, so only types in com.evvibex.autofiller can implement or use it.
 */
interface AbstractBrowserInstantLoginEvent {

    String getPackageName();
}
