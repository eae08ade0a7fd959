/*
 * Shows the OOB verification fragment for the current factor and its devices, first making sure
 * the application's GeneralOOBUIBus points at this dispatcher so the fragment's bus calls reach
 * it.
 */
package com.evvibex.auth.oob.evvibex;

import android.content.Context;

import com.evvibex.auth.AuthUIResultType;
import com.evvibex.auth.oob.BasicOOBUIDispatcher;
import com.evvibex.auth.oob.GeneralOOBUIBus;
import com.evvibex.auth.oob.OOBAuthenticationManager;
import com.evvibex.auth.oob.ui.TKOOBFragment;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;

import dagger.ObjectGraph;

public class TKOOBUIDispatcher extends BasicOOBUIDispatcher<AuthUIResultType> {

    @Override
    public void launchFragment(Context context, Object... params) {
        try {
            // If the fragment is already visible, do not show it again
            if (FragmentUtils.getVisibleFragment(context) instanceof TKOOBFragment) {
                return;
            }
            GeneralOOBUIBus uiBus = ((TKApplication) context.getApplicationContext()).getTKAuthGraph().get(GeneralOOBUIBus.class);
            // A bus not tied to this dispatcher is reported as an error, then repaired by
            // attaching this dispatcher instead of aborting the launch.
            if (!uiBus.initiated(this)) {
                CrashlyticsHelper.logException(new IllegalStateException("UIBus not initialized"));
                uiBus.setDispatcher(this);
            }
            FragmentUtils.displayFragment(context, TKOOBFragment.create(factorManager.getCurrentFactor(), ((OOBAuthenticationManager) factorManager).getDevices()));
        } catch (Exception e) {
            CrashlyticsHelper.logException(e);
        }
    }

    @Override
    public void setupUiBus(ObjectGraph graph) {
        graph.get(GeneralOOBUIBus.class).setDispatcher(this);
    }
}
