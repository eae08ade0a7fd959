/*
 * Stores app settings, flags, counters and small serialized objects as key/value pairs, mostly in
 * the plain SharedPreferences and, for email validation, unlock fingerprint and the activation
 * code, in SecurePreferences. Both stores are injected fields, set either by the Context
 * constructor through the application graph or by the Dagger adapter that calls the no-arg
 * constructor and then injects members, so no method may run before injection. Getters read one
 * key with a fixed default, and setters open an editor and either commit synchronously or apply
 * asynchronously. Some methods derive values: capped or wrapping counters, Base64-wrapped JSON for
 * JWT session timing, Gson JSON for featurettes and partner asset settings, and a single batched
 * write of partner settings. removePref is the shared deletion path and checks both stores in
 * turn.
 */
package com.evvibex.intel.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.intel.bca.client.lib.BcaFactor;
import com.evvibex.android.R;
import com.evvibex.api.v0.modules.crud.ClaimInfo;
import com.evvibex.api.v0.modules.crud.JwtExpirationInfo;
import com.evvibex.featurette.Featurettes;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.network.request.PartnerAssetSettings;
import com.evvibex.intel.network.request.PartnerSettings;
import com.evvibex.intel.ui.browser.ModeSwitchView;
import com.evvibex.launchpad.AssetSortType;
import com.evvibex.launchpad.LaunchpadFragment;
import com.evvibex.utils.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.spongycastle.util.encoders.Base64;
import unnamed.GsonHolder;
import com.securepreferences.SecurePreferences;

/**
 * Helper around the application's shared and secure preferences.
 */
public class SharedPreferencesHelper {

    //region Constants

    private static final int MAX_FINGERPRINT_DISPLAY_COUNT = 3;

    /**
     * Holds "capture enabled", and shouldSecureScreen negates it, so a missing key means the
     * screen is secured. Reads match key strings exactly, so changing any key text in this region
     * leaves values already stored under the old text unreachable.
     */
    public static final String PREF_ENABLE_SCREEN_CAPTURE = "pref_enable_secure_screen";

    /**
     * Preference for storing whether the account is currently logged in
     */
    private static final String PREF_IS_LOGGED_IN = "pref_is_logged_in";

    /**
     * Preference storing the account user names
     */
    private static final String PREF_DEFAULT_ACCOUNT_USERNAMES = "pref_account_username";

    /**
     * Preference for storing whether the account is currently registration
     */
    private static final String PREF_IS_REGISTRATION = "pref_is_registration";

    /**
     * Preference for storing whether the account has registered once
     */
    private static final String PREF_HAS_REGISTERED_ONCE = "has_registered_once";

    /**
     * Preference for storing whether the phone state permission is granted.
     */
    private static final String PREF_PHONE_STATE = "pref_phone_state";

    /**
     * Preference for notification active
     */
    private static final String PREF_NOTIFICATION_ACTIVE = "pref_notification_active";

    /**
     * Preference for sync dialog displayed
     */
    private static final String PREF_SYNC_DIALOG_DISPLAYED = "pref_sync_dialog_displayed";

    private static final String PREF_LOGGED_CURRENT_VERSION = "pref_logged_current_version";

    /**
     * Lives in securePreferences, not sharedPreferences; clearUserDependantValues still removes it
     * because removePref falls through to the secure store when the plain store lacks the key.
     */
    private static final String PREF_EMAIL_VALIDATED = "pref_email_validated";


    /**
     * Preference storing the next scheduled "I'm alive" time.
     */
    public static final String PREF_IM_ALIVE_TIME_SEED = "pref_i_m_alive";


    /**
     * Only a prefix: setGcmRegistration appends the sender id, so each sender has its own entry,
     * and getGcmRegistration must be given that same value as its suffix to find it.
     */
    public static final String PREF_GCM_REGISTRATION = "pref_gcm_registration_";

    private static final String PREF_USER_HAS_VISITED_ONCE = "pref_user_seen_update";

    /**
     * Saved as a String, not an int; getPreferredPwdLength parses it and raises values below 8 to
     * 8.
     */
    public static final String PREF_PWD_GEN_LENGTH = "pwd_pref_gen_exact_length";
    private static final String PREF_PWD_GEN_LETTERS = "pwd_pref_gen_letters";
    private static final String PREF_PWD_GEN_CAPITALS = "pwd_pref_gen_capitals";
    private static final String PREF_PWD_GEN_DIGITS = "pwd_pref_gen_digits";
    private static final String PREF_PWD_GEN_SYMBOLS = "pwd_pref_gen_symbols";

    /**
     * True once instant log-in has fired; isFirstInstantLogin negates it, and clearTutorialPrefs
     * removes it to restore the first-time state.
     */
    private static final String PREF_INSTANT_LOG_IN_TRIGGERED = "pref_instant_log_in_already_triggered";

    public static final String PREF_INSTANT_LOG_IN_ENABLED = "pref_instant_log_in_enabled";
    /**
     * Set to true the first time setInstantLogInEnabled runs, whatever value is passed; no method
     * in this class clears it.
     */
    public static final String PREF_INSTANT_LOG_IN_ONCE_ENABLED = "pref_instant_log_in_once_enabled";
    public static final String PREF_INSTANT_LOG_IN_CAN_PROMPT_AGAIN = "pref_instant_log_can_prompt_again";

    /**
     * A counter rather than a flag: increaseInstantLoginOptout raises it, the popup is allowed
     * while it is below 2 and the notification while it is below 3.
     */
    private static final String PREF_INSTANT_LOG_IN_OPT_OUT = "pref_instant_log_in_opt_out";
    /**
     * Millisecond timestamp of the last permission request; canRequestPermissionForInstantLogIn
     * waits three weeks after it.
     */
    private static final String PREF_LAST_INSTANT_LOG_IN_MESSAGE = "pref_last_instant_log_in_message";

    public static final String PREF_INSTANT_LOG_IN_TUTORIAL_SWITCH_KEYBOARD_DISPLAYED = "pref_instant_log_in_tutorial_switch_keyboard_displayed";
    /**
     * Location flags for partner logos
     */
    private static int FLAG_PARTNER_LOGO_SPLASH = 1;
    /**
     * These four bit values are passed to LogoInformation.supportsLocation in
     * storePartnerSettings, and each one selects which of the four partner logo keys receives a
     * logo URL.
     */
    private static int FLAG_PARTNER_LOGO_WELCOME = 2;
    private static int FLAG_PARTNER_LOGO_DRAWER = 4;
    private static int FLAG_PARTNER_LOGO_SIGNUP_GIFT = 8;

    private static final String PREF_SECURITY_LEVEL_NOTICE_DISPLAYED = "pref_security_level_notice_displayed";

    /**
     * Holds a snapshot of PREF_LOGIN_COUNT taken by recordLoginCountForReview, and
     * resetStateForReviewReprompt removes it.
     */
    private static final String PREF_LOGIN_COUNT_FOR_REVIEW_REPROMPT = "pref_login_count_for_review_reprompt";

    public static final String PREF_SHOW_WARNING_FOR_1_TAP = "pref_show_warning_for_1_tap";
    public static final String PREF_STOP_REVIEW_PROMPT = "pref_stop_review_promp";
    public static final String PREF_SUCCESSFUL_ACTION_FOR_REVIEW_TRIGGERED = "pref_successful_action_for_review_triggered";
    private static final String PREF_REVIEW_SHOULD_REPROMPT = "pref_review_should_reprompt";
    private static final String PREF_SCHEDULED_FOR_REVIEW_REPROMPT_LONG = "pref_scheduled_for_review_reprompt_long";
    private static final String PREF_SCHEDULED_FOR_REVIEW_REPROMPT_SHORT = "pref_scheduled_for_review_reprompt_short";

    /**
     * Read with a default of true, so the flag reads as activated until something stores false.
     */
    private static final String PREF_CLEAR_CLIPBOARD_HISTORY_SET = "pref_clear_clipboard_history_set";

