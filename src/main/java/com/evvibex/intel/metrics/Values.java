/*
 * Defines fixed string values for metric tags. Each public static nested class groups the values
 * one tag may carry, and its VALUE_ fields hold the strings. There are no methods, no mutable
 * state and no required call order. Every field is a public static final String set from a
 * literal, so each is a compile-time constant that the Java compiler copies into any class that
 * reads it, and a changed value only reaches callers once they are recompiled. The same text often
 * appears in several groups, so a received string alone does not show which constant produced it.
 */
package com.evvibex.intel.metrics;

/**
 * Acts only as a namespace. It declares no fields of its own, and because every nested class is
 * static, callers write Values.TYPE.VALUE_AUTO_SAVE without creating any instance of Values.
 */
public class Values {

    /**
     * Values on enroll source tag.
     */
    public static class ENROLL_SOURCE {
        /**
         * Holds twenty-two values, nearly all lowercase with no separators, and receivers must
         * match them exactly because String.equals is case-sensitive. As constant variables these
         * fields can serve as case labels in a switch over a String. The compiler rejects a switch
         * in which two labels have equal text, even when the constants come from different groups.
         */
        public static final String VALUE_MSCUITILE = "mscuitile";
        public static final String VALUE_MSCUIBUTTON = "mscuibutton";
        public static final String VALUE_MSSPLUS = "mssplus";
        public static final String VALUE_DTOPICONOEM = "dtopiconoem";
        public static final String VALUE_DTOPICON = "dtopicon";
        public static final String VALUE_TASKBARPINICON = "taskbarpinicon";
        public static final String VALUE_IE = "ie";
        public static final String VALUE_FIREFOX = "firefox";
        public static final String VALUE_CHROME = "chrome";
        public static final String VALUE_DIRECT = "direct";
        public static final String VALUE_TKMYACCOUNT = "tkmyaccount";
        public static final String VALUE_DELLKICKSTART = "dellkickstart";
        public static final String VALUE_NOTIFICATIONICON = "notificationicon";
        public static final String VALUE_DELLKS = "dellks";
        public static final String VALUE_TKSILENTLAUNCH = "tksilentlaunch";
        public static final String VALUE_NOTIFICATIONICONMENU = "notificationiconmenu";
        public static final String VALUE_INTERCEPTSCREEN = "interceptscreen";
        public static final String VALUE_ORGANIC = "organic";
        /**
         * This value and the next are mixed case, unlike the rest of the group. Comparing with
         * equals against an all-lowercase or all-uppercase spelling fails; only equalsIgnoreCase
         * treats them alike. Both literals are defined again in OVERLAY_TYPE, and identical
         * literals are interned to the same String object.
         */
        public static final String VALUE_NAGCHROME = "NagChrome";
        /**
         * Shares its text with the matching OVERLAY_TYPE constant, so either constant can stand
         * where this string is expected. Code that sees the string cannot tell which group's
         * constant was passed.
         */
        public static final String VALUE_NAGIE = "NagIE";
        /**
         * This value and the next differ only in their final digit. A startsWith test on the
         * shared text matches both, while equals separates them.
         */
        public static final String VALUE_TKSILENTNAGGERBROWSERWHILESAVING1 = "tksilentnaggerbrowserwhilesaving1";
        public static final String VALUE_TKSILENTNAGGERBROWSERWHILESAVING2 = "tksilentnaggerbrowserwhilesaving2";

    }

    /**
     * Holds two values. Comparisons against them are exact, so a receiver must match the literal
     * as written, underscores included.
     */
    public static class EDITED_OPTION {
        public static final String VALUE_TWO_FACTOR_AUTHENTIFICATION = "two_factor_authentification";
        public static final String VALUE_NAME = "name";
    }

    /**
     * Declares a single value, so any other string sent under this tag falls outside the set
     * defined here.
     */
    public static class DOWNLOAD_TYPE {
        public static final String VALUE_APPLICATION = "application";
    }

    /**
     * Mixes separators: the first value uses underscores and the other five use hyphens. Code that
     * builds or splits these strings on one separator character will not handle both forms.
     */
    public static class TYPE {
        public static final String VALUE_AUTOMATIC_PARTNER_BULK = "automatic_partner_bulk";
        /**
         * The last five values join a mode word and an action with a hyphen. For example, "auto-"
         * + "save" equals VALUE_AUTO_SAVE. Save and update each come as an auto and manual pair,
         * while the manual bulk value has no hyphenated auto counterpart in this group.
         */
        public static final String VALUE_MANUAL_BULK = "manual-bulk";
        public static final String VALUE_AUTO_SAVE = "auto-save";
        public static final String VALUE_MANUAL_SAVE = "manual-save";
        public static final String VALUE_AUTO_UPDATE = "auto-update";
        public static final String VALUE_MANUAL_UPDATE = "manual-update";
    }

    /**
     * Holds nine lowercase snake_case values. startsWith("manual_") selects four of them, and
     * contains("last_chance") selects three: the two manual last-chance values plus
     * VALUE_LAST_CHANCE_LOGIN, which has no manual prefix. Such tests therefore overlap, and only
     * equals picks out a single value.
     */
    public static class LOGIN_TYPE {
        public static final String VALUE_MANUAL_LOGIN = "manual_login";
        public static final String VALUE_MANUAL_LAST_CHANCE_LOGIN = "manual_last_chance_login";
        public static final String VALUE_MANUAL_SIGNUP = "manual_signup";
        public static final String VALUE_MANUAL_LAST_CHANCE_SIGNUP = "manual_last_chance_signup";
        public static final String VALUE_SEAMLESS_LOGIN = "seamless_login";
        public static final String VALUE_ONE_CLICK_LOGIN = "one_click_login";
        public static final String VALUE_LAST_CHANCE_LOGIN = "last_chance_login";
        /**
         * These last two share the prefix "ili_android_" and differ only after it, so a prefix
         * test on that text matches both.
         */
        public static final String VALUE_ILI_ANDROID_BROWSER = "ili_android_browser";
        public static final String VALUE_ILI_ANDROID_APP = "ili_android_app";
    }

    /**
     * Values on website name tag.
     */
    public static class WEBSITE_NAME {
        /**
         * Holds four values that use underscores as their only separator. Nothing in this class
         * limits which of them a caller may send.
         */
        public static final String VALUE_FACEBOOK = "facebook";
        public static final String VALUE_TWITTER = "twitter";
        public static final String VALUE_GOOGLE_PLUS = "google_plus";
        public static final String VALUE_RATE_THIS_APP = "rate_this_app";

    }

    /**
     * Values on authentication type tag.
     */
    public static class AUTHENTICATION_TYPE {
        /**
         * Holds four values, and none is unique to this tag. "relying_party" also appears in
         * CONTEXT and TRUSTED_DEVICE_ENROLLMENT_SOURCE, "account_recovery" in EXIT_REASON, and
         * "try_face" in BUTTON_INTENT, so the text alone does not identify this group.
         */
        public static final String VALUE_STANDARD_LOGIN = "standard_login";
        public static final String VALUE_ACCOUNT_RECOVERY = "account_recovery";
        public static final String VALUE_RELYING_PARTY = "relying_party";
        public static final String VALUE_TRY_FACE = "try_face";
    }

    /**
     * Values on context tag.
     */
    public static class CONTEXT {
        /**
         * Holds twelve values. The blank lines inside this class have no effect on the constants
         * and only split the list visually.
         */
        public static final String VALUE_PM_API_BACKEND = "pm_api_backend";
        public static final String VALUE_WEB = "web";
        public static final String VALUE_MOBILE_ANDROID = "mobile_android";
        public static final String VALUE_BROWSER_ANDROID = "browser_android";


        public static final String VALUE_ROADHOUSE_BACKEND = "roadhouse_backend";
        public static final String VALUE_TK_BACKEND = "tk_backend";
        public static final String VALUE_EMAIL = "email";
        public static final String VALUE_OS_CLIENT = "os_client";
        /**
         * Has the same text as AUTHENTICATION_TYPE.VALUE_RELYING_PARTY and
         * TRUSTED_DEVICE_ENROLLMENT_SOURCE.VALUE_RELYING_PARTY. A String switch that used this
         * constant alongside either of those as case labels would not compile, because the labels
         * would be equal.
         */
        public static final String VALUE_RELYING_PARTY = "relying_party";
        /**
         * Has identical text to TRIGGER_CONTEXT.VALUE_THIRD_PARTY_APP_ANDROID, so the two
         * constants are interchangeable by value.
         */
        public static final String VALUE_THIRD_PARTY_APP_ANDROID = "third_party_app_android";
        public static final String VALUE_EXTERNAL_BROWSER_ANDROID = "external_browser_android";
        public static final String VALUE_STARTPAGE = "startpage";
    }

    /**
     * Values on Authentication Factor tag.
     */
    public static class FACTOR_TYPE {
        /**
         * Holds seven values. "master_password", "fingerprint" and "facial_recognition" also
         * appear in VIEW_CONTEXT with identical text, so a string from that group can also pass a
         * membership test against this one.
         */
        public static final String VALUE_MASTER_PASSWORD = "master_password";
        public static final String VALUE_FINGERPRINT = "fingerprint";
        public static final String VALUE_RELYING_PARTY_EMAIL = "relying_party_email";
        public static final String VALUE_FACIAL_RECOGNITION = "facial_recognition";
        /**
         * Within this group, startsWith("oob_") selects exactly these two values.
         */
        public static final String VALUE_OOB_EMAIL = "oob_email";
        public static final String VALUE_OOB_PUSH = "oob_push";
        public static final String VALUE_OS_PASSWORD_LOGIN = "os_password_login";
    }

    /**
     * Values on lock settings tag.
     */
    public static class SETTING_LOCKPREFERENCE {
        /**
         * Holds two values. SETTING_NAME defines a separate key, "setting_lockPreference", whose
         * case and separators differ from this class's name, and nothing in this file connects
         * that key to these values.
         */
        public static final String VALUE_BASIC = "basic";
        public static final String VALUE_ADVANCED = "advanced";
    }

    /**
     * Values on face auth view setting tag.
     */
    public static class SETTING_FACEAUTHVIEW {
        /**
         * Holds two values, the second being the first with "out" inserted. contains("with_pose")
         * matches only the first, because "without_pose" continues "with" with "out", whereas
         * startsWith("with") matches both.
         */
        public static final String VALUE_WITH_POSE = "with_pose";
        public static final String VALUE_WITHOUT_POSE = "without_pose";
    }

    /**
     * Values on lock settings tag.
     */
    public static class SETTING_AUTOLOCK {
        /**
         * Holds eleven values: one word and ten decimal strings. Because they are Strings, "0" and
         * "00" count as different values. A caller converting them with Integer.parseInt must
         * handle VALUE_ALWAYS separately, since it does not parse and throws
         * NumberFormatException.
         */
        public static final String VALUE_ALWAYS = "always";
        public static final String VALUE_300 = "300";
        public static final String VALUE_900 = "900";
        public static final String VALUE_1800 = "1800";
        public static final String VALUE_3600 = "3600";
        public static final String VALUE_7200 = "7200";
        /**
         * VALUE_0 and VALUE_ALWAYS are distinct strings. Numeric parsing turns the first into 0
         * and throws on the second, so the two cannot be merged by parsing.
         */
        public static final String VALUE_0 = "0";
        public static final String VALUE_60 = "60";
        public static final String VALUE_30 = "30";
        /**
         * Checking the two labels against each other: 86400 = 24 × 60 × 60 and 604800 = 7 × 86400,
         * so both entries agree with counting in seconds. The numbers are listed out of numeric
         * order, which does not affect their values.
         */
        public static final String VALUE_604800 = "604800"; // week
        public static final String VALUE_86400 = "86400"; // day
    }

