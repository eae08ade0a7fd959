package com.evvibex.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.evvibex.android.R;
import com.evvibex.auth.AppDriver;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.fragment.AutoLockFragment;
import com.evvibex.intel.tools.AutoLockManager;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.settings.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A vault screen follows the session state the provider gives it, also when the state changed
 * while the screen was away.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionStateProviderTest {

    @Test
    public void vaultScreenClosesOnceTheSessionHasEnded() throws Exception {
        AppDriver driver = AppDriver.onFreshServer();
        // signed out, the vault screen sends the user to the sign-in
        MainActivity signedOut = driver.start(MainActivity.class, new Intent(driver.app, MainActivity.class));
        driver.awaitActivity(AuthenticationActivity.class);
        // Having opened the sign-in, the vault activity finishes itself instead of staying behind
        // it.
        assertTrue(signedOut.isFinishing());

        // signed in, the user sets auto-lock to Immediately, presses Home and comes back later
        driver.register("Ann Example", "ann@example.com", "Correct horse 42!");
        MainActivity main = driver.start(MainActivity.class, new Intent(driver.app, MainActivity.class));
        main.navigateToSection(DrawerHandler.Section.SECTION_SETTINGS);
        driver.await("the settings", () -> FragmentUtils.getVisibleFragment(main) instanceof SettingsFragment);
        ((SettingsFragment) FragmentUtils.getVisibleFragment(main)).findPreference("pref_sec_autolock").performClick();
        // The auto-lock choices open as a dialog fragment under this tag.
        driver.await("the auto-lock choices", () -> main.getSupportFragmentManager().findFragmentByTag("fragment_dialog_tag") instanceof AutoLockFragment);
        ListView times = main.getSupportFragmentManager().findFragmentByTag("fragment_dialog_tag").getView().findViewById(R.id.lst_password_visibility);
        // Position 0 is the Immediately choice, as the await on the next line confirms.
        times.performItemClick(null, 0, 0);
        driver.await("auto-lock Immediately", () -> AutoLockManager.getAutolockTime(driver.app) == AutoLockManager.AUTOLOCK_IMMEDIATE);
        // Pause then stop stands in for the user pressing Home.
        driver.current.pause().stop();
        // Idling the main looper for a minute runs any delayed work that locks the session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        SessionStateProvider sessions = driver.graph.get(SessionStateProvider.class);
        driver.await("the lock", () -> sessions.getSessionState() != SessionState.ACTIVE);
        // Only now does the screen come back, into a session that is no longer active.
        driver.current.restart().resume();

        driver.awaitActivity(AuthenticationActivity.class);
        assertTrue(main.isFinishing());
    }
}
