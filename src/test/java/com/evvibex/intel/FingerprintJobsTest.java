/*
 * Drives the app through fingerprint and face jobs on a device set up in setUp with a fingerprint
 * sensor, an Android key store and a secure lock screen. Each test signs up on the server, and the
 * private helpers walk the screens by waiting for resumed fragments and clicking their views. The
 * sensor shadow held in a field is the only channel for finger touches: touch and
 * touchWithAnotherFinger fire a success or a failure on it, retrying until an authentication
 * request is pending. Both enrolment paths end in enrolOnTheSensor, and the reset tests reach
 * their verification step through startReset.
 */
package com.evvibex.intel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import com.evvibex.android.R;
import com.evvibex.auth.AppDriver;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.auth.face.ui.FaceEnrolmentFragment;
import com.evvibex.auth.fingerprint.FingerprintEnrolFragment;
import com.evvibex.auth.fingerprint.TKFingerprintAuthenticationFragment;
import com.evvibex.auth.fingerprint.TestAndroidKeyStore;
import com.evvibex.auth.fingerprint.UpgradeFingerprintFactorFragment;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.event.FaceEnrollmentAttemptEvent;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.ui.settings.RedirectToFactorEnrollmentFragment;
import com.evvibex.intel.ui.settings.SecurityLevelFragment;
import com.evvibex.intel.ui.settings.SettingsFragment;
import com.evvibex.intel.ui.settings.ValidateSecurityModeFragment;
import com.evvibex.intel.ui.views.ShadowGifMovie;
import com.evvibex.reset.mp.MasterPasswordResetActivity;
import com.evvibex.reset.mp.MasterPasswordResetFragment;
import com.evvibex.reset.mp.auth.MasterPasswordResetVerifyFaceFragment;
import com.evvibex.reset.mp.auth.MasterPasswordResetVerifyFingerPrintFragment;
import com.evvibex.stub.server.StandInServer;
import com.intel.bca.client.ShadowBcamgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import unnamed.AuthenticationFactor;
import unnamed.FingerprintSecurityLevel;