    /**
     * Values on logins view mode setting tag.
     */
    public static class SETTING_LOGINSVIEWMODE {
        /**
         * Holds two values. SETTING_NAME.VALUE_LOGINSVIEWMODE holds the key "loginsViewMode",
         * which shares this class's wording, but no code here ties the key to these values.
         */
        public static final String VALUE_BLOCK = "block";
        public static final String VALUE_LIST = "list";
    }

    /**
     * Values on logins filter mode setting tag.
     */
    public static class SETTING_LOGINSFILTERMODE {
        /**
         * Holds four values in two casing styles: two single lowercase words and two camelCase
         * words, "mostUsed" and "mostRecent". Lower-casing an incoming value before comparing
         * would stop those two from matching.
         */
        public static final String VALUE_ALPHABETICALLY = "alphabetically";
        public static final String VALUE_MOSTUSED = "mostUsed";
        public static final String VALUE_MOSTRECENT = "mostRecent";
        public static final String VALUE_FAVORITES = "favorites";
    }


    /**
     * Values on setting name tag.
     */
    public static class SETTING_NAME {
        /**
         * Holds fifty-four keys, mostly camelCase, and equals compares them case-sensitively.
         * VALUE_AUTOLOCK and VALUE_AUTOLOGIN are entirely lowercase, so "autoLock" would not equal
         * VALUE_AUTOLOCK. A receiver that normalised keys into a single style would break such
         * matches.
         */
        public static final String VALUE_SWIPEPROFILE = "swipeProfile";
        public static final String VALUE_TRUSTEDDEVICEPROFILE = "trustedDeviceProfile";
        public static final String VALUE_FACEPROFILE = "faceProfile";
        public static final String VALUE_FINGERPRINTPROFILE = "fingerprintProfile";
        public static final String VALUE_MASTERPASSWORDPROFILE = "masterPasswordProfile";
        public static final String VALUE_TRUSTEDEMAILPROFILE = "trustedEmailProfile";
        /**
         * Prefix families sit together here. startsWith("lockWith") selects exactly five keys and
         * startsWith("require") four, while the six keys just above all end in "Profile". These
         * families make prefix tests a reliable way to pick out each set within this class.
         */
        public static final String VALUE_LOCKWITHTRUSTEDDEVICE = "lockWithTrustedDevice";
        public static final String VALUE_LOCKWITHMASTERPASSWORD = "lockWithMasterPassword";
        public static final String VALUE_LOCKWITHFACE = "lockWithFace";
        public static final String VALUE_LOCKWITHFINGERPRINT = "lockWithFingerprint";
        public static final String VALUE_LOCKWITHSWIPE = "lockWithSwipe";
        public static final String VALUE_REQUIREFACE = "requireFace";
        public static final String VALUE_REQUIREFINGERPRINT = "requireFingerprint";
        public static final String VALUE_REQUIREMASTERPASSWORD = "requireMasterPassword";
        public static final String VALUE_REQUIRESWIPE = "requireSwipe";
        public static final String VALUE_VIRTUALKEYBOARD = "virtualKeyboard";
        public static final String VALUE_INSTANTLOGIN = "instantLogin";
        /**
         * These two keys are fully lowercase, unlike their camelCase neighbours. A camelCase
         * spelling of either would not be equal to it.
         */
        public static final String VALUE_AUTOLOCK = "autolock";
        public static final String VALUE_AUTOLOGIN = "autologin";
        public static final String VALUE_ONETAPLOGIN = "oneTapLogin";
        public static final String VALUE_LOGINTOAPPS = "loginToApps";
        public static final String VALUE_APPCOLLECTION = "appCollection";
        public static final String VALUE_LOGINONCHROME = "loginOnChrome";
        public static final String VALUE_REMEMBEREMAIL = "rememberEmail";
        public static final String VALUE_REMEMBERPASSWORD = "rememberPassword";
        /**
         * This key and the next are the only ones in the group that contain underscores. The next
         * also switches to camelCase after its underscore, so neither follows the group's usual
         * camelCase form.
         */
        public static final String VALUE_FACIAL_RECOGNITION_ENROLLMENT_SOURCE = "facial_recognition_enrollment_source";
        public static final String VALUE_SETTING_LOCKPREFERENCE = "setting_lockPreference";
        public static final String VALUE_SHOWPASSWORD = "showPassword";
        public static final String VALUE_HASDISMISSEDONBOARDINGPROGRESS = "hasDismissedOnboardingProgress";
        public static final String VALUE_RESTOREAUTOSAVE = "restoreAutoSave";
        public static final String VALUE_LANGUAGE = "language";
        public static final String VALUE_INAPPLEGAL = "inAppLegal";
        public static final String VALUE_AUTOUPDATEAPPS = "autoUpdateApps";
        public static final String VALUE_SUBDOMAINONLY = "subdomainOnly";
        public static final String VALUE_SHOWSAFENOTECONTENT = "showSafeNoteContent";
        /**
         * Six keys share the prefix "passgen", and within this class startsWith("passgen") selects
         * exactly these six, from VALUE_PASSGENCAPITALS through VALUE_PASSGENENABLED.
         */
        public static final String VALUE_PASSGENCAPITALS = "passgenCapitals";
        public static final String VALUE_PASSGENSYMBOLS = "passgenSymbols";
        public static final String VALUE_PASSGENLETTERS = "passgenLetters";
        public static final String VALUE_PASSGENDIGITS = "passgenDigits";
        public static final String VALUE_PASSGENLENGTH = "passgenLength";
        public static final String VALUE_PASSGENENABLED = "passgenEnabled";
        /**
         * Of these three keys, two share their wording with value classes above:
         * SETTING_LOGINSFILTERMODE and SETTING_LOGINSVIEWMODE. No value class in this file matches
         * notesSorting.
         */
        public static final String VALUE_LOGINSFILTERMODE = "loginsFilterMode";
        public static final String VALUE_NOTESSORTING = "notesSorting";
        public static final String VALUE_LOGINSVIEWMODE = "loginsViewMode";
        public static final String VALUE_SKIPONBOARDINGINTRO = "skipOnboardingIntro";
        public static final String VALUE_MASTERPASSWORDRESET = "masterPasswordReset";
        public static final String VALUE_DEFAULTUSERNAME = "defaultUsername";
        public static final String VALUE_DASHBOARDVISIBILITY = "dashboardVisibility";

        /**
         * A blank line separates these six keys from the rest without any effect.
         * VALUE_FACEAUTHVIEW among them shares its wording with SETTING_FACEAUTHVIEW.
         */
        public static final String VALUE_PINCODE = "pinCode";
        public static final String VALUE_BLOCKSCREENCAPTURE = "blockScreenCapture";
        public static final String VALUE_EXPORTASSET = "exportAsset";
        public static final String VALUE_BROWSERNEWTAB = "browserNewTab";
        public static final String VALUE_FACEAUTHVIEW = "faceAuthView";
        public static final String VALUE_BROWSEREXTENSIONENABLE = "browserExtensionEnable";
    }


    /**
     * Values on subscription type tag.
     */
    public static class SUBSCRIPTION_TYPE {
        /**
         * Holds five values. endsWith("_id") selects only VALUE_BRANDING_ID, VALUE_PROMO_ID and
         * VALUE_PROVISION_ID, while the other two end in "_key" and "_code".
         */
        public static final String VALUE_PRODUCT_KEY = "product_key";
        public static final String VALUE_ACTIVATION_CODE = "activation_code";
        public static final String VALUE_BRANDING_ID = "branding_id";
        public static final String VALUE_PROMO_ID = "promo_id";
        public static final String VALUE_PROVISION_ID = "provision_id";
    }

    /**
     * Values on Trigger context tag.
     */
    public static class TRIGGER_CONTEXT {
        /**
         * Holds thirty-nine values. Every value of FACTOR_ENROLLMENT_SOURCE appears here with
         * identical text, and several also occur in VIEW_CONTEXT, so a string that passes a
         * membership test for this group may equally belong to those groups.
         */
        public static final String VALUE_FROM_PROFILE = "from_profile";
        public static final String VALUE_DURING_SIGNUP = "during_signup";
        public static final String VALUE_AFTER_UNLOCK = "after_unlock";
        public static final String VALUE_AFTER_LOGIN = "after_login";
        public static final String VALUE_FROM_EDIT_ASSET = "from_edit_asset";
        public static final String VALUE_RE_ENROLLMENT = "re_enrollment";
        public static final String VALUE_ASSET_LIST_LOGINS = "asset_list_logins";
        public static final String VALUE_ASSET_OPTIONS = "asset_options";
        /**
         * Several of these index strings, such as "safe_notes_index", "wallet_index" and
         * "passwords_index_list", match VIEW_CONTEXT constants letter for letter. Comparing
         * against either group's constant gives the same result.
         */
        public static final String VALUE_SAFE_NOTES_INDEX = "safe_notes_index";
        public static final String VALUE_WALLET_INDEX = "wallet_index";
        public static final String VALUE_PASSWORDS_INDEX = "passwords_index";
        /**
         * VALUE_PASSWORDS_INDEX is a prefix of this value and the next.
         * startsWith("passwords_index") therefore matches three strings here, while equals matches
         * one.
         */
        public static final String VALUE_PASSWORDS_INDEX_BLOCKS = "passwords_index_blocks";
        public static final String VALUE_PASSWORDS_INDEX_LIST = "passwords_index_list";
        public static final String VALUE_SEARCH_RESULTS = "search_results";
        public static final String VALUE_PASSWORDS_CREATE = "passwords_create";
        public static final String VALUE_PASSWORDS_EDIT = "passwords_edit";
        /**
         * "passwords_generator" is also a prefix of VALUE_PASSWORDS_GENERATOR_HISTORY and
         * VALUE_PASSWORDS_GENERATOR_FROM_ASSET, so a prefix test on it catches three values in
         * this group.
         */
        public static final String VALUE_PASSWORDS_GENERATOR = "passwords_generator";
        public static final String VALUE_PASSWORDS_GENERATOR_HISTORY = "passwords_generator_history";
        public static final String VALUE_DOCUMENT_EDIT = "document_edit";
        public static final String VALUE_DOCUMENT_CREATE = "document_create";
        public static final String VALUE_EDIT_MENU = "edit_menu";
        public static final String VALUE_LIST_VIEW = "list_view";
        public static final String VALUE_OS_ACCOUNT_LINKING = "os_account_linking";
        public static final String VALUE_THIRD_PARTY_APP_ANDROID = "third_party_app_android";
        public static final String VALUE_CHROME = "chrome";
        public static final String VALUE_1PASSWORD_SDK = "1password_sdk";
        public static final String VALUE_IN_APP_BROWSER = "in_app_browser";
        /**
         * Values here may begin with a digit. The VALUE_ prefix on the field names keeps such
         * names legal Java identifiers, since an identifier cannot start with a digit.
         */
        public static final String VALUE_1_TAP_CONTEXT = "1_tap_context";
        /**
         * These two values differ only in the number embedded in the text. Nothing in this file
         * parses or compares that number numerically.
         */
        public static final String VALUE_REGULAR_5_MINUTES_NAGGER = "regular_5_minutes_nagger";
        public static final String VALUE_REGULAR_15_MINUTES_NAGGER = "regular_15_minutes_nagger";
        public static final String VALUE_INITIATED_OS_ONBOARDING_STEP = "initiated_os_onboarding_step";
        public static final String VALUE_PASSWORDS_GENERATOR_FROM_ASSET = "passwords_generator_from_asset";
        public static final String VALUE_FROM_ONBOARDING_STEPS = "from_onboarding_steps";
        public static final String VALUE_FACIAL_RECOGNITION_ENROLLMENT_START = "facial_recognition_enrollment_start";
        /**
         * Has the same text as FACTOR_ENROLLMENT_SOURCE.VALUE_OPEN_AFTER_3_PASSWORDS and
         * VIEW_CONTEXT.VALUE_OPEN_AFTER_3_PASSWORDS, and all three constants refer to one interned
         * String.
         */
        public static final String VALUE_OPEN_AFTER_3_PASSWORDS = "open_after_3_passwords";
        public static final String VALUE_FROM_OS = "from_os";
        public static final String VALUE_LAUNCHPAD = "launchpad";
        public static final String VALUE_LOCK_PREFERENCE = "lock_preference";
        public static final String VALUE_OS_LOGIN_ENROLLMENT = "os_login_enrollment";
    }

