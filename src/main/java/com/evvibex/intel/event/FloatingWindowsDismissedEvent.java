package com.evvibex.intel.event;

/**
 * Event that indicates that the user dismissed the floating windows.
 */
public class FloatingWindowsDismissedEvent {
}
