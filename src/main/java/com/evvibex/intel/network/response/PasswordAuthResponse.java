/*
 * Declares a response type with no fields or behavior of its own.
 */
package com.evvibex.intel.network.response;

public class PasswordAuthResponse {
}