    private static final String PREF_REDIRECT_TO_SIGN_IN_ON_RESUME = "pref_redirect_to_sign_in_on_resume";

    private static final String PREF_DEFAULT_FACTOR = "pref_default_factor";
    /**
     * Holds the partner's liveness string; getDefaultLivenessType maps only an exact
     * LIVENESS_ACTIVE match to the pose type.
     */
    private static final String PREF_DEFAULT_LIVENESS_TYPE = "pref_default_liveness_type";
    private static final String PREF_LIVENESS_OPTION_ENABLED = "pref_liveness_option_enabled";
    public static final String PREF_SEC_SAFE_NOTES_VISIBILITY = "pref_safe_notes_visibility";
    /**
     * Stored in milliseconds; storePartnerSettings converts the partner's minute value before
     * writing it here.
     */
    private static final String PREF_DEFAULT_AUTOLOCK_TIME = "pref_gps_default_autolock_time";

    /**
     * Holds the Base64 text of JwtExpirationInfo's JSON, written by setSessionInfo and decoded by
     * getSessionInfo.
     */
    private static final String PREF_JWT_SESSION = "pref_jwt_session";
    /**
     * Older key that getSessionInfo deletes on every call, whether or not the current session key
     * exists.
     */
    private static final String FORMER_PREF_ELAPSED_INFO = "pref_elapsed_info";

    public static final String PREF_CUSTOMER_SUPPORT_URL = "pref_customer_support_url";
    /**
     * Integer code; storePartnerSettings writes 2 when the partner sends none, and
     * isLightCobranding is true only for 1.
     */
    public static final String PREF_COBRANDING_TYPE = "pref_cobranding_type";

    private static final String PREF_FINGEPRINT_DISPLAYED = "pref_fingeprint_displayed";
    /**
     * Counter shared by increaseFpDisplayedCount, shouldDisplayFpForEdition (true below 3) and
     * isFingerprintUpgradeDisplayed (true above 0).
     */
    private static final String PREF_FINGEPRINT_DISPLAY_COUNT = "pref_fingeprint_display_count";

    /**
     * Compared with equals, so the match is exact and case-sensitive.
     */
    private static final String LIVENESS_ACTIVE = "Active";
    private static final String PREF_FALLBACK_KEYBOARD = "pref_fallback_keyboard";
    private static final String PREF_PARTNER_DETAILS_LOADED = "pref_partner_details_loaded";
    private static final String PREF_AFFILIATE_NAME = "pref_affiliated_name";

    /**
     * Stored as a string set through putStringSet; getBrowsers returns a new empty LinkedHashSet
     * when the key is absent.
     */
    private static final String PREF_BROWSERS = "pref_browsers";

    private static final String PREF_LOGIN_SESSION_ID = "pref_login_session_id";
    private static final String PREF_USER_MIGRATED_SALT = "pref_user_migrated_salt";

    private static final String PREF_PASSWORD_VISIBILITY = "pref_password_visibility";
    private static final String PREF_OPAQUE_ID = "pref_opaque_id";

    private static final String PREF_USER_HAS_LOGGED_ONCE = "pref_user_already_logged_once";


    private static final String PREF_DRAWER_TUTORIAL_DISPLAYED = "pref_drawer_tutorial_displayed";

    public static final String PREF_FACE_ENROL_SHOWN = "pref_face_enrol_shown";

    /**
     * Awards section
     */
    private static final String PREF_MOBILE_REWARD_EARNED = "pref_mobile_reward_earned";

    public static final String PREF_UNLOCK_FINGERPRINT = "pref_unlock_fingerprint";

    // Affiliate Partner load mechanisms.
    private static final String PREF_SIGNUP_GIFT_PARTNER_IMG = "pref_signup_gift_partner_img";
    private static final String PREF_DRAWER_PARTNER_IMG = "pref_drawer_partner_img";
    private static final String PREF_WELCOME_PARTNER_IMG = "pref_welcome_partner_img";
    private static final String PREF_SPLASH_PARTNER_IMG = "pref_splash_partner_img";

    /**
     * Millisecond timestamp; getFirstConsecutiveLoginDate returns 0 when it is missing, and
     * resetConsecutiveWeekLoginCount removes it together with the week count.
     */
    public static final String PREF_FIRST_CONSECUTIVE_LOGIN_DATE = "pref_first_consecutive_login_date";
    public static final String PREF_CONSECUTIVE_WEEK_LOGIN_COUNT = "pref_consecutive_week_login_count";

    /**
     * Incremented by increaseLoginCount, which keeps the value within 0 to Integer.MAX_VALUE - 1.
     */
    public static final String PREF_LOGIN_COUNT = "pref_login_count";
    public static final String PREF_RATE_NEW_COUNT = "pref_rate_new_count";
    private static final String PREF_RATE_REMIND_ME = "pref_rate_remind_me";
    private static final String PREF_SELECTED_USERNAME_INDEX = "pref_selected_username_index";
    private static final String PREF_CREATED_ASSETS = "pref_created_assets";
    private static final String PREF_INSTALL_REFERRAL_RECEIVED = "pref_install_ref_received";
    public static final String PREF_ASSET_ONBOARD_FINISHED = "pref_asset_onboard_finished";
    /**
     * Holds Featurettes serialized with GsonHolder.gson; the key text itself is upper case, unlike
     * the other keys.
     */
    public static final String FEATURETTE = "FEATURETTE";
    /**
     * getAppInstallDate falls back to the current time while this is unset.
     */
    private static final String PREF_APP_INSTALL_DATE = "pref_app_installed_date";

    private static final String PREF_INSTANT_LOG_IN_UPGRADE_DISPLAYED = "pref_instant_log_in_upgrade_displayed";
    /**
     * Like the install date, getTKDiscoveredTime returns the current time until a value is stored.
     */
    private static final String PREF_TK_DISCOVERY_TIME = "pref_tk_discovery_time";
    private static final String PREF_TK_DISCOVERY_COUNT = "pref_tk_discovery_count";

    /**
     * isConversionDataComplete can set this to true itself, based on the attribution version code.
     */
    public static final String PREF_ATTRIB_CONVERSION_DATA = "pref_attrib_conversion_data";
    /**
     * Kept in securePreferences; getActivationCode clears it right after reading, so each stored
     * code is returned once.
     */
    public static final String PREF_ACTIVATION_CODE = "pref_activation_code";

    public static final String PREF_REPROMPT_LINK_EMAIL_FROM_SIGN_UP = "pref_reprompt_link_email_from_sign_up";
    public static final String PREF_REPROMPT_LINK_EMAIL_DATE = "pref_reprompt_link_email_date";
    public static final String PREF_OPTED_OUT_LINK_EMAIL = "pref_opted_out_link_email";

    private static final String FIRST_TIME_SCAN_CC = "pref_first_time_scan_cc";
    private static final String PREF_SAW_CC_PROMO = "pref_user_saw_cc_promo";

    /**
     * Stores an enum constant name; getLaunchPadViewType parses it with valueOf.
     */
    private static final String PREF_LAUNCHPAD_VIEW_TYPE = "pref_launch_pad_view_type";

    private static final String PREF_SAFE_NOTE_VIEW_TYPE = "pref_safe_note_view_type";

    private static final String PREF_INSTANT_LOG_IN_CONTEXT_TRIGGERED = "pref_instant_log_in_context_triggered";

    /**
     * setter and checker use the same integer literal; any other stored value, or none, reads as
     * not activated.
     */
    public static final String PREF_KILL_SWITCH_ACTIVATED = "pref_kill_switch_activated";
    /**
     * Stores an AssetSortType name, parsed back with quietValueOf.
     */
    private static final String PREF_LOGIN_SORT_ORDER = "pref_login_sort_order";
    private static final String PREF_PERFORMED_FIRST_1_TAP = "pref_performed_first_1_tap";

