/*
 * Keeps install attribution and analytics identity data in three process-wide maps: cohort-synced
 * properties (distinct id, campaign, media source, UTM fields), cohort-unsynced properties
 * (install, enroll and subscription source) and installation properties (promo, activation,
 * affiliate, provision and branding ids). Each map getter loads its map lazily from
 * SecurePreferences as JSON. When that entry is empty, initAttributionProperties rebuilds all
 * three maps from AppsFlyer JSON kept in plain SharedPreferences and writes them back.
 * processCohort and updateAttributionProperties sort incoming attribution keys into the right map,
 * and updateDistinctIdGlobal pushes the distinct id to Mixpanel and AppsFlyer before storing it.
 */
package com.evvibex.intel.tools;

import android.content.SharedPreferences;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.reflect.TypeToken;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.evvibex.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.GsonHolder;
import com.securepreferences.SecurePreferences;

public class AttributionProperties {

    private static final String TAG = "AttributionProperties";

    // Identifies an enrolled user with EvviBex set as the distinctID prepended with a two character init
    private static final String ENROLLED_USER_ID_PREFIX = "TK:";

    /**
     * Short key a campaign name can arrive under; processCohort uses it as the last fallback for
     * af_campaign.
     */
    public static final String PLAY_CAMPAIGN = "c";

    private static final String DISTINCT_ID_ANDROID_PREFIX = "AND:";
    public static final String CAMPAIGN = "campaign";
    public static final String MEDIA_SOURCE = "media_source";
    public static final String UTM_SOURCE = "utm_source";
    public static final String UTM_CONTENT = "utm_content";
    public static final String UTM_MEDIUM = "utm_medium";
    public static final String UTM_CAMPAIGN = "utm_campaign";
    public static final String UTM_TERM = "utm_term";
    public static final String STATUS = "status";
    /**
     * Stored text that the getters treat like a missing entry, so a map saved as the string null
     * is rebuilt rather than parsed.
     */
    private static final String ENCRYPTED_NULL_VALUE = "null";

    /**
     * SecurePreferences keys, each holding one map serialised as JSON by Gson.
     */
    private static final String PREF_DEVICE_COHORT_SYNCED_PROPERTIES = "pref_device_cohort_synced_properties";
    private static final String PREF_DEVICE_INSTALLATION_PROPERTIES = "pref_device_installation_properties";
    private static final String PREF_DEVICE_COHORT_UNSYNCED_PROPERTIES = "pref_device_cohort_unsynced_properties";
    private static final String PREF_LAST_VERSION_CODE = "pref_last_version_code";
    private static final String PREF_INSTALLATION_ID = "installation_id";

    /**
     * Plain SharedPreferences key read by initAttributionProperties as a JSON object of string
     * pairs; it defaults to {} when absent.
     */
    private static final String PREF_AF_INSTALLATION_PROPERTIES = "pref_af_installation_properties";

    private SharedPreferences sharedPreferences;
    private SecurePreferences securePreferences;

    /**
     * Static, so every instance shares the same maps; null means not loaded yet, which makes the
     * matching getter load it.
     */
    private static Map<String, Object> cohortSyncedProperties;
    private static Map<String, Object> installationProperties;
    private static Map<String, Object> cohortUnsyncedProperties;

    /**
     * Returns the stored distinct_id. When that is empty it adopts loginName, or, if loginName is
     * also empty, a new id such as AND: followed by a random UUID, then persists it through
     * updateDistinctId and returns it. Because getCohortProperty may run
     * initAttributionProperties, which always stores a UUID, this fallback is reached when a
     * stored distinct_id is empty or null.
     */
    public String getDistinctId(String loginName) {
        String result = getCohortProperty("distinct_id");
        if (StringUtils.isEmpty(result)) {
            if (StringUtils.isEmpty(loginName)) {
                loginName = DISTINCT_ID_ANDROID_PREFIX + UUID.randomUUID().toString();
            }
            updateDistinctId(loginName);
            result = loginName;
        }
        return result;
    }

    public String getDistinctId() {
        return getDistinctId(null);
    }

    public AttributionProperties(SharedPreferences sharedPreferences, SecurePreferences securePreferences) {
        this.sharedPreferences = sharedPreferences;
        this.securePreferences = securePreferences;
    }

    /**
     * Normalises a value to text: null stays null, strings pass through and anything else uses
     * toString, so an Integer 42 becomes "42".
     */
    private String getStringValue(Object value) {
        if (value == null) {
            return null;
        }

        if (value instanceof String) {
            return (String) value;
        }

        return value.toString();
    }

