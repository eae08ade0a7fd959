/*
 * Shows or resets the master-password screen. setupUiBus points the bus from the dependency graph
 * back at this dispatcher. launchFragment shows a new TKPasswordFragment as the root fragment when
 * one is not already visible, and otherwise resets the visible form. Any exception inside
 * launchFragment is logged rather than thrown. ctx must be an AppCompatActivity whose application
 * is a TKApplication, or the casts fail and nothing is shown.
 */
package com.evvibex.auth.mp;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evvibex.auth.AuthUIResultType;
import com.evvibex.auth.mp.ui.TKPasswordFragment;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;

import dagger.ObjectGraph;

public class TKPasswordUIDispatcher extends BasicPasswordUIDispatcher<AuthUIResultType> {

    @Override
    public void setupUiBus(ObjectGraph tkAuthGraph) {
        TKPasswordUIBus passwordUIBus = tkAuthGraph.get(TKPasswordUIBus.class);
        passwordUIBus.setDispatcher(this);
    }

    @Override
    public void launchFragment(Context ctx, Object... optionalParams) {
        Fragment topFragment = null;

        try {
            topFragment = FragmentUtils.getVisibleFragment(ctx);
            AppCompatActivity fragmentActivity = (AppCompatActivity) ctx;
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();

            // The condition reduces to "no visible fragment, or one that is not a
            // TKPasswordFragment".
            if( (topFragment == null || (topFragment != null && !(topFragment instanceof TKPasswordFragment) )) ) {
                TKPasswordUIBus passwordUIBus = (TKPasswordUIBus) ((TKApplication) ctx.getApplicationContext()).getTKAuthGraph().get(TKPasswordUIBus.class);

                // ensure bus is configured, reset dispatcher if not
                if( !passwordUIBus.initiated(this) ){
                    CrashlyticsHelper.logException( new IllegalStateException("UIBus not initialized"));
                    passwordUIBus.setDispatcher(this);
                }

                // The screen is prefilled from the factor manager's email. For the online manager
                // this is the last attempted email, which is null before any attempt.
                Fragment tkPasswordScreen = TKPasswordFragment.create(this.factorManager.getEmail());
                FragmentUtils.displayRootFragment(fragmentManager, tkPasswordScreen);
            }
            //Reset the fragment internals
            else {
                if(topFragment instanceof TKPasswordFragment ){
                    ((TKPasswordFragment)topFragment).resetPasswordForm();
                }
            }

        } catch (Exception e) {
            CrashlyticsHelper.logException(e);
        }
    }

}
