/*
 * Bus events where each new state replaces any cached earlier one.
 */
package com.evvibex.core;

import com.evvibex.bus.CacheEvent;

public enum SessionState implements CacheEvent {
  AVAILABLE,
  NOT_AVAILABLE,
  ACTIVE;

  @Override
  public boolean isStackable() {
    return false;
  }
}
