package com.evvibex.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.api.v0.PmManager;
import com.evvibex.auth.mp.ui.TKPasswordFragment;
import com.evvibex.auth.oob.ui.TKOOBFragment;
import com.evvibex.core.IDVault;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.manager.DeviceOTPManagerImpl;
import com.evvibex.intel.manager.IDAPIManagerImpl;
import com.evvibex.intel.manager.storage.DAOHelper;
import com.evvibex.intel.manager.storage.DeviceDataSourceImpl;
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
        assertSignedIn();
    }

    @Test
    public void signInRefusesAWrongPasswordAndOpensTheVaultWithTheRightOne() throws Exception {
        registerAndLogOut(true);

        AuthenticationActivity auth = startSignIn();
        signIn(auth, "Wrong horse 42!");
        TextInputLayout passwordContainer = auth.findViewById(R.id.sign_in_password_container);
        driver.await("the wrong password error", () -> passwordContainer.getError() != null);
        assertEquals(auth.getString(R.string.invalid_password), passwordContainer.getError().toString());

        signIn(auth, PASSWORD);
        driver.awaitActivity(MainActivity.class);
        assertSignedIn();
    }

    @Test
    public void knownDeviceSignsInOffline() throws Exception {
        registerAndLogOut(false);
        ConnectivityManager connectivity = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        AuthenticationActivity auth = startSignIn();
        assertTrue(auth.findViewById(R.id.layout_indicator_offline).isShown());
        signIn(auth, PASSWORD);
        driver.awaitActivity(MainActivity.class);
        assertEquals(SessionState.ACTIVE, graph.get(SessionStateProvider.class).getSessionState());
        assertEquals(EMAIL, graph.get(IDVault.class).getCurrentCustomerEmail());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToSignIn() throws Exception {
        registerAndLogOut(true);
        AuthenticationActivity auth = startSignIn();
        signIn(auth, PASSWORD);
        MainActivity main = driver.awaitActivity(MainActivity.class);

        main.navigateToSection(DrawerHandler.Section.SECTION_LOGOUT);
        driver.awaitActivity(AuthenticationActivity.class);
        assertNotEquals(SessionState.ACTIVE, graph.get(SessionStateProvider.class).getSessionState());
        assertNull(graph.get(PmManager.class).getAccountState().getJwt());
    }

    /** Creates the account through the app and logs out, wiping this device's copy or not. */
    private void registerAndLogOut(boolean wipeLocalCopy) throws Exception {
        RegistrationResult[] result = new RegistrationResult[1];
        graph.get(EvviBexManager.class).createUser(NAME, EMAIL, PASSWORD, "en-US")
                .subscribe(registrationResult -> result[0] = registrationResult);
        driver.await("the registration", () -> result[0] != null);
        assertTrue(result[0].getErrorCode(), result[0].succeeded());
        graph.get(IDVault.class).manualLogout(wipeLocalCopy);
        graph.get(EvviBexManager.class).clear();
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

    /** Signed in: the session is active and the vault of the account is open on this device. */
    private void assertSignedIn() {
        assertEquals(SessionState.ACTIVE, graph.get(SessionStateProvider.class).getSessionState());
        assertEquals(EMAIL, graph.get(IDVault.class).getCurrentCustomerEmail());
        assertTrue(graph.get(PmManager.class).getAccountState().isDataConsistent());
    }
}
