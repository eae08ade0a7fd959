package com.evvibex.intel.ui;

/**
 * Marker interface. Activity that implements this interface cannot be locked.
 *
 */
public interface NotLockableActivity {

}
