package com.evvibex.intel;

import static org.junit.Assert.assertEquals;

import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dagger.ObjectGraph;

/**
 * The launcher routes through the real application graph.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    @Test
    public void freshInstallReachesWelcome() throws Exception {
        assertEquals(WelcomeActivity.class, new StartRunner().launch().getClass());
    }

    @Test
    public void activeSessionReachesMain() throws Exception {
        ObjectGraph graph = ((TKApplication) RuntimeEnvironment.getApplication()).getApplicationGraph();
        // an earlier launch has received the install attribution and the user has signed in
        graph.get(SharedPreferencesHelper.class).setConversionDataComplete(true);
        graph.get(SessionStateProvider.class).activateSession();

        assertEquals(MainActivity.class, new StartRunner().launch().getClass());
    }
}