    /**
     * Holds two values. "eula" also appears as VIEW_CONTEXT.VALUE_EULA, so the text alone does not
     * show which group it came from.
     */
    public static class CHECKBOX_INTENT {
        public static final String VALUE_EULA = "eula";
        public static final String VALUE_INSTANT_LOG_IN = "instant_log_in";
    }

    /**
     * Holds ninety-two values. Many share text with other groups: "login" and "signup" with
     * FORM_TYPE and SWITCH_TYPE, "sign_in" with VIEW_CONTEXT, and "try_face" with
     * AUTHENTICATION_TYPE. A single String switch therefore cannot list one of these constants
     * alongside its equal from another group.
     */
    public static class BUTTON_INTENT {
        public static final String VALUE_SKIP = "skip";
        public static final String VALUE_NOT_NOW = "not_now";
        public static final String VALUE_GO_BACK = "go_back";
        public static final String VALUE_START = "start";
        public static final String VALUE_OPEN_DASHBOARD = "open_dashboard";
        public static final String VALUE_UPDATE = "update";
        /**
         * The three values ending in "_selected" are the only ones in this group with that suffix,
         * so endsWith("_selected") matches exactly these three.
         */
        public static final String VALUE_USERNAME_SELECTED = "username_selected";
        public static final String VALUE_PASSWORD_SELECTED = "password_selected";
        public static final String VALUE_ACCOUNT_SELECTED = "account_selected";
        public static final String VALUE_SAVE = "save";
        public static final String VALUE_DONT_SAVE = "dont_save";
        public static final String VALUE_GO_TO_TK = "go_to_tk";
        public static final String VALUE_NO_TK_DIDNT_LOG_ME_IN = "no_tk_didnt_log_me_in";
        public static final String VALUE_YES_TK_LOGGED_ME_IN = "yes_tk_logged_me_in";
        public static final String VALUE_LOGIN = "login";
        public static final String VALUE_TUTORIAL = "tutorial";
        /**
         * These are plain strings, not booleans. Boolean.toString(true) and String.valueOf(false)
         * produce exactly "true" and "false", so a boolean maps onto these two values without a
         * lookup, and Boolean.parseBoolean maps them back.
         */
        public static final String VALUE_TRUE = "true";
        public static final String VALUE_FALSE = "false";
        /**
         * VALUE_NEVER ("never") and VALUE_REMINDER_NEVER ("reminder_never") are different strings,
         * so a check for one does not catch the other.
         */
        public static final String VALUE_NEVER = "never";
        public static final String VALUE_REMIND_ME_LATER = "remind_me_later";
        public static final String VALUE_SIGN_IN = "sign_in";
        public static final String VALUE_IMPORT_PASSWORDS = "import_passwords";
        public static final String VALUE_SUBMIT_USERNAME = "submit_username";
        public static final String VALUE_EDIT_LOGIN = "edit_login";
        public static final String VALUE_GO_PREMIUM = "go_premium";
        public static final String VALUE_REMOVE = "remove";
        public static final String VALUE_TRY_FACE = "try_face";
        public static final String VALUE_CREATE_MY_PROFILE = "create_my_profile";
        public static final String VALUE_USE = "use";
        public static final String VALUE_ADD = "add";
        public static final String VALUE_ADD_OTHER = "add_other";
        public static final String VALUE_CHANGE_FACTOR = "change_factor";
        public static final String VALUE_SHOW_ALL_LOGINS = "show_all_logins";
        public static final String VALUE_EDIT = "edit";
        public static final String VALUE_ABORT_SAVE_POTENTIAL_ASSET = "abort_save_potential_asset";
        public static final String VALUE_ADD_NEW_LOGIN = "add_new_login";
        public static final String VALUE_ADD_NEW_LOGIN_FROM_NAV_BAR = "add_new_login_from_nav_bar";
        public static final String VALUE_ADD_ASSET_TO_APP = "add_asset_to_app";
        public static final String VALUE_CANCEL = "cancel";
        public static final String VALUE_RETRY = "retry";
        public static final String VALUE_OK = "ok";
        public static final String VALUE_CLOSE = "close";
        public static final String VALUE_DONT_UPDATE = "dont_update";
        public static final String VALUE_START_NEW_ACCOUNT_FLOW = "start_new_account_flow";
        public static final String VALUE_USE_EMAIL = "use_email";
        public static final String VALUE_SIGN_IN_OFFLINE = "sign_in_offline";
        public static final String VALUE_DONT_ASK_AGAIN = "dont_ask_again";
        public static final String VALUE_ASK_ME_LATER = "ask_me_later";
        public static final String VALUE_USE_EXISTING_LOGIN = "use_existing_login";
        public static final String VALUE_LEARN_MORE = "learn_more";
        public static final String VALUE_HELP = "help";
        public static final String VALUE_HELP_CENTER = "help_center";
        public static final String VALUE_FEEDBACK_FORUM = "feedback_forum";
        public static final String VALUE_CLEAR_SEARCH = "clear_search";
        public static final String VALUE_ADD_FACE = "add_face";
        public static final String VALUE_SIGNUP = "signup";
        public static final String VALUE_GENERATE_PASSWORD = "generate_password";
        public static final String VALUE_TRY_AGAIN = "try_again";
        public static final String VALUE_LASTCHANCE_YES_SIGNUP = "lastchance_yes_signup";
        public static final String VALUE_LASTCHANCE_NO_LOGIN = "lastchance_no_login";
        public static final String VALUE_NO_THANKS = "no_thanks";
        public static final String VALUE_DO_NOT_SHOW_AGAIN = "do_not_show_again";
        public static final String VALUE_BROWSE_THE_WEB = "browse_the_web";
        public static final String VALUE_APPLICATION_CLOSE = "application_close";
        /**
         * The reminder values carry 1, 4 and 24 inside their text. Getting at that number takes
         * string parsing, and VALUE_REMINDER_NEVER in the same run has no number at all.
         */
        public static final String VALUE_REMINDER_1_HOUR = "reminder_1_hour";
        public static final String VALUE_REMINDER_4_HOUR = "reminder_4_hour";
        public static final String VALUE_REMINDER_24_HOUR = "reminder_24_hour";
        public static final String VALUE_REMINDER_NEVER = "reminder_never";
        public static final String VALUE_USE_MASTER_PASSWORD = "use_master_password";
        public static final String VALUE_SEND_EMAIL = "send_email";
        public static final String VALUE_SIGN_IN_AUTO_LOCK_IMMEDIATLY = "sign_in_auto_lock_immediatly";
        /**
         * startsWith("skip") matches four values in this group: VALUE_SKIP and the three skip_
         * variants here, so only equals singles out VALUE_SKIP.
         */
        public static final String VALUE_SKIP_TRY_FACE = "skip_try_face";
        public static final String VALUE_SKIP_FACE_ENROLLMENT = "skip_face_enrollment";
        public static final String VALUE_SKIP_THIS_VERSION = "skip_this_version";
        public static final String VALUE_PURCHASE = "purchase";
        public static final String VALUE_GET_STARTED_SIGN_UP = "get_started_sign_up";
        public static final String VALUE_START_PASSWORDBOX_MIGRATION = "start_passwordbox_migration";
        /**
         * Unlike the rest of the group, these two carry a "btn_" prefix. Their text also differs
         * from COPIED_ELEMENT_TYPE's "login_password" and "login_username", so values of one group
         * never equal values of the other.
         */
        public static final String VALUE_BTN_COPY_PWD = "btn_copy_pwd";
        public static final String VALUE_BTN_COPY_USER = "btn_copy_user";
        /**
         * Copy, show and hide for a generated password all end in "_generated_password", so that
         * suffix matches three strings here. "regenerate_password" is not among them.
         */
        public static final String VALUE_COPY_GENERATED_PASSWORD = "copy_generated_password";
        public static final String VALUE_SHOW_GENERATED_PASSWORD = "show_generated_password";
        public static final String VALUE_HIDE_GENERATED_PASSWORD = "hide_generated_password";
        public static final String VALUE_REGENERATE_PASSWORD = "regenerate_password";
        public static final String VALUE_KEEP = "keep";
        public static final String VALUE_USE_STANDARD_LOGIN = "use_standard_login";
        public static final String VALUE_CATCHALL_SHOW_ME_TUTORIAL = "catchall_show_me_tutorial";
        /**
         * Show and hide values come in pairs for help and settings. Swapping the "show_" and
         * "hide_" prefixes turns one constant's text into its partner's exactly.
         */
        public static final String VALUE_SHOW_HELP = "show_help";
        public static final String VALUE_HIDE_HELP = "hide_help";
        public static final String VALUE_SHOW_SETTINGS = "show_settings";
        public static final String VALUE_HIDE_SETTINGS = "hide_settings";
        /**
         * These single words also appear inside VIEW_CONTEXT's "comment_good_experience" and
         * "comment_bad_experience", but the strings themselves are not equal.
         */
        public static final String VALUE_GOOD = "good";
        public static final String VALUE_BAD = "bad";
    }

    /**
     * Holds four values. "login" and "signup" equal the constants of the same name in
     * BUTTON_INTENT and SWITCH_TYPE.
     */
    public static class FORM_TYPE {
        public static final String VALUE_PAYMENT = "payment";
        public static final String VALUE_LOGIN = "login";
        public static final String VALUE_SIGNUP = "signup";
        public static final String VALUE_RESET = "reset";
    }

    /**
     * Values on logout source tag.
     */
    public static class LOGOUT_SOURCE {
        /**
         * Holds five values, and "change_user" repeats EXIT_REASON.VALUE_CHANGE_USER.
         * VALUE_ERROR_401 keeps its digits inside the string, so it is matched as text, not as a
         * number.
         */
        public static final String VALUE_PASSWORDBOX_MIGRATION = "passwordbox_migration";
        public static final String VALUE_AUTOLOCK_EXPIRATION = "autolock_expiration";
        public static final String VALUE_CHANGE_USER = "change_user";
        public static final String VALUE_ERROR_401 = "error_401";
        public static final String VALUE_MANUAL = "manual";
    }

