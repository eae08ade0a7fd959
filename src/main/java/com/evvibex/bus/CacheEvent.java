/*
 * Marks bus events cached while unobserved; isStackable chooses queueing or replacing.
 */
package com.evvibex.bus;

public interface CacheEvent {
  boolean isStackable();
}
