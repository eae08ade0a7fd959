/*
 * Reads and writes two per-email profile settings through ProfileSettingDataSource: the face
 * liveness type and a spoofing-detected flag. The liveness type is stored as its enum name and
 * parsed back with valueOf, so the same constant comes back, and passive is the default when no
 * setting exists. The spoofing flag is saved from a boolean, and reading treats only the stored
 * text "1" as set.
 */
package com.evvibex.intel.manager.storage;

import android.content.Context;

import com.intel.bca.client.lib.BcaFactor;
import com.evvibex.intel.model.ProfileSetting;
import com.evvibex.utils.StringUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class YapSettingsManager {

    final ProfileSettingDataSource profileSettingDataSource;

    @Inject
    public YapSettingsManager(ProfileSettingDataSource profileSettingDataSource) {
        this.profileSettingDataSource = profileSettingDataSource;
    }

    /**
     * An empty email or a missing value returns the passive type; a stored name that matches no
     * enum constant makes valueOf throw IllegalArgumentException.
     */
    public BcaFactor.FaceLivenessType getFaceLivenessTypeFromDataBase(String yapEmail){
        BcaFactor.FaceLivenessType faceLivenessType = BcaFactor.FaceLivenessType.FACE_LV_PASSIVE;
        if (StringUtils.isEmpty(yapEmail)) {
            return faceLivenessType;
        }
        ProfileSetting profileSettingValue = profileSettingDataSource.findByKey(yapEmail, ProfileSetting.Keys.BCA_LIVENESS_TYPE.name());

        if ((profileSettingValue != null) && (profileSettingValue.getValue() != null)) {
            faceLivenessType = BcaFactor.FaceLivenessType.valueOf(profileSettingValue.getValue());
        }
        return faceLivenessType;
    }


    /**
     * A null context returns false without any lookup, and so does a missing setting.
     */
    public boolean getSpoofingDetectedFlagFromDatabase(Context context, String yapEmail){
        if (context == null) {
            return false;
        }

        ProfileSetting profileSettingValue = profileSettingDataSource.findByKey(yapEmail, ProfileSetting.Keys.LOCAL_SPOOFING_DETECTED.name());
        if ((profileSettingValue != null) && (profileSettingValue.getValue().equals("1"))) {
            return true;
        }

        return false;
    }

    /**
     * Returns false without writing when the email is empty or the value is null; otherwise it
     * returns the data source's save result.
     */
    public boolean saveFaceLivenessTypeToDataBase(BcaFactor.FaceLivenessType value, String yapEmail){
        if (StringUtils.isEmpty(yapEmail) || value == null) {
            return false;
        }

        ProfileSetting profileSetting = new ProfileSetting(yapEmail, ProfileSetting.Keys.BCA_LIVENESS_TYPE, value.name());
        boolean saved = profileSettingDataSource.save(profileSetting);

        return saved;

    }

    /**
     * A null context skips the write; the save result is not returned.
     */
    public void saveSpoofingDetectedFlagInDatabase(Context context, String yapEmail, boolean value){
        if (context == null) {
            return;
        }

        ProfileSetting profileSetting = new ProfileSetting(yapEmail, ProfileSetting.Keys.LOCAL_SPOOFING_DETECTED, value);
        profileSettingDataSource.save(profileSetting);
    }
}
