package com.evvibex.intel.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.crypto.schemes.AuthenticationTokenScheme;
import com.evvibex.intel.manager.storage.DAOHelper;
import com.evvibex.intel.manager.storage.DeviceDataSourceImpl;
import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.network.request.UserRegistrationRequest;
import com.evvibex.intel.network.response.IdApiAuthenticationResponse;
import com.evvibex.intel.network.response.LoginStateResponse;
import com.evvibex.intel.network.response.UserRegistrationResponse;
import com.evvibex.stub.server.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AuthenticationFactor;
import unnamed.OobDeviceType;
import unnamed.UserAction;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IDAPIManagerImplTest {

    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "Correct horse 42!";

    private StandInServer server;
    private Context context;
    private DAOHelper daoHelper;

    @Before
    public void startServer() {
        server = StandInServer.startForApp();
        server.reset();
        context = RuntimeEnvironment.getApplication();
        daoHelper = new DAOHelper(context);
    }

    /** One installation of the app: a fresh database, so it enrols its own device token. */
    private IDAPIManagerImpl installation() {
        daoHelper.close();
        context.deleteDatabase("yap.db");
        daoHelper = new DAOHelper(context);
        IDAPIManagerImpl manager = new IDAPIManagerImpl(new DeviceOTPManagerImpl(new DeviceDataSourceImpl(daoHelper), context), context);
        manager.buildServices();
        return manager;
    }

    private static String token(String password) {
        return SimpleCryptoUtils.deriveAuthenticationToken(EMAIL, password, AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_EVVIBEX_VERSION_1);
    }

    private static UserRegistrationResponse register(IDAPIManagerImpl manager) {
        UserRegistrationRequest request = new UserRegistrationRequest();
        Map<String, Object> cohort = new HashMap<>();
        cohort.put("affiliate_id", "0");
        cohort.put("distinct_id", "d-1");
        request.processCohortData(cohort, "en-US");
        request.setUserData("Ann", EMAIL, token(PASSWORD), "YOUR_CLIENT_ID");
        return manager.registerUser(request).toBlocking().value();
    }

    @Test
    public void registeredAccountSignsInWithItsMasterPasswordOnly() {
        IDAPIManagerImpl phone = installation();
        assertFalse(phone.checkEmail(EMAIL).toBlocking().value());

        UserRegistrationResponse registration = register(phone);
        assertTrue(registration.succeeded());
        assertTrue(registration.hasNoNextStep());
        assertNotNull(registration.getIdToken());
        assertTrue(phone.checkEmail(EMAIL).toBlocking().value());
        assertEquals("E3000", register(phone).getErrorCode());

        IdApiAuthenticationResponse wrong = phone.authenticateWithPassword(EMAIL, token("wrong password"), new AuthenticationData())
                .toBlocking().value();
        assertFalse(wrong.succeeded());
        assertEquals("E3001", wrong.getErrorCode());

        // the device that registered is trusted: no second factor
        IdApiAuthenticationResponse right = phone.authenticateWithPassword(EMAIL, token(PASSWORD), new AuthenticationData())
                .toBlocking().value();
        assertTrue(right.succeeded());
        assertEquals(AuthenticationFactor.SUCCESS, right.getNextFactor());
        assertTrue(phone.getDashboardInfo(EMAIL, "YOUR_CLIENT_ID", right.getIdToken(), "0", true).toBlocking().single().succeeded());

        // after logout the token is refused
        assertTrue(phone.logout(right.getIdToken()).toBlocking().single().succeeded());
        assertEquals("E3014", phone.getDashboardInfo(EMAIL, "YOUR_CLIENT_ID", right.getIdToken(), "0", true)
                .toBlocking().single().getErrorCode());
    }

    @Test
    public void newDeviceNeedsApprovalByPushOrMail() {
        IDAPIManagerImpl phone = installation();
        register(phone);
        assertTrue(phone.registerDeviceForNotificationOnIdentity("push-phone", EMAIL).toBlocking().single().succeeded());
        String phoneId = phone.fetchTkDeviceId();

        IDAPIManagerImpl tablet = installation();
        AuthenticationData signIn = new AuthenticationData().withEmail(EMAIL).withClientId("YOUR_CLIENT_ID");
        IdApiAuthenticationResponse first = tablet.authenticateWithPassword(EMAIL, token(PASSWORD), signIn).toBlocking().value();
        assertTrue(first.succeeded());
        assertEquals(AuthenticationFactor.OOB_DEVICE, first.getNextFactor());
        assertEquals(phoneId, first.getOobDevices().get(0).getDeviceId());
        signIn.setOauthTransId(first.getAuthTransactionId());

        // the server pushed to the phone by itself; the tablet resends it, then waits until the phone answers
        assertTrue(tablet.sendOOBNotification(phoneId, EMAIL, signIn.getOauthTransId(), "YOUR_CLIENT_ID", "0")
                .toBlocking().single().succeeded());
        assertEquals("E3013", tablet.getLoginState(signIn).toBlocking().single().getErrorCode());
        List<Map<String, String>> pushes = server.takePushes("push-phone");
        assertEquals(2, pushes.size());
        JsonObject command = new JsonParser().parse(pushes.get(1).get("Command")).getAsJsonObject();
        String notificationToken = command.get("notificationToken").getAsString();

        // declined: the sign-in fails
        assertTrue(phone.authenticateFactor(EMAIL, notificationToken, UserAction.REJECTED, "YOUR_APP_ID", "en-US",
                OobDeviceType.OOB_DEVICE).toBlocking().single().succeeded());
        assertEquals("E3015", tablet.getLoginState(signIn).toBlocking().single().getErrorCode());

        // fallback: confirmation by mail
        IdApiAuthenticationResponse again = tablet.authenticateWithPassword(EMAIL, token(PASSWORD), signIn).toBlocking().value();
        signIn.setOauthTransId(again.getAuthTransactionId());
        assertTrue(tablet.sendEmailNotification(EMAIL, signIn.getOauthTransId(), "YOUR_CLIENT_ID", "0")
                .toBlocking().single().succeeded());
        assertEquals("E3013", tablet.getLoginState(signIn).toBlocking().single().getErrorCode());
        String link = server.mailbox(EMAIL).get(0).link;
        assertEquals(200, server.openLink(link).status);
        LoginStateResponse approved = tablet.getLoginState(signIn).toBlocking().single();
        assertTrue(approved.succeeded());
        assertEquals(AuthenticationFactor.SUCCESS, approved.getNextFactor());
        assertNotNull(approved.getIdToken());

        // the tablet is now a trusted device of the account
        assertEquals(AuthenticationFactor.SUCCESS, tablet.authenticateWithPassword(EMAIL, token(PASSWORD), new AuthenticationData())
                .toBlocking().value().getNextFactor());
    }
}
