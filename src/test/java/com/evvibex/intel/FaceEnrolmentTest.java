package com.evvibex.intel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.evvibex.android.R;
import com.evvibex.auth.RegistrationResult;
import com.evvibex.auth.face.ui.FaceEnrolmentFragment;
import com.evvibex.core.IDVault;
import com.evvibex.intel.event.FaceEnrollmentAttemptEvent;
import com.evvibex.intel.ui.settings.ValidateSecurityModeFragment;
import com.evvibex.session.EvviBexManager;
import com.evvibex.stub.server.StandInServer;
import com.intel.bca.client.ShadowBcamgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import dagger.ObjectGraph;

/**
 * Face enrolment from the settings of a signed-in user, through the enrolment screen, the BCA
 * client and BcaSvc with the stand-in engine, and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceEnrolmentTest {

    private static final long MAX_REAL_MS = 30000;

    private Application app;
    private ObjectGraph graph;

    @Before
    public void setUp() throws Exception {
        StandInServer.startForApp().reset();
        app = RuntimeEnvironment.getApplication();
        graph = ((TKApplication) app).getApplicationGraph();
        ShadowBcamgr.startBcaService(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void signedInUserEnrolsAFaceFromTheSettings() throws Exception {
        RegistrationResult[] result = new RegistrationResult[1];
        graph.get(EvviBexManager.class).createUser("Ann Example", "ann@example.com", "Correct horse 42!", "en-US")
                .subscribe(registrationResult -> result[0] = registrationResult);
        await("the registration", () -> result[0]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        step();
        IDVault idVault = main.idVault;
        assertTrue(!idVault.currentUserHasEnrolledFace());

        idVault.triggerFaceEnrollment(main, FaceEnrollmentAttemptEvent.Source.SETTINGS);
        FaceEnrolmentFragment enrolment = await("the enrolment screen", () -> visible(main, FaceEnrolmentFragment.class));
        enrolment.getView().findViewById(R.id.face_init_button).performClick();

        // the server keeps the face; from the settings of a password-only device the screen then
        // asks to confirm the face security level
        await("the face on the server", () -> idVault.currentUserHasEnrolledFace());
        await("the security level screen", () -> visible(main, ValidateSecurityModeFragment.class));
    }

    private static <F extends Fragment> F visible(Activity activity, Class<F> type) {
        for (Fragment fragment : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private <T> T await(String what, Probe<T> probe) throws Exception {
        long begin = System.currentTimeMillis();
        while (System.currentTimeMillis() - begin < MAX_REAL_MS) {
            step();
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    private interface Probe<T> {
        T get() throws Exception;
    }
}