    /**
     * Values on overlay type tag.
     */
    public static class OVERLAY_TYPE {
        /**
         * Holds forty-four values in several casing styles: snake_case for most, camelCase such as
         * "connectWith", capitalised words such as "NagTimer", and hybrids such as
         * "catchAll_intro". Matching is exact, so a receiver must compare values unchanged and
         * must not normalise them first.
         */
        public static final String VALUE_ACTIVATION_TUTORIAL_LOGIN_ON_WEBSITE = "activation_tutorial_login_on_website";
        public static final String VALUE_ACTIVATION_TUTORIAL_WEBSITE_FLOW_COMPLETE = "activation_tutorial_website_flow_complete";
        public static final String VALUE_ACTIVATION_TUTORIAL_TRY_INSTANT_LOGIN = "activation_tutorial_try_instant_login";
        public static final String VALUE_CONNECTING = "connecting";
        public static final String VALUE_CONNECTWITH = "connectWith";
        public static final String VALUE_FILLPASSWORD = "fillPassword";
        public static final String VALUE_UPDATEPASSWORD = "updatePassword";
        /**
         * This value and the next match ENROLL_SOURCE's two mixed-case values letter for letter.
         * VALUE_NAGTIMER has no counterpart there.
         */
        public static final String VALUE_NAGCHROME = "NagChrome";
        public static final String VALUE_NAGIE = "NagIE";
        public static final String VALUE_NAGTIMER = "NagTimer";
        public static final String VALUE_ASK_CREATE_ASSET = "ask_create_asset";
        public static final String VALUE_ASK_SAVE_ASSET = "ask_save_asset";

        public static final String VALUE_SELECT_ASSET_FROM_MULTIPLE = "select_asset_from_multiple";
        /**
         * The blank lines in this class only group the constants visually. startsWith("banner_")
         * selects exactly the six values that begin here.
         */
        public static final String VALUE_BANNER_CREATE_ASSET_INPUT_USERNAME = "banner_create_asset_input_username";
        public static final String VALUE_BANNER_CREATE_OR_UPDATE_ASSET = "banner_create_or_update_asset";
        public static final String VALUE_BANNER_UPDATE_HERCULES = "banner_update_hercules";
        /**
         * This value is a prefix of the one after it, so a startsWith test on it matches both.
         */
        public static final String VALUE_BANNER_TUTORIAL_HERCULES = "banner_tutorial_hercules";
        public static final String VALUE_BANNER_TUTORIAL_HERCULES_LOGIN_PROMPT = "banner_tutorial_hercules_login_prompt";
        public static final String VALUE_BANNER_CHOOSE_USERNAME_HERCULES = "banner_choose_username_hercules";

        public static final String VALUE_PASSWORD_GENERATOR = "password_generator";
        public static final String VALUE_USE_EVVIBEX_BROWSER = "use_evvibex_browser";

        public static final String VALUE_COPY_TO_CLIPBOARD = "copy_to_clipboard";
        public static final String VALUE_INSERT_PASSWORD = "insert_password";
        public static final String VALUE_INSERT_USERNAME = "insert_username";
        public static final String VALUE_BOX_FULL = "box_full";
        public static final String VALUE_LOGIN_TO_EVVIBEX = "login_to_evvibex";
        public static final String VALUE_FORM_AUTO_FILL = "form_auto_fill";
        /**
         * startsWith("update_asset") matches two values, this group's update value and its
         * choose-username variant. startsWith("create_asset") matches only VALUE_CREATE_ASSET,
         * because the crowdsource value does not start with that text.
         */
        public static final String VALUE_CREATE_ASSET = "create_asset";
        public static final String VALUE_CREATE_CROWDSOURCE_ASSET = "create_crowdsource_asset";
        public static final String VALUE_UPDATE_ASSET = "update_asset";
        public static final String VALUE_UPDATE_ASSET_CHOOSE_USERNAME = "update_asset_choose_username";
        public static final String VALUE_CREATE_ACCOUNT = "create_account";
        public static final String VALUE_CREATE_ACCOUNT_PRESTIGIO = "create_account_prestigio";
        public static final String VALUE_LOGIN_PROMPT = "login_prompt";
        public static final String VALUE_LASTCHANCE_SIGNUP_QUESTION = "lastchance_signup_question";
        /**
         * "catchAll" is a prefix of "catchAll_intro". Both are camelCase before any underscore, so
         * the lowercased text "catchall" matches neither.
         */
        public static final String VALUE_CATCHALL = "catchAll";
        public static final String VALUE_CATCHALL_INTRO = "catchAll_intro";
        public static final String VALUE_LOGIN_FAILURE = "login_failure";
        public static final String VALUE_LASTCHANCE_SUCCESS_CHOOSE_USERNAME = "lastchance_success_choose_username";
        public static final String VALUE_DELETE_ASSET = "delete_asset";
        public static final String VALUE_REPORT_AUTOLOGIN_ISSUE = "report_autologin_issue";
        /**
         * The three instant-login trigger values share their first 21 characters,
         * "instant_login_trigger" (7 + 1 + 5 + 1 + 7). startsWith(VALUE_INSTANT_LOGIN_TRIGGER)
         * therefore matches all three.
         */
        public static final String VALUE_INSTANT_LOGIN_TRIGGER = "instant_login_trigger";
        public static final String VALUE_INSTANT_LOGIN_TRIGGER_FIRST_TIME = "instant_login_trigger_first_time";
        public static final String VALUE_INSTANT_LOGIN_TRIGGER_HI_THERE = "instant_login_trigger_hi_there";

    }

    /**
     * Values on exit reason tag.
     */
    public static class EXIT_REASON {
        /**
         * Holds eleven snake_case values. "change_user" repeats LOGOUT_SOURCE.VALUE_CHANGE_USER,
         * "account_recovery" repeats AUTHENTICATION_TYPE.VALUE_ACCOUNT_RECOVERY, and
         * "create_account" repeats OVERLAY_TYPE.VALUE_CREATE_ACCOUNT.
         */
        public static final String VALUE_CLOSED_APPLICATION = "closed_application";
        public static final String VALUE_CHANGE_USER = "change_user";
        public static final String VALUE_CLOSE_FACTOR = "close_factor";
        /**
         * Within this group, startsWith("failed_") matches exactly this value and the next.
         */
        public static final String VALUE_FAILED_TO_RETRIEVE_USER_FACTORS = "failed_to_retrieve_user_factors";
        public static final String VALUE_FAILED_FACTOR_TOO_MANY_TIMES = "failed_factor_too_many_times";
        public static final String VALUE_SUCCESSFUL_LOGIN = "successful_login";
        public static final String VALUE_CREATE_ACCOUNT = "create_account";
        public static final String VALUE_ACCOUNT_RECOVERY = "account_recovery";
        public static final String VALUE_API_OR_SYSTEM_ERROR = "api_or_system_error";
        public static final String VALUE_USERNAME_NOT_FOUND = "username_not_found";
        public static final String VALUE_SUCCESFUL_PASSWORDBOX_LOGIN_TO_MIGRATION = "succesful_passwordbox_login_to_migration";
    }

    /**
     * Values on OS name tag.
     */
    public static class OS_NAME {
        /**
         * Holds five values with capital letters, and one of them contains spaces. A receiver must
         * not lower-case values or strip whitespace before an equals test.
         */
        public static final String VALUE_WINDOWS = "Windows";
        public static final String VALUE_MAC_OS_X = "Mac OS X";
        public static final String VALUE_ANDROID = "Android";
        public static final String VALUE_IOS = "iOS";
        public static final String VALUE_LINUX = "Linux";
    }

    /**
     * Values on service status tag.
     */
    public static class SERVICE_STATUS {
        /**
         * Holds three status strings, and no order between them is encoded here. "initializing"
         * and "initialized" share the prefix "initializ", so only a full equals tells them apart.
         */
        public static final String VALUE_INITIALIZING = "initializing";
        public static final String VALUE_INITIALIZED = "initialized";
        public static final String VALUE_FAILED = "failed";
    }

    /**
     * Values on service type tag.
     */
    public static class SERVICE_TYPE {
        /**
         * Declares a single value, so this tag has no alternative within the group.
         */
        public static final String VALUE_BCA = "bca";
    }

    /**
     * Values on trusted device enrollment source tag.
     */
    public static class TRUSTED_DEVICE_ENROLLMENT_SOURCE {
        /**
         * Holds eight values. The three second_device_popout_ values equal VIEW_CONTEXT constants
         * of the same names, "trusted_device_management" also occurs in VIEW_CONTEXT, and
         * "from_profile" and "lock_preference" also occur in TRIGGER_CONTEXT and
         * FACTOR_ENROLLMENT_SOURCE.
         */
        public static final String VALUE_FROM_PROFILE = "from_profile";
        public static final String VALUE_SECOND_DEVICE_POPOUT_SIGNUP = "second_device_popout_signup";
        public static final String VALUE_SECOND_DEVICE_POPOUT_LOGIN = "second_device_popout_login";
        public static final String VALUE_SECOND_DEVICE_POPOUT_SETTINGS = "second_device_popout_settings";
        public static final String VALUE_RELYING_PARTY = "relying_party";
        public static final String VALUE_LOGIN_ON_NEW_DEVICE = "login_on_new_device";
        public static final String VALUE_LOCK_PREFERENCE = "lock_preference";
        public static final String VALUE_TRUSTED_DEVICE_MANAGEMENT = "trusted_device_management";

    }

