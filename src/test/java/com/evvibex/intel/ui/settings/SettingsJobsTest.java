package com.evvibex.intel.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.auth.RegistrationResult;
import com.evvibex.auth.mp.ui.TKPasswordFragment;
import com.evvibex.core.IDVault;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.fragment.ChangeMasterPasswordFragment;
import com.evvibex.intel.fragment.ConfirmChangeMasterPasswordFragment;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.session.EvviBexManager;
import com.evvibex.stub.server.StandInServer;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import dagger.ObjectGraph;
import unnamed.TrustedDevice;

/**
 * The settings jobs through MainActivity's settings screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static final String EMAIL = "sam@example.com";
    private static final String PASSWORD = "Correct horse 42!";

    private ObjectGraph graph;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandInServer.startForApp().reset();
        graph = ((TKApplication) RuntimeEnvironment.getApplication()).getApplicationGraph();
        RegistrationResult[] result = new RegistrationResult[1];
        graph.get(EvviBexManager.class).createUser("Sam Example", EMAIL, PASSWORD, "en-US")
                .subscribe(registrationResult -> result[0] = registrationResult);
        await("the registration", () -> result[0] != null);
        assertTrue(result[0].getErrorCode(), result[0].succeeded());
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.navigateToSection(DrawerHandler.Section.SECTION_SETTINGS);
        await("the settings screen", () -> FragmentUtils.getVisibleFragment(main) instanceof SettingsFragment);
    }

    @Test
    public void deleteAccountFormRefusesEmptyFieldsThenDeletesTheAccount() throws Exception {
        open("pref_delete_account", DeleteAccountFragment.class);
        View submit = main.findViewById(R.id.btnOK);
        assertEquals(EMAIL, ((TextView) main.findViewById(R.id.edt_mail)).getText().toString());
        ((CheckBox) main.findViewById(R.id.chk_age)).setChecked(true);
        ((CheckBox) main.findViewById(R.id.chk_terms)).setChecked(true);
        assertFalse(submit.isEnabled());

        ((TextView) main.findViewById(R.id.edt_full_name)).setText("Sam Example");
        ((TextView) main.findViewById(R.id.edt_mob_no)).setText("+1 555 0100");
        ((TextView) main.findViewById(R.id.edt_cmp)).setText("Example Ltd");
        ((TextView) main.findViewById(R.id.edt_city)).setText("Springfield");
        assertFalse(submit.isEnabled());
        ((TextView) main.findViewById(R.id.edt_zip_code)).setText("12345");
        assertTrue(submit.isEnabled());

        submit.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.chk_confirmation)).setChecked(true);
        dialog.findViewById(R.id.btn_continue).performClick();
        awaitActivity(AuthenticationActivity.class);
        RegistrationResult[] again = new RegistrationResult[1];
        graph.get(EvviBexManager.class).createUser("Sam Example", EMAIL, PASSWORD, "en-US")
                .subscribe(registrationResult -> again[0] = registrationResult);
        await("a new registration under the freed address", () -> again[0] != null);
        assertTrue(again[0].getErrorCode(), again[0].succeeded());
    }

    /** Clicks the settings entry and waits for the screen it opens. */
    private Fragment open(String key, Class<? extends Fragment> screen) throws Exception {
        SettingsFragment settings = (SettingsFragment) FragmentUtils.getVisibleFragment(main);
        Preference preference = settings.findPreference(key);
        preference.performClick();
        await(screen.getSimpleName(), () -> screen.isInstance(FragmentUtils.getVisibleFragment(main)));
        return FragmentUtils.getVisibleFragment(main);
    }

    private <A extends Activity> A awaitActivity(Class<A> type) throws Exception {
        Intent[] next = new Intent[1];
        await("the app to start " + type.getSimpleName(), () -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    private static void await(String what, Condition condition) throws Exception {
        long begin = System.currentTimeMillis();
        while (System.currentTimeMillis() - begin < 30000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            if (condition.holds()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private interface Condition {
        boolean holds();
    }
}
