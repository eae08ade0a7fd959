/*
 * Checks that a password-protected login is released only after the master password, in both
 * places that ask for it: RepromptMasterPasswordActivity, started with an event extra, and the
 * confirm dialog that MainActivity shows. The @Before method registers an account and builds the
 * protected asset. enter and error work on any root view that holds the password field, so both
 * tests share them. Each test tries a wrong password first and checks that nothing was released,
 * then enters the right one.
 */
package com.evvibex.intel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.auth.AppDriver;
import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.intel.event.SecurityFactorConfirmedEvent;
import com.evvibex.intel.fragment.DialogConfirmMasterPasswordFragment;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.assets.EditAssetFragment;
import com.evvibex.stub.server.StandInServer;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The master password asked again before a protected login is used, signed up against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RepromptMasterPasswordTest {

    private static final String PASSWORD = "Correct horse 42!";

    private Application app;
    private LocalAsset protectedLogin;

    @Before
    public void signUp() throws Exception {
        StandInServer.startForApp().reset();
        app = RuntimeEnvironment.getApplication();
        new AppDriver().register("Ann Example", "ann@example.com", PASSWORD);

        // Id 7 is the value the instant log-in state must record on success; the asset is marked
        // protected before it is wrapped in the LocalAsset.
        Asset asset = new Asset().withId(7L).withName("Mail").withUrl("https://mail.example.com").withDomain("example.com");
        asset.setProtectedWithPassword(true);
        protectedLogin = new LocalAsset().withAsset(asset);
    }

    private static void step() throws InterruptedException {
        // One step advances the main looper by 100 ms of virtual time, then sleeps 20 ms of real
        // time so the app's background threads can catch up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    private static void enter(View screen, String password) {
        ((TextView) screen.findViewById(R.id.reprompt_password)).setText(password);
        screen.findViewById(R.id.btn_access).performClick();
    }

    private static CharSequence error(View screen) {
        return ((TextInputLayout) screen.findViewById(R.id.reprompt_password_container)).getError();
    }

    @Test
    public void instantLogInUsesAProtectedLoginOnlyAfterTheMasterPassword() {
        Intent intent = new Intent(app, RepromptMasterPasswordActivity.class).putExtra(RepromptMasterPasswordActivity.EVENT,
                new SecurityFactorConfirmedEvent(SecurityFactorConfirmedEvent.TriggerContext.THIRD_PARTY_APP,
                        protectedLogin, SecurityFactorConfirmedEvent.Action.LOGIN_INSTANT_LOG_IN));
        // setup() takes the activity through create, start and resume, so its field and decor view
        // are ready to read.
        RepromptMasterPasswordActivity reprompt = Robolectric.buildActivity(RepromptMasterPasswordActivity.class, intent).setup().get();
        // The state is captured before any password is entered, so both checks below look at the
        // same object.
        InstantLogInState instantLogIn = reprompt.instantLogInState;
        View screen = reprompt.getWindow().getDecorView();

        // The checks follow the click with no looper step, so the wrong password must be rejected
        // within the click: error shown, activity still open, no asset id recorded.
        enter(screen, "Wrong horse 42!");
        assertEquals(reprompt.getString(R.string.you_entered_a_wrong_password_please_try_again), error(screen).toString());
        assertFalse(reprompt.isFinishing());
        assertNull(instantLogIn.getLastValidAssetId());

        enter(screen, PASSWORD);
        // The right password finishes the activity and records asset 7 as the last valid one,
        // again within the click.
        assertTrue(reprompt.isFinishing());
        assertEquals(Long.valueOf(7L), instantLogIn.getLastValidAssetId());
    }

    @Test
    public void theVaultOpensAProtectedLoginForEditingOnlyAfterTheMasterPassword() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // One step lets MainActivity settle before the trigger, and the one after lets the dialog
        // attach.
        step();
        main.assetService.triggerSecurityFactor(SecurityFactorConfirmedEvent.Action.EDIT_ASSET, protectedLogin,
                SecurityFactorConfirmedEvent.TriggerContext.IN_APP, null);
        step();
        DialogConfirmMasterPasswordFragment dialog = null;
        // The dialog is found by type; if there are several, the last in the manager's list is
        // used.
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogConfirmMasterPasswordFragment) {
                dialog = (DialogConfirmMasterPasswordFragment) fragment;
            }
        }
        View screen = dialog.getView();

        enter(screen, "Wrong horse 42!");
        assertEquals(main.getString(R.string.you_entered_a_wrong_password_please_try_again), error(screen).toString());
        // After a wrong password the edit screen must not be the visible fragment.
        assertFalse(FragmentUtils.getVisibleFragment(main) instanceof EditAssetFragment);

        enter(screen, PASSWORD);
        // Unlike the activity case, removing the dialog and showing the edit screen need a looper
        // step after the click.
        step();
        assertFalse(dialog.isAdded());
        assertTrue(FragmentUtils.getVisibleFragment(main) instanceof EditAssetFragment);
    }
}
