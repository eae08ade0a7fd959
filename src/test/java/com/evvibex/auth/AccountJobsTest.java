package com.evvibex.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.auth.mp.ui.TKPasswordFragment;
import com.evvibex.auth.oob.ui.TKOOBFragment;
import com.evvibex.core.IDVault;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.ui.authentication.SignUpActivity;
import com.evvibex.session.EvviBexManager;
import com.evvibex.stub.server.StandInServer;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dagger.ObjectGraph;

/**
 * The account jobs through the app's own screens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String NAME = "Ann Example";
    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "Correct horse 42!";

    private StandInServer server;
    private AppDriver driver;
    private ObjectGraph graph;

    @Before
    public void setUp() {
        server = StandInServer.startForApp();
        server.reset();
        driver = new AppDriver();
        graph = ((TKApplication) driver.app).getApplicationGraph();
    }

    @Test
    public void signUpCreatesTheAccountAndOpensTheVault() throws Exception {
        SignUpActivity signUp = driver.start(SignUpActivity.class, new Intent(driver.app, SignUpActivity.class));
        AppDriver.type(signUp, R.id.sign_up_full_name_edt, NAME);
        AppDriver.type(signUp, R.id.sign_up_email_edt, EMAIL);
        AppDriver.click(signUp, R.id.btn_create_free_account);
        driver.await("the master password form", () -> signUp.findViewById(R.id.sign_up_password) != null);
        AppDriver.type(signUp, R.id.sign_up_password, PASSWORD);
        AppDriver.type(signUp, R.id.confirm_master_password, PASSWORD);
        AppDriver.click(signUp, R.id.btn_create_free_account);

        driver.awaitActivity(MainActivity.class);
        assertEquals(SessionState.ACTIVE, graph.get(SessionStateProvider.class).getSessionState());
    }

    @Test
    public void signInRefusesAWrongPasswordAndOpensTheVaultWithTheRightOne() throws Exception {
        AuthenticationActivity auth = registerAndLogOut();

        signIn(auth, "Wrong horse 42!");
        TextInputLayout passwordContainer = auth.findViewById(R.id.sign_in_password_container);
        driver.await("the wrong password error", () -> passwordContainer.getError() != null);
        assertEquals(auth.getString(R.string.invalid_password), passwordContainer.getError().toString());

        signIn(auth, PASSWORD);
        driver.awaitActivity(MainActivity.class);
        assertSignedIn(auth);
    }

    @Test
    public void untrustedDeviceConfirmsTheSignInByEmail() throws Exception {
        AuthenticationActivity auth = registerAndLogOut();
        signIn(auth, PASSWORD);
        driver.awaitActivity(MainActivity.class);
        // the user removes this phone from the account's trusted devices, which logs out
        IDVault idVault = auth.idVault;
        Boolean[] removed = new Boolean[1];
        idVault.removeTrustedDevice(idVault.getDashboardInformation().getCurrentDevice())
                .subscribe(result -> removed[0] = result);
        driver.await("the removal", () -> removed[0] != null);
        assertTrue(removed[0]);
        idVault.manualLogout(true);

        AuthenticationActivity again = startSignIn();
        signIn(again, PASSWORD);
        driver.await("the second factor", () -> FragmentUtils.getVisibleFragment(again) instanceof TKOOBFragment);
        assertEquals(again.getString(R.string.check_your_email), ((TextView) again.findViewById(R.id.subtitle)).getText().toString());
        AppDriver.click(again, R.id.use_email_button);
        driver.await("the mail", () -> !server.mailbox(EMAIL).isEmpty());
        assertEquals(200, server.openLink(server.mailbox(EMAIL).get(0).link).status);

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
        RegistrationResult[] result = new RegistrationResult[1];
        graph.get(EvviBexManager.class).createUser(NAME, EMAIL, PASSWORD, "en-US")
                .subscribe(registrationResult -> result[0] = registrationResult);
        driver.await("the registration", () -> result[0] != null);
        assertTrue(result[0].getErrorCode(), result[0].succeeded());

        MainActivity main = driver.start(MainActivity.class, new Intent(driver.app, MainActivity.class));
        main.navigateToSection(DrawerHandler.Section.SECTION_LOGOUT);
        AuthenticationActivity auth = driver.awaitActivity(AuthenticationActivity.class);
        driver.await("the password form", () -> FragmentUtils.getVisibleFragment(auth) instanceof TKPasswordFragment);
        return auth;
    }

    private AuthenticationActivity startSignIn() throws Exception {
        AuthenticationActivity auth = driver.start(AuthenticationActivity.class, new Intent(driver.app, AuthenticationActivity.class));
        driver.await("the password form", () -> FragmentUtils.getVisibleFragment(auth) instanceof TKPasswordFragment);
        return auth;
    }

    private void signIn(AuthenticationActivity auth, String password) throws Exception {
        driver.await("the form to be ready", () -> auth.findViewById(R.id.sign_in_email).isEnabled());
        AppDriver.type(auth, R.id.sign_in_email, EMAIL);
        AppDriver.type(auth, R.id.sign_in_password, password);
        AppDriver.click(auth, R.id.btn_sign_in);
    }

    /** Signed in: the session is active and the account's vault is loaded on this device. */
    private void assertSignedIn(AuthenticationActivity auth) {
        assertEquals(SessionState.ACTIVE, graph.get(SessionStateProvider.class).getSessionState());
        assertEquals(EMAIL, auth.idVault.getCurrentCustomerEmail());
        assertTrue(auth.idVault.isCustomerLoaded());
    }
}
