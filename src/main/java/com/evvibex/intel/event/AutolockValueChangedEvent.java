package com.evvibex.intel.event;

/**
 * Event class that indicates the autolock value has been changed.
 */
public class AutolockValueChangedEvent {

}
