/*
 * Empty response type with no fields and a constructor that does nothing.
 */
package com.evvibex.api.v0.network;

public class ProfilesResponse {

  public ProfilesResponse() {
  }
}