    private static final String PREF_OTA_UPDATE_PACKAGE_HASH = "pref_ota_update_package_hash";
    private static final String PREF_OTA_LAST_URL_UPDATE_TIME = "pref_ota_last_url_update_time";
    private static final String PREF_OTA_LAST_SIG_UPDATE_TIME = "pref_ota_last_signature_update_time";

    /**
     * Holds the partner asset settings as JSON, written only inside storePartnerSettings.
     */
    private static final String PREF_PARTNER_ASSET_SETTINGS = "pref_partner_asset_settings";

    private static final String YAP_FACE_ENROLLED_SOURCE = "pref_face_enrolled_source";
    /**
     * Both face enrollment keys are removed by clearUserDependantValues.
     */
    private static final String YAP_FACE_INPAGE_ENROLLMENT_DISPLAYED = "pref_yap_face_inpage_enrollment_displayed";

    //endregion

    private String TK_HELP_L10N_PATH = "hc/";


    /**
     * Null until Dagger injects it through the adapter or the application graph; every method
     * touching it depends on that having happened.
     */
    @Inject
    protected SharedPreferences sharedPreferences;

    /**
     * Second store, used by the email, unlock fingerprint and activation code methods and as the
     * fallback in removePref.
     */
    @Inject
    protected SecurePreferences securePreferences;

    /**
     * Gson created lazily on first use and shared by getSessionInfo and setSessionInfo; the other
     * JSON methods use GsonHolder.gson instead.
     */
    private Gson parser;

    /**
     * Static, so one instance per process: it is built from the stores of whichever helper first
     * calls getAttributionProperties, and later helpers reuse it.
     */
    private static AttributionProperties attributionProperties;

    //region Initialization methods

    public SharedPreferencesHelper() {
    }

    public String getCustomerSupportURL(Resources resources) {
        // The topic comes from a localized string resource, so the help path follows the device
        // locale.
        return getCustomerSupportURL(resources.getString(R.string.locale_help_website));
    }

    public String getCustomerSupportURL(String topic) {
        // A stored URL, usually written by storePartnerSettings or setCustomerSupportUrl, takes
        // priority over the default; null or empty skips straight to the default.
        String supportUrl = sharedPreferences.getString(PREF_CUSTOMER_SUPPORT_URL, null);
        if (!StringUtils.isEmpty(supportUrl)) {
            // When the stored URL points at the help host, its path is dropped and rebuilt from
            // TK_HELP_L10N_PATH plus topic; topic "fr" yields the host followed by "/hc/fr".
            if (supportUrl.startsWith("https://help.vaultapp.example")) supportUrl = concatUrl("https://help.vaultapp.example", TK_HELP_L10N_PATH + topic);
            try {
                // The URL object is built only to validate the string; a MalformedURLException
                // falls through to the default help address below.
                URL url = new URL(supportUrl);
                return supportUrl;
            } catch (MalformedURLException e) {
                // Don't worry about it, just go with a default URL
            }
        }

        // Default help center URL
        return concatUrl("https://help.vaultapp.example", (TK_HELP_L10N_PATH + topic));
    }

