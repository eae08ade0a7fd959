package com.evvibex.dialog.linkdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evvibex.android.R;
import com.evvibex.auth.RegistrationResult;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.session.EvviBexManager;
import com.evvibex.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LinkDeviceEmailDialogTest {

    private static final String EMAIL = "ann@example.com";

    @Test
    public void sendMailsTheLinkForAnotherDevice() throws Exception {
        StandInServer server = StandInServer.startForApp();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        RegistrationResult[] result = new RegistrationResult[1];
        ((TKApplication) app).getApplicationGraph().get(EvviBexManager.class)
                .createUser("Ann Example", EMAIL, "Correct horse 42!", "en-US")
                .subscribe(registrationResult -> result[0] = registrationResult);
        await(() -> result[0] != null);
        assertTrue(result[0].getErrorCode(), result[0].succeeded());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();

        FragmentUtils.displayFragment(main, LinkDeviceEmailDialogFragment.create(true));
        shadowOf(Looper.getMainLooper()).idle();
        LinkDeviceEmailDialogFragment dialog = (LinkDeviceEmailDialogFragment) main.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof LinkDeviceEmailDialogFragment).findFirst().get();
        dialog.getView().findViewById(R.id.send_button).performClick();

        await(() -> !server.mailbox(EMAIL).isEmpty());
        assertEquals(1, server.mailbox(EMAIL).size());
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long begin = System.currentTimeMillis();
        while (!condition.call()) {
            if (System.currentTimeMillis() - begin > 30000) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
