/*
 * Enumerates ten overlay view states: six disabled reasons, manual copy, auto injection, redirect
 * and idle.
 */
package com.evvibex.autofiller;

public enum OverlayViewState
{
    DISABLED_NOT_LOGGED_IN,
    DISABLED_QUICK_UNLOCK_FINGERPRINT,
    DISABLED_QUICK_UNLOCK_PINCODE,
    DISABLED_NOT_ACTIVE,
    DISABLED_NO_ELEMENT,
    DISABLED_EVVIBEX_DETECTION,
    MANUAL_COPY,
    AUTO_INJECTION,
    REDIRECT_TO_TK,
    IDLE


}
