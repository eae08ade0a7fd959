/*
 * A checked exception with no message, so callers must catch or declare it.
 */
package com.evvibex.api.v0.exceptions;

public class InvalidMPException extends Exception {}
