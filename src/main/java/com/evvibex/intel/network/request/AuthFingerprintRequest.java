/*
 * Declares a request type with no fields or methods, so Gson writes it as an empty object.
 */
package com.evvibex.intel.network.request;

public class AuthFingerprintRequest {
}
