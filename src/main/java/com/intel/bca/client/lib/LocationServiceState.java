package com.intel.bca.client.lib;

/**
 * The state of the location provider
 */
public enum LocationServiceState { 
    /**
     * Location service is not available.
     */
    LOCATION_SERVICE_NOT_AVAILABLE,

    /**
     * Location service is available, and location can be gathered
     */
    LOCATION_SERVICE_AVAILABLE;

    /**
     * Ordinals are wire values: 0 means not available, 1 available.
     */
    private LocationServiceState(){
        
    }
}
