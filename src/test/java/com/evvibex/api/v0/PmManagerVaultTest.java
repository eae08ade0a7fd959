package com.evvibex.api.v0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.crypto.schemes.AuthenticationTokenScheme;
import com.evvibex.api.v0.model.local.DeltaUpdater;
import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.api.v0.models.remote.Customer;
import com.evvibex.api.v0.models.remote.DataSynchronizationResult;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.api.v0.modules.crud.ClaimInfo;
import com.evvibex.api.v0.modules.crud.JwtExpirationInfo;
import com.evvibex.api.v0.network.BootstrapCustomerResponse;
import com.evvibex.intel.manager.DeviceOTPManagerImpl;
import com.evvibex.intel.manager.IDAPIManagerImpl;
import com.evvibex.intel.manager.storage.DAOHelper;
import com.evvibex.intel.manager.storage.DeviceDataSourceImpl;
import com.evvibex.intel.network.request.UserRegistrationRequest;
import com.evvibex.intel.tools.JwtUtils;
import com.evvibex.session.AndroidTKServiceRequestInterceptor;
import com.evvibex.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PmManagerVaultTest {

    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "Correct horse 42!";

    private static PmManager pmManager(AccountState state) {
        return new PmManager(System.getProperty("evvibex.pmApiUrl"), false, state,
                new AndroidTKServiceRequestInterceptor(ManagerBehavior.BEHAVIOR_EVVIBEX_1_2, "5.4.0.6", "en-US"),
                new DeltaUpdater(state));
    }

    private static void signIn(AccountState state, String idToken) {
        ClaimInfo claims = JwtUtils.extractClaims(idToken);
        state.setJwt(idToken, new JwtExpirationInfo(claims.getIssuedTimeInSeconds(), claims.getExpirationTimeInSeconds()));
    }

    @Test
    public void newVaultSyncsItsKeysAndAssetsUnderAnEtag() throws Exception {
        StandInServer.startForApp().reset();
        Context context = RuntimeEnvironment.getApplication();
        IDAPIManagerImpl idApi = new IDAPIManagerImpl(new DeviceOTPManagerImpl(new DeviceDataSourceImpl(new DAOHelper(context)), context), context);
        idApi.buildServices();
        UserRegistrationRequest registration = new UserRegistrationRequest();
        Map<String, Object> cohort = new HashMap<>();
        cohort.put("affiliate_id", "0");
        cohort.put("distinct_id", "d-1");
        registration.processCohortData(cohort, "en-US");
        registration.setUserData("Ann", EMAIL, SimpleCryptoUtils.deriveAuthenticationToken(EMAIL, PASSWORD,
                AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_EVVIBEX_VERSION_1), "YOUR_CLIENT_ID");
        String idToken = idApi.registerUser(registration).toBlocking().value().getIdToken();

        AccountState state = new AccountState();
        PmManager pmManager = pmManager(state);
        BootstrapCustomerResponse bootstrap = pmManager.bootstrapCustomer(PASSWORD, "0", "d-1", idToken, cohort);
        assertTrue(bootstrap.succeeded());

        // a fresh sign-in: the vault comes down and the master password unwraps its key
        signIn(state, idToken);
        assertTrue(pmManager.syncUserData().toBlocking().value());
        Customer customer = state.getCustomer();
        assertEquals(EMAIL, customer.getEmail());
        KeyMaterial unwrapped = KeyMaterial.deriveKeyMaterialForExistingAccount(PASSWORD, customer.getSalt(), customer.getKKek(),
                customer.getDerivationRules().getFirstPassIterations(), customer.getDerivationRules().getMainPassIterations(),
                customer.getDerivationRules().getDerivationScheme());
        assertEquals(bootstrap.getKeyMaterial().getContentEncryptionKeyAsHexString(), unwrapped.getContentEncryptionKeyAsHexString());

        // unchanged data is not sent again; an added asset changes the ETag
        DataSynchronizationResult unchanged = pmManager.getData(state).toBlocking().value();
        assertFalse(unchanged.synced());
        assertNull(unchanged.getFailedReason());
        Asset created = pmManager.assets().createAsset(new Asset().withName("Mail").withUrl("https://mail.example"),
                state.getJwtAsBearer()).toBlocking().value();
        assertNotNull(created.getId());
        DataSynchronizationResult changed = pmManager.getData(state).toBlocking().value();
        assertTrue(changed.synced());
        assertEquals(1, changed.getData().getAssets().size());
        assertEquals("Mail", changed.getData().getAssets().get(0).getName());

        // a token the identity server never issued is refused
        AccountState stranger = new AccountState();
        signIn(stranger, idToken.substring(0, idToken.lastIndexOf('.')) + ".forged");
        assertNotNull(pmManager(stranger).getData(stranger).toBlocking().value().getFailedReason());
    }
}
