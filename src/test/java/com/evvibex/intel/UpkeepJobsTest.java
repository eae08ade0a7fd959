/*
 * Drives whole account-upkeep journeys through the app under Robolectric against a StandInServer.
 * Each test builds its account with register or registerAndLogOut, alters the server's copy
 * through LegacyData where the case needs older data, then steps the screens with AppDriver.type
 * and AppDriver.click. After each step driver.await or driver.awaitActivity waits until the next
 * screen or state has appeared, so asynchronous work has landed before anything is asserted. The
 * assertions check both sides: the app's SessionState and shared preferences, and what the server
 * stores afterwards, such as the profile version, the wrapped key or whether the account is still
 * a former one.
 */
package com.evvibex.intel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.crypto.schemes.AuthenticationTokenScheme;
import com.evvibex.api.v0.crypto.schemes.KEKDerivationScheme;
import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.auth.AppDriver;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.auth.MigrationActivity;
import com.evvibex.auth.mp.ui.TKPasswordFragment;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.crypto.normalization.CryptoNormalizationRequestSignal;
import com.evvibex.crypto.normalization.PerformCryptoNormalizationActivity;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.authentication.KillSwitchActivity;
import com.evvibex.reset.mp.MasterPasswordResetActivity;
import com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment;
import com.evvibex.reset.mp.MasterPasswordResetFragment;
import com.evvibex.reset.mp.auth.MasterPasswordResetVerifyOOBFragment;
import com.evvibex.session.EvviBexManager;
import com.evvibex.stub.server.LegacyData;
import com.evvibex.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dagger.ObjectGraph;

