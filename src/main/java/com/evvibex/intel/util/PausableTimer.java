/*
 * Contract for a countdown that can be paused, resumed and queried.
 */
package com.evvibex.intel.util;

public interface PausableTimer {
  boolean isSet();

  void pause();

  void resume();
}
