package com.evvibex.intel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evvibex.android.R;
import com.evvibex.auth.AppDriver;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.auth.face.ui.FaceEnrolmentFragment;
import com.evvibex.auth.face.ui.TKFaceWelcomeFragment;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.ui.onboard.OnBoardInitFragment;
import com.evvibex.intel.ui.views.ShadowGifMovie;
import com.evvibex.stub.server.StandInServer;
import com.intel.bca.client.ShadowBcamgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.FingerprintSecurityLevel;

/**
 * Face enrolment as the app offers it on a camera phone without a fingerprint sensor, and the next
 * sign-in with the face from a relaunch, through the app's screens, the BCA client and BcaSvc with the stand-in
 * engine, and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifMovie.class)
public class FaceEnrolmentTest {

    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "Correct horse 42!";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        StandInServer.startForApp().reset();
        driver = new AppDriver();
        // The BCA service has to be running before any face screen is reached.
        ShadowBcamgr.startBcaService(driver.app);
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * The sign-in after the sign-up offers the face; once it is enrolled and its success has
     * played, the device's level is the face, and the user signs in with it after logging out.
     */
    @Test
    public void newUserIsOfferedTheFaceEnrolsItAndSignsInWithIt() throws Exception {
        driver.register("Ann Example", EMAIL, PASSWORD);
        MainActivity first = driver.start(MainActivity.class, new Intent(driver.app, MainActivity.class));
        driver.await("the first-login onboarding", () -> visible(first, OnBoardInitFragment.class) != null);
        // Skipping onboarding through its menu item lets the sign-in cycles below start from the
        // main screen.
        shadowOf(first).clickMenuItem(R.id.action_skip);
        // the first sign-in shows nothing; the second offers the face
        driver.signIn(driver.logOut(first), EMAIL, PASSWORD);
        driver.signIn(driver.logOut(driver.awaitActivity(MainActivity.class)), EMAIL, PASSWORD);
        MainActivity main = driver.awaitActivity(MainActivity.class);
        driver.await("the face offer", () -> visible(main, FaceEnrolmentFragment.class) != null);
        visible(main, FaceEnrolmentFragment.class).getView().findViewById(R.id.face_init_button).performClick();
        View window = main.getWindow().getDecorView();
        // A bitmap the size of the decor view to draw the window into.
        Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        driver.await("the face level", () -> {
            // The window is drawn on every poll so its views render frames while the level is
            // being awaited.
            window.draw(screen);
            return main.idVault.getCurrentSecurityLevel() == FingerprintSecurityLevel.BASIC_FACE;
        });

        // the user logs out, leaves with Home and opens the app again from the launcher
        main.navigateToSection(DrawerHandler.Section.SECTION_LOGOUT);
        driver.awaitActivity(AuthenticationActivity.class);
        driver.current.pause().stop();
        // A launcher start with the user logged out and a face enrolled lands on
        // AuthenticationActivity, hence the cast.
        AuthenticationActivity auth = (AuthenticationActivity) new StartRunner().launch();
        driver.await("the face sign-in", () -> visible(auth, TKFaceWelcomeFragment.class) != null);
        // The face sign-in also offers switching user, shown on the same screen.
        assertTrue(auth.findViewById(R.id.face_change_user_button).isShown());
        visible(auth, TKFaceWelcomeFragment.class).getView().findViewById(R.id.face_init_button).performClick();
        driver.awaitActivity(MainActivity.class);
        // The session is read from the application graph, so this checks the app-wide state, not
        // just the screen reached.
        assertEquals(SessionState.ACTIVE, ((TKApplication) driver.app).getApplicationGraph().get(SessionStateProvider.class).getSessionState());
    }

    /**
     * Returns the first added fragment of the given type, or null if none; the activity must be a
     * FragmentActivity or the cast throws.
     */
    private static <F extends Fragment> F visible(Activity activity, Class<F> type) {
        for (Fragment fragment : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