    /**
     * Values on install source tag.
     */
    public static class INSTALL_SOURCE {
        /**
         * Holds eighty-eight values: five words, then a contiguous run of numeric strings from 1
         * to 80, then three larger numbers. Integer.toString(n) for n from 1 to 80 yields a string
         * equal to the matching constant; for example, Integer.toString(7) equals VALUE_7, while a
         * zero-padded "07" matches none of them.
         */
        public static final String VALUE_1PASSWORD = "1password";
        public static final String VALUE_CHROME = "chrome";
        public static final String VALUE_NOTIFICATION = "notification";
        public static final String VALUE_OPEN_ASSET = "open_asset";
        public static final String VALUE_SETTINGS_MENU = "settings_menu";
        /**
         * The numeric strings are labels only, and nothing in this file gives them a meaning or
         * checks their range. A numeric string outside this set, such as "81", is simply not among
         * the defined values.
         */
        public static final String VALUE_1 = "1";
        public static final String VALUE_2 = "2";
        public static final String VALUE_3 = "3";
        public static final String VALUE_4 = "4";
        public static final String VALUE_5 = "5";
        public static final String VALUE_6 = "6";
        public static final String VALUE_7 = "7";
        public static final String VALUE_8 = "8";
        public static final String VALUE_9 = "9";
        public static final String VALUE_10 = "10";
        public static final String VALUE_11 = "11";
        public static final String VALUE_12 = "12";
        public static final String VALUE_13 = "13";
        public static final String VALUE_14 = "14";
        public static final String VALUE_15 = "15";
        public static final String VALUE_16 = "16";
        public static final String VALUE_17 = "17";
        public static final String VALUE_18 = "18";
        public static final String VALUE_19 = "19";
        public static final String VALUE_20 = "20";
        public static final String VALUE_21 = "21";
        public static final String VALUE_22 = "22";
        public static final String VALUE_23 = "23";
        public static final String VALUE_24 = "24";
        public static final String VALUE_25 = "25";
        public static final String VALUE_26 = "26";
        public static final String VALUE_27 = "27";
        public static final String VALUE_28 = "28";
        public static final String VALUE_29 = "29";
        /**
         * VALUE_30 here, and VALUE_60 further on, hold the same text as SETTING_AUTOLOCK.VALUE_30
         * and SETTING_AUTOLOCK.VALUE_60, so those constants are interchangeable by value even
         * though they sit in different groups.
         */
        public static final String VALUE_30 = "30";
        public static final String VALUE_31 = "31";
        public static final String VALUE_32 = "32";
        public static final String VALUE_33 = "33";
        public static final String VALUE_34 = "34";
        public static final String VALUE_35 = "35";
        public static final String VALUE_36 = "36";
        public static final String VALUE_37 = "37";
        public static final String VALUE_38 = "38";
        public static final String VALUE_39 = "39";
        public static final String VALUE_40 = "40";
        public static final String VALUE_41 = "41";
        public static final String VALUE_42 = "42";
        public static final String VALUE_43 = "43";
        public static final String VALUE_44 = "44";
        public static final String VALUE_45 = "45";
        public static final String VALUE_46 = "46";
        public static final String VALUE_47 = "47";
        public static final String VALUE_48 = "48";
        public static final String VALUE_49 = "49";
        public static final String VALUE_50 = "50";
        public static final String VALUE_51 = "51";
        public static final String VALUE_52 = "52";
        public static final String VALUE_53 = "53";
        public static final String VALUE_54 = "54";
        public static final String VALUE_55 = "55";
        public static final String VALUE_56 = "56";
        public static final String VALUE_57 = "57";
        public static final String VALUE_58 = "58";
        public static final String VALUE_59 = "59";
        public static final String VALUE_60 = "60";
        public static final String VALUE_61 = "61";
        public static final String VALUE_62 = "62";
        public static final String VALUE_63 = "63";
        public static final String VALUE_64 = "64";
        public static final String VALUE_65 = "65";
        public static final String VALUE_66 = "66";
        public static final String VALUE_67 = "67";
        public static final String VALUE_68 = "68";
        public static final String VALUE_69 = "69";
        public static final String VALUE_70 = "70";
        public static final String VALUE_71 = "71";
        public static final String VALUE_72 = "72";
        public static final String VALUE_73 = "73";
        public static final String VALUE_74 = "74";
        public static final String VALUE_75 = "75";
        public static final String VALUE_76 = "76";
        public static final String VALUE_77 = "77";
        public static final String VALUE_78 = "78";
        public static final String VALUE_79 = "79";
        public static final String VALUE_80 = "80";
        /**
         * These three break the ascending order, with "112" after "2001". Field order has no
         * effect on their values.
         */
        public static final String VALUE_1001 = "1001";
        public static final String VALUE_2001 = "2001";
        public static final String VALUE_112 = "112";
    }

    /**
     * Values on access type tag.
     */
    public static class ACCESS_TYPE {
        /**
         * Holds six values. Two begin with a digit, which the VALUE_ prefix on the field names
         * makes legal, and four end in "_browser", so endsWith("_browser") matches those four.
         */
        public static final String VALUE_EVVIBEX_BROWSER = "evvibex_browser";
        public static final String VALUE_CHROME_BROWSER = "chrome_browser";
        public static final String VALUE_DEFAULT_EXTERNAL_BROWSER = "default_external_browser";
        public static final String VALUE_PASSWORDBOX_BROWSER = "passwordbox_browser";
        public static final String VALUE_1_TAP_IN_APP = "1_tap_in_app";
        public static final String VALUE_1PASSWORD_SDK = "1password_sdk";
    }

    /**
     * Values on asset login type tag.
     */
    public static class ASSET_LOGIN_TYPE {
        /**
         * Holds two values. "partial-form" uses a hyphen rather than the underscores common
         * elsewhere, so a receiver must not swap one separator for the other.
         */
        public static final String VALUE_STANDARD = "standard";
        public static final String VALUE_PARTIAL_FORM = "partial-form";
    }

    /**
     * Values on detection technique tag.
     */
    public static class FORM_DETECTION_TECHNIQUE {
        /**
         * Holds ten hyphenated values. The last-chance value comes with a "-localStorage" form,
         * and three base values each come with a "-wait-for" variant, so endsWith("-wait-for")
         * matches exactly three.
         */
        public static final String VALUE_FDETECT = "fdetect";
        /**
         * Has the same text as ORIGIN_SCRIPT's first value.
         */
        public static final String VALUE_HERCULES = "hercules";
        public static final String VALUE_LAST_CHANCE = "last-chance";
        /**
         * The string contains mixed case ("localStorage"), so lower-casing before comparison would
         * break matches for this value and the two other localStorage values below.
         */
        public static final String VALUE_LAST_CHANCE_LOCALSTORAGE = "last-chance-localStorage";
        public static final String VALUE_ATLAS_WARMUP = "atlas-warmup";
        public static final String VALUE_ATLAS_WARMUP_WAIT_FOR = "atlas-warmup-wait-for";
        public static final String VALUE_ATLAS_LOCALSTORAGE = "atlas-localStorage";
        public static final String VALUE_ATLAS_LOCALSTORAGE_WAIT_FOR = "atlas-localStorage-wait-for";
        public static final String VALUE_ATLAS_API = "atlas-api";
        public static final String VALUE_ATLAS_API_WAIT_FOR = "atlas-api-wait-for";
    }

    /**
     * Values on catch-all action tag.
     */
    public static class CATCHALL_ACTION {
        /**
         * Holds eleven snake_case values. startsWith("injected_") matches three and misses the two
         * "manually_injected_" values, contains("injected") matches all five, and
         * startsWith("magic_selectors_saved_") selects the last three.
         */
        public static final String VALUE_INJECTED_PASSWORD = "injected_password";
        public static final String VALUE_INJECTED_MAGIC_CREDENTIALS = "injected_magic_credentials";
        public static final String VALUE_CLICKED_ICON = "clicked_icon";
        public static final String VALUE_INJECTED_ICON = "injected_icon";
        public static final String VALUE_HIGHLIGHTED_ICON = "highlighted_icon";
        public static final String VALUE_DECLINED_CREATE_OR_UPDATE_ASSET = "declined_create_or_update_asset";
        public static final String VALUE_MANUALLY_INJECTED_USERNAME = "manually_injected_username";
        public static final String VALUE_MANUALLY_INJECTED_PASSWORD = "manually_injected_password";
        public static final String VALUE_MAGIC_SELECTORS_SAVED_EXISTING_ASSET_LOGIN = "magic_selectors_saved_existing_asset_login";
        public static final String VALUE_MAGIC_SELECTORS_SAVED_ASSET_CREATED = "magic_selectors_saved_asset_created";
        public static final String VALUE_MAGIC_SELECTORS_SAVED_PREMONITION = "magic_selectors_saved_premonition";
    }

    /**
     * Values on device form factor tag.
     */
    public static class DEVICE_FORM_FACTOR {
        /**
         * Holds two single-word values, which receivers must compare exactly.
         */
        public static final String VALUE_TABLET = "tablet";
        public static final String VALUE_SMARTPHONE = "smartphone";

    }

    /**
     * Values on COPIED ELEMENT TYPE tag.
     */
    public static class COPIED_ELEMENT_TYPE {
        /**
         * Holds three values. "copy_" + VALUE_GENERATED_PASSWORD equals
         * BUTTON_INTENT.VALUE_COPY_GENERATED_PASSWORD, whereas the two "login_" values share no
         * such link with the button strings.
         */
        public static final String VALUE_LOGIN_USERNAME = "login_username";
        public static final String VALUE_LOGIN_PASSWORD = "login_password";
        public static final String VALUE_GENERATED_PASSWORD = "generated_password";
    }

    /**
     * Values on view context tag.
     */
    public static class VIEW_CONTEXT {
        /**
         * The largest group, with 268 snake_case values. Many repeat text found in
         * TRIGGER_CONTEXT, FACTOR_ENROLLMENT_SOURCE, TRUSTED_DEVICE_ENROLLMENT_SOURCE and other
         * groups, so a value's text alone does not show it came from here. A switch that mixes
         * these constants with equal ones from those groups will not compile.
         */
        public static final String VALUE_ONE_CLICK_NAGGER = "one_click_nagger";
        public static final String VALUE_CHROME_ONBOARDING = "chrome_onboarding";
        public static final String VALUE_CHROME_ACTIVATION = "chrome_activation";
        public static final String VALUE_CHROME_1_TAP_TUTORIAL = "chrome_1_tap_tutorial";
        public static final String VALUE_ACTIVATION_TUTORIAL_INSTANT_LOGIN = "activation_tutorial_instant_login";
        public static final String VALUE_LEGACY_INDEX = "legacy_index";
        public static final String VALUE_BROWSER_INDEX = "browser_index";
        public static final String VALUE_STARTPAGE_BOOKMARKS = "startpage_bookmarks";
        public static final String VALUE_STARTPAGE_MOST_VISITED = "startpage_most_visited";
        public static final String VALUE_STARTPAGE_RECENTLY_CLOSED = "startpage_recently_closed";
        public static final String VALUE_STARTPAGE_FAVORITES = "startpage_favorites";
        public static final String VALUE_REWARDS_INDEX = "rewards_index";
        /**
         * These two have the same strings as TRIGGER_CONTEXT's regular nagger values.
         */
        public static final String VALUE_REGULAR_5_MINUTES_NAGGER = "regular_5_minutes_nagger";
        public static final String VALUE_REGULAR_15_MINUTES_NAGGER = "regular_15_minutes_nagger";
        public static final String VALUE_SIGNUP_NAGGER_BROWSER_WHILE_SAVING = "signup_nagger_browser_while_saving";
        public static final String VALUE_BROWSER_FAVORITES_INDEX = "browser_favorites_index";
        /**
         * Five of these values are identical to TRIGGER_CONTEXT constants: "passwords_index_list",
         * "passwords_edit", "passwords_create", "passwords_index_blocks" and
         * "passwords_generator". The edit and create generator variants exist only in this group.
         */
        public static final String VALUE_PASSWORDS_INDEX_LIST = "passwords_index_list";
        public static final String VALUE_PASSWORDS_EDIT = "passwords_edit";
        public static final String VALUE_PASSWORDS_CREATE = "passwords_create";
        public static final String VALUE_PASSWORDS_INDEX_BLOCKS = "passwords_index_blocks";
        public static final String VALUE_PASSWORDS_EDIT_GENERATOR = "passwords_edit_generator";
        public static final String VALUE_PASSWORDS_CREATE_GENERATOR = "passwords_create_generator";
        public static final String VALUE_PASSWORDS_GENERATOR = "passwords_generator";
        public static final String VALUE_STARTPAGE_VIEW_ASSET = "startpage_view_asset";
        public static final String VALUE_SAFE_NOTES_INDEX = "safe_notes_index";
        /**
         * startsWith("modal_") selects exactly the seven values that begin here. The fingerprint
         * enrollment value is also a prefix of its "_how_to" variant, so only equals separates
         * those two.
         */
        public static final String VALUE_MODAL_ENROLL_FINGERPRINT = "modal_enroll_fingerprint";
        public static final String VALUE_MODAL_INSTALL_MOBILE = "modal_install_mobile";
        public static final String VALUE_MODAL_RATE_CHROME = "modal_rate_chrome";
        public static final String VALUE_MODAL_WALLET = "modal_wallet";
        public static final String VALUE_MODAL_SHARE = "modal_share";
        public static final String VALUE_MODAL_ENROLL_FACE = "modal_enroll_face";
        public static final String VALUE_MODAL_ENROLL_FINGERPRINT_HOW_TO = "modal_enroll_fingerprint_how_to";
        public static final String VALUE_SEARCH_RESULTS = "search_results";
        /**
         * These wallet strings use plural category names, so they cannot be built from
         * DOCUMENT_KIND values by concatenation. For example, "wallet_" + "credit_card" + "_index"
         * gives "wallet_credit_card_index", not "wallet_credit_cards_index". Only address_book
         * survives that construction unchanged.
         */
        public static final String VALUE_WALLET_DRIVERS_LICENSES_INDEX = "wallet_drivers_licenses_index";
        public static final String VALUE_WALLET_MEMBERSHIPS_INDEX = "wallet_memberships_index";
        public static final String VALUE_WALLET_PASSPORTS_INDEX = "wallet_passports_index";
        public static final String VALUE_WALLET_CREDIT_CARDS_INDEX = "wallet_credit_cards_index";
        public static final String VALUE_WALLET_SOCIAL_SECURITY_NUMBERS_INDEX = "wallet_social_security_numbers_index";
        public static final String VALUE_WALLET_ADDRESS_BOOK_INDEX = "wallet_address_book_index";
        public static final String VALUE_WALLET_INDEX = "wallet_index";
        public static final String VALUE_SETTINGS_INDEX = "settings_index";
        public static final String VALUE_SETTING_MY_TRUE_KEY_PROFILE = "setting_my_true_key_profile";
        /**
         * This value, "setting_lock_preference", is not equal to
         * SETTING_NAME.VALUE_SETTING_LOCKPREFERENCE, "setting_lockPreference", even though the
         * wording is the same.
         */
        public static final String VALUE_SETTING_LOCK_PREFERENCE = "setting_lock_preference";
        public static final String VALUE_SETTING_AUTOLOCK_POPUP = "setting_autolock_popup";
        public static final String VALUE_SETTING_BROWSER_SELECTION = "setting_browser_selection";
        public static final String VALUE_SETTING_PREFERENCES = "setting_preferences";
        /**
         * This value is a prefix of the one after it, so startsWith on it matches both.
         */
        public static final String VALUE_SETTING_SITE_MANAGMENT = "setting_site_managment";
        public static final String VALUE_SETTING_SITE_MANAGMENT_NO_SITES = "setting_site_managment_no_sites";
        public static final String VALUE_SETTING_TRUSTED_DEVICES = "setting_trusted_devices";
        public static final String VALUE_SETTING_IMPORT_PASSWORDS = "setting_import_passwords";
        public static final String VALUE_SETTING_HELP_AND_SUPPORT = "setting_help_and_support";
        public static final String VALUE_SETTING_PRIVACY_NOTICE = "setting_privacy_notice";
        public static final String VALUE_SETTING_SPREAD_THE_WORD = "setting_spread_the_word";
        public static final String VALUE_MENU_INDEX = "menu_index";
        public static final String VALUE_MENU_QUICK_CREATE = "menu_quick_create";
        public static final String VALUE_MENU_SEARCH = "menu_search";
        public static final String VALUE_PRODUCT_UPDATE_KILLSWITCH = "product_update_killswitch";
        public static final String VALUE_PRODUCT_UPDATE_MANUAL = "product_update_manual";
        public static final String VALUE_CHANGE_MASTER_PASSWORD = "change_master_password";

