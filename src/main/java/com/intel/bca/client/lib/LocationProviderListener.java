package com.intel.bca.client.lib;

/**
 * Interface definition for a listener to receive location/status events.
 */
public interface LocationProviderListener {
    /**
     * Called when location change is received.
     * @param location The updated location
     */
    public void OnLocationChange(Location location);

    /**
     * Called when the state of the location provider changes.
     * @param state The updated state
     */
    public void OnStateChange(LocationServiceState state);

    /**
     * Called when an error is reported for a location request.
     * @param error The description of the error.
     */
    public void OnError(BcaError error);
}
