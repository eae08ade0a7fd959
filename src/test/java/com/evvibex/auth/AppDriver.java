/*
 * Drives the app under Robolectric for end-to-end account tests. Every wait goes through step,
 * which moves the main looper's clock up to the real time that has passed and then sleeps briefly,
 * so background threads and StandInServer replies can make progress. await and awaitActivity
 * repeat step until a condition holds or 30 seconds of real time pass. The screen helpers (start,
 * type, click) act on the activity held in current, and awaitActivity replaces current with the
 * next activity the app launched. Build the driver with onFreshServer when a test needs the server
 * reset and the object graph; the plain constructor only installs TestPlayStore.
 */
package com.evvibex.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.auth.mp.ui.TKPasswordFragment;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.install.TestPlayStore;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.authentication.SignUpActivity;
import com.evvibex.session.EvviBexManager;
import com.evvibex.stub.server.StandInServer;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import dagger.ObjectGraph;

/**
 * Plays the device for the account tests: runs the main looper while the app's threads talk to
 * the stand-in server, and starts the activities the app asks for, with the device's Play Store
 * (TestPlayStore) in place.
 */
public final class AppDriver {

    /**
     * Real-time limit, in milliseconds, for await and awaitActivity. It is measured on the wall
     * clock, not on the looper's clock, so advancing the looper does not use it up.
     */
    private static final long MAX_REAL_MS = 30000;

    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller of the last activity started through start. awaitActivity pauses and stops it
     * when the next one starts, and awaitActivity's failure message reports its visible fragment.
     */
    public ActivityController<? extends Activity> current;
    /**
     * The wall clock and the looper clock (elapsedRealtime) are both captured at construction.
     * step compares how far each has moved since then to learn how far the looper lags.
     */
    private final long wallStart = System.currentTimeMillis();
    private final long clockStart = SystemClock.elapsedRealtime();

    public StandInServer server;
    public ObjectGraph graph;

    public AppDriver() {
        // Installed for every driver, so TestPlayStore is in place before any activity starts.
        TestPlayStore.install(app);
    }

    /** A driver of the app, whose object graph it holds, against the stand-in server started and emptied. */
    public static AppDriver onFreshServer() {
        AppDriver driver = new AppDriver();
        driver.server = StandInServer.startForApp();
        // Reset right after start, so the test begins from an emptied server.
        driver.server.reset();
        // The cast requires the application under test to be a TKApplication; otherwise it throws
        // ClassCastException.
        driver.graph = ((TKApplication) driver.app).getApplicationGraph();
        return driver;
    }

