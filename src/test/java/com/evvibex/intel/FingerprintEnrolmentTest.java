package com.evvibex.intel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.evvibex.auth.RegistrationResult;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.auth.fingerprint.FingerprintEnrolFragment;
import com.evvibex.auth.fingerprint.HostAndroidKeyStore;
import com.evvibex.auth.fingerprint.TKFingerprintManager;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.session.EvviBexManager;
import com.evvibex.stub.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyStore;
import java.time.Duration;

import dagger.ObjectGraph;

import unnamed.FingerprintSecurityLevel;

/**
 * Fingerprint enrolment of a signed-in user through the enrolment screen, the real
 * FingerprintManagerCompat on Robolectric's fingerprint hardware, the key pair in the device key
 * store (HostAndroidKeyStore) and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintEnrolmentTest {

    private static final long MAX_REAL_MS = 30000;

    private Application app;
    private ObjectGraph graph;
    private FingerprintManager fingerprints;

    @Before
    public void setUp() throws Exception {
        StandInServer.startForApp().reset();
        app = RuntimeEnvironment.getApplication();
        graph = ((TKApplication) app).getApplicationGraph();
        HostAndroidKeyStore.install();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        fingerprints = app.getSystemService(FingerprintManager.class);
        shadowOf(fingerprints).setIsHardwareDetected(true);
        shadowOf(fingerprints).setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
    }

    @Test
    public void signedInUserEnrolsAFingerprint() throws Exception {
        RegistrationResult[] result = new RegistrationResult[1];
        graph.get(EvviBexManager.class).createUser("Ann Example", "ann@example.com", "Correct horse 42!", "en-US")
                .subscribe(registrationResult -> result[0] = registrationResult);
        await("the registration", () -> result[0]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        step();
        AccountState account = graph.get(AccountState.class);

        FragmentUtils.displayFragment(main, FingerprintEnrolFragment.newInstance(FingerprintSecurityLevel.BASIC_FINGERPRINT, false, "settings"));
        await("the enrolment screen", () -> visible(main, FingerprintEnrolFragment.class));
        await("the sensor to listen and a finger on it", () -> {
            try {
                shadowOf(fingerprints).authenticationSucceeds();
                return true;
            } catch (IllegalStateException notListening) {
                return false;
            }
        });

        // the key pair is in the device key store and the server has its certificate
        await("the fingerprint on the server", () -> account.getDashboardInformation().getFingerprintFactor().isEnrolled());
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        String userId = TKFingerprintManager.extractUserId(account.getDashboardInformation().getProfileUid());
        assertTrue(keyStore.isKeyEntry("tk_fp_key" + userId));
        assertTrue(keyStore.isCertificateEntry("tk_fp_public_key_" + userId));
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