        public static final String VALUE_TRUSTED_DEVICE_MANAGEMENT = "trusted_device_management";
        public static final String VALUE_ASSET_OPTIONS = "asset_options";
        public static final String VALUE_TELL_YOUR_FRIEND = "tell_your_friend";
        public static final String VALUE_GET_IN_TOUCH = "get_in_touch";
        public static final String VALUE_UPDATE_SCREEN = "update_screen";
        public static final String VALUE_AUTOLOCK_NOTIFICATION = "autolock_notification";
        public static final String VALUE_AUTOLOCK_POPUP = "autolock_popup";
        public static final String VALUE_TRUSTED_DEVICE_EDIT_SCREEN = "trusted_device_edit_screen";
        public static final String VALUE_BIOMETRIC_REMOVAL_CONFIRMATION_SCREEN = "biometric_removal_confirmation_screen";
        public static final String VALUE_SET_UP_INSTANT_LOGIN_LAST_STEP = "set_up_instant_login_last_step";
        public static final String VALUE_SET_UP_INSTANT_LOGIN = "set_up_instant_login";
        public static final String VALUE_ADVANCED_MODE_OFFLINE_LOGIN_FAILED = "advanced_mode_offline_login_failed";
        public static final String VALUE_MANUAL_ADD = "manual_add";
        public static final String VALUE_MASTER_PASSWORD = "master_password";
        /**
         * The oob_ screens share prefixes by channel: startsWith("oob_email_") matches five values
         * and startsWith("oob_push_") three. "oob_email_sent" is also a prefix of its face-failure
         * variant.
         */
        public static final String VALUE_OOB_EMAIL_VALIDATION = "oob_email_validation";
        public static final String VALUE_OOB_EMAIL_TMP_FAILED = "oob_email_tmp_failed";
        public static final String VALUE_OOB_EMAIL_SENT = "oob_email_sent";
        public static final String VALUE_OOB_EMAIL_SENT_2ND_FACTOR_FACE_FAILED = "oob_email_sent_2nd_factor_face_failed";
        public static final String VALUE_OOB_EMAIL_COMPLETE_FAILED = "oob_email_complete_failed";
        public static final String VALUE_OOB_PUSH_TMP_FAILED = "oob_push_tmp_failed";
        public static final String VALUE_OOB_PUSH_SENT = "oob_push_sent";
        public static final String VALUE_OOB_PUSH_COMPLETE_FAILED = "oob_push_complete_failed";
        public static final String VALUE_CHOOSE_TRUSTED_DEVICE = "choose_trusted_device";
        public static final String VALUE_LOCK_PREFERENCE = "lock_preference";
        public static final String VALUE_ADVANCED_MODE_OFFLINE_FALLBACK = "advanced_mode_offline_fallback";
        /**
         * Twelve values share "mp_recovery_". VALUE_MP_RECOVERY_SECOND_DEVICE is a prefix of the
         * devices-list value just above it, so only equals separates the two.
         */
        public static final String VALUE_MP_RECOVERY_SECOND_DEVICES_LIST = "mp_recovery_second_devices_list";
        public static final String VALUE_MP_RECOVERY_SECOND_DEVICE = "mp_recovery_second_device";
        public static final String VALUE_MP_RECOVERY_ENTER_NEW_MP = "mp_recovery_enter_new_mp";
        public static final String VALUE_MP_RECOVERY_START_RECOVERY = "mp_recovery_start_recovery";
        public static final String VALUE_MP_RECOVERY_INVALID_EMAIL = "mp_recovery_invalid_email";
        public static final String VALUE_MP_RECOVERY_EMAIL_REQUIRED = "mp_recovery_email_required";
        public static final String VALUE_MP_RECOVERY_NOT_ENOUGH_SECURITY_FACTOR = "mp_recovery_not_enough_security_factor";
        public static final String VALUE_MP_RECOVERY_NOT_TRUSTED_DEVICE = "mp_recovery_not_trusted_device";
        public static final String VALUE_MP_RECOVERY_LOCKED = "mp_recovery_locked";
        public static final String VALUE_MP_RECOVERY_ATTEMPT_FAILED = "mp_recovery_attempt_failed";
        public static final String VALUE_MP_RECOVERY_SUCCESS = "mp_recovery_success";
        public static final String VALUE_MP_RECOVERY_NOT_AVAILABLE = "mp_recovery_not_available";
        /**
         * These five strings equal the FACTOR_ENROLLMENT_SOURCE and TRIGGER_CONTEXT constants of
         * the same names.
         */
        public static final String VALUE_AFTER_LOGIN = "after_login";
        public static final String VALUE_DURING_SIGNUP = "during_signup";
        public static final String VALUE_AFTER_UNLOCK = "after_unlock";
        public static final String VALUE_FROM_ONBOARDING_STEPS = "from_onboarding_steps";
        public static final String VALUE_FROM_PROFILE = "from_profile";
        public static final String VALUE_LAST_ANIMATION_SCREEN = "last_animation_screen";
        public static final String VALUE_FIRST_ANIMATION_SCREEN = "first_animation_screen";
        public static final String VALUE_WELCOME_ANIMATION_FLOW = "welcome_animation_flow";
        public static final String VALUE_WAITING_LIST_ENROLL = "waiting_list_enroll";
        public static final String VALUE_WAITING_LIST_RECOVERY = "waiting_list_recovery";
        public static final String VALUE_LOGIN_EMAIL = "login_email";
        public static final String VALUE_MAIN_LANDING_PAGE = "main_landing_page";
        /**
         * VALUE_MASTER_PASSWORD earlier in this group is a prefix of this value, so
         * startsWith("master_password") matches both.
         */
        public static final String VALUE_MASTER_PASSWORD_FAILED = "master_password_failed";
        public static final String VALUE_PASSWORD_GENERATOR_HISTORY = "password_generator_history";
        public static final String VALUE_TERMS_OF_SERVICE = "terms_of_service";
        public static final String VALUE_PRIVACY_POLICY = "privacy_policy";
        public static final String VALUE_PARTNER_WELCOME_SCREEN = "partner_welcome_screen";
        public static final String VALUE_PARTNER_OFFER_NOT_REDEEMED = "partner_offer_not_redeemed";
        public static final String VALUE_PARTNER_OFFER_PREMIUM = "partner_offer_premium";
        public static final String VALUE_PASSWORD_GENERATOR_CREATE = "password_generator_create";
        public static final String VALUE_SUCCESSFUL_WAITING_LIST_REGISTRATION = "successful_waiting_list_registration";
        /**
         * Fourteen values start with "relying_party_". None equals the bare "relying_party" used
         * in AUTHENTICATION_TYPE, CONTEXT and TRUSTED_DEVICE_ENROLLMENT_SOURCE, but startsWith on
         * that bare string matches all fourteen. The need-face value is also a prefix of its
         * mobile variant.
         */
        public static final String VALUE_RELYING_PARTY_PROFILE_NOT_VERIFIED = "relying_party_profile_not_verified";
        public static final String VALUE_RELYING_PARTY_FAILED_FACE_AUTHENTICATION = "relying_party_failed_face_authentication";
        public static final String VALUE_RELYING_PARTY_FAILED_AUTHENTICATION = "relying_party_failed_authentication";
        public static final String VALUE_RELYING_PARTY_SUCCESSFUL_AUTHENTICATION = "relying_party_successful_authentication";
        public static final String VALUE_RELYING_PARTY_CHECK_INBOX = "relying_party_check_inbox";
        public static final String VALUE_RELYING_PARTY_OOB_PUSH_SENT = "relying_party_oob_push_sent";
        public static final String VALUE_RELYING_PARTY_SITE_ADDED = "relying_party_site_added";
        public static final String VALUE_RELYING_PARTY_SITE_NOT_ADDED = "relying_party_site_not_added";
        public static final String VALUE_RELYING_PARTY_NOTIFICATION_PENDING = "relying_party_notification_pending";
        public static final String VALUE_RELYING_PARTY_NEED_ACCOUNT = "relying_party_need_account";
        public static final String VALUE_RELYING_PARTY_NEED_TRUSTED_DEVICE = "relying_party_need_trusted_device";
        public static final String VALUE_RELYING_PARTY_NEED_MOBILE_APP = "relying_party_need_mobile_app";
        public static final String VALUE_RELYING_PARTY_NEED_FACE = "relying_party_need_face";
        public static final String VALUE_RELYING_PARTY_NEED_FACE_MOBILE = "relying_party_need_face_mobile";
        /**
         * The next nineteen values share one long prefix. The numbered step values differ only in
         * the digits 1 to 5, and the faq value is a prefix of the four values that follow it.
         */
        public static final String VALUE_PASSWORDBOX_MIGRATION_READY = "passwordbox_migration_ready";
        public static final String VALUE_PASSWORDBOX_MIGRATION_LOADING_SCREEN = "passwordbox_migration_loading_screen";
        public static final String VALUE_PASSWORDBOX_MIGRATION_HI_THERE = "passwordbox_migration_hi_there";
        public static final String VALUE_PASSWORDBOX_MIGRATION_STEP1 = "passwordbox_migration_step1";
        public static final String VALUE_PASSWORDBOX_MIGRATION_STEP2 = "passwordbox_migration_step2";
        public static final String VALUE_PASSWORDBOX_MIGRATION_STEP3 = "passwordbox_migration_step3";
        public static final String VALUE_PASSWORDBOX_MIGRATION_STEP4 = "passwordbox_migration_step4";
        public static final String VALUE_PASSWORDBOX_MIGRATION_STEP5 = "passwordbox_migration_step5";
        public static final String VALUE_PASSWORDBOX_MIGRATION_FAQ = "passwordbox_migration_faq";
        public static final String VALUE_PASSWORDBOX_MIGRATION_FAQ_DEVICES = "passwordbox_migration_faq_devices";
        public static final String VALUE_PASSWORDBOX_MIGRATION_FAQ_MIGRATION = "passwordbox_migration_faq_migration";
        public static final String VALUE_PASSWORDBOX_MIGRATION_FAQ_OFFER = "passwordbox_migration_faq_offer";
        public static final String VALUE_PASSWORDBOX_MIGRATION_FAQ_REQUIRES = "passwordbox_migration_faq_requires";
        public static final String VALUE_PASSWORDBOX_MIGRATION_SUCCESS = "passwordbox_migration_success";
        public static final String VALUE_PASSWORDBOX_MIGRATION_MOBILE_NOTIFICATION = "passwordbox_migration_mobile_notification";
        public static final String VALUE_PASSWORDBOX_MIGRATION_FAILED = "passwordbox_migration_failed";
        public static final String VALUE_PASSWORDBOX_MIGRATION_EULA = "passwordbox_migration_eula";
        public static final String VALUE_PASSWORDBOX_MIGRATION_CONFIRM_PASSWORD = "passwordbox_migration_confirm_password";
        public static final String VALUE_PASSWORDBOX_MIGRATION_GOTO_LOGIN = "passwordbox_migration_goto_login";
        public static final String VALUE_APP_COLLECTION_DISCLOSURE = "app_collection_disclosure";
        public static final String VALUE_FACE_EXPLANATION_SCREEN = "face_explanation_screen";
        public static final String VALUE_COMMON_LOGIN = "common_login";
        public static final String VALUE_FACIAL_RECOGNITION = "facial_recognition";
        public static final String VALUE_FINGERPRINT = "fingerprint";
        /**
         * startsWith("export_assets_") selects exactly these three values.
         */
        public static final String VALUE_EXPORT_ASSETS_POPUP = "export_assets_popup";
        public static final String VALUE_EXPORT_ASSETS_LOGIN = "export_assets_login";
        public static final String VALUE_EXPORT_ASSETS_CHOOSE_FOLDER = "export_assets_choose_folder";
        public static final String VALUE_TRUSTED_DEVICE_EMAIL_SENT = "trusted_device_email_sent";
        /**
         * Together with the confirmation-screen value earlier in this group, five strings start
         * with "biometric_removal_".
         */
        public static final String VALUE_BIOMETRIC_REMOVAL_SUCCESS_CONFIRMATION = "biometric_removal_success_confirmation";
        public static final String VALUE_BIOMETRIC_REMOVAL_ERROR = "biometric_removal_error";
        public static final String VALUE_BIOMETRIC_REMOVAL_NOT_ENOUGH_FACTORS = "biometric_removal_not_enough_factors";
        public static final String VALUE_BIOMETRIC_REMOVAL_CHOOSE_OTHER_FACTOR = "biometric_removal_choose_other_factor";
        public static final String VALUE_RE_ENROLLMENT = "re_enrollment";
        public static final String VALUE_ACTIVATION_TUTORIAL = "activation_tutorial";
        public static final String VALUE_IMPORT_AFTER_2_PASSWORDS = "import_after_2_passwords";
        public static final String VALUE_IMPORT_ONBOARDING_PASSWORDS_FOUND = "import_onboarding_passwords_found";
        public static final String VALUE_OPEN_AFTER_3_PASSWORDS = "open_after_3_passwords";
        public static final String VALUE_ALREADY_SAVED_LOGINS_SUGGESTIONS = "already_saved_logins_suggestions";
        public static final String VALUE_ALREADY_SAVED_LOGINS = "already_saved_logins";
        public static final String VALUE_SHARE_INDEX = "share_index";
        /**
         * Payment values are spread through this part of the group, and startsWith("payment_")
         * matches ten of them.
         */
        public static final String VALUE_PAYMENT_SUBSCRIPTION_EXPIRED = "payment_subscription_expired";
        public static final String VALUE_COMMENT_BAD_EXPERIENCE = "comment_bad_experience";
        public static final String VALUE_COMMENT_GOOD_EXPERIENCE = "comment_good_experience";
        public static final String VALUE_RATE_EXPERIENCE = "rate_experience";
        public static final String VALUE_PAYMENT_FORM_SCREEN = "payment_form_screen";
        public static final String VALUE_TRUSTED_DEVICE_SINGLE_DEVICE_EDIT_SCREEN = "trusted_device_single_device_edit_screen";
        public static final String VALUE_PAYMENT_ACTIVATION_CODE_CODE_UPON_SIGNUP = "payment_activation_code_code_upon_signup";
        public static final String VALUE_PAYMENT_ACTIVATION_CODE_CODE_UPON_LOGIN = "payment_activation_code_code_upon_login";
        public static final String VALUE_PAYMENT_ENTER_CODE_OR_SUBSCRIBE = "payment_enter_code_or_subscribe";
        public static final String VALUE_PAYMENT_UNSUPPORTED_LOCATION_NOTIFICATION = "payment_unsupported_location_notification";
        public static final String VALUE_PAYMENT_UPGRADE_PASSWORD_LIMIT_NOTIFICATION = "payment_upgrade_password_limit_notification";
        public static final String VALUE_PAYMENT_UPGRADE_ENTER_ACTIVATION_CODE = "payment_upgrade_enter_activation_code";
        /**
         * This value is a prefix of the one after it, so only equals separates them.
         */
        public static final String VALUE_PAYMENT_UPGRADE_VIA_CODE = "payment_upgrade_via_code";
        public static final String VALUE_PAYMENT_UPGRADE_VIA_CODE_WITHOUT_PAYMENT_OPTION = "payment_upgrade_via_code_without_payment_option";
        public static final String VALUE_TRUSTED_DEVICE_REMOVE_CONFIRMATION = "trusted_device_remove_confirmation";
        public static final String VALUE_SITE_MANAGMENT_REMOVAL_CONFIRMATION = "site_managment_removal_confirmation";
        public static final String VALUE_ADD_MORE_FROM_LIST = "add_more_from_list";
        public static final String VALUE_ADD_MORE_FROM_SEARCH = "add_more_from_search";
        /**
         * startsWith("migration_") matches eleven values in this group. It does not match the
         * earlier values that merely contain "migration" after another word.
         */
        public static final String VALUE_MIGRATION_INITIAL_SCREEN = "migration_initial_screen";
        public static final String VALUE_MIGRATION_LOGIN = "migration_login";
        public static final String VALUE_MIGRATION_NO_ASSETS_FOUND = "migration_no_assets_found";
        public static final String VALUE_MIGRATION_ASSETS_FOUND = "migration_assets_found";
        public static final String VALUE_MIGRATION_PASSWORD_SELECTION = "migration_password_selection";
        public static final String VALUE_MIGRATION_PAYMENT_SELECTION = "migration_payment_selection";
        public static final String VALUE_MIGRATION_NOTE_SELECTION = "migration_note_selection";
        public static final String VALUE_MIGRATION_IMPORT_ASSETS_SUCCESS = "migration_import_assets_success";
        public static final String VALUE_MIGRATION_IMPORT_ASSETS_FAIL = "migration_import_assets_fail";
        public static final String VALUE_MORE_LOGINS = "more_logins";
        public static final String VALUE_MIGRATION_RETRY_LOGIN = "migration_retry_login";
        public static final String VALUE_SIGNUP_ORIGINAL = "signup_original";
        public static final String VALUE_FROM_EDIT_ASSET = "from_edit_asset";
        public static final String VALUE_ASSET_LIST_LOGINS = "asset_list_logins";
        /**
         * These three values differ only in their final digit.
         */
        public static final String VALUE_RPARTY_SLIDESHOW_STEP_1 = "rparty_slideshow_step_1";
        public static final String VALUE_RPARTY_SLIDESHOW_STEP_2 = "rparty_slideshow_step_2";
        public static final String VALUE_RPARTY_SLIDESHOW_STEP_3 = "rparty_slideshow_step_3";
        /**
         * Within this group, endsWith("_browser_selection") matches five values.
         * startsWith("import_from_source_") matches fifteen, two of which are prefixes of their
         * own error variants.
         */
        public static final String VALUE_IMPORT_BROWSER_SELECTION = "import_browser_selection";
        public static final String VALUE_IMPORT_SOURCE_SELECTION = "import_source_selection";
        public static final String VALUE_IMPORT_WELCOME_SCREEN = "import_welcome_screen";
        public static final String VALUE_IMPORT_FROM_SOURCE_FAIL = "import_from_source_fail";
        public static final String VALUE_IMPORT_FROM_SOURCE_ASSETS_FOUND = "import_from_source_assets_found";
        public static final String VALUE_IMPORT_FROM_SOURCE_NO_ASSETS_FOUND = "import_from_source_no_assets_found";
        public static final String VALUE_IMPORT_FROM_SOURCE_PASSWORDS_VIEW = "import_from_source_passwords_view";
        public static final String VALUE_IMPORT_FROM_SOURCE_PAYMENTS_VIEW = "import_from_source_payments_view";
        public static final String VALUE_IMPORT_FROM_SOURCE_NOTES_VIEW = "import_from_source_notes_view";
        public static final String VALUE_IMPORT_FROM_SOURCE_RECEIPTS_VIEW = "import_from_source_receipts_view";
        public static final String VALUE_IMPORT_FROM_SOURCE_IDS_VIEW = "import_from_source_ids_view";
        public static final String VALUE_IMPORT_FROM_SOURCE_SUCCESS = "import_from_source_success";
        public static final String VALUE_IMPORT_MANUAL_CREATION = "import_manual_creation";
        public static final String VALUE_IMPORT_FROM_SOURCE_LOGIN = "import_from_source_login";
        public static final String VALUE_IMPORT_FROM_SOURCE_LOGIN_ERROR = "import_from_source_login_error";
        public static final String VALUE_IMPORT_FROM_SOURCE_CONNECTION_ERROR = "import_from_source_connection_error";
        public static final String VALUE_IMPORT_FROM_SOURCE_SOMETHING_WENT_WRONG = "import_from_source_something_went_wrong";
        public static final String VALUE_IMPORT_FROM_SOURCE_USE_FILE = "import_from_source_use_file";
        public static final String VALUE_IMPORT_FROM_SOURCE_USE_FILE_ERROR = "import_from_source_use_file_error";
        public static final String VALUE_ONBOARDING_BROWSER_SELECTION = "onboarding_browser_selection";
        public static final String VALUE_ONBOARDING_ADOBE_EXPERIMENT = "onboarding_adobe_experiment";
        public static final String VALUE_MIGRATION_NOTIFICATION_MIGRATE_ANYTIME = "migration_notification_migrate_anytime";
        public static final String VALUE_LOGIN_BROWSER_SELECTION = "login_browser_selection";
        public static final String VALUE_UNLOCK_BROWSER_SELECTION = "unlock_browser_selection";
        public static final String VALUE_TUTORIAL_BULK_SELECTION = "tutorial_bulk_selection";

