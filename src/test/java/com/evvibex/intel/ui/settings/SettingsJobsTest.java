/*
 * Exercises the settings screen of MainActivity under Robolectric against a StandInServer,
 * checking each choice both in the UI and where it ends up: the server's verifier and wrapped key,
 * the dashboard's device records, shared preferences, and the account's existence. setUp starts
 * and resets the server, registers one account and opens the settings section, so every test
 * begins on SettingsFragment. open, back and shown move between screens and wait for them;
 * identity, signIn and serverDevice build a separate identity client that signs in again on each
 * call to read the server's own view. Every check that depends on asynchronous work goes through
 * driver.await, so it passes only once that work has landed.
 */
package com.evvibex.intel.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;
import com.evvibex.api.v0.ManagerBehavior;
import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.crypto.schemes.AuthenticationTokenScheme;
import com.evvibex.api.v0.model.local.DeltaUpdater;
import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.api.v0.models.remote.Customer;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.api.v0.modules.crud.ClaimInfo;
import com.evvibex.api.v0.modules.crud.JwtExpirationInfo;
import com.evvibex.auth.AppDriver;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.auth.face.ui.FaceEnrolmentFragment;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.TKApplication;
import com.evvibex.autofiller.ui.InstantLoginSettingsFragment;
import com.evvibex.autofiller.ui.InstantOnboardActivity;
import com.evvibex.intel.event.FaceEnrollmentAttemptEvent;
import com.evvibex.intel.fragment.AutoLockFragment;
import com.evvibex.intel.fragment.ChangeMasterPasswordFragment;
import com.evvibex.intel.fragment.ClearBrowserHistoryFragment;
import com.evvibex.intel.fragment.DefaultUsernameFragment;
import com.evvibex.intel.fragment.PasswordVisibilityFragment;
import com.evvibex.intel.fragment.ProfileFragment;
import com.evvibex.intel.fragment.SafeNoteVisibilityFragment;
import com.evvibex.intel.preference.DefaultUsernameService;
import com.evvibex.intel.fragment.ConfirmChangeMasterPasswordFragment;
import com.evvibex.intel.manager.DeviceOTPManagerImpl;
import com.evvibex.intel.manager.IDAPIManagerImpl;
import com.evvibex.intel.manager.storage.DAOHelper;
import com.evvibex.intel.manager.storage.DeviceDataSourceImpl;
import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.network.response.IdApiAuthenticationResponse;
import com.evvibex.intel.services.gcm.RegistrationIntentService;
import com.evvibex.intel.services.gcm.ShadowPlayServicesPresent;
import com.evvibex.intel.tools.AutoLockManager;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.JwtUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.browser.TabbedBrowserContainer;
import com.evvibex.session.AndroidTKServiceRequestInterceptor;
import com.evvibex.session.EvviBexManager;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.stub.server.OtherDevice;
import com.evvibex.stub.server.StandInServer;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.intel.bca.client.ShadowBcamgr;

import dagger.ObjectGraph;
import unnamed.AuthenticationFactor;
import unnamed.FingerprintSecurityLevel;
import unnamed.TrustedDevice;

