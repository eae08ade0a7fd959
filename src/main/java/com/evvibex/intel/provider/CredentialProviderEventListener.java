/*
 * Callback interface with one no-argument readiness notification, providerReadyEvent.
 */
package com.evvibex.intel.provider;

public interface CredentialProviderEventListener {
    void providerReadyEvent();
}