    public <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup drives the activity through create, start and resume and makes it visible, so its
        // views are ready for type and click when this returns.
        current = Robolectric.buildActivity(type, intent).setup();
        return type.cast(current.get());
    }

    /** Runs the app until it starts an activity of the given type, and starts it. */
    public <A extends Activity> A awaitActivity(Class<A> type) throws InterruptedException {
        // Each round steps once and then takes one intent from the app's started-activity queue.
        // Taking an intent consumes it, so intents for other activities are lost to later calls
        // and are only listed in the failure message.
        long begin = System.currentTimeMillis();
        StringBuilder others = new StringBuilder();
        while (System.currentTimeMillis() - begin < MAX_REAL_MS) {
            step();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents without a component, such as a system settings action, are skipped without
            // being recorded.
            if (next == null || next.getComponent() == null) {
                continue;
            }
            if (!type.getName().equals(next.getComponent().getClassName())) {
                others.append(next.getComponent().getShortClassName()).append(' ');
                continue;
            }
            ActivityController<? extends Activity> previous = current;
            // The intent the app sent is reused, so the new activity sees the same extras and
            // action.
            A activity = start(type, next);
            // The previous activity is paused and stopped but not destroyed, so it is still there
            // when the test returns to it. With no previous activity, nothing is paused.
            if (previous != null) {
                previous.pause().stop();
            }
            return activity;
        }
        throw new AssertionError("the app did not start " + type.getSimpleName() + " (it started " + others
                + "and showed " + (current == null ? null : FragmentUtils.getVisibleFragment(current.get())) + ")");
    }

    /** Creates the account through the app's manager, which leaves it signed in. */
    public void register(String name, String email, String password) throws InterruptedException {
        // A one-element array lets the subscribe callback hand the result to this thread, because
        // a lambda cannot assign a local variable; await polls the array while stepping the
        // looper. The account is created with the locale "en-US".
        RegistrationResult[] result = new RegistrationResult[1];
        ((TKApplication) app).getApplicationGraph().get(EvviBexManager.class).createUser(name, email, password, "en-US")
                .subscribe(registrationResult -> result[0] = registrationResult);
        await("the registration", () -> result[0] != null);
        // A failed registration fails the test, with the result's error code as the message.
        if (!result[0].succeeded()) {
            throw new AssertionError(result[0].getErrorCode());
        }
    }

    /** Fills and sends both forms of the sign-up screen; the caller waits for what the app opens. */
    public void signUpOnScreen(String name, String email, String password) throws InterruptedException {
        SignUpActivity signUp = start(SignUpActivity.class, new Intent(app, SignUpActivity.class));
        // The same button is pressed twice. The first press sends the name and email and reveals
        // the password form, which must exist before its fields are typed into, since type fails
        // on a missing view. The second press sends the password form.
        type(signUp, R.id.sign_up_full_name_edt, name);
        type(signUp, R.id.sign_up_email_edt, email);
        click(signUp, R.id.btn_create_free_account);
        await("the master password form", () -> signUp.findViewById(R.id.sign_up_password) != null);
        type(signUp, R.id.sign_up_password, password);
        type(signUp, R.id.confirm_master_password, password);
        click(signUp, R.id.btn_create_free_account);
    }

    /** Logs out from the vault's drawer and returns the sign-in screen once its password form is ready. */
    public AuthenticationActivity logOut(MainActivity main) throws InterruptedException {
        main.navigateToSection(DrawerHandler.Section.SECTION_LOGOUT);
        return awaitSignInForm();
    }

    /** Starts the sign-in screen the app asks for and returns it once its password form is ready. */
    public AuthenticationActivity awaitSignInForm() throws InterruptedException {
        AuthenticationActivity auth = awaitActivity(AuthenticationActivity.class);
        // The sign-in screen counts as ready only once TKPasswordFragment is the visible fragment
        // and its email field is enabled; before that, click would refuse the disabled form.
        await("the password form", () -> FragmentUtils.getVisibleFragment(auth) instanceof TKPasswordFragment
                && auth.findViewById(R.id.sign_in_email).isEnabled());
        return auth;
    }

    /** Fills the sign-in form once it is ready and sends it. */
    public void signIn(AuthenticationActivity auth, String email, String password) throws InterruptedException {
        await("the form to be ready", () -> auth.findViewById(R.id.sign_in_email).isEnabled());
        type(auth, R.id.sign_in_email, email);
        type(auth, R.id.sign_in_password, password);
        click(auth, R.id.btn_sign_in);
    }

    /** The system's part for started services: each service of the type the app started gets its intent. */
    public void runStartedServices(Class<? extends Service> type) {
        // Drains the whole started-service queue; intents for other service types are consumed and
        // dropped. Each matching intent gets a new service instance, which is created and given
        // one start with flags 0 and start id 1.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Runs the app until the condition holds. */
    public void await(String what, Condition condition) throws InterruptedException {
        // The condition is checked only after a step, so at least one step always runs, even when
        // the condition already holds.
        long begin = System.currentTimeMillis();
        while (System.currentTimeMillis() - begin < MAX_REAL_MS) {
            step();
            if (condition.holds()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Runs the main looper with its clock kept in step with the wall clock, so that the app's
     * delays and time limits pass as the stand-in server's replies arrive.
     */
    public void step() throws InterruptedException {
        // How far the looper clock trails real time since construction. Example: after 1000 ms of
        // wall time with the looper moved 700 ms, behind is 300 and the looper idles 300 ms. If
        // the looper is already ahead, behind is negative and the looper still moves the minimum
        // 20 ms.
        long behind = (System.currentTimeMillis() - wallStart) - (SystemClock.elapsedRealtime() - clockStart);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(behind, 20)));
        // The real sleep gives threads other than the main one time to run, so a server reply can
        // arrive before the next step.
        Thread.sleep(20);
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the activity's layout.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Refuses what a user could not tap: a missing view, one that is not shown (it or an
        // ancestor is hidden, or it is not attached), or a disabled one.
        if (view == null || !view.isShown() || !view.isEnabled()) {
            throw new AssertionError("cannot click " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
    }

    /**
     * Fails unless the view is shown whole, on a window about as wide as the screen (a dialog
     * keeps a margin), and a text view's text takes one line.
     */
    public static void assertShownWhole(View view) {
        String name = view.getResources().getResourceEntryName(view.getId());
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible. A visible
        // rectangle narrower or shorter than the view means part of the view is clipped.
        if (!view.isShown() || !view.getGlobalVisibleRect(shown) || shown.width() < view.getWidth() || shown.height() < view.getHeight()) {
            throw new AssertionError(name + " is not shown whole");
        }
        int screen = view.getResources().getDisplayMetrics().widthPixels;
        // The check uses integer arithmetic. On a 1080 px screen the root view must be at least
        // 972 px wide, so a dialog with margins still passes while a narrow popup fails.
        if (view.getRootView().getWidth() < screen * 9 / 10) {
            throw new AssertionError(name + " is on a window " + view.getRootView().getWidth() + " px wide, of " + screen);
        }
        // Only TextViews, buttons included, are held to one line; other views skip this check.
        if (view instanceof TextView && ((TextView) view).getLineCount() != 1) {
            throw new AssertionError(name + " takes " + ((TextView) view).getLineCount() + " lines");
        }
    }

    /** Fails unless the text's colour reads on the toolbar's (contrast of at least 4.5 to 1). */
    public static void assertReadableOnToolbar(TextView view) {
        // The text colour is compared against tk_primary, resolved from the view's own context.
        int toolbar = ContextCompat.getColor(view.getContext(), R.color.tk_primary);
        double contrast = ColorUtils.calculateContrast(view.getCurrentTextColor(), toolbar);
        if (contrast < 4.5) {
            throw new AssertionError(view.getResources().getResourceEntryName(view.getId()) + " has a contrast of " + contrast);
        }
    }

    /**
     * What await polls after each step; it runs on the test thread.
     */
    public interface Condition {
        boolean holds();
    }
}
