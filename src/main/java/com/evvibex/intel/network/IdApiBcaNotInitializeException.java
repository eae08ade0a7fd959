package com.evvibex.intel.network;

/**
 * Signals that the Id Api BCA has not been initialized.
 */
public class IdApiBcaNotInitializeException extends Throwable {
}