        /**
         * Nine values share "face_enrollment_". The signup value is a prefix of three others, and
         * the from_profile value of another three, so prefix tests on those two pick up more than
         * the value itself.
         */
        public static final String VALUE_FACE_ENROLLMENT_LOCK_PREFERENCE = "face_enrollment_lock_preference";
        public static final String VALUE_FACE_ENROLLMENT_FROM_PROFILE = "face_enrollment_from_profile";
        public static final String VALUE_FACE_ENROLLMENT_SIGNUP = "face_enrollment_signup";
        public static final String VALUE_FACE_ENROLLMENT_SIGNUP_TRY_FACE = "face_enrollment_signup_try_face";
        public static final String VALUE_FACE_ENROLLMENT_SIGNUP_SUCCESS = "face_enrollment_signup_success";
        public static final String VALUE_FACE_ENROLLMENT_SIGNUP_TRY_FACE_SUCCESS = "face_enrollment_signup_try_face_success";
        public static final String VALUE_FACE_ENROLLMENT_FROM_PROFILE_SUCCESS = "face_enrollment_from_profile_success";
        public static final String VALUE_FACE_ENROLLMENT_FROM_PROFILE_TRY_FACE = "face_enrollment_from_profile_try_face";
        public static final String VALUE_FACE_ENROLLMENT_FROM_PROFILE_TRY_FACE_SUCCESS = "face_enrollment_from_profile_try_face_success";
        public static final String VALUE_INSTANT_LOGIN_TURNED_ON = "instant_login_turned_on";
        public static final String VALUE_CONTINUE_SET_UP_INSTANT_LOGIN = "continue_set_up_instant_login";
        public static final String VALUE_ADD_DEVICE_CONFIRMATION_SCREEN = "add_device_confirmation_screen";
        public static final String VALUE_ADD_DEVICE_FACE_COMPLETE_FAIL = "add_device_face_complete_fail";
        /**
         * This value is a prefix of the three values after it, so equals is needed to single it
         * out.
         */
        public static final String VALUE_ADD_INSTANT_LOGIN = "add_instant_login";
        public static final String VALUE_ADD_INSTANT_LOGIN_CLICK_ASSET = "add_instant_login_click_asset";
        public static final String VALUE_ADD_INSTANT_LOGIN_FIRST_TIME = "add_instant_login_first_time";
        public static final String VALUE_ADD_INSTANT_LOGIN_FROM_OVERLAY = "add_instant_login_from_overlay";
        public static final String VALUE_ADD_NEW_LOGIN_OPTIONS = "add_new_login_options";
        public static final String VALUE_EULA = "eula";
        /**
         * Equals TRIGGER_CONTEXT.VALUE_LAUNCHPAD, and is a prefix of the six overlay-step values
         * that follow, which all share "launchpad_overlay_step_".
         */
        public static final String VALUE_LAUNCHPAD = "launchpad";
        public static final String VALUE_LAUNCHPAD_OVERLAY_STEP_LOGINS = "launchpad_overlay_step_logins";
        public static final String VALUE_LAUNCHPAD_OVERLAY_STEP_MENU = "launchpad_overlay_step_menu";
        public static final String VALUE_LAUNCHPAD_OVERLAY_STEP_PROFILE = "launchpad_overlay_step_profile";
        public static final String VALUE_LAUNCHPAD_OVERLAY_STEP_SEARCHBAR = "launchpad_overlay_step_searchbar";
        public static final String VALUE_LAUNCHPAD_OVERLAY_STEP_SORTING = "launchpad_overlay_step_sorting";
        public static final String VALUE_LAUNCHPAD_OVERLAY_STEP_VIEWMODE = "launchpad_overlay_step_viewmode";
        public static final String VALUE_LOGIN_TO_APP = "login_to_app";
        public static final String VALUE_OFFLINE_FALLBACK = "offline_fallback";
        public static final String VALUE_REGULAR_SUPER_NAGGER = "regular_super_nagger";
        /**
         * This value is a prefix of the three after it, which equal
         * TRUSTED_DEVICE_ENROLLMENT_SOURCE's popout constants, so startsWith on it matches four
         * values here.
         */
        public static final String VALUE_SECOND_DEVICE_POPOUT = "second_device_popout";
        public static final String VALUE_SECOND_DEVICE_POPOUT_LOGIN = "second_device_popout_login";
        public static final String VALUE_SECOND_DEVICE_POPOUT_SETTINGS = "second_device_popout_settings";
        public static final String VALUE_SECOND_DEVICE_POPOUT_SIGNUP = "second_device_popout_signup";
        public static final String VALUE_SIGN_IN = "sign_in";
        /**
         * "trusted_device_disabled" is not a prefix of the two values after it, because "disabled"
         * and "disable_" differ at their eighth character. The confirmation-screen value, however,
         * is a prefix of its current-device variant.
         */
        public static final String VALUE_TRUSTED_DEVICE_DISABLED = "trusted_device_disabled";
        public static final String VALUE_TRUSTED_DEVICE_DISABLE_CONFIRMATION_SCREEN = "trusted_device_disable_confirmation_screen";
        public static final String VALUE_TRUSTED_DEVICE_DISABLE_CONFIRMATION_SCREEN_CURRENT_DEVICE = "trusted_device_disable_confirmation_screen_current_device";
    }