    /**
     * Rebuilds all three maps from scratch, replacing any already loaded. It seeds the unsynced
     * defaults install_source 2001 and enroll_source direct, then overlays the stored AppsFlyer
     * data. The maps must be assigned before updateAttributionProperties runs, because it writes
     * into all three without null checks.
     */
    private synchronized void initAttributionProperties() {
        installationProperties = new HashMap<>();
        cohortSyncedProperties = new HashMap<>();
        cohortUnsyncedProperties = new HashMap<>();
        cohortUnsyncedProperties.put("install_source", "2001");
        cohortUnsyncedProperties.put("enroll_source", "direct");

        String data = sharedPreferences.getString(PREF_AF_INSTALLATION_PROPERTIES, "{}");
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();

        updateAttributionProperties(GsonHolder.gson.fromJson(data, type));

        // Guarantees a distinct_id after a rebuild: a bare random UUID, without the AND: prefix
        // that getDistinctId adds.
        if (!cohortSyncedProperties.containsKey("distinct_id")) {
            String distinctId = UUID.randomUUID().toString();
            cohortSyncedProperties.put("distinct_id", distinctId);
        }
        // Persists the new maps so later lazy loads find JSON instead of rebuilding again.
        flushProperties();
    }

    /**
     * Writes all three maps in one synchronous commit; a null map is stored as null, which the
     * getters later treat as missing.
     */
    public void flushProperties() {
        SecurePreferences.Editor editor = securePreferences.edit();
        editor.putString(PREF_DEVICE_COHORT_SYNCED_PROPERTIES, cohortSyncedProperties == null ? null : GsonHolder.gson.toJson(cohortSyncedProperties));
        editor.putString(PREF_DEVICE_COHORT_UNSYNCED_PROPERTIES, cohortUnsyncedProperties == null ? null : GsonHolder.gson.toJson(cohortUnsyncedProperties));
        editor.putString(PREF_DEVICE_INSTALLATION_PROPERTIES, installationProperties == null ? null : GsonHolder.gson.toJson(installationProperties));
        editor.commit();
    }

    @Deprecated
    public void setAffiliateId(String affiliateId) {
    }

    public String getActivationCode() {
        // Values parsed from JSON are Strings because of the TypeToken, so this cast holds for
        // stored data; the result is null when the key is absent.
        return (String) getInstallationProperties().get("activation_code");
    }

    public String getAffiliateId() {
        String result = (String) getInstallationProperties().get("affiliate_id");
        if (StringUtils.isEmpty(result)) {
            // Same default affiliate id that setDefaultAffiliatedId writes.
            result = "1265";
        }
        return result;
    }

    public String getCohortProperty(String key) {
        return (String) getCohortSyncedProperties().get(key);
    }

    /**
     * Attribution staching: cohort synced properties
     */
    public synchronized Map<String, Object> getCohortSyncedProperties() {
        // Lazy load: parse the stored JSON; on a parse failure start from an empty map and report
        // it to Crashlytics, and when nothing usable is stored, fall through to a full rebuild.
        if (cohortSyncedProperties == null) {
            String jsonData = securePreferences.getString(PREF_DEVICE_COHORT_SYNCED_PROPERTIES, null);
            if (!StringUtils.isEmpty(jsonData) && !jsonData.equals(ENCRYPTED_NULL_VALUE)) {
                try {
                    Type type = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    cohortSyncedProperties = GsonHolder.gson.fromJson(jsonData, type);
                } catch (Exception e) {
                    cohortSyncedProperties = new HashMap<>();
                    CrashlyticsHelper.logException(new IllegalStateException("Unable to get the cohort synced info", e));
                }
            } else {
                // A rebuild also resets the other two maps, including any already held in memory.
                initAttributionProperties();
            }
        }
        return cohortSyncedProperties;
    }

    public synchronized Map<String, Object> getCohortUnsyncedProperties() {
        // Same load-or-rebuild sequence as getCohortSyncedProperties, applied to the unsynced
        // entry.
        if (cohortUnsyncedProperties == null) {
            String jsonData = securePreferences.getString(PREF_DEVICE_COHORT_UNSYNCED_PROPERTIES, null);

            if (!StringUtils.isEmpty(jsonData) && !jsonData.equals(ENCRYPTED_NULL_VALUE)) {
                try {
                    Type type = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    cohortUnsyncedProperties = GsonHolder.gson.fromJson(jsonData, type);
                } catch (Exception e) {
                    cohortUnsyncedProperties = new HashMap<>();
                    CrashlyticsHelper.logException(new IllegalStateException("Unable to get the cohort unsynced info", e));
                }
            } else {
                initAttributionProperties();
            }
        }
        return cohortUnsyncedProperties;
    }

