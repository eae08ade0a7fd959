package com.evvibex.intel.manager.storage;

import com.evvibex.intel.model.ProfileSetting;

/**
 * {@link ProfileSettingDataSource} specifies interactions of
 * {@link android.app.Application} with {@link ProfileSetting} entity on its database storage
 */
public interface ProfileSettingDataSource {
    /**
     * Removes stored {@link ProfileSetting} found by given params
     *
     * @param email user email
     * @param key   settings key
     * @return true if profile setting is removed successfully otherwise false
     */
    boolean deleteByKey(String email, ProfileSetting.Keys key);

    /**
     * Fetches stored {@link ProfileSetting} by given params or null if given {@link ProfileSetting} wasn't found in storage
     *
     * @param email user email
     * @param key   settings key
     * @return found {@link ProfileSetting} or null
     */
    ProfileSetting findByKey(String email, String key);

    /**
     * Stores or updated provided {@link ProfileSetting}
     *
     * @param setting {@link ProfileSetting} to store or update
     * @return true if {@link ProfileSetting} stored/updated successfully otherwise false
     */
    boolean save(ProfileSetting setting);
}
