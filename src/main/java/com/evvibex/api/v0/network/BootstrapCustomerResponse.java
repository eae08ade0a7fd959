/*
 * Carries the outcome of a customer bootstrap call as one of three states, built through the
 * static factories: a failure with an error message, a request to migrate, or a success holding
 * key material.
 */
package com.evvibex.api.v0.network;

import com.evvibex.api.v0.models.local.KeyMaterial;

/**
 * Bootstrap customers response
 */
public class BootstrapCustomerResponse {

  public static final int SUCCEEDED = 1;
  public static final int FAILED = 2;
  public static final int MUST_MIGRATE = 3;

  /**
   * The message comes from getMessage, so it may be null; keyMaterial stays null on this path.
   */
  public static BootstrapCustomerResponse createErrorResponse(Exception e) {
    BootstrapCustomerResponse response =
        new BootstrapCustomerResponse();
    response.state = FAILED;
    response.error = e.getMessage();
    return response;
  }

  public static BootstrapCustomerResponse createMigrationResponse() {
    BootstrapCustomerResponse response =
        new BootstrapCustomerResponse();
    response.state = MUST_MIGRATE;
    return response;
  }

  public static BootstrapCustomerResponse createSuccessfulResponse(KeyMaterial keyMaterial) {
    BootstrapCustomerResponse response =
        new BootstrapCustomerResponse();
    response.state = SUCCEEDED;
    response.keyMaterial = keyMaterial;
    return response;
  }

  public String getError() {
    return error;
  }

  public KeyMaterial getKeyMaterial() {
    return keyMaterial;
  }

  public boolean mustMigrate() {
    return state == MUST_MIGRATE;
  }

  public boolean succeeded() {
    return state == SUCCEEDED;
  }

  /**
   * Starts at 0, which matches no constant, so an instance made by the default constructor reports
   * neither succeeded nor mustMigrate.
   */
  protected int state;

  protected KeyMaterial keyMaterial;

  protected String error;
}
