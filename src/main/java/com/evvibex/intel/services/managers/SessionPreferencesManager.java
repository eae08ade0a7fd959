/*
 * Stores the signed-in customer's name and email and two byte keys, the local device key and the
 * local storage encryption key, in SecurePreferences. Keys are saved as hex strings and decoded on
 * every read, while name and email are also cached in fields after the first read or write. The
 * generate methods create a key only when none is stored and then read it back, so callers get the
 * persisted value.
 */
package com.evvibex.intel.services.managers;

import android.content.SharedPreferences;

import com.evvibex.api.v0.crypto.SimpleCryptoUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.HexCodec;
import com.securepreferences.SecurePreferences;

@Singleton
public class SessionPreferencesManager {

    public static final String PREF_USER_NAME = "pref_user_name";
    public static final String PREF_EMAIL = "pref_email";
    public static final String PREF_LOCAL_DEVICE_KEY = "pref_local_device_key";
    public static final String PREF_LSEK = "pref_lsek";

    /**
     * Caches for the name and email; the setters update them together with the stored value.
     */
    private transient String fullname;
    private transient String emailAddress;
    private SecurePreferences securePreferences;

    @Inject
    public SessionPreferencesManager(SecurePreferences securePreferences) {
        this.securePreferences = securePreferences;
    }

    public void clearLocalDeviceKey()
    {
        // The device key entry is removed, whereas clearLocalStorageEncryptionKey keeps its entry
        // with an empty value, so only this clear changes what hasLocalDeviceKey reports.
        securePreferences.edit().remove(PREF_LOCAL_DEVICE_KEY).apply();
    }

    public void clearLocalStorageEncryptionKey()
    {
        securePreferences.edit().putString(PREF_LSEK, "").commit();
    }

    /**
     * Persists a fresh key through setLocalDeviceKey, which commits synchronously, before reading
     * it back as the result.
     */
    public byte[] generateLocalDeviceKey()
    {
        if (this.getLocalDeviceKey().length == 0) {
            setLocalDeviceKey(SimpleCryptoUtils.generateFreshLocalDeviceKey());
        }

        return this.getLocalDeviceKey();
    }

    public byte[] generateLocalStorageEncryptionKey()
    {
        if (null == this.getLocalStorageEncryptionKey() || 0 == this.getLocalStorageEncryptionKey().length)  {
            setLocalStorageEncryptionKey(SimpleCryptoUtils.generateFreshLocalStorageEncryptionKey());
        }

        return this.getLocalStorageEncryptionKey();
    }

    public byte[] getLocalDeviceKey()
    {
        String key = securePreferences.getString(PREF_LOCAL_DEVICE_KEY, "");
        return HexCodec.decode(key);
    }

    public byte[] getLocalStorageEncryptionKey()
    {
        String key = securePreferences.getString(PREF_LSEK, "");
        return HexCodec.decode(key);
    }

    /**
     * Reloads only while the cache is null, so a value read once stays cached until
     * setCustomerUserName; getStoredCustomerEmail instead also reloads while its cache is empty.
     */
    public String getMemberUserName() {
        if (fullname == null) {
            fullname = securePreferences.getString(PREF_USER_NAME, "");
        }
        return fullname;
    }

    public String getStoredCustomerEmail() {
        if (this.emailAddress == null || emailAddress.isEmpty()) {
            this.emailAddress = securePreferences.getString(PREF_EMAIL, "");
        }
        return emailAddress;
    }

    /**
     * Tests whether the entry exists, not whether it decodes to a non-empty key.
     */
    public boolean hasLocalDeviceKey()
    {
        return securePreferences.contains(PREF_LOCAL_DEVICE_KEY);
    }

    public void setCustomerUserName(String newFullname) {
        securePreferences.edit().putString(PREF_USER_NAME, newFullname).apply();
        fullname = newFullname;
    }

    public void setLocalDeviceKey(byte[] localDeviceKey)
    {
        SharedPreferences.Editor prefs = securePreferences.edit();
        prefs.putString(PREF_LOCAL_DEVICE_KEY, HexCodec.encode(localDeviceKey));
        prefs.commit();
    }

    public void setLocalStorageEncryptionKey(byte[] lsek)
    {
        SharedPreferences.Editor prefs = securePreferences.edit();
        prefs.putString(PREF_LSEK, HexCodec.encode(lsek));
        prefs.commit();
    }

    public void setStoredCustomerEmail(String newEmailAddress) {
        securePreferences.edit().putString(PREF_EMAIL, newEmailAddress).apply();
        emailAddress = newEmailAddress;
    }
}