    public String getEnrollSource() {
        String result = (String) getCohortUnsyncedProperties().get("enroll_source");
        if (StringUtils.isEmpty(result)) {
            result = "direct";
        }
        return result;
    }

    public String getInstallSource() {
        String result = (String) getCohortUnsyncedProperties().get("install_source");
        // An empty value or the word organic both give the default 2001; any other source is
        // returned unchanged.
        if (StringUtils.isEmpty(result) || "organic".equals(result)) {
            result = "2001";
        }
        return result;
    }

    public String getInstallationID() {
        // Empty string, not null, when no id has been saved.
        return sharedPreferences.getString(PREF_INSTALLATION_ID, "");
    }

    /**
     * Attribution staching: properties specific to installation
     */
    public synchronized Map<String, Object> getInstallationProperties() {
        // Same load-or-rebuild sequence, applied to the installation entry.
        if (installationProperties == null) {
            String jsonData = securePreferences.getString(PREF_DEVICE_INSTALLATION_PROPERTIES, null);
            if (!StringUtils.isEmpty(jsonData) && !jsonData.equals(ENCRYPTED_NULL_VALUE)) {
                try {
                    Type type = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    installationProperties = GsonHolder.gson.fromJson(jsonData, type);
                } catch (Exception e) {
                    installationProperties = new HashMap<>();
                    CrashlyticsHelper.logException(new IllegalStateException("Unable to get the installation info", e));
                }
            } else {
                initAttributionProperties();
            }
        }
        return installationProperties;
    }

    public String getInstallationProperty(String key) {
        return (String) getInstallationProperties().get(key);
    }

    public int getLastVersionCode() {
        // 0 when no version code has been saved yet.
        return sharedPreferences.getInt(PREF_LAST_VERSION_CODE, 0);
    }

    public String getPromoId() {
        return (String) getInstallationProperties().get("promo_id");
    }

    public boolean isAffiliatedIdSet() {
        // Only presence is checked, so an empty-string affiliate_id counts as set even though
        // getAffiliateId would return 1265 for it.
        return getInstallationProperties().get("affiliate_id") != null;
    }

    /**
     * @return true if the current distinct id has the prefix ENROLLED_USER_ID_PREFIX, false otherwise.
     * It does not check the validity of the distinct id
     */
    public boolean isEnrolledDistinctId() {
        // Matching ignores case: tk:42 upper-cases to TK:42 and counts. getDistinctId may create
        // and store an id when none exists.
        String currentDistinctId = getDistinctId();
        return !StringUtils.isEmpty(currentDistinctId) && currentDistinctId.toUpperCase().startsWith(ENROLLED_USER_ID_PREFIX);
    }

    /**
     * Normalises an attribution payload into the cohort-synced map. Each af_ field prefers its af_
     * key and falls back to the unprefixed key when that is empty, so {media_source: x} stores
     * af_media_source x. af_campaign has two fallbacks, campaign then c, so {c: spring} stores
     * af_campaign spring. A field found under no key is stored as null, overwriting any earlier
     * value.
     */
    public void processCohort(Map<String, Object> map) {
        Map<String, Object> data = getCohortSyncedProperties();

        String afCampaign = (String) map.get("af_campaign");
        if (StringUtils.isEmpty(afCampaign)) {
            afCampaign = (String) map.get(CAMPAIGN);
        }
        data.put("af_campaign", StringUtils.isEmpty(afCampaign) ? (String) map.get(PLAY_CAMPAIGN) : afCampaign);

        String campaignId = (String) map.get("af_campaign_id");
        data.put("af_campaign_id", StringUtils.isEmpty(campaignId) ? (String) map.get("campaign_id") : campaignId);

        String mediaSource = (String) map.get("af_media_source");
        data.put("af_media_source", StringUtils.isEmpty(mediaSource) ? (String) map.get(MEDIA_SOURCE) : mediaSource);

        String status = (String) map.get("af_status");
        data.put("af_status", StringUtils.isEmpty(status) ? (String) map.get(STATUS) : status);

        data.put(UTM_SOURCE, getStringValue(map.get(UTM_SOURCE)));
        data.put(UTM_CONTENT, getStringValue(map.get(UTM_CONTENT)));
        data.put(UTM_MEDIUM, getStringValue(map.get(UTM_MEDIUM)));
        data.put(UTM_CAMPAIGN, getStringValue(map.get(UTM_CAMPAIGN)));
        data.put(UTM_TERM, getStringValue(map.get(UTM_TERM)));
        // distinct_id is always overwritten, with null when the payload lacks it; pb_id, when
        // present, then takes precedence.
        data.put("distinct_id", getStringValue(map.get("distinct_id")));

        if (map.get("pb_id") != null) {
            Object value = map.get("pb_id");
            if (value instanceof String)
                data.put("distinct_id", (String) value);
            else
                data.put("distinct_id", value.toString());
        }

        // Saves with commit first; since this call already assigns the shared map, the following
        // getter simply returns it.
        setCohortSyncedProperties(data);
        // reload the stored properties after saving them
        getCohortSyncedProperties();
    }