    /**
     * Values on factor enrollment source tag.
     */
    public static class FACTOR_ENROLLMENT_SOURCE {
        /**
         * Holds eleven values, each equal in text to a TRIGGER_CONTEXT constant of the same name.
         * A string accepted here is therefore also accepted by a membership test on
         * TRIGGER_CONTEXT, but not the reverse.
         */
        public static final String VALUE_AFTER_LOGIN = "after_login";
        public static final String VALUE_DURING_SIGNUP = "during_signup";
        public static final String VALUE_AFTER_UNLOCK = "after_unlock";
        public static final String VALUE_FROM_PROFILE = "from_profile";
        public static final String VALUE_FROM_OS = "from_os";
        public static final String VALUE_FROM_EDIT_ASSET = "from_edit_asset";
        public static final String VALUE_RE_ENROLLMENT = "re_enrollment";
        public static final String VALUE_OPEN_AFTER_3_PASSWORDS = "open_after_3_passwords";
        public static final String VALUE_FROM_ONBOARDING_STEPS = "from_onboarding_steps";
        public static final String VALUE_LOCK_PREFERENCE = "lock_preference";
        public static final String VALUE_OS_LOGIN_ENROLLMENT = "os_login_enrollment";
    }

    /**
     * Values on atlas error type tag.
     */
    public static class ATLAS_ERROR_TYPE {
        /**
         * Holds four values written as phrases with spaces and mixed case, unlike the snake_case
         * groups. They must be compared whole, with case and spacing exactly as written.
         */
        public static final String VALUE_REDIRECT_TO_A_DIFFERENT_DOMAIN = "redirect to a different domain";
        public static final String VALUE_SAFEEVAL_EXECUTION_HAS_THROWN_AN_EXCEPTION = "safeEval execution has thrown an exception";
        public static final String VALUE_JQUERY_SELECTOR_SYNTAX_THREW_AN_ERROR_ON_INITIALIZATION = "jQuery selector syntax threw an error on initialization";
        public static final String VALUE_JQUERY_SELECTOR_CONTAINS_HTML = "jQuery selector contains HTML";
    }

    /**
     * Values on origin script tag.
     */
    public static class ORIGIN_SCRIPT {
        /**
         * Holds two values, and the first equals FORM_DETECTION_TECHNIQUE's value of the same
         * name.
         */
        public static final String VALUE_HERCULES = "hercules";
        public static final String VALUE_LEGACY = "legacy";
    }

    /**
     * Holds three values. "login" and "signup" equal the constants of the same name in FORM_TYPE
     * and BUTTON_INTENT.
     */
    public static class SWITCH_TYPE {
        public static final String VALUE_APPSFLYER_SYNC = "appsflyer_sync";
        public static final String VALUE_LOGIN = "login";
        public static final String VALUE_SIGNUP = "signup";
    }

    /**
     * Holds fourteen values, and no stage ordering is encoded here, so the order in the source
     * implies no sequence. Four values form rocked and rolled pairs for v0 and v1, so
     * startsWith("pb_migration_v0_") selects exactly two.
     */
    public static class LOADING_STAGE {
        public static final String VALUE_APPLICATION_INITILIZER_COMPLETED = "application_initilizer_completed";
        public static final String VALUE_APP_READY = "app_ready";
        public static final String VALUE_COMM_INITIALIZED = "comm_initialized";
        public static final String VALUE_COMM_OPENED = "comm_opened";
        public static final String VALUE_EXTERNAL_CONFIG_APPLIED = "external_config_applied";
        /**
         * "failure_" + VALUE_SHOWING_LOADING_VIEW gives exactly this string, so a suffix test on
         * the shorter value matches both.
         */
        public static final String VALUE_FAILURE_SHOWING_LOADING_VIEW = "failure_showing_loading_view";
        public static final String VALUE_INITIALIZE_REPORTER = "initialize_reporter";
        public static final String VALUE_MEMBER_FETCHED = "member_fetched";
        public static final String VALUE_PB_MIGRATION_V0_ROCKED = "pb_migration_v0_rocked";
        public static final String VALUE_PB_MIGRATION_V0_ROLLED = "pb_migration_v0_rolled";
        public static final String VALUE_PB_MIGRATION_V1_ROCKED = "pb_migration_v1_rocked";
        public static final String VALUE_PB_MIGRATION_V1_ROLLED = "pb_migration_v1_rolled";
        public static final String VALUE_RELOAD_APP_TRIGGERED = "reload_app_triggered";
        public static final String VALUE_SHOWING_LOADING_VIEW = "showing_loading_view";
    }

    /**
     * Holds seven singular category names. They differ from the plural wallet index strings in
     * VIEW_CONTEXT, and "safe_note" is not a prefix of VIEW_CONTEXT's "safe_notes_index", so
     * neither group converts to the other by concatenation.
     */
    public static class DOCUMENT_KIND {
        public static final String VALUE_ADDRESS_BOOK = "address_book";
        public static final String VALUE_CREDIT_CARD = "credit_card";
        public static final String VALUE_DRIVERS_LICENSE = "drivers_license";
        public static final String VALUE_MEMBERSHIP = "membership";
        public static final String VALUE_PASSPORT = "passport";
        public static final String VALUE_SAFE_NOTE = "safe_note";
        public static final String VALUE_SOCIAL_SECURITY_NUMBER = "social_security_number";
    }
}
