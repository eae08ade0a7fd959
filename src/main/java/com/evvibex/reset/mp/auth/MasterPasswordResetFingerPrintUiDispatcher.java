/*
 * Shows the fingerprint verification screen and points the fingerprint UI bus at this dispatcher.
 * The screen is shown as the root fragment whenever it is not already the visible one.
 */
package com.evvibex.reset.mp.auth;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evvibex.auth.fingerprint.BasicFingerprintUIDispatcher;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;

import dagger.ObjectGraph;

public class MasterPasswordResetFingerPrintUiDispatcher extends BasicFingerprintUIDispatcher<MasterPasswordResetVerificationCancelAction> {

    public MasterPasswordResetFingerPrintUiDispatcher() {
        super();
    }

    @Override
    public void launchFragment(Context context, Object... params) {
        try {
            Fragment currentFragment = FragmentUtils.getVisibleFragment(context);
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();

            // A null visible fragment or any other fragment leads to a fresh verify-fingerprint
            // fragment shown as the root.
            if (currentFragment == null || !(currentFragment instanceof MasterPasswordResetVerifyFingerPrintFragment)) {
                FragmentUtils.displayRootFragment(fm, new MasterPasswordResetVerifyFingerPrintFragment());
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, including a failed cast when the context is not an
            // AppCompatActivity, so the launch fails silently.
            CrashlyticsHelper.logException(e);
        }

    }

    @Override
    public void setupUiBus(ObjectGraph objectGraph) {
        // Links the graph's bus to this dispatcher so the bus's relays and cancel results go
        // through it.
        objectGraph.get(MasterPasswordResetFPUiBus.class).setDispatcher(this);
    }
}
