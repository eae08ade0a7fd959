/*
 * Checked exception with no message or cause, for a failed BCA initialisation.
 */
package com.evvibex.intel.exception;

public class BCAInitFailedException extends Exception {
}