/**
 * Fingerprint jobs on a phone with a sensor and one enrolled finger: the offer to add the factor
 * or the settings' security level screen, the enrolment with a key pair in the Android key store,
 * and the master-password reset's verification by fingerprint and by face.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifMovie.class)
public class FingerprintJobsTest {

    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "Correct horse 42!";

    private AppDriver driver;
    private ShadowFingerprintManager sensor;

    @Before
    public void setUp() {
        // Reset once per test, before the driver exists, since every test signs up the same e-mail
        // address.
        StandInServer.startForApp().reset();
        driver = new AppDriver();
        // The test key store is installed before any screen runs, so the enrolment's key pair is
        // created in it.
        TestAndroidKeyStore.install();
        // Together these lines make the device report the fingerprint feature, detected hardware,
        // one enrolled finger and a secure keyguard; the face test turns the hardware off again
        // afterwards.
        shadowOf(driver.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        // The shadow is kept in a field because the touch helpers fire authentication results on
        // it later.
        sensor = Shadow.extract(driver.app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(driver.app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
    }

    @Test
    public void newUserIsOfferedTheFingerprintAndEnrolsIt() throws Exception {
        MainActivity main = signUp();
        enrolFingerprint(main);
        // The dashboard check comes after enrolOnTheSensor has already seen the security level
        // gain the fingerprint factor.
        assertTrue(main.idVault.getDashboardInformation().getFingerprintFactor().isEnrolled());
    }

    @Test
    public void enrolledUserSignsInWithTheFingerprint() throws Exception {
        MainActivity main = signUp();
        enrolFingerprintFromTheSettings(main);
        // the next sign-in with the master password brings the device's first step from the server
        AuthenticationActivity auth = logOut(main);
        driver.signIn(auth, EMAIL, PASSWORD);

        // the user logs out, leaves with Home and opens the app again from the launcher
        logOut(driver.awaitActivity(MainActivity.class));
        driver.current.pause().stop();
        // Relaunching through StartRunner lets the app's own routing pick the first screen; the
        // test accepts only the fingerprint sign-in fragment, with its change_user view visible.
        AuthenticationActivity again = (AuthenticationActivity) new StartRunner().launch();
        awaitFragment(again, TKFingerprintAuthenticationFragment.class);
        assertTrue(again.findViewById(R.id.change_user).isShown());
        // A refused finger first, then an enrolled one; the session must be ACTIVE only after the
        // second touch, as read from the application graph.
        touchWithAnotherFinger(again);
        touch();
        driver.awaitActivity(MainActivity.class);
        assertEquals(SessionState.ACTIVE, ((TKApplication) driver.app).getApplicationGraph().get(SessionStateProvider.class).getSessionState());
    }

    @Test
    public void resetVerifiesTheUserByFingerprint() throws Exception {
        MainActivity main = signUp();
        enrolFingerprint(main);
        // startReset has already sent the e-mail address, and with a finger enrolled the
        // verification step awaited next is the fingerprint one.
        MasterPasswordResetActivity reset = startReset(main);
        awaitFragment(reset, MasterPasswordResetVerifyFingerPrintFragment.class);
        // A wrong touch and then a right one, as at sign-in, before the new-password form resumes.
        touchWithAnotherFinger(reset);
        touch();
        awaitFragment(reset, MasterPasswordResetFragment.class);
        // the e-mail address as the new password is weak; "Done" waits for the reset to succeed
        reset.findViewById(R.id.change_mp_verified_enter_pw).requestFocus();
        AppDriver.type(reset, R.id.change_mp_verified_enter_pw, EMAIL);
        // Focus moves to the confirm field before the error is read; the assertions expect the
        // strength check on the first field to have run by then, with the Done button still gone.
        reset.findViewById(R.id.change_mp_verified_confirm_pw).requestFocus();
        TextInputLayout field = reset.findViewById(R.id.change_mp_verified_enter_pw_container);
        assertEquals("This password is too weak. Please choose a stronger one.", String.valueOf(field.getError()));
        assertEquals(View.GONE, reset.findViewById(R.id.change_mp_verified_done).getVisibility());
    }

    @Test
    public void resetVerifiesTheUserByFace() throws Exception {
        // With no fingerprint hardware the account gets a face factor instead; the bca service and
        // the camera permission are set up before sign-up, so both are in place when face
        // enrolment starts.
        sensor.setIsHardwareDetected(false);
        ShadowBcamgr.startBcaService(driver.app);
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = signUp();
        main.idVault.triggerFaceEnrollment(main, FaceEnrollmentAttemptEvent.Source.SETTINGS);
        awaitFragment(main, FaceEnrolmentFragment.class).getView().findViewById(R.id.face_init_button).performClick();
        // The test waits for the vault's own check of the current user's face, not for a screen,
        // before starting the reset.
        driver.await("the face on the server", () -> main.idVault.currentUserHasEnrolledFace());

        MasterPasswordResetActivity reset = startReset(main);
        // The two fragments are awaited in turn with nothing clicked between them, so the face
        // step must pass by itself before the new-password form resumes.
        awaitFragment(reset, MasterPasswordResetVerifyFaceFragment.class);
        awaitFragment(reset, MasterPasswordResetFragment.class);
    }

    /** Takes the offer the app makes after sign-up and enrols the finger on the sensor. */
    private void enrolFingerprint(MainActivity main) throws Exception {
        UpgradeFingerprintFactorFragment offer = awaitFragment(main, UpgradeFingerprintFactorFragment.class);
        // main_action takes the offer; enrolOnTheSensor then waits for the enrol screen.
        offer.getView().findViewById(R.id.main_action).performClick();
        enrolOnTheSensor(main);
    }

    /** Declines the offer, picks the fingerprint level on the settings' security level screen and enrols. */
    private void enrolFingerprintFromTheSettings(MainActivity main) throws Exception {
        // second_action declines the offer, so the level is picked from the settings instead.
        awaitFragment(main, UpgradeFingerprintFactorFragment.class).getView().findViewById(R.id.second_action).performClick();
        main.navigateToSection(DrawerHandler.Section.SECTION_SETTINGS);
        awaitFragment(main, SettingsFragment.class).findPreference("pref_sec_security_level").performClick();
        ListView levels = awaitFragment(main, SecurityLevelFragment.class).getView().findViewById(R.id.security_level_details);
        // The assertion ties position 1 to the basic fingerprint level, so a reordered list fails
        // here and not in a later wait.
        assertEquals(FingerprintSecurityLevel.BASIC_FINGERPRINT, levels.getAdapter().getItem(1));
        // performItemClick with a null view, position 1 and id 1 picks that same row.
        levels.performItemClick(null, 1, 1);
        View add = awaitFragment(main, RedirectToFactorEnrollmentFragment.class).getView().findViewById(R.id.redirect_to_factor_enrollment);
        // The whole-view check comes one driver step after the redirect fragment resumed, not at
        // once.
        driver.step();
        AppDriver.assertShownWhole(add);
        add.performClick();
        enrolOnTheSensor(main);
    }

    /**
     * Shared last leg of both enrolment paths: the screen must report the enrolled finger, take a
     * touch, play its animation and ask to confirm the level.
     */
    private void enrolOnTheSensor(MainActivity main) throws Exception {
        View enrol = awaitFragment(main, FingerprintEnrolFragment.class).getView();
        // the screen learns from the sensor that a finger is enrolled: no button to the system settings
        TextView instructions = enrol.findViewById(R.id.instructions);
        driver.await("the enrolled state", () -> "Sign in with a touch".equals(instructions.getText().toString()));
        assertEquals(View.GONE, enrol.findViewById(R.id.enroll_fp_btn).getVisibility());
        // touch retries until the enrol screen's authentication request is pending.
        touch();
        // the display's frames play the success animation; at its end, with the key on the
        // server, the screen asks to confirm the level
        View window = main.getWindow().getDecorView();
        // The canvas is made once, at the decor view's size, and redrawn on every poll of the wait
        // below.
        Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        driver.await("the end of the animation", () -> {
            window.draw(screen);
            // Inside the draw loop any ValidateSecurityModeFragment counts, resumed or not;
            // awaitFragment afterwards waits for it to be resumed before its accept button is
            // clicked.
            return main.getSupportFragmentManager().getFragments().stream().anyMatch(ValidateSecurityModeFragment.class::isInstance);
        });
        awaitFragment(main, ValidateSecurityModeFragment.class).getView().findViewById(R.id.btn_accept).performClick();
        // The enrolment counts as done only once the current security level includes the
        // fingerprint factor.
        driver.await("the level", () -> main.idVault.getCurrentSecurityLevel().hasFactor(AuthenticationFactor.FINGERPRINT));
    }

    private void touch() throws Exception {
        // A successful touch, fired through onTheSensor so that it waits for a pending request.
        onTheSensor(sensor::authenticationSucceeds);
    }

    /** A finger that is not enrolled: the sensor refuses it and the screen says so until it listens again. */
    private void touchWithAnotherFinger(FragmentActivity activity) throws Exception {
        // The message must first show with its text and then hide again; the second wait means the
        // next touch is not fired while the refusal is still on screen.
        onTheSensor(sensor::authenticationFails);
        TextView message = activity.findViewById(R.id.alert_message);
        driver.await("the wrong-finger message", () -> message.isShown() && "Wrong fingerprint".equals(message.getText().toString()));
        driver.await("the next try", () -> !message.isShown());
    }

    /**
     * Fires a sensor result through driver.await: an IllegalStateException from the shadow is
     * taken as no pending request yet, and the attempt is repeated on the next poll; the first run
     * that returns normally ends the wait.
     */
    private void onTheSensor(Runnable finger) throws Exception {
        driver.await("the sensor to listen", () -> {
            try {
                finger.run();
                return true;
            } catch (IllegalStateException notListening) {
                return false;
            }
        });
    }

    private AuthenticationActivity logOut(MainActivity main) throws Exception {
        // Logs out from the drawer and returns the sign-in activity the app opens next.
        main.navigateToSection(DrawerHandler.Section.SECTION_LOGOUT);
        return driver.awaitActivity(AuthenticationActivity.class);
    }

    private MasterPasswordResetActivity startReset(MainActivity main) throws Exception {
        // Starts the reset the way the app does with the e-mail address, then fills the same
        // address into the reset form and continues.
        MasterPasswordResetActivity.startAuthentication(main, EMAIL);
        MasterPasswordResetActivity reset = driver.awaitActivity(MasterPasswordResetActivity.class);
        // The form's continue button is polled for until it exists; nothing is typed before then.
        driver.await("the reset form", () -> reset.findViewById(R.id.change_mp_continue) != null);
        AppDriver.type(reset, R.id.change_mp_email, EMAIL);
        AppDriver.click(reset, R.id.change_mp_continue);
        return reset;
    }

    private MainActivity signUp() throws Exception {
        // The account is registered through the driver, not through the sign-up screens, and
        // MainActivity is then started directly with an explicit intent.
        driver.register("Ann Example", EMAIL, PASSWORD);
        return driver.start(MainActivity.class, new Intent(driver.app, MainActivity.class));
    }

    private <F extends Fragment> F awaitFragment(FragmentActivity activity, Class<F> type) throws Exception {
        // A one-element array carries the match out of the lambda, which can capture only
        // effectively final locals.
        Object[] found = new Object[1];
        driver.await(type.getSimpleName(), () -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Only resumed fragments count, so one that is added but not yet resumed keeps the
                // wait going; when several match, the last in the manager's list wins.
                if (type.isInstance(fragment) && fragment.isResumed()) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        // type.cast returns the concrete fragment class without an unchecked cast.
        return type.cast(found[0]);
    }
}
