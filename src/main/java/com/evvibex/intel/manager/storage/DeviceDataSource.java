package com.evvibex.intel.manager.storage;

import com.evvibex.intel.model.SoftwareDeviceToken;

import java.util.ArrayList;

/**
 * Interface for working with {@link SoftwareDeviceToken} stored locally
 */
public interface DeviceDataSource {

    /**
     * @param tkDeviceId device id
     * @return device if it is found or null otherwise
     */
    SoftwareDeviceToken findByTkDeviceId(String tkDeviceId);

    /**
     * @return all stored devices regardless of user
     */
    ArrayList<SoftwareDeviceToken> getAllDevices();

    /**
     * @return single non null device or null
     */
    SoftwareDeviceToken getSoftwareDeviceTokenFromStorage();

    /**
     * Clear all data associated with devices
     */
    boolean purge();

    /**
     * Saves or updates provided {@link SoftwareDeviceToken} to local storage
     *
     * @param device {@link SoftwareDeviceToken} to save / update
     * @return true if device saved / updated otherwise false
     */
    boolean save(SoftwareDeviceToken device);
}
