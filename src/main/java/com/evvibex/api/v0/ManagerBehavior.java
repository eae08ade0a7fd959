package com.evvibex.api.v0;

/**
 * Enumeration of specialized behaviors.
 */
public enum ManagerBehavior {
    /**
     * Behaviors of version 1.1 of EvviBex Service.
     */
    BEHAVIOR_EVVIBEX_1_1,

    /**
     * Behaviors of version 1.2 of EvviBex Service.
     */
    BEHAVIOR_EVVIBEX_1_2;
}
