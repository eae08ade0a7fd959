/*
 * An unchecked exception with no message or cause, needing no throws clause.
 */
package com.evvibex.api.v0.exceptions;

public class KillSwitchEngagedException extends RuntimeException {}
