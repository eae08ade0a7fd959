package com.evvibex.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.auth.mp.ui.TKPasswordFragment;
import com.evvibex.auth.oob.ui.TKOOBErrorFragment;
import com.evvibex.auth.oob.ui.TKOOBFragment;
import com.evvibex.core.IDVault;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.SplashActivity;
import com.evvibex.intel.UpdateDetailActivity;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.authentication.SignUpIncorrectEmailFragment;
import com.evvibex.stub.server.OtherDevice;
import com.evvibex.stub.server.StandInServer;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dagger.ObjectGraph;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * The account jobs through the app's own screens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * PASSWORD and NEW_PASSWORD differ, so the change scenario can tell which one the account
     * accepts.
     */
    private static final String NAME = "Ann Example";
    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "Correct horse 42!";
    private static final String NEW_PASSWORD = "Battery staple 43?";

    /**
     * JUnit creates a new instance for each test method, so every test gets its own driver and a
     * fresh server; server and graph are taken from that driver.
     */
    private final AppDriver driver = AppDriver.onFreshServer();
    private final StandInServer server = driver.server;
    private final ObjectGraph graph = driver.graph;

    @Test
    public void signUpCreatesTheAccountAndOpensTheVault() throws Exception {
        driver.signUpOnScreen(NAME, EMAIL, PASSWORD);
        driver.awaitActivity(MainActivity.class);
        assertEquals(SessionState.ACTIVE, graph.get(SessionStateProvider.class).getSessionState());
    }

    @Test
    public void signUpWithAnEmailAlreadyUsedShowsTheWrongEmailScreen() throws Exception {
        // The account already exists before the sign-up form is filled in with the same address.
        driver.register(NAME, EMAIL, PASSWORD);
        driver.signUpOnScreen(NAME, EMAIL, PASSWORD);
        driver.await("the wrong e-mail screen", () -> FragmentUtils.getVisibleFragment(driver.current.get()) instanceof SignUpIncorrectEmailFragment);
    }

    @Test
    public void signInRefusesAWrongPasswordAndOpensTheVaultWithTheRightOne() throws Exception {
        AuthenticationActivity auth = registerAndLogOut();

        // Same address with the wrong password: the password field's error must be the
        // invalid_password text, and the right password on the same screen must still work
        // afterwards.
        driver.signIn(auth, EMAIL, "Wrong horse 42!");
        TextInputLayout passwordContainer = auth.findViewById(R.id.sign_in_password_container);
        driver.await("the wrong password error", () -> passwordContainer.getError() != null);
        assertEquals(auth.getString(R.string.invalid_password), passwordContainer.getError().toString());

        driver.signIn(auth, EMAIL, PASSWORD);
        driver.awaitActivity(MainActivity.class);
        assertSignedIn(auth);
    }

    @Test
    public void anotherTrustedDeviceApprovesTheSignInByPush() throws Exception {
        AuthenticationActivity auth = untrustThisPhone();
        String tablet = signInAskingTheTablet(auth);
        // the phone's network drops for a moment: the second factor keeps waiting for the tablet
        NetworkInfo network = ((ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Clearing and then restoring the saved network sends two connectivity broadcasts, and the
        // fragment check right after shows the waiting step survived them.
        setNetwork(null);
        setNetwork(network);
        assertTrue(FragmentUtils.getVisibleFragment(auth) instanceof TKOOBFragment);
        // the server has pushed the request to the tablet by itself; the tablet accepts it
        assertTrue(OtherDevice.approvePush(server, tablet, EMAIL));

        driver.awaitActivity(MainActivity.class);
        assertSignedIn(auth);
    }

    @Test
    public void aDeclinedPushIsSentAgainWithResendVerification() throws Exception {
        AuthenticationActivity auth = untrustThisPhone();
        String tablet = signInAskingTheTablet(auth);
        // the tablet declines, then the user asks for the request again and the tablet accepts it
        assertTrue(OtherDevice.answerPush(server, tablet, EMAIL, 2));
        // The error fragment is looked up among all fragments of the manager, not only the visible
        // one.
        driver.await("the cancelled verification", () -> auth.getSupportFragmentManager().getFragments().stream().anyMatch(TKOOBErrorFragment.class::isInstance));
        auth.getSupportFragmentManager().getFragments().stream().filter(TKOOBErrorFragment.class::isInstance).findFirst().get()
                .getView().findViewById(R.id.resend_verification).performClick();
        // The approval is awaited as a condition, so it passes only once the resent request is
        // there to accept. Checked exceptions from approvePush are rethrown as AssertionError so
        // they end the test.
        driver.await("the push again", () -> {
            try {
                return OtherDevice.approvePush(server, tablet, EMAIL);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        driver.awaitActivity(MainActivity.class);
        assertSignedIn(auth);
    }

    @Test
    public void theSignInFallsBackFromThePushToEmail() throws Exception {
        AuthenticationActivity auth = untrustThisPhone();
        signInAskingTheTablet(auth);
        // Leaving the push step for e-mail: the subtitle switches to check_your_email, the
        // server's mailbox for the address receives a message, and opening its first link must
        // answer 200 before the app goes on to the vault.
        AppDriver.click(auth, R.id.use_email_button);
        driver.await("the e-mail step", () -> auth.getString(R.string.check_your_email)
                .equals(((TextView) auth.findViewById(R.id.subtitle)).getText().toString()));
        driver.await("the mail", () -> !server.mailbox(EMAIL).isEmpty());
        assertEquals(200, server.openLink(server.mailbox(EMAIL).get(0).link).status);

        driver.awaitActivity(MainActivity.class);
        assertSignedIn(auth);
    }

    @Test
    public void signInUnderATurkishLocaleKeepsTheIOfTheEmail() throws Exception {
        driver.register(NAME, "ivy@example.com", PASSWORD);
        AuthenticationActivity auth = driver.logOut(driver.start(MainActivity.class, new Intent(driver.app, MainActivity.class)));
        Locale previous = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // the keyboard starts the e-mail with a capital letter
            driver.signIn(auth, "Ivy@example.com", PASSWORD);
        } finally {
            Locale.setDefault(previous);
        }
        driver.awaitActivity(MainActivity.class);
        assertEquals("ivy@example.com", auth.idVault.getCurrentCustomerEmail());
    }

    @Test
    public void knownDeviceSignsInOfflineWithTheMasterPassword() throws Exception {
        AuthenticationActivity auth = registerStoreALoginAndLogOut();
        // the phone loses its network while the sign-in form the app shows is open
        loseTheNetwork();
        // The offline notice shows the app has taken in the lost network before the form is
        // submitted.
        driver.await("the offline notice", () -> auth.findViewById(R.id.layout_indicator_offline).isShown());

        driver.signIn(auth, EMAIL, PASSWORD);
        assertSignedInWithTheLogin(auth, driver.awaitActivity(MainActivity.class));
    }

    @Test
    public void theAppOpenedAgainOfflineSignsInWithTheMasterPassword() throws Exception {
        registerStoreALoginAndLogOut();
        // the user leaves the app with Home, the phone loses its network, the app is opened again from the launcher
        driver.current.pause().stop();
        loseTheNetwork();
        driver.start(SplashActivity.class, driver.app.getPackageManager().getLaunchIntentForPackage(driver.app.getPackageName()));
        AuthenticationActivity auth = driver.awaitSignInForm();

        driver.signIn(auth, EMAIL, PASSWORD);
        assertSignedInWithTheLogin(auth, driver.awaitActivity(MainActivity.class));
    }

    @Test
    public void theNewMasterPasswordSignsInAfterAChange() throws Exception {
        AuthenticationActivity auth = registerAndLogOut();
        driver.signIn(auth, EMAIL, PASSWORD);
        MainActivity main = driver.awaitActivity(MainActivity.class);
        IDVault idVault = auth.idVault;
        idVault.changeMasterPassword(PASSWORD, NEW_PASSWORD);
        // Waits until the vault accepts the new password, so the log-out below does not race the
        // change.
        driver.await("the change", () -> idVault.checkMasterPassword(NEW_PASSWORD));
        driver.step();
        AuthenticationActivity again = driver.logOut(main);

        // The old password must now be refused with an error on the password field before the new
        // one is tried on the same screen.
        driver.signIn(again, EMAIL, PASSWORD);
        TextInputLayout passwordContainer = again.findViewById(R.id.sign_in_password_container);
        driver.await("the old password refused", () -> passwordContainer.getError() != null);
        driver.signIn(again, EMAIL, NEW_PASSWORD);
        driver.awaitActivity(MainActivity.class);
        assertSignedIn(again);
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToSignIn() throws Exception {
        AuthenticationActivity auth = registerAndLogOut();
        assertNotEquals(SessionState.ACTIVE, graph.get(SessionStateProvider.class).getSessionState());
        assertTrue(FragmentUtils.getVisibleFragment(auth) instanceof TKPasswordFragment);
        assertTrue(!auth.idVault.isCustomerLoaded());
    }

    /**
     * Creates the account through the app, opens the vault screen and logs out from its drawer;
     * returns the sign-in screen the app shows then.
     */
    private AuthenticationActivity registerAndLogOut() throws Exception {
        driver.register(NAME, EMAIL, PASSWORD);
        return driver.logOut(driver.start(MainActivity.class, new Intent(driver.app, MainActivity.class)));
    }

    /** Like registerAndLogOut, with a login stored in the vault before the log-out. */
    private AuthenticationActivity registerStoreALoginAndLogOut() throws Exception {
        driver.register(NAME, EMAIL, PASSWORD);
        MainActivity main = driver.start(MainActivity.class, new Intent(driver.app, MainActivity.class));
        AssetService assets = assetsOf(main);
        // Creates one login by hand. The await below waits until the service lists it, and the
        // offline scenarios later expect "Mail pass 1" back from decryptPassword.
        assets.createAsset(AssetService.CreationMode.MANUAL, "mail.example.com", "https://mail.example.com", "ann", "Mail pass 1", "", false, false);
        driver.await("the login", () -> assets.getAssets().size() == 1);
        return driver.logOut(main);
    }

    /** The servers are out of reach and the system tells the app that there is no network. */
    private void loseTheNetwork() throws Exception {
        // The server is stopped before the broadcast, so any work the broadcast starts finds no
        // server to reach.
        StandInServer.stop();
        setNetwork(null);
    }

    /** The device's active network changes (null: none), and the system says so. */
    private void setNetwork(NetworkInfo network) throws Exception {
        // The shadow changes what getActiveNetworkInfo returns, but the app only learns of it
        // through the CONNECTIVITY_ACTION broadcast, so both steps are needed.
        shadowOf((ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        driver.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        driver.step();
    }

    /**
     * Trusts a tablet on the account and signs in on this (untrusted) phone until the second
     * factor is asked; returns the tablet's id.
     */
    private String signInAskingTheTablet(AuthenticationActivity auth) throws Exception {
        String tablet = OtherDevice.trusted(server, EMAIL, "Tablet");
        driver.signIn(auth, EMAIL, PASSWORD);
        // With this phone untrusted and the tablet trusted, the password alone is not enough, and
        // the app stops at the out-of-band step.
        driver.await("the second factor", () -> FragmentUtils.getVisibleFragment(auth) instanceof TKOOBFragment);
        return tablet;
    }

    /**
     * Signs in once on this phone, then the user removes it from the account's trusted devices,
     * which logs out: the next sign-in here needs a second factor. Returns the sign-in screen the
     * app opens then.
     */
    private AuthenticationActivity untrustThisPhone() throws Exception {
        AuthenticationActivity auth = registerAndLogOut();
        driver.signIn(auth, EMAIL, PASSWORD);
        driver.awaitActivity(MainActivity.class);
        IDVault idVault = auth.idVault;
        // A one-element array carries the result out of the lambda, which can only capture
        // effectively final locals; it stays null until the removal delivers its result.
        Boolean[] removed = new Boolean[1];
        idVault.removeTrustedDevice(idVault.getDashboardInformation().getCurrentDevice())
                .subscribe(result -> removed[0] = result);
        driver.await("the removal", () -> removed[0] != null);
        // Unboxing: assertTrue fails on false and would throw NullPointerException on null, which
        // the await above rules out.
        assertTrue(removed[0]);
        // as the device screen does for this phone; the vault screen then shows the update screen
        idVault.manualLogout(true);
        UpdateDetailActivity update = driver.awaitActivity(UpdateDetailActivity.class);
        // The update screen's sign-in button is the way back to the sign-in form returned below.
        AppDriver.click(update, R.id.update_detail_sign_in);
        return driver.awaitSignInForm();
    }

    /** Signed in: the session is active and the account's vault is loaded on this device. */
    private void assertSignedIn(AuthenticationActivity auth) {
        assertEquals(SessionState.ACTIVE, graph.get(SessionStateProvider.class).getSessionState());
        // The signed-in address must equal EMAIL exactly, so this also checks that the address was
        // not altered on the way.
        assertEquals(EMAIL, auth.idVault.getCurrentCustomerEmail());
        assertTrue(auth.idVault.isCustomerLoaded());
    }

    /** Signed in, and the login stored before is there with its password. */
    private void assertSignedInWithTheLogin(AuthenticationActivity auth, MainActivity main) throws Exception {
        assertSignedIn(auth);
        AssetService assets = assetsOf(main);
        // Decrypting the first asset shows that the vault opened offline can still read the
        // password stored before log-out.
        assertEquals("Mail pass 1", assets.decryptPassword(assets.getAssets().get(0)));
    }

    /** The vault screen's asset service (the app's graph does not hand it out). */
    private static AssetService assetsOf(MainActivity main) throws Exception {
        // Found by name through reflection, so renaming the field in MainActivity makes this throw
        // NoSuchFieldException; setAccessible lets it be read whatever its access modifier.
        Field field = MainActivity.class.getDeclaredField("assetService");
        field.setAccessible(true);
        return (AssetService) field.get(main);
    }
}
