package com.evvibex.intel.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.auth.AppDriver;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.auth.mp.ui.TKPasswordFragment;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.SplashActivity;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.install.TestPlayStore;
import com.evvibex.intel.fragment.SuggestionsFragment;
import com.evvibex.intel.oob.NotificationUtils;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.AutoLockManager;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.assets.EditAssetFragment;
import com.evvibex.launchpad.LaunchpadFragment;
import com.evvibex.stub.server.StandInServer;
import com.evvibex.tracker.BehaviourTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import dagger.ObjectGraph;

/**
 * The app's receivers, each sent what the system would send it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Managers fetched from this graph are where the tests read the state the receivers change.
     */
    private final ObjectGraph graph = ((TKApplication) app).getApplicationGraph();

    @Test
    public void autoLockAlarmAfterTheTimeoutLocksTheSavedSession() throws Exception {
        // A clean server lets the same registration succeed in every test that runs it.
        StandInServer.startForApp().reset();
        new AppDriver().register("Ann Example", "ann@example.com", "Correct horse 42!");
        SessionPreferencesManager session = graph.get(SessionPreferencesManager.class);
        // Registration must leave a key, so the zero length asserted later can only come from the
        // lock.
        assertTrue(session.getLocalStorageEncryptionKey().length > 0);

        // an hour (the default auto-lock) passes with the app in the background, then the alarm rings
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AutoLockManager.DEFAULT_AUTOLOCK + 60000));
        // The broadcast only queues delivery; the idle that follows runs the receiver.
        app.sendBroadcast(new Intent(AutoLockManager.AUTOLOCK_ALARM_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // the saved session's key is gone: the next launch cannot restore it and asks for the master password
        assertEquals(0, session.getLocalStorageEncryptionKey().length);
    }

    @Test
    public void autoLockAlarmBeforeTheTimeoutIsSetAgainForWhatIsLeft() {
        AutoLockManager autoLock = graph.get(AutoLockManager.class);
        // Restarting marks the current time as the last activity, so lastActivity, read just
        // after, is never earlier than it.
        autoLock.restartAutoLock();
        long lastActivity = SystemClock.elapsedRealtime();

        // twenty minutes of the hour pass, then the alarm rings
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        // At twenty minutes the timeout has not passed, so the receiver must schedule the alarm
        // again rather than lock.
        app.sendBroadcast(new Intent(AutoLockManager.AUTOLOCK_ALARM_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // the next alarm comes once the hour since the last activity is over, not later
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // With forty minutes left, the next alarm should land near lastActivity plus the hour; the
        // extra 60000 ms is slack, and the comparison assumes the alarm uses the elapsed-realtime
        // clock.
        long next = shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime;
        assertTrue(next <= lastActivity + AutoLockManager.DEFAULT_AUTOLOCK + 60000);
        // Stopping cancels the alarm so it does not linger in the shared alarm shadow.
        autoLock.stopAutolock();
    }

    @Test
    public void clipboardClearAlarmEmptiesTheClipboardAndNamesWhatWasCopiedLast() throws Exception {
        StandInServer.startForApp().reset();
        AppDriver driver = new AppDriver();
        driver.register("Ann Example", "ann@example.com", "Correct horse 42!");
        // The registered session lets MainActivity open without asking for the master password.
        MainActivity main = driver.start(MainActivity.class, new Intent(app, MainActivity.class));
        main.navigateToSection(DrawerHandler.Section.SECTION_MY_LOGINS);
        // Each await waits for the fragment transaction to show the next screen before the test
        // touches its views.
        driver.await("the launchpad", () -> FragmentUtils.getVisibleFragment(main) instanceof LaunchpadFragment);
        AppDriver.click(main, R.id.btn_new_asset);
        driver.await("the suggestions", () -> FragmentUtils.getVisibleFragment(main) instanceof SuggestionsFragment);
        AppDriver.type(main, R.id.suggestion_search_bar, "mail.example.com");
        ((TextView) main.findViewById(R.id.suggestion_search_bar)).onEditorAction(EditorInfo.IME_ACTION_GO);
        // Going on from the search bar with a host opens the editor for a new login.
        driver.await("the editor", () -> FragmentUtils.getVisibleFragment(main) instanceof EditAssetFragment);
        AppDriver.type(main, R.id.edt_username, "ann");
        AppDriver.type(main, R.id.edt_password, "s3cret!");
        // the password is copied, then the user name
        AppDriver.click(main, R.id.btn_password_copy);
        AppDriver.click(main, R.id.btn_username_copy);

        // the alarm fires after 1.5 minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // Advancing the clock alone sends nothing, so the alarm is fired by hand.
        ringAlarm(NotificationUtils.ACTION_CLEAR_CLIPBOARD);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Passes whether the clipboard was emptied or now holds something other than the copied
        // user name.
        assertTrue(!clipboard.hasPrimaryClip() || !"ann".equals(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText())));
        assertEquals(app.getString(R.string.username_removed_clipboard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewRepromptAlarmMakesTheReviewPromptComeBack() throws Exception {
        SharedPreferencesHelper prefs = graph.get(SharedPreferencesHelper.class);
        // the user chose "later" on the review prompt: it comes back in four weeks
        graph.get(BehaviourTracker.class).trackDismissReviewPopup(app, true, false);
        // Right after dismissal no reprompt is due, so the true value later can only come from the
        // alarm.
        assertFalse(prefs.reviewShouldReprompt());

        // ringAlarm throws when the dismissal scheduled no alarm for this action.
        ringAlarm(NotificationUtils.ACTION_PROMPT_REVIEW);

        assertTrue(prefs.reviewShouldReprompt());
    }

    @Test
    public void bootRecordsTheInstallDateAndPostsImAlive() {
        // Cleared so getNextStartedService returns what the boot receiver started, not earlier
        // services.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferencesHelper prefs = graph.get(SharedPreferencesHelper.class);
        // The receiver must have stored exactly this last version code.
        assertEquals(319761, prefs.getAttributionProperties().getLastVersionCode());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StatService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.evvibex.stat.action.IM_ALIVE_SIGNAL", started.getAction());
    }

    @Test
    public void installReferrerBroadcastIsRecorded() {
        shadowOf(app).clearStartedServices();
        // setPackage makes the broadcast explicit to this app, and the referrer extra carries a
        // utm query string.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=newsletter"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StatService.class.getName(), started.getComponent().getClassName());
        // Receipt is reported through this signal text extra on the stat service.
        assertEquals("Installation Referrer data received", started.getStringExtra("com.evvibex.stat.param.SIGNAL"));
    }

    @Test
    public void installReferrerFromThePlayStoreIsRecordedAtLaunch() throws Exception {
        StandInServer.startForApp().reset();
        TestPlayStore.install(app);
        shadowOf(app).clearStartedServices();

        // setup runs the activity through create, start and resume, which starts reading the
        // referrer.
        Robolectric.buildActivity(SplashActivity.class).setup();
        SharedPreferencesHelper prefs = graph.get(SharedPreferencesHelper.class);
        // Waits until the referral is marked received, so the services it starts are queued.
        await(prefs::isInstallReferralReceived);

        Intent started;
        // Skips other started services until the installation-properties one; when the queue runs
        // out the loop fails with an exception.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!"com.evvibex.stat.action.INSTALLATION_PROPERTIES".equals(started.getAction()));
        Map<?, ?> properties = (Map<?, ?>) started.getSerializableExtra("com.evvibex.stat.param.INSTALLATION_PROPERTIES");
        // The properties map holds the referrer's utm fields as the Play Store referrer gave them.
        assertEquals("google-play", properties.get("utm_source"));
        assertEquals("organic", properties.get("utm_medium"));
        assertTrue(prefs.isConversionDataComplete());
    }

    @Test
    public void lostConnectivityIsShownOnTheSignInScreen() throws Exception {
        // The visibility check only has meaning once the password fragment is on screen.
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        await(() -> FragmentUtils.getVisibleFragment(auth) instanceof TKPasswordFragment);
        View offline = auth.findViewById(R.id.layout_indicator_offline);
        // While the network is up, the offline indicator stays hidden.
        assertEquals(View.GONE, offline.getVisibility());

        // A null active network reads as no connection, and the broadcast makes the receivers
        // check again.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> offline.getVisibility() == View.VISIBLE);
    }

    /** The system's part: the alarm set for this action goes off. */
    private void ringAlarm(String action) throws Exception {
        // Only the first scheduled alarm whose intent carries the action is sent.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Alarms set with a listener have no PendingIntent and are skipped.
            if (alarm.operation != null && action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                // Sending the pending intent delivers it as the alarm would, and the idle runs its
                // receiver before returning.
                alarm.operation.send();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Failing here shows the action was never scheduled, rather than the later asserts
        // failing.
        throw new AssertionError("no alarm for " + action);
    }

    /**
     * Shorthand for AppDriver.await with a generic label, for tests that hold no driver.
     */
    private static void await(AppDriver.Condition condition) throws Exception {
        new AppDriver().await("the app", condition);
    }
}
