/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.evvibex.intel.network.request;

public class MpSecretRequest {
}