    /**
     * Replaces the shared map and saves it synchronously. Passing null clears both, so the next
     * getter call finds nothing usable and rebuilds all maps.
     */
    public void setCohortSyncedProperties(Map<String, Object> data) {
        this.cohortSyncedProperties = data;
        if (data == null) {
            securePreferences.edit().putString(PREF_DEVICE_COHORT_SYNCED_PROPERTIES, null).commit();
        } else {
            securePreferences.edit().putString(PREF_DEVICE_COHORT_SYNCED_PROPERTIES, GsonHolder.gson.toJson(data)).commit();
        }
    }

    /**
     * Mirror of setCohortSyncedProperties for the unsynced map.
     */
    public void setCohortUnsyncedProperties(Map<String, Object> data) {
        AttributionProperties.cohortUnsyncedProperties = data;
        if (data != null) {
            securePreferences.edit().putString(PREF_DEVICE_COHORT_UNSYNCED_PROPERTIES, GsonHolder.gson.toJson(data)).commit();
        } else {
            securePreferences.edit().putString(PREF_DEVICE_COHORT_UNSYNCED_PROPERTIES, null).commit();
        }
    }

    /**
     * Writes into the loaded installation map in place, then saves all three maps.
     */
    public void setDefaultAffiliatedId() {
        getInstallationProperties().put("affiliate_id", "1265");
        flushProperties();
    }

    public void setInstallationID(String installationID) {
        // apply saves asynchronously, unlike the commit used for SecurePreferences.
        sharedPreferences.edit().putString(PREF_INSTALLATION_ID, installationID).apply();
    }

    /**
     * Replaces the installation map and saves it; null clears it, so the next read rebuilds all
     * maps.
     */
    public void setInstallationProperties(Map<String, Object> properties) {
        this.installationProperties = properties;
        if (properties == null) {
            securePreferences.edit().putString(PREF_DEVICE_INSTALLATION_PROPERTIES, null).commit();
        } else {
            securePreferences.edit().putString(PREF_DEVICE_INSTALLATION_PROPERTIES, GsonHolder.gson.toJson(properties)).commit();
        }
    }

    public void setLastVersionCode(int versionCode) {
        sharedPreferences.edit().putInt(PREF_LAST_VERSION_CODE, versionCode).apply();
    }

