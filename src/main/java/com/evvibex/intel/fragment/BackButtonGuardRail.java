package com.evvibex.intel.fragment;

/**
 * Marker interface.
 */
public interface BackButtonGuardRail {

}
