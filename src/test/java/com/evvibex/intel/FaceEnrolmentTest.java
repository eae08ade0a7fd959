package com.evvibex.intel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evvibex.android.R;
import com.evvibex.auth.AppDriver;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.auth.face.ui.FaceEnrolmentFragment;
import com.evvibex.auth.face.ui.TKFaceWelcomeFragment;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.event.FaceEnrollmentAttemptEvent;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.ui.settings.ValidateSecurityModeFragment;
import com.evvibex.session.EvviBexManager;
import com.evvibex.stub.server.StandInServer;
import com.intel.bca.client.ShadowBcamgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dagger.ObjectGraph;
import unnamed.FingerprintSecurityLevel;

/**
 * Face enrolment from the settings of a signed-in user and the next sign-in with the face, through
 * the app's screens, the BCA client and BcaSvc with the stand-in engine, and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceEnrolmentTest {

    private static final String EMAIL = "ann@example.com";

    private AppDriver driver;
    private ObjectGraph graph;

    @Before
    public void setUp() throws Exception {
        StandInServer.startForApp().reset();
        driver = new AppDriver();
        graph = ((TKApplication) driver.app).getApplicationGraph();
        ShadowBcamgr.startBcaService(driver.app);
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void signedInUserEnrolsAFaceFromTheSettings() throws Exception {
        MainActivity main = enrolFace();
        assertTrue(main.idVault.currentUserHasEnrolledFace());
    }

    @Test
    public void enrolledUserSignsInWithTheFace() throws Exception {
        MainActivity main = enrolFace();
        visible(main, ValidateSecurityModeFragment.class).getView().findViewById(R.id.btn_accept).performClick();
        driver.await("the level", () -> main.idVault.getCurrentSecurityLevel() == FingerprintSecurityLevel.BASIC_FACE);

        main.navigateToSection(DrawerHandler.Section.SECTION_LOGOUT);
        AuthenticationActivity.startActivity(driver.awaitActivity(AuthenticationActivity.class), EMAIL);
        AuthenticationActivity auth = driver.awaitActivity(AuthenticationActivity.class);
        driver.await("the face sign-in", () -> visible(auth, TKFaceWelcomeFragment.class) != null);
        visible(auth, TKFaceWelcomeFragment.class).getView().findViewById(R.id.face_init_button).performClick();
        driver.awaitActivity(MainActivity.class);
        assertEquals(SessionState.ACTIVE, graph.get(SessionStateProvider.class).getSessionState());
    }

    /**
     * Signs up, enrols a face from the settings; the server keeps the face and, from a
     * password-only device, the screen then asks to confirm the face security level.
     */
    private MainActivity enrolFace() throws Exception {
        graph.get(EvviBexManager.class).createUser("Ann Example", EMAIL, "Correct horse 42!", "en-US").subscribe();
        driver.await("the registration", () -> graph.get(SessionStateProvider.class).getSessionState() == SessionState.ACTIVE);
        MainActivity main = driver.start(MainActivity.class, new Intent(driver.app, MainActivity.class));
        assertTrue(!main.idVault.currentUserHasEnrolledFace());
        main.idVault.triggerFaceEnrollment(main, FaceEnrollmentAttemptEvent.Source.SETTINGS);
        driver.await("the enrolment screen", () -> visible(main, FaceEnrolmentFragment.class) != null);
        visible(main, FaceEnrolmentFragment.class).getView().findViewById(R.id.face_init_button).performClick();
        driver.await("the security level screen", () -> visible(main, ValidateSecurityModeFragment.class) != null);
        return main;
    }

    private static <F extends Fragment> F visible(Activity activity, Class<F> type) {
        for (Fragment fragment : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
