/*
 * Runs the launcher through StartRunner and checks which activity the app's routing reaches in
 * three states: no account, a signed-in session, and a logged-out account.
 * signUpAfterTheFirstLaunch prepares the last two by creating the account on the screens, which
 * also checks the first launch on the way.
 */
package com.evvibex.intel;

import static org.junit.Assert.assertEquals;

import com.evvibex.auth.AppDriver;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // the user leaves the app with Home and opens it again from the launcher
        signUpAfterTheFirstLaunch().current.pause().stop();

        assertEquals(MainActivity.class, new StartRunner().launch().getClass());
    }

    @Test
    public void relaunchAfterLogOutReachesSignIn() throws Exception {
        AppDriver driver = signUpAfterTheFirstLaunch();
        // Logging out and then stopping the sign-in screen leaves an account but no session; the
        // relaunch must reach sign-in.
        driver.logOut((MainActivity) driver.current.get());
        driver.current.pause().stop();

        assertEquals(AuthenticationActivity.class, new StartRunner().launch().getClass());
    }

    /** Opens the app from the launcher and creates an account on the sign-up screen, which opens the vault. */
    private static AppDriver signUpAfterTheFirstLaunch() throws Exception {
        AppDriver driver = AppDriver.onFreshServer();
        // The first launch must reach the welcome screen before the sign-up form is used.
        assertEquals(WelcomeActivity.class, new StartRunner().launch().getClass());
        driver.signUpOnScreen("Ann Example", "ann@example.com", "Correct horse 42!");
        driver.awaitActivity(MainActivity.class);
        return driver;
    }
}
