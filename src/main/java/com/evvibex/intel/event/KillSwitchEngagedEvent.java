package com.evvibex.intel.event;

/**
 * Event that indicates the kill switch has been engaged.
 */
public class KillSwitchEngagedEvent {
}
