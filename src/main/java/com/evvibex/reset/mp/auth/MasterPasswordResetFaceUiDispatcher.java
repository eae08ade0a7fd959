/*
 * Shows the face verification screen and wires the face UI bus to this dispatcher. Deactivating
 * the UI also frees the camera.
 */
package com.evvibex.reset.mp.auth;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evvibex.auth.face.BasicFaceUIDispatcher;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;

import dagger.ObjectGraph;

public class MasterPasswordResetFaceUiDispatcher extends BasicFaceUIDispatcher<MasterPasswordResetVerificationCancelAction> {

    public MasterPasswordResetFaceUiDispatcher() {
        super();
    }

    @Override
    public void launchFragment(Context context, Object... params) {
        try {
            Fragment currentFragment = FragmentUtils.getVisibleFragment(context);
            // The fragment is shown as the root only when it is not already visible, so a repeated
            // launch does not recreate it.
            if (!(currentFragment instanceof MasterPasswordResetVerifyFaceFragment)) {
                FragmentUtils.displayRootFragment(((AppCompatActivity) context).getSupportFragmentManager(), new MasterPasswordResetVerifyFaceFragment());
            }
        } catch (Exception e) {
            // Any failure is logged instead of rethrown, including a ClassCastException when the
            // context is not an AppCompatActivity.
            CrashlyticsHelper.logException(e);
        }

    }

    @Override
    public void deactivateUI() {
        super.deactivateUI();
        // The camera is released after the base deactivation, so both happen for every cancel or
        // success.
        factorManager.releaseCamera();
    }

    @Override
    public void setupUiBus(ObjectGraph objectGraph) {
        // The bus singleton in the graph gets this dispatcher; the bus's methods rely on it.
        objectGraph.get(MasterPasswordResetFaceUiBus.class).setDispatcher(this);
    }
}
