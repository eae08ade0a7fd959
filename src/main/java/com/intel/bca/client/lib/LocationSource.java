package com.intel.bca.client.lib;

/**
 * The source for location info.
 *
 */
public enum LocationSource { 
    /**
     * Information is from any available provider.
     */
    LOCATION_SOURCE_ANY,
    /**
     * Information is from GPS.
     */
    LOCATION_SOURCE_GPS, 
    /**
     * Information is from the network.
     */
    LOCATION_SOURCE_NETWORK;

    /**
     * Ordinals are wire values; LocationProvider indexes values() with the received source number.
     */
    private LocationSource(){}
}