    /**
     * Routes each key of an attribution payload into the map that owns it and returns the
     * distinct_id as it was before the update. Keys are lower-cased before matching, so AF_STATUS
     * is handled like af_status, and unknown keys are ignored. All three maps must already be
     * non-null.
     */
    public String updateAttributionProperties(Map<String, Object> data) {
        String ret = (String) cohortSyncedProperties.get("distinct_id");

        if (data != null)
            for (String key : data.keySet()) {
                Object keyValue = data.get(key);
                switch (key.toLowerCase()) {
                    case "distinct_id": {
                        cohortSyncedProperties.put("distinct_id", keyValue);
                        break;
                    }
                    // promo_id, activation_code, provision_id and branding_id each also set
                    // subscription_type and subscription_id. When several arrive together, the one
                    // reached last in the map's iteration order wins.
                    case "promo_id": {
                        installationProperties.put("promo_id", keyValue);
                        cohortUnsyncedProperties.put("subscription_type", "promo_id");
                        cohortUnsyncedProperties.put("subscription_id", keyValue);
                        break;
                    }

                    case "activation_code": {
                        installationProperties.put("activation_code", keyValue);
                        cohortUnsyncedProperties.put("subscription_type", "activation_code");
                        cohortUnsyncedProperties.put("subscription_id", keyValue);
                        break;
                    }

                    case "affiliate_id": {
                        installationProperties.put("affiliate_id", keyValue);
                        // An affiliate of 1265 or 0 marks af_status as Organic; other values leave
                        // af_status untouched.
                        if (keyValue.equals("1265") ||
                                keyValue.equals("0")) {
                            cohortSyncedProperties.put("af_status", "Organic");
                        }

                        break;
                    }
                    case "provision_id": {
                        installationProperties.put("provision_id", keyValue);
                        cohortUnsyncedProperties.put("subscription_type", "provision_id");
                        cohortUnsyncedProperties.put("subscription_id", keyValue);
                        break;

                    }
                    case "branding_id": {
                        installationProperties.put("branding_id", keyValue);
                        cohortUnsyncedProperties.put("subscription_type", "branding_id");
                        cohortUnsyncedProperties.put("subscription_id", keyValue);
                        break;

                    }

                    case "campaign_id": {
                        cohortSyncedProperties.put("campaign_id", keyValue);
                        break;
                    }
                    case "campaign": {
                        cohortSyncedProperties.put("campaign", keyValue);
                        break;
                    }

                    case UTM_SOURCE: {
                        cohortSyncedProperties.put(UTM_SOURCE, keyValue);
                        break;
                    }

                    case UTM_CONTENT: {
                        cohortSyncedProperties.put(UTM_CONTENT, keyValue);
                        break;
                    }

                    case UTM_MEDIUM: {
                        cohortSyncedProperties.put(UTM_MEDIUM, keyValue);
                        break;
                    }

                    case UTM_CAMPAIGN: {
                        cohortSyncedProperties.put(UTM_CAMPAIGN, keyValue);
                        break;
                    }

                    case UTM_TERM: {
                        cohortSyncedProperties.put(UTM_TERM, keyValue);
                        break;
                    }
                    case "af_status": {
                        cohortSyncedProperties.put("af_status", keyValue);
                        break;
                    }
                    case STATUS: {
                        cohortSyncedProperties.put(STATUS, keyValue);
                        break;
                    }
                    case "af_campaign": {
                        cohortSyncedProperties.put("af_campaign", keyValue);
                        break;
                    }
                    // af_campaign_id is stored under campaign_id, not under its own key.
                    case "af_campaign_id": {
                        cohortSyncedProperties.put("campaign_id", keyValue);
                        break;
                    }
                    case "af_media_source": {
                        cohortSyncedProperties.put("af_media_source", keyValue);
                        break;
                    }
                    case MEDIA_SOURCE: {
                        cohortSyncedProperties.put(MEDIA_SOURCE, keyValue);
                        break;
                    }
                    // Only the exact key c matches; the constant is lower-case, so it still
                    // matches after lower-casing.
                    case PLAY_CAMPAIGN: {
                        cohortSyncedProperties.put(PLAY_CAMPAIGN, keyValue);
                        break;
                    }

                    // install_source and enroll_source are stored under the key as received, not
                    // the lower-cased form.
                    case "install_source": {
                        cohortUnsyncedProperties.put(key, keyValue);
                        break;
                    }

                    case "enroll_source": {
                        cohortUnsyncedProperties.put(key, keyValue);
                        break;
                    }
                }
            }

        return ret;
    }

    /**
     * Going through getCohortSyncedProperties makes sure the map is loaded or built before the
     * write.
     */
    public void updateDistinctId(String distinctId) {
        //update distinct id in cohort synched properties
        Map<String, Object> properties = getCohortSyncedProperties();
        properties.put("distinct_id", distinctId);
        setCohortSyncedProperties(properties);
    }

    /**
     * Does nothing for an empty id. Otherwise it re-identifies Mixpanel only when the current id
     * differs ignoring case, then flushes Mixpanel, sets the AppsFlyer customer user id and stores
     * the id locally.
     */
    public void updateDistinctIdGlobal(MixpanelAPI people, String distinctId) {
        if (StringUtils.isEmpty(distinctId) == true)
            return;

        String currentMixpanelDistinctId = people.getDistinctId();
        if (StringUtils.isEmpty(currentMixpanelDistinctId) ||
                !currentMixpanelDistinctId.equalsIgnoreCase(distinctId)) {
            people.identify(distinctId);
        }

        // The People update applies only to ids with the "TK:" prefix, checked case-insensitively.
        if (distinctId.toUpperCase().startsWith(ENROLLED_USER_ID_PREFIX)) {
            // People is re-identified only when its id is empty or differs ignoring case.
            if (StringUtils.isEmpty(people.getPeople().getDistinctId()) ||
                    !people.getPeople().getDistinctId().equalsIgnoreCase(distinctId)) {
                people.getPeople().identify(distinctId);
            }
        }

        // The flush runs for every non-empty id, whether or not an identify call happened.
        people.flush();

        AppsFlyerLib.getInstance().setCustomerUserId(distinctId);

        // The id is stored locally last, after both SDKs have been updated.
        updateDistinctId(distinctId);
    }
}
