/*
 * Shows the out-of-band verification screen unless it is already visible. It first makes sure the
 * application's reset-graph OOB bus points at this dispatcher. Missing wiring is logged as an
 * IllegalStateException and then repaired, so the fragment can still use the bus. Any other
 * failure is logged and swallowed.
 */
package com.evvibex.reset.mp.auth;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evvibex.auth.oob.BasicOOBUIDispatcher;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;

import dagger.ObjectGraph;

public class MasterPasswordResetOOBUiDispatcher extends BasicOOBUIDispatcher<MasterPasswordResetVerificationCancelAction> {

    public MasterPasswordResetOOBUiDispatcher() {
        super();
    }

    @Override
    public void launchFragment(Context context, Object... params) {
        try {
            Fragment currentFragment = FragmentUtils.getVisibleFragment(context);
            if (!(currentFragment instanceof MasterPasswordResetVerifyOOBFragment)) {
                MasterPasswordResetOOBUiBus uiBus = ((TKApplication) context.getApplicationContext()).
                        getMasterPasswordResetGraph().get(MasterPasswordResetOOBUiBus.class);
                // If the bus is not initiated with this dispatcher, the missing setup is reported
                // as a non-fatal exception and then fixed by setting the dispatcher here.
                if (!uiBus.initiated(this)) {
                    CrashlyticsHelper.logException(new IllegalStateException("UIBus not initialized"));
                    uiBus.setDispatcher(this);
                }
                // The bus is wired before the fragment is displayed, so the new fragment finds a
                // working dispatcher.
                FragmentUtils.displayRootFragment(((AppCompatActivity) context).getSupportFragmentManager(), new MasterPasswordResetVerifyOOBFragment());
            }
        } catch (Exception e) {
            // Failures, including a context that is not an AppCompatActivity, are logged and not
            // rethrown.
            CrashlyticsHelper.logException(e);
        }
    }

    @Override
    public void setupUiBus(ObjectGraph objectGraph) {
        // Normal wiring path; launchFragment repairs the link only when this was skipped.
        objectGraph.get(MasterPasswordResetOOBUiBus.class).setDispatcher(this);
    }
}
