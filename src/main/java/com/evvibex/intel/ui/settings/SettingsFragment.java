/*
 * Builds and drives a settings screen from a preference XML resource, wiring click and change
 * listeners and opening sub-screens or dialogs when entries are tapped. onViewCreated injects the
 * dependencies, posts a drawer update and then calls loadPreferences, which finds each entry by
 * key, attaches this fragment as listener and shows or hides entries by device and account state.
 * Between onResume and onPause it listens to a connectivity stream that enables or disables the
 * entries in requiringConnectivity, and it is registered on the event bus so that auto-lock and
 * security-level changes refresh their summaries. onPreferenceClick and onPreferenceChange route
 * by preference key, and several routes also post analytics signals.
 */
package com.evvibex.intel.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.autofiller.ui.InstantLoginSettingsFragment;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.core.IDVault;
import com.evvibex.dialog.linkdevice.LinkDeviceEmailDialogFragment;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.AutolockValueChangedEvent;
import com.evvibex.intel.event.OnSecurityLevelChangedEvent;
import com.evvibex.intel.event.ServiceProgressIndicatorEvent;
import com.evvibex.intel.event.UpdateDrawerEvent;
import com.evvibex.intel.fragment.AutoLockFragment;
import com.evvibex.intel.fragment.BackButtonGuardRail;
import com.evvibex.intel.fragment.ChangeMasterPasswordFragment;
import com.evvibex.intel.fragment.ClearBrowserHistoryFragment;
import com.evvibex.intel.fragment.DefaultUsernameFragment;
import com.evvibex.intel.fragment.PasswordVisibilityFragment;
import com.evvibex.intel.fragment.ProfileFragment;
import com.evvibex.intel.fragment.SafeNoteVisibilityFragment;
import com.evvibex.intel.services.direct.SocialSharing;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.tools.AppStoreHelper;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.browser.TabbedBrowserContainer;
import com.evvibex.intel.ui.preference.AutoLockPreference;
import com.evvibex.intel.ui.preference.FacePreference;
import com.evvibex.intel.ui.preference.IntelTwoStatesPreference;
import com.evvibex.intel.ui.preference.SecurityLevelPreference;
import com.evvibex.intel.ui.views.CustomTypefaceSpan;
import com.evvibex.utils.TimberStorage;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as its own click and change listener for the preferences, so every routed key has to be
 * matched in the switch or if chain below.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements BackButtonGuardRail, Preference.OnPreferenceChangeListener,Preference.OnPreferenceClickListener {

    public static final String PREF_SEC_SAFE_NOTES_VISIBILITY = "pref_safe_notes_visibility";


    private static final String PREF_MANAGE_TRUSTED_DEVICE = "pref_manage_trusted_device";

    private static final String PREF_CATEGORY_ACCOUNT = "pref_category_account";
    private static final String PREF_CATEGORY_SOCIAL = "pref_social_category";
    private static final String PREF_CATEGORY_SECURITY = "pref_account_settings";
    private static final String PREF_CATEGORY_LOCK = "pref_lock_preferences";
    private static final String PREF_ACCOUNT_PROFILE = "pref_account_profile";
    private static final String PREF_SEC_AUTOLOCK = "pref_sec_autolock";
    private static final String PREF_SEC_SECURITY_LEVEL = "pref_sec_security_level";
    private static final String PREF_SEC_CHANGE_MASTER_PASSWORD = "pref_change_master_password";
    private static final String PREF_SOCIAL_RATE_THIS_APP = "pref_rate_this_app";
    private static final String PREF_SOCIAL_SHARE_FACEBOOK = "pref_share_facebook";
    private static final String PREF_SOCIAL_SHARE_TWITTER = "pref_share_twitter";
    private static final String PREF_PRIVACY_NOTICE = "pref_privacy_notice";
    private static final String PREF_FALLBACK_KEYBOARD = "pref_fallback_keyboard";
    public static final String PREF_ACCOUNT_INSTALL_LINK = "pref_auto_sync";
    private static final String PREF_APP_VERSION = "pref_app_version";
    public static final String PREF_CLEAR_CLIPBOARD_HISTORY = "pref_clear_clipboard_history";
    public static final String PREF_SEC_PASSWORD_VISIBILITY = "pref_password_visibility";
    public static final String PREF_LOGS = "pref_activate_logs";
    private static final String PREF_DELETE_ACCOUNT = "pref_delete_account";
    private static final String PREF_FAQ = "pref_faq";
    private static final String PREF_1TAP_WIZARD = "pref_1tap_wizard";
    private static final String PREF_CATEGORY_SUPPORT = "pref_category_support";

    private static final String PREF_SEC_CLEAR_BROWSER_HISTORY = "pref_clear_browsing_history";
    private static final String PREF_SEC_FACE_UNLOCK_CONFIG = "pref_sec_face_unlock_config";

    private static final int AUTO_LOCK_REQUEST_CODE = 208;

    private static final String PREF_CATEGORY_1TAP = "pref_category_1tap";
    private static final String PREF_SEC_DEFAULT_USERNAME = "pref_default_username";
    /**
     * Keys that the connectivity subscription enables only while the connection is up and disables
     * otherwise; a key missing from the current screen is skipped.
     */
    private static final String[] requiringConnectivity = new String[]{
            PREF_SOCIAL_SHARE_FACEBOOK,
            PREF_SOCIAL_SHARE_TWITTER,
            PREF_SOCIAL_RATE_THIS_APP,
            PREF_ACCOUNT_INSTALL_LINK,
            PREF_SEC_CHANGE_MASTER_PASSWORD,
            PREF_SEC_AUTOLOCK,
            PREF_SEC_PASSWORD_VISIBILITY,
            PREF_1TAP_WIZARD,
            PREF_SEC_SECURITY_LEVEL,
            PREF_MANAGE_TRUSTED_DEVICE,
            PREF_SEC_FACE_UNLOCK_CONFIG
    };

    /**
     * Set in onResume and released in onPause, so at most one subscription is meant to be live
     * while the fragment is visible.
     */
    protected Subscription connectivitySubscription;
    private AutoLockPreference autoLockPreference;
    private SecurityLevelPreference secPreference;

    /**
     * Keeps the face-unlock preference after it is removed from the lock category, so a later
     * loadPreferences call can put the same object back once the user has enrolled a face.
     */
    private FacePreference archivedFacePref;

    public static String[] getRequiringConnectivity() {
        return requiringConnectivity;
    }

    /**
     * Number of taps on the app version entry that opens the customer details alert;
     * customerSupportCount counts toward it and goes back to zero each time the alert opens.
     */
    private static final int MIN_CLICK_SUPPORT = 5;
    private int customerSupportCount = 0;

    /**
     * The injected fields stay null until onViewCreated runs the injection, so nothing before that
     * point (onCreate, onCreatePreferences) can use them.
     */
    @Inject
    protected IDVault profileDataProvider;
    @Inject
    protected SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    protected Bus eventBus;
    @Inject
    protected Lazy<StatHelper> lazyStatHelper;
    @Inject
    protected ConnectivityBus connectivityBus;
    @Inject
    protected Lazy<TimberStorage> timberLazyStorage;

    /**
     * Accounts with an active subscription get an explanatory alert instead of the delete screen,
     * so deletion can only start once there is no active subscription.
     */
    private void displayDeleteAccountScreen() {
        if (profileDataProvider.getDashboardInformation().hasActiveSubscription()) {
            AlertMessage.displayAlert(getContext(), R.string.active_subscription_popup_title, R.string.active_subscription_popup_desc);
        } else {
            FragmentUtils.displayFragment(getActivity(), new DeleteAccountFragment());
        }
    }

    private void displayPlanScreen() {
        FragmentUtils.displayFragment(getActivity(), new ProfileFragment());
    }

    /**
     * Called from each onViewCreated, so it has to tolerate being run again on the same preference
     * tree. Every lookup is null-checked because the inflated XML may not contain a given key; a
     * missing entry is simply left unwired.
     */
    private void loadPreferences() {
        Preference sharePref = findPreference(SettingsFragment.PREF_SOCIAL_SHARE_FACEBOOK);
        if (sharePref != null) {
            sharePref.setOnPreferenceClickListener(this);
        }
        sharePref = findPreference(SettingsFragment.PREF_SOCIAL_SHARE_TWITTER);
        if (sharePref != null) {
            sharePref.setOnPreferenceClickListener(this);
        }
        sharePref = findPreference(SettingsFragment.PREF_ACCOUNT_INSTALL_LINK);
        if (sharePref != null) {
            sharePref.setOnPreferenceClickListener(this);
        }
        Preference secPref = findPreference(SettingsFragment.PREF_SEC_CHANGE_MASTER_PASSWORD);
        if (secPref != null) {
            secPref.setOnPreferenceClickListener(this);
        }

        secPref = findPreference(SettingsFragment.PREF_MANAGE_TRUSTED_DEVICE);
        if (secPref != null) {
            secPref.setOnPreferenceClickListener(this);
        }

        // Kept in a field so the bus handlers and onActivityResult can refresh its summary later;
        // updateValue here shows the current value on first display.
        autoLockPreference = (AutoLockPreference) findPreference(SettingsFragment.PREF_SEC_AUTOLOCK);
        if (autoLockPreference != null) {
            autoLockPreference.setOnPreferenceClickListener(this);
            autoLockPreference.updateValue();
        }

        sharePref = findPreference(SettingsFragment.PREF_SOCIAL_RATE_THIS_APP);
        if (sharePref != null)
            sharePref.setOnPreferenceClickListener(this);
        secPref = findPreference(SettingsFragment.PREF_SEC_PASSWORD_VISIBILITY);
        if (secPref != null)
            secPref.setOnPreferenceClickListener(this);

        secPref = findPreference(SettingsFragment.PREF_SEC_SAFE_NOTES_VISIBILITY);
        if (secPref != null) {
            secPref.setOnPreferenceClickListener(this);
        }
        Preference accountPref = findPreference(SettingsFragment.PREF_ACCOUNT_PROFILE);
        if (accountPref != null) {
            accountPref.setOnPreferenceClickListener(this);
        }

        accountPref = findPreference(SettingsFragment.PREF_DELETE_ACCOUNT);
        if (accountPref != null) {
            accountPref.setOnPreferenceClickListener(this);
        }
        accountPref = findPreference(SettingsFragment.PREF_SEC_CLEAR_BROWSER_HISTORY);
        if (accountPref != null) {
            accountPref.setOnPreferenceClickListener(this);

        }

        // The clipboard entry is only configured when the security category is also present; it is
        // hidden when LocalContextTools.acceptsEmptyStrings() is true.
        PreferenceCategory category = (PreferenceCategory) findPreference(SettingsFragment.PREF_CATEGORY_SECURITY);
        accountPref = findPreference(PREF_CLEAR_CLIPBOARD_HISTORY);
        if (category != null && accountPref != null) {
            accountPref.setVisible(!LocalContextTools.acceptsEmptyStrings());
            accountPref.setOnPreferenceChangeListener(this);
        }

        // The secure-screen toggle uses a change listener, not a click listener, so
        // onPreferenceChange sees the new boolean before it is stored.
        accountPref = findPreference("pref_enable_secure_screen");
        if (accountPref != null)
            accountPref.setOnPreferenceChangeListener(this);

        accountPref = findPreference(SettingsFragment.PREF_SEC_DEFAULT_USERNAME);
        if (accountPref != null) {
            accountPref.setOnPreferenceClickListener(this);

        }

        secPref = findPreference(SettingsFragment.PREF_1TAP_WIZARD);
        if (secPref != null) {
            secPref.setOnPreferenceClickListener(this);
        }

        // Stored for the same reason as autoLockPreference: the security-level event handler
        // refreshes it.
        secPreference = (SecurityLevelPreference) findPreference(SettingsFragment.PREF_SEC_SECURITY_LEVEL);
        if (secPreference != null) {
            secPreference.setOnPreferenceClickListener(this);
            secPreference.updateValue();
        }

        FacePreference facePreference = (FacePreference) findPreference(SettingsFragment.PREF_SEC_FACE_UNLOCK_CONFIG);
        if (facePreference != null) {
            facePreference.setOnPreferenceClickListener(this);
        }
        // Three outcomes. If no face is enrolled, the entry is moved out of the lock category into
        // archivedFacePref. If a face is enrolled but the entry is absent, the archived object is
        // re-added. If nothing was archived, an exception is logged instead. When a face is
        // enrolled and the entry is still present, nothing changes.
        if (!profileDataProvider.currentUserHasEnrolledFace()) {
            PreferenceCategory lockCategory = (PreferenceCategory) findPreference(SettingsFragment.PREF_CATEGORY_LOCK);
            if (facePreference != null && lockCategory != null) {
                archivedFacePref = facePreference;
                lockCategory.removePreference(facePreference);
            }
        } else if (facePreference == null) {
            PreferenceCategory lockCategory = (PreferenceCategory) findPreference(SettingsFragment.PREF_CATEGORY_LOCK);
            if (archivedFacePref != null) {
                if (lockCategory != null) {
                    lockCategory.addPreference(archivedFacePref);
                }

            } else {
                CrashlyticsHelper.logException(new Exception("archivedFacePref was null, swallowed the NPE, should re-create instead of archive."));
            }
        }

        secPref = findPreference(SettingsFragment.PREF_FALLBACK_KEYBOARD);
        if (secPref != null) {
            secPref.setOnPreferenceClickListener(this);
        }
        secPref = findPreference(SettingsFragment.PREF_PRIVACY_NOTICE);
        if (secPref != null) {
            secPref.setOnPreferenceClickListener(this);
        }
        secPref = findPreference(SettingsFragment.PREF_FAQ);
        if (secPref != null) {
            secPref.setOnPreferenceClickListener(this);
        }


        secPref = findPreference(SettingsFragment.PREF_APP_VERSION);
        if (secPref != null) {
            secPref.setOnPreferenceClickListener(this);
        }

        // The logs toggle is always taken out of the support category whenever it appears in the
        // inflated tree, so it never shows on this screen.
        IntelTwoStatesPreference logsPref = (IntelTwoStatesPreference) findPreference(SettingsFragment.PREF_LOGS);
        if (logsPref != null) {
            PreferenceCategory category2 = (PreferenceCategory) findPreference(SettingsFragment.PREF_CATEGORY_SUPPORT);
            category2.removePreference(logsPref);
        }
    }

    /**
     * Results are moved to the main thread because the callback changes preference views.
     * setShouldDisableView(true) makes a disabled entry also render as disabled instead of only
     * ignoring taps.
     */
    private void setupConnectivitySubscription() {
        connectivitySubscription = connectivityBus.getConnectivityPublisher()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConnectivityState>() {
                    @Override
                    public void call(ConnectivityState connectivityState) {
                        String[] prefsToDisable = getRequiringConnectivity();
                        for (String prefKey : prefsToDisable) {
                            Preference pref = findPreference(prefKey);
                            if (pref != null) {
                                pref.setShouldDisableView(true);
                                pref.setEnabled(connectivityState.isConnected());
                            }
                        }
                    }
                });
    }


    /**
     * Guarded so that a pause before any subscription exists, or a second pause, does not call
     * unsubscribe on a null or finished subscription.
     */
    private void unSubscribeToConnectivity() {
        if (connectivitySubscription != null && !connectivitySubscription.isUnsubscribed()) {
            connectivitySubscription.unsubscribe();
        }
    }

    /**
     * These bus handlers run only while the fragment is registered, from onResume to onPause, and
     * they null-check the cached preferences because loadPreferences may not have found them.
     */
    @Subscribe
    public void handleAutolockValueChangedEvent(AutolockValueChangedEvent autolockValueChangedEvent) {
        if (autoLockPreference != null) {
            autoLockPreference.updateValue();
        }
    }

    @Subscribe
    public void handleOnSecurityLevelChangedEvent(OnSecurityLevelChangedEvent onSecurityLevelChangedEvent) {
        if (secPreference != null) {
            secPreference.updateValue();
        }
    }

    @Subscribe
    public void handleServiceProgressIndicatorEvent(ServiceProgressIndicatorEvent serviceProgressIndicatorEvent) {
        // Only the auto-lock configuration progress event triggers a refresh; every other progress
        // type is ignored here.
        if (serviceProgressIndicatorEvent.getType() == ServiceProgressIndicatorEvent.Type.UPDATING_AUTOLOCK_CONFIG) {
            if (autoLockPreference != null) {
                autoLockPreference.updateValue();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 208 is set as the target request when AutoLockFragment is opened from
        // onPreferenceClick; a successful result refreshes the auto-lock summary.
        if (requestCode == AUTO_LOCK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (autoLockPreference != null)
                autoLockPreference.updateValue();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        final ActionBar actionBar = activity.getSupportActionBar();

        //noinspection ConstantConditions
        if (getActivity() == null || actionBar == null) {
            return;
        }

        actionBar.setDisplayShowCustomEnabled(false);
        // The up arrow is shown only on non-tablet devices.
        if (!LocalContextTools.isTablet(getActivity())) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The whole title string gets a custom typeface span loaded from the app's font asset,
        // from index 0 to its length, before it is set as the action bar title.
        SpannableString spannableString = new SpannableString(getString(R.string.settings));
        Typeface normalFont = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/opensans_regular.ttf");
        spannableString.setSpan(new CustomTypefaceSpan(normalFont), 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(spannableString);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates the full preference tree from XML; listeners are attached later, in
        // loadPreferences, once injection has happened in onViewCreated.
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports every menu item as handled without acting on it.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes both registrations made in onResume, so connectivity updates and bus events stop
        // while the fragment is not in the foreground.
        unSubscribeToConnectivity();
        eventBus.unregister(this);
    }

    /**
     * Returning true lets the new value be stored; keys that are not handled here return false,
     * which rejects the change.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (PREF_CLEAR_CLIPBOARD_HISTORY.equals(preference.getKey())) {
            // The clipboard notice is shown only on the first activation, because the helper flag
            // is cleared right after it is displayed.
            if (sharedPreferencesHelper.isFirstClearlipboardHistoryIsActivated()) {
                AlertMessage.displayErrorMessage(getActivity(), getString(R.string.clipboard_history_alert));
                sharedPreferencesHelper.setFirstClearlipboardHistoryIsActivated(false);
            }
            return true;
        } else if ("pref_enable_secure_screen".equals(preference.getKey())) {
            if (newValue instanceof Boolean) {
                Boolean shouldEnable = (Boolean) newValue;
                if (shouldEnable != null) {
                    // The analytics payload derives the old value by negating the new one; for
                    // example, newValue true is reported with an initial value of false and a new
                    // value of true.
                    lazyStatHelper.get().postSimpleSignal("Modified setting", new Props(
                            "setting_name", "blockScreenCapture",
                            "setting_change_initial_value", !shouldEnable,
                            "setting_change_new_value", shouldEnable
                    ));
                    // true clears FLAG_SECURE on the activity window and shows a notice, which
                    // allows screen capture; false adds the flag again, which blocks it.
                    if (shouldEnable) {
                        AlertMessage.displayNotice(getContext(), R.string.enable_screen_capture_alert_title, R.string.enable_screen_capture_alert_content);
                        Window window = getActivity().getWindow();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    } else {
                        Window window = getActivity().getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Cases that use break fall through to the final return true, while others return false
        // directly; the default case returns false for any unrouted key.
        switch (preference.getKey()) {
            case SettingsFragment.PREF_SOCIAL_SHARE_FACEBOOK:
                SocialSharing.shareToFacebook(preference.getContext());
                lazyStatHelper.get().postSimpleSignal("Shared on social media", new Props(
                        "website_name", "facebook"
                ));
                return false;
            case SettingsFragment.PREF_SOCIAL_SHARE_TWITTER:
                SocialSharing.tweet(preference.getContext());
                lazyStatHelper.get().postSimpleSignal("Shared on social media", new Props(
                        "website_name", "twitter"
                ));
                return false;
            case SettingsFragment.PREF_ACCOUNT_INSTALL_LINK:
                FragmentUtils.displayFragment(getActivity(), LinkDeviceEmailDialogFragment.create(true));
                return false;
            case SettingsFragment.PREF_SEC_CHANGE_MASTER_PASSWORD:
                FragmentUtils.displayFragment(getActivity(),
                        new ChangeMasterPasswordFragment());
                return false;
            case SettingsFragment.PREF_MANAGE_TRUSTED_DEVICE:
                FragmentUtils.displayFragment(getActivity(), new ManageTrustedDevicesFragment());
                return false;
            case SettingsFragment.PREF_SEC_AUTOLOCK:
                // Auto-lock settings open only on a trusted device. The target fragment and
                // request code 208 route the sub-screen's result back to onActivityResult.
                if (profileDataProvider.currentDeviceIsTrusted()) {
                    FragmentUtils.displayFragment(getActivity(),
                            new AutoLockFragment()).setTargetFragment(this, AUTO_LOCK_REQUEST_CODE);
                } else {
                    AlertMessage.displayErrorMessage(getActivity(), getString(R.string.seems_like_the_device_is_not_trusted));
                }
                return false;
            case SettingsFragment.PREF_SEC_SECURITY_LEVEL:
                // Security-level settings use the same trusted-device gate, and the screen view is
                // logged only when the screen actually opens.
                if (profileDataProvider.currentDeviceIsTrusted()) {
                    lazyStatHelper.get().postSimpleSignal("Viewed screen", new Props(
                            "view_context", "setting_lock_preference"
                    ));
                    FragmentUtils.displayFragment(getActivity(),
                            new SecurityLevelFragment());
                } else {
                    AlertMessage.displayErrorMessage(preference.getContext(), getString(R.string.seems_like_the_device_is_not_trusted));
                }
                break;
            case SettingsFragment.PREF_SOCIAL_RATE_THIS_APP:
                lazyStatHelper.get().postSimpleSignal("Shared on social media", new Props(
                        "website_name", "rate_this_app"
                ));
                AppStoreHelper.openAppStore(getActivity());
                return false;
            case SettingsFragment.PREF_SEC_PASSWORD_VISIBILITY:
                FragmentUtils.displayFragment(getActivity(), new PasswordVisibilityFragment());
                return false;
            case PREF_SEC_DEFAULT_USERNAME:
                FragmentUtils.displayFragment(getActivity(), new DefaultUsernameFragment());
                break;
            case SettingsFragment.PREF_SEC_SAFE_NOTES_VISIBILITY:
                FragmentUtils.displayFragment(getActivity(), new SafeNoteVisibilityFragment());
                return false;
            case PREF_1TAP_WIZARD:
                FragmentUtils.displayFragment(getActivity(), new InstantLoginSettingsFragment());
                return true;
            case SettingsFragment.PREF_ACCOUNT_PROFILE:
                displayPlanScreen();

                return true;
            case SettingsFragment.PREF_DELETE_ACCOUNT:
                displayDeleteAccountScreen();

                return true;
            case PREF_SEC_CLEAR_BROWSER_HISTORY:
                // The clear-history screen opens only from the OK button; the cancel button gets a
                // null listener, so it only closes the dialog.
                AlertMessage.displayTwoButtonAlert(getActivity(), null,
                        getActivity().getString(R.string.clear_browser_confirmation),
                        R.string.ok,
                        R.string.cancel,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FragmentUtils.displayFragment(getActivity(),
                                        new ClearBrowserHistoryFragment());
                            }
                        },null);
                break;
            case SettingsFragment.PREF_SEC_FACE_UNLOCK_CONFIG:
                FragmentUtils.displayFragment(getActivity(),
                        new FaceSettingsFragment());
                return true;
            case SettingsFragment.PREF_FAQ:
                FragmentUtils.displayFragment(getActivity(),
                        TabbedBrowserContainer.newInstance(sharedPreferencesHelper.getCustomerSupportURL(getResources())));
                return true;
            case SettingsFragment.PREF_APP_VERSION:
                // The pre-increment counts this tap. Taps one to four only raise the count; on the
                // fifth, the count reaches 5, is reset to 0, and the alert shows the distinct and
                // affiliate ids.
                if (++customerSupportCount >= MIN_CLICK_SUPPORT) {
                    customerSupportCount = 0;
                    AlertMessage.displayCustomerAlert(preference.getContext(), sharedPreferencesHelper.getAttributionProperties().getDistinctId(), sharedPreferencesHelper.getAttributionProperties().getAffiliateId());
                }
                return false;

            case SettingsFragment.PREF_FALLBACK_KEYBOARD:
                // inputs holds the labels and ids holds the matching input method ids, index for
                // index. fallbackInputPos stays -1 unless the saved fallback id matches one of the
                // listed methods.
                List<String> inputs = new ArrayList<String>();
                final List<String> ids = new ArrayList<String>();
                final List<InputMethodInfo> inputMethods = ((InputMethodManager) preference.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList();
                int fallbackInputPos = -1;
                for (InputMethodInfo inputMethod : inputMethods) {
                    // Enabled input methods whose package name matches this one, compared
                    // case-insensitively, are left out of the list.
                    if (!"com.evvibex.android".equalsIgnoreCase(inputMethod.getPackageName())) {
                        inputs.add(inputMethod.loadLabel(preference.getContext().getPackageManager()).toString());
                        ids.add(inputMethod.getId());
                        if (inputMethod.getId().equalsIgnoreCase(sharedPreferencesHelper.getFallbackIliKeyboardId())) {
                            fallbackInputPos = inputs.size() - 1;
                        }
                    }
                }
                // The "no keyboard" entry is appended to the labels only, so inputs always has one
                // more entry than ids.
                inputs.add(getString(R.string.no_keyboard));

                AlertMessage.displayList(preference.getContext(), getString(R.string.select_fallback_keyboard), inputs, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Because ids is one shorter than inputs, tapping the last entry fails
                        // position < ids.size() and stores null. For example, with two other
                        // keyboards, inputs has 3 entries and ids has 2, so tapping position 2
                        // clears the fallback.
                        if (inputMethods != null && position < inputs.size() && position >= 0 && position < ids.size()) {
                            sharedPreferencesHelper.setFallbackIliKeyboard(ids.get(position));
                        } else
                             sharedPreferencesHelper.setFallbackIliKeyboard(null);   // 'None'

                    }
                }, fallbackInputPos);
                return false;
            case SettingsFragment.PREF_PRIVACY_NOTICE:
                FragmentUtils.displayFragment(getActivity(),
                        new PrivacyNoticeFragment());
                lazyStatHelper.get().postSimpleSignal("Viewed screen", new Props(
                        "view_context", "setting_privacy_notice"
                ));
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing here, together with unsubscribing in onPause, limits connectivity updates
        // and bus events to the time the screen is visible.
        setupConnectivitySubscription();
        eventBus.register(this);
        Props props = new Props("view_context", "settings_index");
        lazyStatHelper.get().postSimpleSignal("Viewed a setting screen", props);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before the drawer post and loadPreferences, since both use
        // injected fields (eventBus and profileDataProvider).
        setHasOptionsMenu(true);
        ((TKApplication) getActivity().getApplicationContext())
                .getApplicationGraph().inject(this);
        UpdateDrawerEvent updateDrawerEvent = new UpdateDrawerEvent(DrawerHandler.Section.SECTION_SETTINGS);
        // The drawer event is posted only when UpdateDrawerEvent reports that the settings section
        // is updateable.
        if (updateDrawerEvent.isUpdateableSection()) {
            eventBus.post(updateDrawerEvent);
        }
        loadPreferences();
    }

}
