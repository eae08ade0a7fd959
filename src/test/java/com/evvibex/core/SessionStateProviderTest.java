package com.evvibex.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Base64;

import com.evvibex.intel.TKApplication;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.session.AccountRestorationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dagger.ObjectGraph;
import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class SessionStateProviderTest {

    @Test
    public void savedSessionIsAvailableAndChangesArePublishedOnce() throws Exception {
        TKApplication app = (TKApplication) RuntimeEnvironment.getApplication();
        ObjectGraph graph = app.getApplicationGraph();
        SessionStateProvider provider = graph.get(SessionStateProvider.class);
        final List<SessionState> published = new ArrayList<>();
        provider.getSessionStatePublisher().subscribe(new Action1<SessionState>() {
            @Override
            public void call(SessionState state) {
                published.add(state);
            }
        });

        provider.initSessionState();
        assertEquals(SessionState.NOT_AVAILABLE, provider.getSessionState());

        // email, storage key and token times are kept, but the encrypted local storage is missing
        String email = "user@example.com";
        SessionPreferencesManager sessionPreferences = graph.get(SessionPreferencesManager.class);
        sessionPreferences.setStoredCustomerEmail(email);
        sessionPreferences.generateLocalStorageEncryptionKey();
        long now = System.currentTimeMillis() / 1000;
        String claims = Base64.encodeToString(("{\"iat\":" + now + ",\"exp\":" + (now + 3600) + "}").getBytes(), Base64.NO_WRAP);
        graph.get(SharedPreferencesHelper.class).setSessionInfo("h." + claims + ".s");
        provider.initSessionState();
        assertEquals(SessionState.NOT_AVAILABLE, provider.getSessionState());

        String storage = new AccountRestorationManager(app, null, null, null).buildLocalStorageFilename(email);
        app.openFileOutput(storage, Context.MODE_PRIVATE).close();
        provider.initSessionState();
        assertEquals(SessionState.AVAILABLE, provider.getSessionState());

        provider.activateSession();
        provider.initSessionState();
        assertEquals(SessionState.ACTIVE, provider.getSessionState());

        provider.deactivateSession();
        provider.deactivateSession();
        assertEquals(Arrays.asList(SessionState.AVAILABLE, SessionState.ACTIVE, SessionState.NOT_AVAILABLE), published);
    }
}
