package com.evvibex.auth;

import com.evvibex.api.v0.PmManager;
import com.evvibex.core.IDVault;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.session.EvviBexManager;
import com.evvibex.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dagger.ObjectGraph;

@RunWith(RobolectricTestRunner.class)
public class ScratchDebugTest {
    @Test
    public void debug() throws Exception {
        StandInServer server = StandInServer.startForApp();
        server.reset();
        AppDriver driver = new AppDriver();
        ObjectGraph graph = ((TKApplication) driver.app).getApplicationGraph();
        RegistrationResult[] result = new RegistrationResult[1];
        graph.get(EvviBexManager.class).createUser("Ann Example", "ann@example.com", "Correct horse 42!", "en-US")
                .subscribe(r -> result[0] = r);
        driver.await("reg", () -> result[0] != null);
        System.out.println("REG " + result[0].getErrorCode() + " " + result[0].succeeded());
        PmManager pm = graph.get(PmManager.class);
        System.out.println("JWT " + pm.getAccountState().getJwt() + " expired " + pm.getAccountState().hasJwtExpired());
        try {
            System.out.println("SYNC " + pm.syncUserData().toBlocking().value());
        } catch (Throwable t) { t.printStackTrace(System.out); }
        try {
            System.out.println("DASH " + graph.get(IDAPIManager.class).getDashboardInfo("ann@example.com", "YOUR_CLIENT_ID", pm.getAccountState().getJwt(), "0", true).toBlocking().single().getErrorCode());
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
