package com.evvibex.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvibex.auth.RegistrationResult;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.TKApplication;
import com.evvibex.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import dagger.ObjectGraph;
import rx.Observable;
import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class EvviBexManagerImplTest {

    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "Correct horse 42!";

    /** Runs the main looper until the flow publishes. */
    private static RegistrationResult await(Observable<RegistrationResult> results) throws InterruptedException {
        final AtomicReference<RegistrationResult> result = new AtomicReference<>();
        results.subscribe(new Action1<RegistrationResult>() {
            @Override
            public void call(RegistrationResult registrationResult) {
                result.set(registrationResult);
            }
        });
        for (int i = 0; i < 600 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result.get();
    }

    @Test
    public void signUpCreatesTheAccountOnceAndOpensTheSession() throws Exception {
        StandInServer.startForApp().reset();
        ObjectGraph graph = ((TKApplication) RuntimeEnvironment.getApplication()).getApplicationGraph();
        EvviBexManager manager = graph.get(EvviBexManager.class);

        manager.createUser("Ann", EMAIL, PASSWORD, "en-US");
        RegistrationResult created = await(manager.getRegistrationResultPublisher());
        assertNotNull(created);
        assertTrue(created.getErrorCode(), created.succeeded());
        assertEquals(SessionState.ACTIVE, graph.get(SessionStateProvider.class).getSessionState());

        manager.createUser("Ann", EMAIL, PASSWORD, "en-US");
        assertEquals("TKA107", await(manager.getRegistrationResultPublisher()).getErrorCode());
    }
}