    /**
     * Injects both preference fields through the application's object graph; this constructor is
     * the alternative to the adapter's member injection.
     */
    public SharedPreferencesHelper(Context context) {
        // Given the Application itself, it is cast directly; otherwise getApplicationContext() is
        // cast, which throws ClassCastException if that is not a TKApplication.
        if (context instanceof TKApplication) {
            ((TKApplication) context).getApplicationGraph().inject(this);
        } else {
            ((TKApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
        }
    }

    /**
     * Joins with exactly one slash added: ("h.com", "x") gives "h.com/x" and ("h.com/", "x") gives
     * "h.com/x". An empty host returns null, an empty fragment returns host, and a leading slash
     * in the fragment is kept, so ("h.com", "/x") gives "h.com//x".
     */
    public static final String concatUrl(String host, String fragment) {
        if (StringUtils.isEmpty(host)) return null;
        if (StringUtils.isEmpty(fragment)) return host;
        //end url with slash
        String url = (host.length() <=0 || host.charAt(host.length()-1) == '/')? host : host + "/";
        url += fragment;
        return url;
    }
    //endregion

    public void activateKillSwitch() {
        // Writes the same literal that isKillSwitchActivated compares against, asynchronously
        // through apply.
        sharedPreferences.edit()
                .putInt(PREF_KILL_SWITCH_ACTIVATED, 319761)
                .apply();
    }

    public boolean canDisplayInstantLoginNotification() {
        // Example: with the opt-out counter at 2 the notification is still allowed (2 < 3) but
        // canDisplayInstantLoginPopup is not (2 < 2 is false).
        return (sharedPreferences.getInt(PREF_INSTANT_LOG_IN_OPT_OUT, 0)) < 3;
    }

    public boolean canDisplayInstantLoginPopup() {
        return (sharedPreferences.getInt(PREF_INSTANT_LOG_IN_OPT_OUT, 0)) < 2;
    }

    public boolean canInstantLogInPromptAgain() {
        // Defaults to true, so prompting is allowed until setInstantLogInPromptAgainStop stores
        // false.
        return sharedPreferences.getBoolean(PREF_INSTANT_LOG_IN_CAN_PROMPT_AGAIN, true);
    }

    public boolean canRequestPermissionForInstantLogIn() {
        // 604800000 ms is seven days, and multiplying by 3L gives 1,814,400,000 ms. With no stored
        // timestamp the default 0 makes the check true immediately.
        long THREE_WEEKS = 604800000 * 3L;
        return sharedPreferences.getLong(PREF_LAST_INSTANT_LOG_IN_MESSAGE, 0) + THREE_WEEKS < System.currentTimeMillis();
    }

    public void clearActivationCode() {
        // Uses the secure store and commit, so the clear finishes before getActivationCode returns
        // the value it read.
        securePreferences.edit()
                .putString(PREF_ACTIVATION_CODE, null)
                .commit();
    }

    public void clearInstantLogIngPromptAgain() {
        // Resets the flag to true, the same value a missing key reads as.
        sharedPreferences.edit()
                .putBoolean(PREF_INSTANT_LOG_IN_CAN_PROMPT_AGAIN, true)
                .commit();
    }

    public void clearSessionInfo() {
        sharedPreferences.edit().remove(PREF_JWT_SESSION).apply();
    }

    public void clearTutorialPrefs() {
        // Removing these three keys makes the instant log-in and drawer tutorials behave as on
        // first use.
        removePref(PREF_INSTANT_LOG_IN_TRIGGERED);
        removePref(PREF_DRAWER_TUTORIAL_DISPLAYED);
        removePref(PREF_INSTANT_LOG_IN_CONTEXT_TRIGGERED);
    }

    public void clearUserDependantValues() {
        // Key removal goes through removePref, which covers both the plain and the secure store,
        // so email validation in the secure store is cleared too.
        removePref(PREF_EMAIL_VALIDATED);

        removePref(PREF_LOGIN_COUNT);
        removePref(PREF_RATE_NEW_COUNT);
        removePref(PREF_RATE_REMIND_ME);

        removePref(PREF_DRAWER_TUTORIAL_DISPLAYED);
        removePref(PREF_MOBILE_REWARD_EARNED);

        removePref(PREF_SELECTED_USERNAME_INDEX);
        removePref(PREF_DEFAULT_ACCOUNT_USERNAMES);
        removePref(PREF_ASSET_ONBOARD_FINISHED);
        removePref(PREF_SECURITY_LEVEL_NOTICE_DISPLAYED);

        removePref(PREF_CLEAR_CLIPBOARD_HISTORY_SET);
        removePref(PREF_CREATED_ASSETS);

        removePref(PREF_FACE_ENROL_SHOWN);
        removePref(PREF_FINGEPRINT_DISPLAYED);
        removePref(PREF_FINGEPRINT_DISPLAY_COUNT);

        removePref(PREF_INSTANT_LOG_IN_OPT_OUT);
        removePref(PREF_INSTANT_LOG_IN_UPGRADE_DISPLAYED);
        removePref(FIRST_TIME_SCAN_CC);

        removePref(YAP_FACE_INPAGE_ENROLLMENT_DISPLAYED);

        removePref(YAP_FACE_ENROLLED_SOURCE);
    }

    public void disableRedirectToSignIn() {
        sharedPreferences.edit().putBoolean(PREF_REDIRECT_TO_SIGN_IN_ON_RESUME, false).commit();
    }

    public void enableRedirectToSignIn() {
        sharedPreferences.edit().putBoolean(PREF_REDIRECT_TO_SIGN_IN_ON_RESUME, true).commit();
    }

    public boolean faceEnrolIsShown() {
        return sharedPreferences.getBoolean(PREF_FACE_ENROL_SHOWN, false);
    }

    public String getAccountUserNames() {
        return sharedPreferences.getString(PREF_DEFAULT_ACCOUNT_USERNAMES, null);
    }

    public String getActivationCode() {
        // Reads then clears, so a second call returns null until a new code is stored.
        String activationCode = securePreferences.getString(PREF_ACTIVATION_CODE, null);
        clearActivationCode();
        return activationCode;
    }

    public String getAffiliateName() {
        // Written only by storePartnerSettings; an empty string rather than null is returned when
        // absent.
        return sharedPreferences.getString(PREF_AFFILIATE_NAME, "");
    }

    public long getAppInstallDate() {
        // With nothing stored, each call returns a different current time, so callers wanting a
        // fixed date must call setAppInstallDate.
        return sharedPreferences.getLong(PREF_APP_INSTALL_DATE, System.currentTimeMillis());
    }

    public AttributionProperties getAttributionProperties() {
        // Lazy creation is not synchronized; the static field is shared by all helper instances.
        if (attributionProperties == null) {
            attributionProperties = new AttributionProperties(sharedPreferences, securePreferences);
        }

        return attributionProperties;
    }

    public Set<String> getBrowsers() {
        // When the key is absent the new empty LinkedHashSet is returned rather than null.
        return sharedPreferences.getStringSet(PREF_BROWSERS, new LinkedHashSet<String>());
    }

    public int getConsecutiveWeekLoginCount() {
        return sharedPreferences.getInt(PREF_CONSECUTIVE_WEEK_LOGIN_COUNT, 0);
    }

    public int getCreatedAssetCount() {
        return sharedPreferences.getInt(PREF_CREATED_ASSETS, 0);
    }

    public Long getDefaultAutolockTime() {
        // Value is in milliseconds, either AutoLockManager.DEFAULT_AUTOLOCK or the partner timer
        // stored by storePartnerSettings.
        return sharedPreferences.getLong(PREF_DEFAULT_AUTOLOCK_TIME, AutoLockManager.DEFAULT_AUTOLOCK);
    }

    public BcaFactor.FaceLivenessType getDefaultLivenessType() {
        String livenessType = sharedPreferences.getString(PREF_DEFAULT_LIVENESS_TYPE, null);
        // Only the exact LIVENESS_ACTIVE string selects pose liveness; null or any other text
        // gives passive.
        if (LIVENESS_ACTIVE.equals(livenessType))
            return BcaFactor.FaceLivenessType.FACE_LV_POSE;
        else
            return BcaFactor.FaceLivenessType.FACE_LV_PASSIVE;
    }

    public String getDrawerPartnerLogo() {
        return sharedPreferences.getString(PREF_DRAWER_PARTNER_IMG, null);
    }

    public boolean getDrawerTutorialViewed() {
        return sharedPreferences.getBoolean(PREF_DRAWER_TUTORIAL_DISPLAYED, false);
    }

    public String getFaceEnrollmentSource() {
        return sharedPreferences.getString(YAP_FACE_ENROLLED_SOURCE, null);
    }

    public String getFallbackIliKeyboardId() {
        return sharedPreferences.getString(PREF_FALLBACK_KEYBOARD, null);
    }

    public Featurettes getFeaturettes() {
        String featurettes = sharedPreferences.getString(FEATURETTE, null);

        // Missing or empty JSON yields a default Featurettes, so callers never receive null here.
        if (!StringUtils.isEmpty(featurettes)) {
            // Gson throws on malformed JSON, and this method does not catch it, unlike
            // getSessionInfo.
            return GsonHolder.gson.fromJson(featurettes, Featurettes.class);
        } else {
            return new Featurettes();
        }
    }

    public long getFirstConsecutiveLoginDate() {
        return sharedPreferences.getLong(PREF_FIRST_CONSECUTIVE_LOGIN_DATE, 0);
    }

    public String getGcmRegistration(String regid) {
        // Key is PREF_GCM_REGISTRATION plus the argument, so it must equal the senderID passed to
        // setGcmRegistration.
        return sharedPreferences.getString(PREF_GCM_REGISTRATION + regid, null);
    }

    public long getImAliveNextScheduledTime() {
        // Returns -1 when nothing has been scheduled.
        return sharedPreferences.getLong(PREF_IM_ALIVE_TIME_SEED, -1);
    }

    public int getLastInstalledPackage() {
        return sharedPreferences.getInt(PREF_OTA_UPDATE_PACKAGE_HASH, 0);
    }

    public long getLastSignatureUpdateTime() {
        return sharedPreferences.getLong(PREF_OTA_LAST_SIG_UPDATE_TIME, 0);
    }

    public long getLatUrlUpdateTime() {
        return sharedPreferences.getLong(PREF_OTA_LAST_URL_UPDATE_TIME, 0);
    }

    public LaunchpadFragment.ViewType getLaunchPadViewType() {
        String defaultViewType = LaunchpadFragment.ViewType.GRID.name();
        // Enum.valueOf throws IllegalArgumentException if the stored text is not a ViewType
        // constant name; with no stored value the GRID name is used.
        return LaunchpadFragment.ViewType.valueOf(sharedPreferences.getString(PREF_LAUNCHPAD_VIEW_TYPE, defaultViewType));
    }

    public int getLoginCount() {
        return sharedPreferences.getInt(PREF_LOGIN_COUNT, 0);
    }

    public int getLoginCountForReview() {
        return sharedPreferences.getInt(PREF_LOGIN_COUNT_FOR_REVIEW_REPROMPT, 0);
    }

    public String getLoginSessionId(String defaultValue) {
        return sharedPreferences.getString(PREF_LOGIN_SESSION_ID, defaultValue);
    }

    public AssetSortType getLoginSortOrder() {
        String defaultValue = AssetSortType.ALPHABETICAL.name();
        // Defaults to the ALPHABETICAL name when the key is absent, then parses with quietValueOf.
        return AssetSortType.quietValueOf(sharedPreferences.getString(PREF_LOGIN_SORT_ORDER, defaultValue));
    }

    public PartnerAssetSettings getPartnerAssetSettings() {
        String partnerAssetSettings = sharedPreferences.getString(PREF_PARTNER_ASSET_SETTINGS, null);

        // Missing or empty JSON yields a default PartnerAssetSettings instead of null.
        if (!StringUtils.isEmpty(partnerAssetSettings)) {
            return GsonHolder.gson.fromJson(partnerAssetSettings, PartnerAssetSettings.class);
        } else {
            return new PartnerAssetSettings();
        }
    }

    public boolean getPermissionStatus() {
        return sharedPreferences.getBoolean(PREF_PHONE_STATE, false);
    }

    public boolean getPreferredPwdIncludeCapitals() {
        return sharedPreferences.getBoolean(PREF_PWD_GEN_CAPITALS, true);
    }

    public boolean getPreferredPwdIncludeDigits() {
        return sharedPreferences.getBoolean(PREF_PWD_GEN_DIGITS, true);
    }

    public boolean getPreferredPwdIncludeLetters() {
        return sharedPreferences.getBoolean(PREF_PWD_GEN_LETTERS, true);
    }

    public boolean getPreferredPwdIncludeSymbols() {
        return sharedPreferences.getBoolean(PREF_PWD_GEN_SYMBOLS, true);
    }

    public int getPreferredPwdLength() {
        // Default is the String "11", because the length is stored as text.
        String len = (sharedPreferences.getString(PREF_PWD_GEN_LENGTH, 11 + ""));
        int lengthInt = 11;
        try {
            // Non-numeric text keeps lengthInt at 11; for example "abc" gives 11.
            lengthInt = Integer.parseInt(len);
        } catch (NumberFormatException ex) {
            // keep the default length
        }

        // Lower bound only: "5" becomes 8, "20" stays 20, and there is no upper cap.
        if (lengthInt < 8) {
            return 8;
        }

        return lengthInt;
    }

    public SharedPreferences getPrefs() {
        // Returns the injected store itself, so callers can read or write any key directly.
        return sharedPreferences;
    }

    public long getRepromptLinkEmailDate() {
        return sharedPreferences.getLong(PREF_REPROMPT_LINK_EMAIL_DATE, 0);
    }

    public ModeSwitchView.Mode getSafeNoteViewType() {
        String defaultViewType = ModeSwitchView.Mode.GRID.name();
        return ModeSwitchView.Mode.valueOf(sharedPreferences.getString(PREF_SAFE_NOTE_VIEW_TYPE, defaultViewType));
    }

    public boolean getSafeNoteVisibility() {
        return sharedPreferences.getBoolean(PREF_SEC_SAFE_NOTES_VISIBILITY, false);
    }

    public SharedPreferences getSecurePreferences() {
        // Hands back the secure store typed as the SharedPreferences interface.
        return securePreferences;
    }

    public int getSelectedUsernameIndex() {
        // -1 means no username index has been stored yet.
        return sharedPreferences.getInt(PREF_SELECTED_USERNAME_INDEX, -1);
    }

    public JwtExpirationInfo getSessionInfo() {
        String persistedInfo = sharedPreferences.getString(PREF_JWT_SESSION, null);

        // clear former value after persist JWT
        sharedPreferences.edit().remove(FORMER_PREF_ELAPSED_INFO).apply();

        // No stored session, for example after clearSessionInfo or setSessionInfo with empty
        // content, gives null.
        if (persistedInfo == null) return null;

        // Lazily creates the shared parser, so whichever of getSessionInfo or setSessionInfo runs
        // first builds it.
        if (parser == null) {
            parser = new Gson();
        }

        try {
            // Reverses setSessionInfo: Base64-decode, build a String with the platform charset,
            // then parse as JwtExpirationInfo JSON.
            return parser.fromJson(new String(Base64.decode(persistedInfo)), JwtExpirationInfo.class);
        } catch (Exception e) {
            // Any decode or parse failure yields null, the same result as a missing session.
            return null;
        }
    }

    public String getSignUpPartnerLogo() {
        return sharedPreferences.getString(PREF_SIGNUP_GIFT_PARTNER_IMG, null);
    }

    public String getSplashPartnerLogo() {
        return sharedPreferences.getString(PREF_SPLASH_PARTNER_IMG, null);
    }

    public boolean getSyncDialogDisplayed() {
        return sharedPreferences.getBoolean(PREF_SYNC_DIALOG_DISPLAYED, false);
    }

    public long getTKDiscoveredTime() {
        // Falls back to the current time until setTKDiscoveredTime stores a value.
        return sharedPreferences.getLong(PREF_TK_DISCOVERY_TIME, System.currentTimeMillis());
    }

    public int getTKDiscoveryCount() {
        return sharedPreferences.getInt(PREF_TK_DISCOVERY_COUNT, 0);
    }

    public String getWelcomePartnerLogo() {
        return sharedPreferences.getString(PREF_WELCOME_PARTNER_IMG, null);
    }

    public boolean hasLoggedInOnceFlag() {
        return sharedPreferences.getBoolean(PREF_USER_HAS_LOGGED_ONCE, false);
    }

    public boolean hasOptOutLinkEmail() {
        return sharedPreferences.getBoolean(PREF_OPTED_OUT_LINK_EMAIL, false);
    }

    public boolean hasRegisteredOnce() {
        return sharedPreferences.getBoolean(PREF_HAS_REGISTERED_ONCE, false);
    }

    public boolean hasSeenUpdatedScreenFlag() {
        return sharedPreferences.getBoolean(PREF_USER_HAS_VISITED_ONCE, false);
    }

    public void increaseConsecutiveWeekLoginCount() {
        String key = PREF_CONSECUTIVE_WEEK_LOGIN_COUNT;
        // Reads with default 0, so the first call stores 1.
        int count = sharedPreferences.getInt(key, 0) + 1;

        sharedPreferences.edit().putInt(key, count).apply();
    }

    public void increaseCreatedAssetCount() {
        // Reads the current count through getCreatedAssetCount, adds 1 and commits synchronously.
        sharedPreferences
                .edit()
                .putInt(PREF_CREATED_ASSETS, getCreatedAssetCount() + 1)
                .commit();
    }

    public void increaseFpDisplayedCount() {
        int count = sharedPreferences.getInt(PREF_FINGEPRINT_DISPLAY_COUNT, 0);


        // Saturates rather than wraps: once the count reaches Integer.MAX_VALUE it stays there.
        if (count < Integer.MAX_VALUE) {
            count++;
        }

        sharedPreferences.edit()
                .putInt(PREF_FINGEPRINT_DISPLAY_COUNT, count)
                .apply();
    }

    public void increaseInstantLoginOptout() {
        int optOutCount = sharedPreferences.getInt(PREF_INSTANT_LOG_IN_OPT_OUT, 0);

        // User saw that menu, so immediately count opt out thereafter.
        if (optOutCount == 0 && sharedPreferences.getBoolean(PREF_INSTANT_LOG_IN_UPGRADE_DISPLAYED, false)) optOutCount++;

        sharedPreferences
                .edit()
                .putInt(PREF_INSTANT_LOG_IN_OPT_OUT, ++optOutCount)
                .commit();
    }

    public void increaseLoginCount() {
        // Example: 5 becomes 6; at Integer.MAX_VALUE - 1 the sum is Integer.MAX_VALUE, and modulo
        // turns it into 0.
        int count = getLoginCount();

        // the modulo wraps the count back to 0 once it reaches the maximum
        count = ( count + 1 ) % Integer.MAX_VALUE;
        sharedPreferences.edit().putInt(PREF_LOGIN_COUNT, count).commit();
    }

    public boolean isAssetOnboardFinished() {
        return sharedPreferences.getBoolean(PREF_ASSET_ONBOARD_FINISHED, false);
    }

    public boolean isConversionDataComplete() {
        //If this is an update to the new app
        if ( getAttributionProperties().getLastVersionCode() !=0
                && getAttributionProperties().getLastVersionCode() < 319761) {
            // Any nonzero last version code below the literal marks the data complete and persists
            // that, so later calls also return true.
            sharedPreferences.edit().putBoolean(PREF_ATTRIB_CONVERSION_DATA, true).apply();
            return true;
        }

        // Otherwise returns whatever setConversionDataComplete stored, false by default.
        return sharedPreferences.getBoolean(PREF_ATTRIB_CONVERSION_DATA, false);
    }

    public boolean isEmailConfirmed() {
        // Read from the secure store, where setEmailConfirmed writes it.
        return securePreferences.getBoolean(PREF_EMAIL_VALIDATED, false);
    }

    public boolean isFingerprintUpgradeDisplayed() {
        // True after the first increaseFpDisplayedCount call.
        return sharedPreferences.getInt(PREF_FINGEPRINT_DISPLAY_COUNT, 0) > 0;
    }

    public boolean isFirstClearlipboardHistoryIsActivated() {
        return sharedPreferences.getBoolean(PREF_CLEAR_CLIPBOARD_HISTORY_SET, true);
    }

    public boolean isFirstInstantLogin() {
        return !sharedPreferences.getBoolean(PREF_INSTANT_LOG_IN_TRIGGERED, false);
    }

    public boolean isFirstTimeScanCC() {
        // True until setCCScanned(true) stores false, since that setter writes the inverse of its
        // argument.
        return sharedPreferences.getBoolean(FIRST_TIME_SCAN_CC, true);
    }

    public boolean isInstallReferralReceived() {
        return sharedPreferences.getBoolean(PREF_INSTALL_REFERRAL_RECEIVED, false);
    }

    public boolean isInstantLogInEnabled() {
        // Defaults to true, so instant log-in reads as enabled until
        // setInstantLogInEnabled(false).
        return sharedPreferences.getBoolean(PREF_INSTANT_LOG_IN_ENABLED, true);
    }

    public boolean isInstantLogInOnceEnabled() {
        return sharedPreferences.getBoolean(PREF_INSTANT_LOG_IN_ONCE_ENABLED, false);
    }

    public boolean isKillSwitchActivated() {
        // Any stored value other than the literal written by activateKillSwitch, or a missing key,
        // reads as inactive.
        return sharedPreferences.getInt(PREF_KILL_SWITCH_ACTIVATED, 0) == 319761;
    }

    public boolean isLightCobranding() {
        // Missing key reads as 2, so cobranding is light only when 1 was stored explicitly.
        return sharedPreferences.getInt(PREF_COBRANDING_TYPE, 2) == 1;
    }

    public boolean isLivenessOptionEnabled() {
        return sharedPreferences.getBoolean(PREF_LIVENESS_OPTION_ENABLED, true);
    }

    public boolean isLoggedIn() {
        return sharedPreferences.getBoolean(PREF_IS_LOGGED_IN, false);
    }

    public boolean isPageFaceEnrollmentDisplayed() {
        return sharedPreferences.getBoolean(YAP_FACE_INPAGE_ENROLLMENT_DISPLAYED, false);
    }

    public boolean isPasswordVisibilityActive() {
        return sharedPreferences.getBoolean(PREF_PASSWORD_VISIBILITY, false);
    }

    public boolean isRegistration() {
        return sharedPreferences.getBoolean(PREF_IS_REGISTRATION, false);
    }

    public boolean isRepromptLinkEmailScheduledForSignUp() {
        return sharedPreferences.getBoolean(PREF_REPROMPT_LINK_EMAIL_FROM_SIGN_UP, false);
    }

    public boolean isReviewPromptStopped() {
        return sharedPreferences.getBoolean(PREF_STOP_REVIEW_PROMPT, false);
    }

    public boolean isScheduledForReviewRepromptLong() {
        return sharedPreferences.getBoolean(PREF_SCHEDULED_FOR_REVIEW_REPROMPT_LONG, false);
    }

    public boolean isScheduledForReviewRepromptShort() {
        return sharedPreferences.getBoolean(PREF_SCHEDULED_FOR_REVIEW_REPROMPT_SHORT, false);
    }

    public boolean isSecurityLevelNoticeDisplayed() {
        return sharedPreferences.getBoolean(PREF_SECURITY_LEVEL_NOTICE_DISPLAYED, false);
    }

    public boolean isSuccessfulActionForReviewTriggered() {
        return sharedPreferences.getBoolean(PREF_SUCCESSFUL_ACTION_FOR_REVIEW_TRIGGERED, false);
    }

    public boolean isSwitchKeyboardTutorialDisplayed() {
        return sharedPreferences.getBoolean(PREF_INSTANT_LOG_IN_TUTORIAL_SWITCH_KEYBOARD_DISPLAYED, false);
    }

    public boolean isUnlockFingerprintActive() {
        // Read from the secure store, matching setUnlockFingerprint.
        return securePreferences.getBoolean(PREF_UNLOCK_FINGERPRINT, false);
    }

    public boolean isUserMigratedToNewSalt() {
        return sharedPreferences.getBoolean(PREF_USER_MIGRATED_SALT, false);
    }

    public boolean partnerDetailsLoaded() {
        return sharedPreferences.getBoolean(PREF_PARTNER_DETAILS_LOADED, false);
    }

    public boolean performedFirst1Tap() {
        return sharedPreferences.getBoolean(PREF_PERFORMED_FIRST_1_TAP, false);
    }

    public void recordLoginCountForReview() {
        // Snapshots the current login count so it can later be compared against newer counts.
        sharedPreferences.edit().putInt(PREF_LOGIN_COUNT_FOR_REVIEW_REPROMPT, getLoginCount()).apply();
    }

    public boolean removePref(String pref) {
        // Plain store checked first; if the key is there, only that copy is removed and the commit
        // result returned.
        if (sharedPreferences.contains(pref)) {
            return sharedPreferences.edit().remove(pref).commit();
        }
        // Reached only when the plain store lacks the key; removal from the secure store is
        // committed, but the method still returns false.
        if (securePreferences.contains(pref)) {
            securePreferences.edit().remove(pref).commit();
        }
        return false;
    }

    public void resetConsecutiveWeekLoginCount() {
        // Clears both the week counter and its start date, so counting restarts from scratch.
        removePref(PREF_CONSECUTIVE_WEEK_LOGIN_COUNT);
        removePref(PREF_FIRST_CONSECUTIVE_LOGIN_DATE);
    }

    public void resetStateForReviewReprompt() {
        // Removing these keys makes all four review reprompt getters read false or 0 again.
        removePref(PREF_REVIEW_SHOULD_REPROMPT);
        removePref(PREF_LOGIN_COUNT_FOR_REVIEW_REPROMPT);
        removePref(PREF_SCHEDULED_FOR_REVIEW_REPROMPT_LONG);
        removePref(PREF_SCHEDULED_FOR_REVIEW_REPROMPT_SHORT);
    }

    public boolean reviewShouldReprompt() {
        return sharedPreferences.getBoolean(PREF_REVIEW_SHOULD_REPROMPT, false);
    }

    public void saveBrowsers(Set<String> browsers) {
        // Writes the caller's set as given through putStringSet, asynchronously.
        sharedPreferences.edit().putStringSet(PREF_BROWSERS, browsers).apply();
    }

    public void setAccountUserNames(String userNames) {
        sharedPreferences
                .edit()
                .putString(PREF_DEFAULT_ACCOUNT_USERNAMES, userNames)
                .commit();
    }

    @Deprecated
    public void setAffiliateName(String affiliateName) {
    }

    public void setAppInstallDate(long time) {
        sharedPreferences
                .edit()
                .putLong(PREF_APP_INSTALL_DATE, time)
                .commit();
    }

    public void setAssetOnboardFinished() {
        sharedPreferences
                .edit()
                .putBoolean(PREF_ASSET_ONBOARD_FINISHED, true)
                .apply();
    }

    public void setCCScanned(boolean userScanned) {
        // Stores the inverse: scanning once makes isFirstTimeScanCC return false.
        sharedPreferences
                .edit()
                .putBoolean(FIRST_TIME_SCAN_CC, !userScanned)
                .apply();
    }
    public void setCCScannedPromoDisplayed(boolean wasDisplayed) {
        sharedPreferences.edit().putBoolean(PREF_SAW_CC_PROMO, wasDisplayed).apply();
    }

    public void setConversionDataComplete(boolean isComplete) {
        sharedPreferences.edit().putBoolean(PREF_ATTRIB_CONVERSION_DATA, isComplete).apply();
    }

    public void setCustomerSupportUrl(String customerSupportUrl) {
        sharedPreferences.edit()
                .putString(PREF_CUSTOMER_SUPPORT_URL, customerSupportUrl)
                .commit();
    }

    public void setDrawerTutorialViewed(boolean b) {
        sharedPreferences.edit().
                putBoolean(
                        PREF_DRAWER_TUTORIAL_DISPLAYED,
                        b
                )
                .commit();
    }

    public void setEmailConfirmed(boolean isValidated) {
        securePreferences.edit().putBoolean(PREF_EMAIL_VALIDATED, isValidated).apply();
    }

    public void setFaceEnrolShown() {
        sharedPreferences.edit().putBoolean(PREF_FACE_ENROL_SHOWN, true).apply();
    }

    public void setFallbackIliKeyboard(String id) {
        sharedPreferences.edit().putString(PREF_FALLBACK_KEYBOARD, id).apply();
    }

    public void setFeaturettes(Featurettes featurettes) {
        if (featurettes != null) {
            // A null argument is ignored, leaving any previously stored featurettes in place.
            sharedPreferences.edit().putString(FEATURETTE, GsonHolder.gson.toJson(featurettes)).apply();
        }
    }

    public void setFirstClearlipboardHistoryIsActivated(boolean isActivated) {
        sharedPreferences
                .edit()
                .putBoolean(PREF_CLEAR_CLIPBOARD_HISTORY_SET, isActivated)
                .commit();
    }

    public void setFirstConsecutiveLoginDate(long timeInMillis) {
        sharedPreferences.edit().putLong(PREF_FIRST_CONSECUTIVE_LOGIN_DATE, timeInMillis).apply();
    }

    public void setGcmRegistration(String senderID, String regid) {
        // Key suffix is senderID, while regid is the stored value.
        sharedPreferences.edit().putString(PREF_GCM_REGISTRATION + senderID, regid).apply();
    }

    public void setHasLoggedInOnceFlag(boolean hasLoggedInOnceFlag) {
        sharedPreferences.edit().putBoolean(PREF_USER_HAS_LOGGED_ONCE, hasLoggedInOnceFlag).apply();
    }

    public void setHasRegisteredOnce() {
        sharedPreferences.edit().putBoolean(PREF_HAS_REGISTERED_ONCE, true).commit();
    }

    public void setHasSeenUpdatedScreenFlag(boolean hasSeen) {
        sharedPreferences.edit().putBoolean(PREF_USER_HAS_VISITED_ONCE, hasSeen).apply();
    }

    public void setIliTutorialDisplayed(boolean shown) {
        sharedPreferences
                .edit()
                .putBoolean(PREF_INSTANT_LOG_IN_TUTORIAL_SWITCH_KEYBOARD_DISPLAYED, shown)
                .commit();
    }

    public void setImAliveNextScheduledTime(long nextTime) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(PREF_IM_ALIVE_TIME_SEED, nextTime);
        editor.commit();
    }

    public void setInstallReferralReceived() {
        sharedPreferences
                .edit()
                .putBoolean(PREF_INSTALL_REFERRAL_RECEIVED, true)
                .commit();
    }

    public void setInstantLogInAsTriggered() {
        sharedPreferences
                .edit()
                .putBoolean(PREF_INSTANT_LOG_IN_TRIGGERED, true)
                .commit();
    }

    public void setInstantLogInEnabled(boolean active) {
        // Also remember that the setting was changed at least once

        if (isInstantLogInOnceEnabled()) {
            sharedPreferences.edit().putBoolean(PREF_INSTANT_LOG_IN_ENABLED, active).apply();
        } else {
            sharedPreferences
                    .edit()
                    .putBoolean(PREF_INSTANT_LOG_IN_ONCE_ENABLED, true)
                    .putBoolean(PREF_INSTANT_LOG_IN_ENABLED, active)
                    .apply();
        }
    }

    public void setInstantLogInPromptAgainStop() {
        sharedPreferences.edit().putBoolean(PREF_INSTANT_LOG_IN_CAN_PROMPT_AGAIN, false).commit();
    }

    public void setIsRegistration(boolean isRegistration) {
        sharedPreferences.edit().putBoolean(PREF_IS_REGISTRATION, isRegistration).commit();
    }

    public void setLastInstalledPackage(int lastInstalledPackage) {
        sharedPreferences.edit().putInt(PREF_OTA_UPDATE_PACKAGE_HASH, lastInstalledPackage).commit();
    }

    public void setLaunchPadViewType(LaunchpadFragment.ViewType viewType) {
        sharedPreferences.edit().putString(PREF_LAUNCHPAD_VIEW_TYPE, viewType.name()).apply();
    }

    public void setLoggedIn(boolean isLoggedIn) {
        sharedPreferences.edit().putBoolean(PREF_IS_LOGGED_IN, isLoggedIn).commit();
    }

    public void setLoginSessionId(String sessionId) {
        sharedPreferences.edit().putString(PREF_LOGIN_SESSION_ID, sessionId).apply();
    }

    public void setLoginSortOrder(AssetSortType sortOrder) {
        sharedPreferences.edit().putString(PREF_LOGIN_SORT_ORDER, sortOrder.name()).apply();
    }

    public void setOptOutLinkEmail(boolean hasOptedOut) {
        sharedPreferences.edit().putBoolean(PREF_OPTED_OUT_LINK_EMAIL, hasOptedOut).apply();
    }

    public void setPageFaceEnrollmentAsDisplayed() {
        sharedPreferences.edit().putBoolean(YAP_FACE_INPAGE_ENROLLMENT_DISPLAYED, true).commit();
    }

    public void setPerformedFirst1Tap() {
        sharedPreferences.edit().putBoolean(PREF_PERFORMED_FIRST_1_TAP, true).commit();
    }

    public void setPermissionStatus(boolean isGranted) {
        sharedPreferences.edit().putBoolean(PREF_PHONE_STATE, isGranted).apply();
    }

    public void setRepromptLinkEmailDate(long timeInMillis) {
        sharedPreferences.edit().putLong(PREF_REPROMPT_LINK_EMAIL_DATE, timeInMillis).apply();
    }

    public void setRepromptLinkEmailScheduledForSignUp(boolean isScheduled) {
        sharedPreferences.edit().putBoolean(PREF_REPROMPT_LINK_EMAIL_FROM_SIGN_UP, isScheduled).apply();
    }

    public void setReviewShouldReprompt() {
        sharedPreferences.edit().putBoolean(PREF_REVIEW_SHOULD_REPROMPT, true).apply();
    }

    public void setSafeNoteViewType(ModeSwitchView.Mode  viewType) {
        sharedPreferences.edit().putString(PREF_SAFE_NOTE_VIEW_TYPE, viewType.name()).apply();
    }

    public void setScheduledForReviewRepromptLong(boolean scheduled) {
        sharedPreferences.edit().putBoolean(PREF_SCHEDULED_FOR_REVIEW_REPROMPT_LONG, scheduled).apply();
    }

    public void setScheduledForReviewRepromptShort(boolean scheduled) {
        sharedPreferences.edit().putBoolean(PREF_SCHEDULED_FOR_REVIEW_REPROMPT_SHORT, scheduled).apply();
    }

    public void setSecurityLevelNoticeDisplayed(boolean displayed) {
        sharedPreferences.edit().putBoolean(PREF_SECURITY_LEVEL_NOTICE_DISPLAYED, displayed).commit();
    }

    public void setSelectedUserNameIndex(int index) {
        sharedPreferences
                .edit()
                .putInt(PREF_SELECTED_USERNAME_INDEX, index)
                .commit();
    }

    /**
     * Parses the JWT claims, keeps only issued and expiration times, stores them Base64-wrapped
     * and returns them. Empty content clears the stored session and returns null.
     */
    public JwtExpirationInfo setSessionInfo(String jwtContent) {
        String value = null;
        JwtExpirationInfo out = null;

        if (!StringUtils.isEmpty(jwtContent)) {
            // JwtUtils.extractClaims returning null makes the method return early, leaving the
            // previously stored session untouched.
            ClaimInfo info = JwtUtils.extractClaims(jwtContent);
            if (info == null) return null;  // no point in continuing

            out = new JwtExpirationInfo(info.getIssuedTimeInSeconds(), info.getExpirationTimeInSeconds());

            if (parser == null) {
                parser = new Gson();
            }

            // Serializes to JSON, converts with the platform charset and Base64-encodes;
            // getSessionInfo reverses these steps.
            value = new String(Base64.encode(parser.toJson(out).getBytes()));
        }

        // Putting a null string removes the key in SharedPreferences, so empty content erases the
        // stored session.
        sharedPreferences.edit().putString(PREF_JWT_SESSION, value).commit();
        return out;
    }

    public void setShowWarningFor1Tap(boolean showWarningFor1Tap) {
        sharedPreferences.edit().putBoolean(PREF_SHOW_WARNING_FOR_1_TAP, showWarningFor1Tap).commit();
    }

    public void setStopReviewPrompt() {
        sharedPreferences.edit().putBoolean(PREF_STOP_REVIEW_PROMPT, true).apply();
    }

    public void setSuccessfulActionForReviewTriggered(boolean triggered) {
        sharedPreferences.edit().putBoolean(PREF_SUCCESSFUL_ACTION_FOR_REVIEW_TRIGGERED, triggered).apply();
    }

    public void setSyncDialogDisplayed(boolean displayed) {
        sharedPreferences.edit().putBoolean(PREF_SYNC_DIALOG_DISPLAYED, displayed).commit();
    }

    public void setTKDiscoveredTime(long timeInMillis) {
        sharedPreferences.edit().putLong(PREF_TK_DISCOVERY_TIME, timeInMillis).commit();
    }

    public void setTKDiscoveryCount(int count) {
        sharedPreferences.edit().putInt(PREF_TK_DISCOVERY_COUNT, count).commit();
    }

    public void setUnlockFingerprint(boolean active) {
        securePreferences.edit().putBoolean(PREF_UNLOCK_FINGERPRINT, active).commit();
    }

    public void setUserMigratedToNewSalt(boolean isMigrated) {
        sharedPreferences.edit().putBoolean(PREF_USER_MIGRATED_SALT, isMigrated).apply();
    }

    public boolean shouldDisplayFpForEdition() {
        // With MAX_FINGERPRINT_DISPLAY_COUNT at 3, counts 0, 1 and 2 allow display; the fourth
        // check sees 3 and returns false.
        return sharedPreferences.getInt(PREF_FINGEPRINT_DISPLAY_COUNT, 0) < MAX_FINGERPRINT_DISPLAY_COUNT;
    }

    public boolean shouldRedirectToSignIn() {
        return sharedPreferences.getBoolean(PREF_REDIRECT_TO_SIGN_IN_ON_RESUME, false);
    }

    public boolean shouldSecureScreen() {
        // Negates the capture flag, so the screen is secured unless capture was explicitly
        // enabled.
        return !sharedPreferences.getBoolean(PREF_ENABLE_SCREEN_CAPTURE, false);
    }

    public void storeFaceEnrollmentSource(String source) {
        sharedPreferences.edit().putString(YAP_FACE_ENROLLED_SOURCE, source).commit();
    }

    public void storePartnerSettings(PartnerSettings settings) {
        // Null settings write nothing; otherwise all changes go into one editor and are committed
        // together at the end.
        if (settings != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Marks partner details loaded and stores affiliate name and support URL even when
            // later sections are null.
            editor
                    .putBoolean(PREF_PARTNER_DETAILS_LOADED, true)
                    .putString(PREF_AFFILIATE_NAME, settings.affiliateName)
                    .putString(PREF_CUSTOMER_SUPPORT_URL, settings.getValidCustomerSupportUrl());

            // Default factor and liveness type are updated only when policy settings are present;
            // otherwise earlier values stay.
            if (settings.policySettings != null) {
                editor.putString(PREF_DEFAULT_FACTOR, settings.policySettings.defaultFactor)
                        .putString(PREF_DEFAULT_LIVENESS_TYPE, settings.policySettings.defaultLivenessType);
            }

                // All four logo keys are cleared first, so a partner that sends no logos, or no
                // dashboard settings, leaves no stale logos.
                editor
                        .putString(PREF_SPLASH_PARTNER_IMG, null)
                        .putString(PREF_WELCOME_PARTNER_IMG, null)
                        .putString(PREF_DRAWER_PARTNER_IMG, null)
                        .putString(PREF_SIGNUP_GIFT_PARTNER_IMG, null)
                        .putInt(PREF_COBRANDING_TYPE, settings.getCobrandingType() != null ? settings.getCobrandingType().intValue() : 2);

                if (settings.getDashboardSettings() != null) {
                    if (settings.getDashboardSettings().featureSettings != null) {
                        if (settings.getDashboardSettings().featureSettings.autoLockTimerInMinutes != null) {
                            // Converts minutes to milliseconds, for example 5 minutes becomes
                            // 300000 ms.
                            editor
                                    .putLong(PREF_DEFAULT_AUTOLOCK_TIME, settings.getDashboardSettings().featureSettings.autoLockTimerInMinutes * 60000L);
                        }

                        if (settings.getDashboardSettings().featureSettings.livenessOptionEnabled != null) {
                            editor.putBoolean(PREF_LIVENESS_OPTION_ENABLED, settings.getDashboardSettings().featureSettings.livenessOptionEnabled);
                        }
                    }


                    List<PartnerSettings.LogoInformation> dashboardLogos = settings.getDashboardSettings().logoSettings;
                    if (dashboardLogos != null) {
                        // One logo may fill several locations, and a later list entry overwrites
                        // an earlier one for the same location.
                        for (PartnerSettings.LogoInformation info : dashboardLogos) {
                            if (info.supportsLocation(FLAG_PARTNER_LOGO_SPLASH))
                                editor.putString(PREF_SPLASH_PARTNER_IMG, info.filePathUrl);
                            if (info.supportsLocation(FLAG_PARTNER_LOGO_WELCOME))
                                editor.putString(PREF_WELCOME_PARTNER_IMG, info.filePathUrl);
                            if (info.supportsLocation(FLAG_PARTNER_LOGO_DRAWER))
                                editor.putString(PREF_DRAWER_PARTNER_IMG, info.filePathUrl);
                            if (info.supportsLocation(FLAG_PARTNER_LOGO_SIGNUP_GIFT))
                                editor.putString(PREF_SIGNUP_GIFT_PARTNER_IMG, info.filePathUrl);
                        }
                    }

                }
            if (settings.getAssetSettings() != null) {
                // Asset settings are stored as JSON only when present; a null value keeps any
                // earlier JSON.
                editor.putString(PREF_PARTNER_ASSET_SETTINGS, GsonHolder.gson.toJson(settings.getAssetSettings()));
            }

            // Synchronous commit, so readers after this call see every partner value together.
            editor.commit();
        }
    }

    public boolean updateLastSignatureUpdateTime(long sigTime) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(PREF_OTA_LAST_SIG_UPDATE_TIME, sigTime);
        // Returns commit's result, letting callers know whether the write reached disk.
        return editor.commit();
    }

    public boolean updateLastUrlUpdateTime(long sigTime) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(PREF_OTA_LAST_URL_UPDATE_TIME, sigTime);
        // Same as updateLastSignatureUpdateTime, but for the URL update timestamp key.
        return editor.commit();
    }

    public void updatePasswordVisibility(boolean visibility) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_PASSWORD_VISIBILITY, visibility);
        editor.commit();
    }

    public void updateRequestForInstantLogIn(long time) {
        // Stores the timestamp that canRequestPermissionForInstantLogIn adds three weeks to.
        sharedPreferences.edit().putLong(PREF_LAST_INSTANT_LOG_IN_MESSAGE, time).apply();
    }

    public void updateSafeNoteVisibility(boolean visibility) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_SEC_SAFE_NOTES_VISIBILITY, visibility);
        editor.commit();
    }

    public boolean wasCCPromoDisplayed() {
        // With no stored value, the default mirrors scan state: a user who scanned, making
        // isFirstTimeScanCC false, counts as having seen the promo.
        return sharedPreferences.getBoolean(PREF_SAW_CC_PROMO, !isFirstTimeScanCC());
    }
}