/**
 * The settings jobs through MainActivity's settings screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static final String EMAIL = "sam@example.com";
    private static final String PASSWORD = "Correct horse 42!";
    private static final String NEW_PASSWORD = "Battery staple 17?";

    /**
     * The driver is built empty here; the server is started and reset in setUp instead of per
     * field.
     */
    private final AppDriver driver = new AppDriver();
    private StandInServer server;
    private ObjectGraph graph;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startForApp();
        // Reset right after start, so registering EMAIL below does not meet an account left by an
        // earlier test.
        server.reset();
        // The application's graph gives the same singletons the app uses, such as
        // SharedPreferencesHelper and SessionStateProvider.
        graph = ((TKApplication) driver.app).getApplicationGraph();
        driver.register("Sam Example", EMAIL, PASSWORD);
        main = driver.start(MainActivity.class, new Intent(driver.app, MainActivity.class));
        main.navigateToSection(DrawerHandler.Section.SECTION_SETTINGS);
        // Every test and helper below assumes SettingsFragment is the visible fragment at this
        // point.
        driver.await("the settings screen", () -> FragmentUtils.getVisibleFragment(main) instanceof SettingsFragment);
    }

    @Test
    public void changeMasterPasswordRewrapsTheVaultKeyAndChangesTheServerVerifier() throws Exception {
        Customer before = settings().profileDataProvider.getCustomer();
        // The content key is derived from the record before the change with the old password; the
        // final assertion derives it again from the server's record with the new password and
        // expects the same hex string, so the vault key was rewrapped rather than replaced.
        String contentKey = contentKey(before, PASSWORD);
        Fragment form = open("pref_change_master_password", ChangeMasterPasswordFragment.class);
        View change = main.findViewById(R.id.btn_change_password);
        // Change stays disabled until the current password has been checked.
        assertFalse("Change is usable before the current password is checked", change.isEnabled());
        TextView original = main.findViewById(R.id.mp_original_password);
        original.setText("Wrong horse 42!");
        // The focus listener is called directly with hasFocus false, as leaving the field would;
        // that is what triggers the check of the current password.
        original.getOnFocusChangeListener().onFocusChange(original, false);
        TextInputLayout originalContainer = main.findViewById(R.id.mp_original_password_container);
        driver.await("the wrong password error", () -> originalContainer.getError() != null);

        // Focus is given back before the text changes and taken away after, so the listener runs a
        // second check, this time with the right password.
        original.getOnFocusChangeListener().onFocusChange(original, true);
        original.setText(PASSWORD);
        original.getOnFocusChangeListener().onFocusChange(original, false);
        driver.await("the current password check", change::isEnabled);
        AppDriver.type(main, R.id.mp_new_password, NEW_PASSWORD);
        AppDriver.type(main, R.id.mp_new_password_re_enter, NEW_PASSWORD);
        change.performClick();
        driver.await("the confirmation", () -> FragmentUtils.getVisibleFragment(main) instanceof ConfirmChangeMasterPasswordFragment);
        // The form is removed once the confirmation screen replaces it.
        assertFalse(form.isAdded());

        // the server now takes the new password only, and the vault key it holds opens with it
        assertEquals("E3001", signIn(PASSWORD).getErrorCode());
        // The new password must sign in; its id token feeds the vault client below.
        IdApiAuthenticationResponse signIn = signIn(NEW_PASSWORD);
        assertTrue(signIn.succeeded());
        // A fresh AccountState holds the new token with its issue and expiry times from the
        // claims, and a PmManager built on the vault API URL from system properties syncs into it,
        // so the customer record checked comes from the server and not from the app.
        AccountState state = new AccountState();
        ClaimInfo claims = JwtUtils.extractClaims(signIn.getIdToken());
        state.setJwt(signIn.getIdToken(), new JwtExpirationInfo(claims.getIssuedTimeInSeconds(), claims.getExpirationTimeInSeconds()));
        PmManager vault = new PmManager(System.getProperty("evvibex.pmApiUrl"), false, state,
                new AndroidTKServiceRequestInterceptor(ManagerBehavior.BEHAVIOR_EVVIBEX_1_2, "5.4.0.6", "en-US"), new DeltaUpdater(state));
        // The sync's single result must be true before the customer record is read.
        assertTrue(vault.syncUserData().toBlocking().value());
        assertEquals(contentKey, contentKey(state.getCustomer(), NEW_PASSWORD));
    }

    @Test
    public void deleteAccountFormRefusesEmptyFieldsThenDeletesTheAccount() throws Exception {
        open("pref_delete_account", DeleteAccountFragment.class);
        View submit = main.findViewById(R.id.btnOK);
        // The form is prefilled with the account's e-mail.
        assertEquals(EMAIL, ((TextView) main.findViewById(R.id.edt_mail)).getText().toString());
        ((CheckBox) main.findViewById(R.id.chk_age)).setChecked(true);
        ((CheckBox) main.findViewById(R.id.chk_terms)).setChecked(true);
        // Both check boxes are ticked, yet submit stays disabled while the text fields are empty.
        assertFalse(submit.isEnabled());

        AppDriver.type(main, R.id.edt_full_name, "Sam Example");
        AppDriver.type(main, R.id.edt_mob_no, "+1 555 0100");
        AppDriver.type(main, R.id.edt_cmp, "Example Ltd");
        AppDriver.type(main, R.id.edt_city, "Springfield");
        // With every field but the zip code filled, submit is still disabled; the zip code is the
        // last one that enables it.
        assertFalse(submit.isEnabled());
        AppDriver.type(main, R.id.edt_zip_code, "12345");
        assertTrue(submit.isEnabled());

        submit.performClick();
        // The latest dialog is the confirmation the submit click opened; its own check box must be
        // ticked before continue.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.chk_confirmation)).setChecked(true);
        dialog.findViewById(R.id.btn_continue).performClick();
        driver.awaitActivity(AuthenticationActivity.class);
        // After deletion the app returns to sign-in, and the server's e-mail check must answer
        // false for the address.
        assertFalse("the server still knows the address", identity().checkEmail(EMAIL).toBlocking().value());
    }

    @Test
    @Config(shadows = ShadowPlayServicesPresent.class)
    public void trustedDeviceIsRenamedSwitchedAndRemovedOnTheServer() throws Exception {
        // Adds a trusted device for the account on the server and returns its device id, used for
        // every server lookup below.
        String tablet = OtherDevice.trusted(server, EMAIL, "Tablet");
        open("pref_manage_trusted_device", ManageTrustedDevicesFragment.class);
        RecyclerView list = main.findViewById(R.id.tk_manage_trusted_devices_recycler_view);
        driver.await("the other device in the list", () -> row(list, "Tablet") != null);
        row(list, "Tablet").performClick();
        // A null key only waits for the detail screen the row click opened.
        Fragment detail = open(null, TrustedDeviceDetailFragment.class);

        // Edit, type, then save; the shown name and the server's alias name must both become the
        // new one.
        detail.getView().findViewById(R.id.img_edit).performClick();
        ((TextView) detail.getView().findViewById(R.id.edt_device_name)).setText("Kitchen tablet");
        detail.getView().findViewById(R.id.img_save).performClick();
        TextView name = detail.getView().findViewById(R.id.txt_device_name);
        driver.await("the new name", () -> name.getText().toString().equals("Kitchen tablet"));
        assertEquals("Kitchen tablet", serverDevice(tablet).getAliasName());

        // the tablet's sign-in approval is off; the push registrations asked for at sign-in never
        // ran (the phone was offline), so one tap has one requested, whose result turns it on
        TrustedDevice off = serverDevice(tablet);
        off.setOobEnabled(false);
        identity().updateProfile(EMAIL, off, "YOUR_CLIENT_ID", signIn(PASSWORD).getIdToken(), "0").toBlocking().single();
        assertFalse(serverDevice(tablet).isOobEnabled());
        // Cleared so the services run next are the ones the switch's tap started.
        shadowOf(driver.app).clearStartedServices();
        CompoundButton oob = detail.getView().findViewById(R.id.toggle_2_factor_auth);
        oob.setChecked(true);
        // Runs the registration service the tap started; the wait that follows needs its result to
        // reach the server.
        driver.runStartedServices(RegistrationIntentService.class);
        driver.await("out-of-band on at the server", () -> serverDevice(tablet).isOobEnabled());
        // Turning the switch off again must be written back to the server too.
        oob.setChecked(false);
        driver.await("out-of-band off on the server", () -> !serverDevice(tablet).isOobEnabled());

        detail.getView().findViewById(R.id.btn_disable_trusted_device).performClick();
        driver.await("the confirmation", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_disable) != null);
        // One more step lets the dialog lay out before both buttons are checked as shown whole.
        driver.step();
        AppDriver.assertShownWhole(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        AppDriver.assertShownWhole(ShadowDialog.getLatestDialog().findViewById(R.id.btn_disable));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disable).performClick();
        // Disabling leads back to the device list, and the server's dashboard must no longer list
        // the tablet, so serverDevice returns null.
        driver.await("the list again", () -> FragmentUtils.getVisibleFragment(main) instanceof ManageTrustedDevicesFragment);
        assertNull(serverDevice(tablet));
    }

    @Test
    @Config(shadows = ShadowPlayServicesPresent.class)
    public void thisDeviceKeepsApprovalsOffWhenItsPushRegistrationFails() throws Exception {
        // this phone's push token reaches the server, then its sign-in approval is turned off
        String phone = identity().fetchTkDeviceId();
        // The token is taken from FirebaseInstanceId directly and handed to the refresh below.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // Cleared so runStartedServices runs only the refresh started on the next line.
        shadowOf(driver.app).clearStartedServices();
        RegistrationIntentService.startForTokenRefresh(driver.app, token, null);
        driver.runStartedServices(RegistrationIntentService.class);
        // Waits for both ends: the token stored under the sender key in shared preferences, and
        // the server marking the device as supporting push.
        driver.await("the push token", () -> token.equals(graph.get(SharedPreferencesHelper.class).getGcmRegistration("YOUR_GCM_SENDER_ID"))
                && serverDevice(phone).supportsGcm());
        TrustedDevice off = serverDevice(phone);
        off.setOobEnabled(false);
        // Sign-in approval is turned off on the server directly, after the push token is in place.
        identity().updateProfile(EMAIL, off, "YOUR_CLIENT_ID", signIn(PASSWORD).getIdToken(), "0").toBlocking().single();
        assertFalse(serverDevice(phone).isOobEnabled());

        ManageTrustedDevicesFragment devices = (ManageTrustedDevicesFragment) open("pref_manage_trusted_device", ManageTrustedDevicesFragment.class);
        RecyclerView list = main.findViewById(R.id.tk_manage_trusted_devices_recycler_view);
        String name = off.getName();
        // The wait is on the dashboard the fragment's idVault holds, so the list and the switch
        // start from the server's state and not from an older copy.
        driver.await("the list as the server has it", () -> !devices.idVault.getDashboardInformation().getCurrentDevice().isOobEnabled());
        driver.await("this device in the list", () -> row(list, name) != null);
        row(list, name).performClick();
        Fragment detail = open(null, TrustedDeviceDetailFragment.class);
        // the switch shows the device as active: off, then on again
        CompoundButton oob = detail.getView().findViewById(R.id.toggle_2_factor_auth);
        // The switch shows the device as active, so it is turned off first; this opens a dialog,
        // and the wait needs one to exist and ends once it is no longer showing.
        oob.setChecked(false);
        driver.await("the switch off", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The next request to that path fails, so turning approval back on cannot complete its
        // push registration step.
        server.failNext("/sp/oob/v1/rdfn");
        oob.setChecked(true);
        // The wait ends on either outcome; the two assertions then demand the failing one: still
        // off on the server, and the generic error toast.
        driver.await("the answer", () -> ShadowToast.getTextOfLatestToast() != null || serverDevice(phone).isOobEnabled());
        assertFalse("sign-in approval on without a push registration", serverDevice(phone).isOobEnabled());
        assertEquals(main.getString(R.string.tk_something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visibilityUsernameAndAutoLockChoicesAreStored() throws Exception {
        SharedPreferencesHelper prefs = graph.get(SharedPreferencesHelper.class);
        boolean passwordsShown = prefs.isPasswordVisibilityActive();
        ListView passwordRows = open("pref_password_visibility", PasswordVisibilityFragment.class).getView().findViewById(R.id.lst_password_visibility);
        // The assertion requires row 0 to turn password visibility on and row 1 to turn it off, so
        // the clicked row is the opposite of the current state.
        passwordRows.performItemClick(null, passwordsShown ? 1 : 0, 0);
        // The screen returns to settings on its own; waiting for SettingsFragment ensures the
        // choice has been applied before the preference is read.
        open(null, SettingsFragment.class);
        assertEquals(!passwordsShown, prefs.isPasswordVisibilityActive());

        boolean notesShown = prefs.getSafeNoteVisibility();
        Fragment notes = open("pref_safe_notes_visibility", SafeNoteVisibilityFragment.class);
        ((RadioButton) notes.getView().findViewById(notesShown ? R.id.safe_note_hidden : R.id.safe_note_visible)).setChecked(true);
        open(null, SettingsFragment.class);
        assertEquals(!notesShown, prefs.getSafeNoteVisibility());

        TextView username = open("pref_default_username", DefaultUsernameFragment.class).getView().findViewById(R.id.edt_new_username);
        username.setText("sam.work");
        // The click on the field itself is the step that stores the typed name; going back then
        // returns to settings.
        username.performClick();
        back();
        // A new DefaultUsernameService over the app's own preferences, session state and profile
        // provider must read the typed name back.
        assertEquals("sam.work", new DefaultUsernameService(prefs, graph.get(SessionStateProvider.class), settings().profileDataProvider).getSelectedUsername());

        settings().findPreference("pref_sec_autolock").performClick();
        // Auto-lock opens a dialog fragment found by its tag, not a visible fragment, so open
        // cannot be used here.
        driver.await("the auto-lock choices", () -> main.getSupportFragmentManager().findFragmentByTag("fragment_dialog_tag") instanceof AutoLockFragment);
        ListView times = main.getSupportFragmentManager().findFragmentByTag("fragment_dialog_tag").getView().findViewById(R.id.lst_password_visibility);
        times.performItemClick(null, 2, 0);
        // getAutolockTime(2) maps the clicked row index to its time, which must appear both in the
        // app's stored auto-lock time and on this device's server record.
        long chosen = AutoLockManager.getAutolockTime(2);
        driver.await("the auto-lock time", () -> AutoLockManager.getAutolockTime(driver.app) == chosen);
        assertEquals(chosen, serverDevice(identity().fetchTkDeviceId()).getAutoLockTime());
    }

    @Test
    public void shareHelpPrivacyHistoryAndInstantLogInEntriesReachTheirScreens() throws Exception {
        // Each share or rate entry must fire an ACTION_VIEW intent whose host is the one checked.
        assertEquals("www.facebook.com", clickForView("pref_share_facebook").getData().getHost());
        assertEquals("twitter.com", clickForView("pref_share_twitter").getData().getHost());
        assertEquals("play.google.com", clickForView("pref_rate_this_app").getData().getHost());
        open("pref_privacy_notice", PrivacyNoticeFragment.class);
        back();
        open("pref_faq", TabbedBrowserContainer.class);
        back();

        Fragment instantLogIn = open("pref_1tap_wizard", InstantLoginSettingsFragment.class);
        ((CompoundButton) instantLogIn.getView().findViewById(R.id.toggle_instant_log_in)).setChecked(true);
        // Turning instant log-in on starts InstantOnboardActivity, read from the started-activity
        // queue.
        assertEquals(InstantOnboardActivity.class.getName(), shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
        back();

        settings().findPreference("pref_clear_browsing_history").performClick();
        // Confirming the dialog opens ClearBrowserHistoryFragment, and the app then marks the
        // history for clearing in shared preferences.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_yes).performClick();
        open(null, ClearBrowserHistoryFragment.class);
        driver.await("the history to be marked for clearing",
                () -> graph.get(SharedPreferencesHelper.class).getPrefs().getBoolean("com.evvibex.intel.clear_browser_history", false));
    }

    @Test
    public void activationCodeIsCheckedByTheServer() throws Exception {
        Fragment profile = open("pref_account_profile", ProfileFragment.class);
        // The code form is opened first; the code is submitted with its own button.
        profile.getView().findViewById(R.id.go_premium_use_code_button).performClick();
        ((TextView) profile.getView().findViewById(R.id.activation_code)).setText("CODE-1234-5678");
        profile.getView().findViewById(R.id.btn_submit_premium_code).performClick();
        TextInputLayout code = profile.getView().findViewById(R.id.activation_code_container);
        driver.await("the server's answer", () -> code.getError() != null);
        // The error text must be the invalid-code message, so the server's refusal is what sets
        // it.
        assertEquals(main.getString(R.string.enter_activation_code_invalid), code.getError().toString());
    }

    @Test
    public void securityLevelAndFaceSettingReachTheServerAndStore() throws Exception {
        // The face service is started and the camera granted before enrolment, which needs both.
        ShadowBcamgr.startBcaService(driver.app);
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        // only a device with a face has face levels and settings: enrol one as the app offers it
        settings().profileDataProvider.triggerFaceEnrollment(main, FaceEnrollmentAttemptEvent.Source.SETTINGS);
        // The enrolment screen's start button and then the security-mode accept button are each
        // awaited with shown before being clicked.
        shown(FaceEnrolmentFragment.class).getView().findViewById(R.id.face_init_button).performClick();
        shown(ValidateSecurityModeFragment.class).getView().findViewById(R.id.btn_accept).performClick();
        String device = identity().fetchTkDeviceId();
        driver.await("a face level on the server", () -> {
            // From a stored ADVANCED group with PASSWORD, from gives ADVANCED_MP_FACE, which has
            // FACE2D; BASIC with PASSWORD gives BASIC_MP, which does not.
            TrustedDevice stored = serverDevice(device);
            // The null check keeps a record without a factor from passing: with no factor, an
            // ADVANCED group falls back to ADVANCED_MP_FACE, which has FACE2D.
            return stored.getAuthenticationFactor() != null
                    && FingerprintSecurityLevel.from(stored.getSecurityGroup(), stored.getAuthenticationFactor()).hasFactor(AuthenticationFactor.FACE2D);
        });

        // The enrolment screens replaced settings, so the settings section is opened again before
        // open is used.
        main.navigateToSection(DrawerHandler.Section.SECTION_SETTINGS);
        CompoundButton enhanced = open("pref_sec_face_unlock_config", FaceSettingsFragment.class).getView().findViewById(R.id.enhanced_face_switch);
        boolean wasOn = enhanced.isChecked();
        // The switch is flipped, the screen closed and opened again; the new view must show the
        // flipped state.
        enhanced.setChecked(!wasOn);
        back();
        enhanced = open("pref_sec_face_unlock_config", FaceSettingsFragment.class).getView().findViewById(R.id.enhanced_face_switch);
        assertEquals(!wasOn, enhanced.isChecked());

        // back to the master password alone from the security level screen
        back();
        ListView levels = open("pref_sec_security_level", SecurityLevelFragment.class).getView().findViewById(R.id.security_level_details);
        // BASIC_MP is the adapter's first item, so the click on row 0 chooses the master password
        // alone.
        assertEquals(FingerprintSecurityLevel.BASIC_MP, levels.getAdapter().getItem(0));
        levels.performItemClick(null, 0, 0);
        shown(ValidateSecurityModeFragment.class).getView().findViewById(R.id.btn_accept).performClick();
        // Back at BASIC_MP the server's stored factor must be PASSWORD.
        driver.await("the password level on the server",
                () -> serverDevice(device).getAuthenticationFactor() == AuthenticationFactor.PASSWORD);
    }

    /** Clicks the settings entry (if any) and waits for the screen it opens. */
    private Fragment open(String key, Class<? extends Fragment> screen) throws Exception {
        // With a null key nothing is clicked; the method only waits for the screen already on its
        // way.
        if (key != null) {
            settings().findPreference(key).performClick();
        }
        // The screen's simple name names the wait in driver.await.
        driver.await(screen.getSimpleName(), () -> screen.isInstance(FragmentUtils.getVisibleFragment(main)));
        return FragmentUtils.getVisibleFragment(main);
    }

    /** Waits for a screen or dialog of the type to be shown. */
    private Fragment shown(Class<? extends Fragment> type) throws Exception {
        // A one-element array, since the lambda cannot assign a local variable.
        Fragment[] found = new Fragment[1];
        driver.await(type.getSimpleName(), () -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Only a resumed fragment with a view counts; if several match, the last one in
                // the manager's list is kept.
                if (type.isInstance(fragment) && fragment.isResumed() && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private SettingsFragment settings() {
        // The cast holds only while settings is visible, so callers return to it with open or back
        // first.
        return (SettingsFragment) FragmentUtils.getVisibleFragment(main);
    }

    private void back() throws Exception {
        // Pops the back stack at once and waits until settings is visible again.
        main.getSupportFragmentManager().popBackStackImmediate();
        open(null, SettingsFragment.class);
    }

    /** Clicks the settings entry and returns the address the app asked to view. */
    private Intent clickForView(String key) {
        settings().findPreference(key).performClick();
        // getNextStartedActivity takes the intent off the queue, so each call sees the next one
        // started.
        Intent intent = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    private static View row(RecyclerView list, String name) {
        // Only rows laid out as children are scanned; a device whose row is not bound yet gives
        // null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.txt_device_name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String contentKey(Customer customer, String password) throws Exception {
        // Derives the account's key material from the password with the customer's salt, wrapped
        // key, iteration counts and derivation scheme, and returns the content key as hex.
        return KeyMaterial.deriveKeyMaterialForExistingAccount(password, customer.getSalt(), customer.getKKek(),
                customer.getDerivationRules().getFirstPassIterations(), customer.getDerivationRules().getMainPassIterations(),
                customer.getDerivationRules().getDerivationScheme()).getContentEncryptionKeyAsHexString();
    }

    /** This installation's identity client, signing in anew as the app does. */
    private IDAPIManagerImpl identity() {
        IDAPIManagerImpl identity = new IDAPIManagerImpl(new DeviceOTPManagerImpl(new DeviceDataSourceImpl(new DAOHelper(driver.app)), driver.app), driver.app);
        // buildServices must run before any call on the client.
        identity.buildServices();
        return identity;
    }

    private IdApiAuthenticationResponse signIn(String password) {
        // Each call builds a new client and derives the authentication token with the EVVIBEX
        // version 1 scheme, so every lookup signs in again.
        return identity().authenticateWithPassword(EMAIL, SimpleCryptoUtils.deriveAuthenticationToken(EMAIL, password,
                AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_EVVIBEX_VERSION_1), new AuthenticationData()).toBlocking().value();
    }

    /** The device as the server's dashboard lists it now, or null. */
    private TrustedDevice serverDevice(String id) {
        // Signs in with PASSWORD on each call for a fresh token.
        String token = signIn(PASSWORD).getIdToken();
        for (TrustedDevice device : identity().getDashboardInfo(EMAIL, "YOUR_CLIENT_ID", token, "0", true).toBlocking().single().getDevices()) {
            if (device.getDeviceId().equals(id)) {
                return device;
            }
        }
        // null when the dashboard does not list the id, which the removal check relies on.
        return null;
    }
}
