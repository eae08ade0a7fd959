package com.evvibex.intel.event;

/**
 * Event class that indicates that a popup window has been dismissed.
 */
public class PopupDismissedEvent {
}
