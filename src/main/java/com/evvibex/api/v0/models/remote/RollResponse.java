/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.evvibex.api.v0.models.remote;

public class RollResponse {
}
