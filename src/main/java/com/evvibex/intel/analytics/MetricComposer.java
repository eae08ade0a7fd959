/*
 * Assembles the JSON property sets sent with analytics events, reading cohort, installation and
 * affiliate data through the injected helper's attribution properties and adding device, locale
 * and app details. The global set merges the cohort map first and the installation map second, so
 * the installation value wins on a shared key. updateLocale keeps the locale entries of that
 * installation map current. The per-event methods change the object they are given in place, so
 * clearQueryStrings trims only the URLs already present when it runs.
 */
package com.evvibex.intel.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evvibex.api.v0.crypto.CommonCryptoUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.LocaleHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HexCodec;

/**
 * Builds the properties that go with the analytics events: the global (super) properties, the
 * user and device properties of the ImAlive signal, and the per-event additions.
 */
@Singleton
public class MetricComposer {

    /**
     * Set once the attribution data of the install has been received and recorded.
     */
    public static boolean appsFlyerCallbackComplete = false;

    /**
     * Created in the constructor over the same SharedPreferencesHelper instance this composer
     * uses.
     */
    public final AuthenticationSessionMetricRecorder authenticationSessionMetricRecorder;

    private final SharedPreferencesHelper sharedPreferencesHelper;

    @Inject
    public MetricComposer(SharedPreferencesHelper sharedPreferencesHelper) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.authenticationSessionMetricRecorder = new AuthenticationSessionMetricRecorder(sharedPreferencesHelper);
    }

    /**
     * The ImAlive signal is due once its scheduled time has come, or when none was scheduled yet.
     */
    public static boolean isImAliveDue(SharedPreferencesHelper sharedPreferencesHelper) {
        // Compares wall-clock milliseconds, so a scheduled time of 0 or any past value makes the
        // signal due at once, and changing the device clock changes the answer.
        return System.currentTimeMillis() >= sharedPreferencesHelper.getImAliveNextScheduledTime();
    }

    /**
     * Properties of an action on a saved login; the login is identified by a hash of its id only.
     */
    public static Props getTriggerViewWebsitePropsObject(String triggerContext, String url, String title,
                                                         boolean favorite, Long assetId, String copiedElementType) {
        // A null id is hashed as the empty string, so every login without an id gets the same
        // asset_id_hash.
        String idHash = HexCodec.encode(CommonCryptoUtils.getSHA1DigestFromString(assetId == null ? "" : assetId.toString()));
        return new Props("trigger_context", triggerContext,
                "website_url", url,
                "asset_title", title,
                "is_asset_favorited", favorite,
                "asset_id_hash", idHash,
                "copied_element_type", copiedElementType);
    }

    /**
     * Records attribution data of the install.
     *
     * @return the distinct id from before the update
     */
    public String updateAttributionProperties(Map<String, Object> data) {
        return sharedPreferencesHelper.getAttributionProperties().updateAttributionProperties(data);
    }

    /**
     * Keeps the locale the app runs with and the device's locale with the installation properties.
     */
    public void updateLocale(Context context) {
        // Read, change, write back: the edited map is handed to setInstallationProperties so that
        // the new locale values are stored, replacing any earlier activated_locale and
        // detected_locale.
        Map<String, Object> properties = sharedPreferencesHelper.getAttributionProperties().getInstallationProperties();
        properties.put("activated_locale", LocalContextTools.getApplicationLocale(context));
        properties.put("detected_locale", LocaleHelper.getCulture());
        sharedPreferencesHelper.getAttributionProperties().setInstallationProperties(properties);
    }

    /**
     * The properties sent with every event: the synced cohort, the installation properties and
     * the app version.
     */
    public JSONObject retrieveMixpanelGlobalProperties(Context context) {
        JSONObject properties = new JSONObject();
        try {
            // Cohort values go in before installation values because a later put on the same key
            // replaces the earlier value.
            putAll(properties, sharedPreferencesHelper.getAttributionProperties().getCohortSyncedProperties());
            putAll(properties, sharedPreferencesHelper.getAttributionProperties().getInstallationProperties());
            // Looked up last, so when the package is not found the object still holds both merged
            // maps and only app_version is missing.
            properties.put("app_version", context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (JSONException | PackageManager.NameNotFoundException ignore) {
        }
        // Never null: on a swallowed exception the caller gets whatever was put before it,
        // possibly an empty object.
        return properties;
    }

    private static void putAll(JSONObject target, Map<String, Object> values) throws JSONException {
        if (values == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // JSONObject.wrap turns maps, collections and arrays into JSON objects and arrays; a
            // value it cannot convert comes back null, and put with null removes the key instead
            // of storing it.
            target.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
        }
    }

    /**
     * User and device properties of the ImAlive signal.
     */
    public JSONObject buildUserInfoJSON() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("device_model", Build.MODEL);
        properties.put("device_manufacturer", Build.MANUFACTURER);
        properties.put("os_name", "Android");
        properties.put("os_version", Build.VERSION.RELEASE);
        // When the helper returns a null affiliate id, put with null leaves no affiliate_id key in
        // the result.
        properties.put("affiliate_id", sharedPreferencesHelper.getAttributionProperties().getAffiliateId());
        return properties;
    }

    /**
     * Adds what depends on the device at the time of the event.
     */
    public void injectStateSpecificProperties(JSONObject properties, Context context) throws JSONException {
        properties.put("device_form_factor", LocalContextTools.isTablet(context) ? "tablet" : "phone");
        // Applied to an object that already holds the merged global activated_locale, this current
        // value replaces it.
        properties.put("activated_locale", LocalContextTools.getApplicationLocale(context));
    }

    /**
     * Drops the query and fragment of every URL value, which may carry personal data.
     */
    public void clearQueryStrings(JSONObject properties) throws JSONException {
        // Only keys that already exist are rewritten inside the loop, so the set of keys being
        // iterated never grows or shrinks.
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = properties.opt(key);
            if (value instanceof String && ((String) value).matches("(?i)^https?://.*")) {
                properties.put(key, ((String) value).split("[?#]", 2)[0]);
            }
        }
    }

    /**
     * The properties of an event of a relying party's sign-in, with the relying party's id.
     */
    public JSONObject retrieveRelyingPartyProperties(Props properties, Context context) {
        // Adds to and returns the same Props instance that was passed in, so the caller's object
        // is changed too.
        properties.put("relying_party_client_id", "YOUR_CLIENT_ID");
        return properties;
    }
}
