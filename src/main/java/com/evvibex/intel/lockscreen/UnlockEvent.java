/*
 * Lists the two kinds of unlock event, PINCODE and SPASS.
 */
package com.evvibex.intel.lockscreen;

public enum UnlockEvent {
    PINCODE,
    SPASS
}
