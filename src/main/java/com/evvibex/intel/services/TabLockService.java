/*
 * Declares a single no-argument, no-result operation, resetTabLock.
 */
package com.evvibex.intel.services;

public interface TabLockService {
    void resetTabLock();
}