/**
 * The account upkeep jobs from the start, in the app against the stand-in server: master-password
 * reset, crypto normalization, migration of a legacy account, kill switch and update screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UpkeepJobsTest {

    /**
     * Fixed account data shared by every test; NEW_PASSWORD is used only by the reset test, which
     * signs in with it afterwards.
     */
    private static final String NAME = "Ben Example";
    private static final String EMAIL = "ben@example.com";
    private static final String PASSWORD = "Correct horse 42!";
    private static final String NEW_PASSWORD = "Battery staple 77?";

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own driver on a
     * fresh server; server and graph are taken from that driver.
     */
    private final AppDriver driver = AppDriver.onFreshServer();
    private final StandInServer server = driver.server;
    private final ObjectGraph graph = driver.graph;

    @Test
    public void masterPasswordResetByEmailSetsTheNewPassword() throws Exception {
        // The form comes from resetFormWithEmail; after continue the test needs both the
        // verification screen and a mail in the account's mailbox before it can follow the link.
        MasterPasswordResetActivity reset = resetFormWithEmail();
        AppDriver.click(reset, R.id.change_mp_continue);
        driver.await("the verification screen", () -> FragmentUtils.getVisibleFragment(reset) instanceof MasterPasswordResetVerifyOOBFragment);
        // The link opened below is read from the first mail, so the mailbox must hold at least one
        // entry before it is used.
        driver.await("the mail", () -> !server.mailbox(EMAIL).isEmpty());
        // the e-mail step's screen: no device list, no offer of an e-mail
        assertEquals(0, reset.findViewById(R.id.device_list).getHeight());
        assertFalse(reset.findViewById(R.id.use_email_button).isShown());
        // Opening the mailed link through the server is the verification step; its answer must
        // carry HTTP status 200 before the app is expected to show the new-password form.
        assertEquals(200, server.openLink(server.mailbox(EMAIL).get(0).link).status);

        driver.await("the new password form", () -> FragmentUtils.getVisibleFragment(reset) instanceof MasterPasswordResetFragment);
        // Both fields get the same value, so the form's match between new and confirmed password
        // holds.
        AppDriver.type(reset, R.id.change_mp_verified_enter_pw, NEW_PASSWORD);
        AppDriver.type(reset, R.id.change_mp_verified_confirm_pw, NEW_PASSWORD);
        AppDriver.click(reset, R.id.change_mp_verified_continue);
        // The OK button's visibility marks the end of the reset; it is clicked only after that.
        driver.await("the reset to finish", () -> reset.findViewById(R.id.change_mp_verified_ok).getVisibility() == View.VISIBLE);
        AppDriver.click(reset, R.id.change_mp_verified_ok);

        // After OK the app is back at sign-in; the password form and an enabled e-mail field are
        // awaited so that signIn types into a ready form.
        AuthenticationActivity again = driver.awaitActivity(AuthenticationActivity.class);
        driver.await("the password form", () -> FragmentUtils.getVisibleFragment(again) instanceof TKPasswordFragment);
        driver.await("the form to be ready", () -> again.findViewById(R.id.sign_in_email).isEnabled());
        // Reaching MainActivity with an ACTIVE session after signing in with NEW_PASSWORD shows
        // that the reset took effect on the server.
        driver.signIn(again, EMAIL, NEW_PASSWORD);
        driver.awaitActivity(MainActivity.class);
        assertEquals(SessionState.ACTIVE, graph.get(SessionStateProvider.class).getSessionState());
    }

    @Test
    public void masterPasswordResetWithTheServerOutOfReachShowsTheErrorScreen() throws Exception {
        // The account exists and the form is filled before the server goes away, so only the
        // continue request meets a server out of reach.
        MasterPasswordResetActivity reset = resetFormWithEmail();
        // stop is static and acts on the server the driver uses, not on a single request.
        StandInServer.stop();
        AppDriver.click(reset, R.id.change_mp_continue);
        driver.await("the error screen", () -> FragmentUtils.getVisibleFragment(reset) instanceof MasterPasswordResetErrorDialogFragment);
        AppDriver.click(reset, R.id.mp_reset_error_button);
        // The error button is expected to finish the whole reset activity, not only to close the
        // dialog.
        assertTrue(reset.isFinishing());
    }

    /** Signed out, "Forgot master password" from the sign-in form, the account's e-mail typed. */
    private MasterPasswordResetActivity resetFormWithEmail() throws Exception {
        AuthenticationActivity auth = registerAndLogOut();
        // Granted before Forgot is clicked, so the reset activity starts with READ_PHONE_STATE
        // already held.
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppDriver.type(auth, R.id.sign_in_email, EMAIL);
        AppDriver.click(auth, R.id.sign_in_forgot_mp);

        MasterPasswordResetActivity reset = driver.awaitActivity(MasterPasswordResetActivity.class);
        // The e-mail is typed into the reset form's own field; the one typed on the sign-in form
        // above does not fill it.
        AppDriver.type(reset, R.id.change_mp_email, EMAIL);
        return reset;
    }

    @Test
    public void profileWrappedTheOldWayIsNormalizedAfterSignIn() throws Exception {
        AuthenticationActivity auth = registerAndLogOut();
        // Read before the profile is rewrapped, so the last assertion can show that normalization
        // stored a different wrapped key.
        String oldKey = LegacyData.wrappedKey(server, EMAIL);
        // Done while signed out, so the sign-in that follows syncs the profile in its old form.
        LegacyData.wrapTheOldWay(server, EMAIL);
        driver.signIn(auth, EMAIL, PASSWORD);
        driver.awaitActivity(MainActivity.class);

        // MainActivity is reached first; the normalization activity is then awaited on top of it.
        PerformCryptoNormalizationActivity normalization = driver.awaitActivity(PerformCryptoNormalizationActivity.class);
        driver.await("the password form", () -> normalization.findViewById(R.id.crypto_enter_password_field).isShown());
        AppDriver.type(normalization, R.id.crypto_enter_password_field, PASSWORD);
        AppDriver.click(normalization, R.id.crypto_continue_button);
        driver.awaitActivity(MainActivity.class);
        // Version 3 is the profile version the test expects once normalization has run on the
        // server.
        assertEquals(3, LegacyData.profileVersion(server, EMAIL));
        assertNotEquals(oldKey, LegacyData.wrappedKey(server, EMAIL));
    }

    @Test
    public void profileNormalizedOnAnotherDeviceIsRefreshedHere() throws Exception {
        AuthenticationActivity auth = registerAndLogOut();
        LegacyData.wrapTheOldWay(server, EMAIL);
        driver.signIn(auth, EMAIL, PASSWORD);
        driver.awaitActivity(MainActivity.class);
        // this device synced the old profile; before its normalization runs, another device normalizes
        driver.awaitActivity(PerformCryptoNormalizationActivity.class);
        // Rewrites the server's profile as another device would, under the same password, and
        // returns the resulting key material; the third argument is a stored password that the
        // last assertion expects back decrypted.
        KeyMaterial fresh = LegacyData.normalizedElsewhere(server, EMAIL, PASSWORD, "Mail pass 9");
        // A new MainActivity is started and its vault sync subscribed, so this device fetches the
        // profile the other device has already normalized.
        MainActivity main = driver.start(MainActivity.class, new Intent(driver.app, MainActivity.class));
        main.idVault.syncPmData().subscribe();

        PerformCryptoNormalizationActivity refresh = driver.awaitActivity(PerformCryptoNormalizationActivity.class);
        // The intent's action separates this refresh of local data from a first normalization.
        assertEquals(CryptoNormalizationRequestSignal.ACTION_REFRESH_LOCAL_DATA, refresh.getIntent().getAction());
        driver.await("the password form", () -> refresh.findViewById(R.id.crypto_enter_password_field).isShown());
        AppDriver.type(refresh, R.id.crypto_enter_password_field, PASSWORD);
        AppDriver.click(refresh, R.id.crypto_continue_button);
        driver.awaitActivity(MainActivity.class);
        // The account state must end with version 3, the other device's wrapped key and an asset
        // that decrypts with the refreshed key material.
        AccountState state = main.accountState;
        assertEquals(3, state.getCustomer().getProfileVersion());
        assertEquals(fresh.getWrappedContentEncryptionKeyAsBase64(), state.getCustomer().getKKek());
        assertEquals("Mail pass 9", state.getAssets().values().iterator().next().getDecryptedPassword(state.getKeyMaterial()));
    }

    @Test
    public void blockedVersionShowsTheKillSwitchScreen() throws Exception {
        AuthenticationActivity auth = registerAndLogOut();
        // the version the app names itself with in its requests to the vault server
        LegacyData.blockVersion(server, "5.4.0.6");
        // Sign-in happens after the version is blocked, so the first request from the app meets
        // the block.
        driver.signIn(auth, EMAIL, PASSWORD);

        KillSwitchActivity killSwitch = driver.awaitActivity(KillSwitchActivity.class);
        // The activated kill switch is kept in shared preferences, which is what the launch check
        // at the end relies on.
        assertTrue(graph.get(SharedPreferencesHelper.class).isKillSwitchActivated());
        // The session must not become ACTIVE while the kill switch is shown.
        assertNotEquals(SessionState.ACTIVE, graph.get(SessionStateProvider.class).getSessionState());
        // this device has no Play services to open the store with: Update says so
        AppDriver.click(killSwitch, R.id.btn_update);
        assertEquals(killSwitch.getString(R.string.kill_switch_cannot_redirect), ShadowToast.getTextOfLatestToast());
        // the next start of the app goes to the same screen
        assertEquals(KillSwitchActivity.class, new StartRunner().launch().getClass());
    }

    @Test
    public void returningUserSeesTheUpdateScreenOnceThenSignsIn() throws Exception {
        // register leaves the account signed in, so the drawer's logout below acts on a live
        // session.
        register();
        // With the flag cleared, logging out is expected to lead to UpdateDetailActivity instead
        // of the plain sign-in screen.
        graph.get(SharedPreferencesHelper.class).setHasSeenUpdatedScreenFlag(false);
        MainActivity main = driver.start(MainActivity.class, new Intent(driver.app, MainActivity.class));
        main.navigateToSection(DrawerHandler.Section.SECTION_LOGOUT);

        UpdateDetailActivity update = driver.awaitActivity(UpdateDetailActivity.class);
        // The update screen shows the account's e-mail, which is then carried to the sign-in form.
        assertEquals(EMAIL, ((TextView) update.findViewById(R.id.update_detail_email)).getText().toString());
        AppDriver.click(update, R.id.update_detail_sign_in);
        AuthenticationActivity auth = driver.awaitActivity(AuthenticationActivity.class);
        driver.await("the password form", () -> FragmentUtils.getVisibleFragment(auth) instanceof TKPasswordFragment);
        assertEquals(EMAIL, ((TextView) auth.findViewById(R.id.sign_in_email)).getText().toString());
        // Passing through the update screen sets the flag, so it is not shown again.
        assertTrue(graph.get(SharedPreferencesHelper.class).hasSeenUpdatedScreenFlag());
    }

    @Test
    public void formerServiceAccountIsMigratedAtSignUp() throws Exception {
        // The former account is built with the PBOX version 1 schemes for both the key material
        // and the authentication token, and the server is given the salt, wrapped key, iteration
        // counts and scheme name of that derivation.
        KEKDerivationScheme former = KEKDerivationScheme.KEK_DERIVATION_SCHEME_PBOX_VERSION_1;
        KeyMaterial key = KeyMaterial.deriveKeyMaterialForNewAccount(PASSWORD, former);
        LegacyData.formerAccount(server, EMAIL,
                SimpleCryptoUtils.deriveAuthenticationToken(EMAIL, PASSWORD, AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_PBOX_VERSION_1),
                key.getKeyEncryptionKeyDerivationSaltAsHexString(), key.getWrappedContentEncryptionKeyAsBase64(),
                former.getFirstPassDerivationIterationCount(), former.getMainPassDerivationIterationCount(), former.getSchemeName());
        // Signing up on screen with the same e-mail and password meets the former account and is
        // expected to open MigrationActivity.
        driver.signUpOnScreen(NAME, EMAIL, PASSWORD);

        MigrationActivity migration = driver.awaitActivity(MigrationActivity.class);
        // The titles are indexed by the ordinal of MigrationActivity.State, which the success
        // check below depends on.
        String[] titles = migration.getResources().getStringArray(R.array.migrate_titles);
        // The FAQ is opened and then closed with back; the wait on a null list view confirms it
        // left the screen before the action button is used.
        AppDriver.click(migration, R.id.faq_link);
        driver.await("the FAQ", () -> migration.findViewById(R.id.faqItemsListView) != null);
        migration.onBackPressed();
        driver.await("the FAQ to close", () -> migration.findViewById(R.id.faqItemsListView) == null);
        // Two clicks step through the first states; the check box is ticked before the third,
        // which starts the migration.
        AppDriver.click(migration, R.id.action_button);
        AppDriver.click(migration, R.id.action_button);
        ((CheckBox) migration.findViewById(R.id.check_box)).setChecked(true);
        AppDriver.click(migration, R.id.action_button);
        TextView title = migration.findViewById(R.id.title);
        // Migration counts as done when the title equals the migrate_titles entry at SUCCESS's
        // ordinal.
        driver.await("the migration", () -> title.getText().toString().equals(titles[MigrationActivity.State.SUCCESS.ordinal()]));
        // The server must no longer hold the account as a former one.
        assertFalse(LegacyData.isFormerAccount(server, EMAIL));
        // The last click leads from the success state on to MainActivity.
        AppDriver.click(migration, R.id.action_button);

        driver.awaitActivity(MainActivity.class);
        assertEquals(SessionState.ACTIVE, graph.get(SessionStateProvider.class).getSessionState());
        assertEquals(3, LegacyData.profileVersion(server, EMAIL));
    }

    private void register() throws Exception {
        driver.register(NAME, EMAIL, PASSWORD);
    }

    /** Creates the account through the app's manager, opens the vault and logs out from its drawer. */
    private AuthenticationActivity registerAndLogOut() throws Exception {
        register();
        // logOut returns the AuthenticationActivity the app shows after logging out, which callers
        // then type into.
        return driver.logOut(driver.start(MainActivity.class, new Intent(driver.app, MainActivity.class)));
    }
}
