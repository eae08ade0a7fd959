/*
 * Opens the fallback-selection dialog with either caller-supplied or default arguments, and
 * registers itself with TKOOBSelectionUIBus so the dialog's choices come back through this
 * dispatcher.
 */
package com.evvibex.auth.oob;

import android.content.Context;

import com.evvibex.auth.oob.ui.TKAuthFallbackSelectionFragment;
import com.evvibex.intel.tools.FragmentUtils;

import dagger.ObjectGraph;

import unnamed.AuthenticationFactor;

public class TKFallbackSelectionUIDispatcher extends BasicFallbackSelectionUIDispatcher {

    @Override
    public void launchFragment(Context context, Object... params) {
        // Exactly three params are read as type bit mask, source factor and mode, with the ints
        // unboxed by cast; any other count shows only the email option in standard mode with no
        // source factor.
        if (params.length == 3) {
            FragmentUtils.displayFragment(context, TKAuthFallbackSelectionFragment.newInstance((int) params[0], (AuthenticationFactor) params[1], (int) params[2]));
        } else {
            FragmentUtils.displayFragment(context, TKAuthFallbackSelectionFragment.newInstance(TKAuthFallbackSelectionFragment.FALLBACK_OPTION_EMAIL, null, TKAuthFallbackSelectionFragment.MODE_STANDARD));
        }

    }

    @Override
    public void setupUiBus(ObjectGraph graph) {
        graph.get(TKOOBSelectionUIBus.class).setDispatcher(this);
    }
}
