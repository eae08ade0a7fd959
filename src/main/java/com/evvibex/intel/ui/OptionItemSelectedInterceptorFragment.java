package com.evvibex.intel.ui;

/**
 * Marker interface. Fragments that implement this interface
 * will be responsible of their own action bar item handling.
 *
 */
public interface OptionItemSelectedInterceptorFragment {

}
