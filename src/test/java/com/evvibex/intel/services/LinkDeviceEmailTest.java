/*
 * Exercises the link-device prompt shown in the vault after sign-ins, and the mail StandInServer
 * records when that prompt's send is tapped. One test signs up, saves a login and marks the face
 * offer as shown, then signs out and in twice through the screens and taps send in the dialog. The
 * other reads ShowLinkDeviceDialogCondition from the activity and changes the login count, the
 * re-prompt date and the opt-out through SharedPreferencesHelper and BehaviourTracker. Both tests
 * use the driver's fresh server and object graph, so the preferences the test writes are the ones
 * the condition reads.
 */
package com.evvibex.intel.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;

import com.evvibex.android.R;
import com.evvibex.auth.AppDriver;
import com.evvibex.dialog.linkdevice.LinkDeviceEmailDialogFragment;
import com.evvibex.dialog.linkdevice.ShowLinkDeviceDialogCondition;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.stub.server.StandInServer;
import com.evvibex.stub.server.Store;
import com.evvibex.tracker.BehaviourTracker;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import dagger.ObjectGraph;

/**
 * The link-another-device prompt after a sign-in, and the mail the ID server sends for it.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkDeviceEmailTest {

    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "Correct horse 42!";

    /**
     * A fresh server per test instance, so mailboxes and accounts do not carry over between the
     * two tests.
     */
    private final AppDriver driver = AppDriver.onFreshServer();
    private final StandInServer server = driver.server;
    private final ObjectGraph graph = driver.graph;

    @Test
    public void secondSignInOffersTheLinkMailWhichTheServerSendsToTheAccount() throws Exception {
        // the vault holds a login (an empty one shows its onboarding instead), and the face
        // enrolment offer, which comes before this one, was already made on this device
        MainActivity main = signUp();
        AssetService assets = ReflectionHelpers.getField(main, "assetService");
        assets.createAsset(AssetService.CreationMode.MANUAL, "Example", "https://www.example.com", "ann", "Site pass 1");
        driver.await("the saved login", () -> assets.getAssets().size() == 1);
        graph.get(SharedPreferencesHelper.class).setFaceEnrolShown();
        // the sign-up and the first sign-in offer nothing; the second sign-in offers the link
        MainActivity first = signInAgain(main);
        // The first sign-in shows no dialog; the second one does, matching the every-second-login
        // rule the other test checks.
        assertNull(linkDialog(first));
        MainActivity again = signInAgain(first);
        driver.await("the link-device prompt", () -> linkDialog(again) != null);

        View dialog = linkDialog(again).getView();
        // Driven with touch events, because the send button acts on its touch listener rather than
        // on a click.
        tap(dialog.findViewById(R.id.send_button));
        driver.await("the mail", () -> !server.mailbox(EMAIL).isEmpty());
        // The first mail in the account's mailbox is taken as the link mail; it must be addressed
        // to the account and name the address in its body.
        Store.Mail mail = server.mailbox(EMAIL).get(0);
        assertEquals(EMAIL, mail.to);
        assertTrue(mail.body.contains(EMAIL));
        driver.await("the sent state", () -> dialog.findViewById(R.id.sent_icon).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.never_button).getVisibility());
    }

    @Test
    public void promptRulesLoginCountDateAndOptOut() throws Exception {
        MainActivity main = signUp();
        SharedPreferencesHelper prefs = graph.get(SharedPreferencesHelper.class);
        ShowLinkDeviceDialogCondition condition = ReflectionHelpers.getField(main, "showLinkDeviceDialogCondition");
        // just signed up (login count 0), the re-prompt date set now: not due
        assertFalse(condition.isSatisfied());
        // every second login
        prefs.increaseLoginCount();
        // Due only at an even count: 1 and 3 fail and 2 passes.
        assertFalse(condition.isSatisfied());
        prefs.increaseLoginCount();
        assertTrue(condition.isSatisfied());
        prefs.increaseLoginCount();
        assertFalse(condition.isSatisfied());
        // or a week after the re-prompt date
        prefs.setRepromptLinkEmailDate(System.currentTimeMillis() - 7 * DateUtils.DAY_IN_MILLIS);
        assertTrue(condition.isSatisfied());
        // closing the prompt with back restarts the week
        graph.get(BehaviourTracker.class).scheduleRepromptLinkDeviceEmail(true);
        // The count is still 3, so only the date could make it due; false here shows that
        // scheduling the re-prompt pushed the date forward.
        assertFalse(condition.isSatisfied());
        // "never" ends it, even on a due login
        graph.get(BehaviourTracker.class).trackOptedOutLinkDeviceEmail();
        prefs.increaseLoginCount();
        // This brings the count to 4, which would be due, so false shows the opt-out outranks the
        // login rule.
        assertFalse(condition.isSatisfied());
    }

    private MainActivity signUp() throws Exception {
        driver.signUpOnScreen("Ann Example", EMAIL, PASSWORD);
        return awaitVault();
    }

    private MainActivity signInAgain(MainActivity main) throws Exception {
        // Ends the session from the given vault and hands the result to signIn, which signs in
        // again with the test's credentials.
        driver.signIn(driver.logOut(main), EMAIL, PASSWORD);
        return awaitVault();
    }

    /** The vault the app opens, once the work it starts on opening has run. */
    private MainActivity awaitVault() throws Exception {
        MainActivity main = driver.awaitActivity(MainActivity.class);
        // Twenty driver steps give the work queued when the vault opens a chance to run, so
        // prompts exist before the caller looks for them.
        for (int i = 0; i < 20; i++) {
            driver.step();
        }
        return main;
    }

    private static LinkDeviceEmailDialogFragment linkDialog(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only a dialog that has a view counts, so one that is added but not yet built or
            // already torn down is skipped.
            if (fragment instanceof LinkDeviceEmailDialogFragment && fragment.getView() != null) {
                return (LinkDeviceEmailDialogFragment) fragment;
            }
        }
        return null;
    }

    /** A finger on the button: its touch listener answers the lift. */
    private static void tap(View button) {
        // Down and up share the same down time and are 50 ms apart, at point (1, 1) inside the
        // button with meta state 0. The up event is the one the listener answers.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
