/*
 * Shows the fingerprint authentication fragment and connects the fingerprint UI bus to this
 * dispatcher.
 */
package com.evvibex.auth.fingerprint;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evvibex.auth.AuthUIResultType;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;

import dagger.ObjectGraph;

/**
 * UIDispatcher for TKFingerprintAuthentication
 */
public class TKFingerprintUIDispatcher extends
        BasicFingerprintUIDispatcher<AuthUIResultType> {
    @Override
    public void launchFragment (Context context, Object... params)
    {
        try
        {
            Fragment fragment = FragmentUtils.getVisibleFragment(context);
            // The context must be an AppCompatActivity. Any other type throws inside the try, and
            // the exception is only logged.
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            // A new root fragment is shown only when the visible one is not already a fingerprint
            // fragment, so repeated launches do not replace it.
            if (fragment == null || !(fragment instanceof TKFingerprintAuthenticationFragment))
                FragmentUtils.displayRootFragment(fm, new TKFingerprintAuthenticationFragment());
        }
        catch ( Exception exc)
        {
            CrashlyticsHelper.logException(exc);
        }
    }

    @Override
    public void setupUiBus(ObjectGraph graph) {
        // Takes the bus from the object graph and points it at this dispatcher. The bus's methods
        // use the dispatcher, so this must run before they are called.
        graph.get(TKFingerprintUIBus.class).setDispatcher(this);
    }
}
