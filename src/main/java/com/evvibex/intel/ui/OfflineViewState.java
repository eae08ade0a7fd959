package com.evvibex.intel.ui;

/**
 * Types of view state changes handled when going offline.
 *
 */
public enum OfflineViewState {
    /**
     * Declaration order sets ordinal() and compareTo results; reordering changes both.
     */
    VISIBILITY,
    ENABLED,
    CUSTOM
}
