package com.evvibex.intel.ui;

/**
 * Fragments should implement this interface
 * in case they need to take back button key press events.
 *
 */
public interface BackableFragment {
    /**
     * Called on a back key press; the result reports whether the fragment handled it.
     */
    boolean onBackPressed();
}
