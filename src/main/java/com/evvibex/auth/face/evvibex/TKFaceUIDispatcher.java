package com.evvibex.auth.face.evvibex;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evvibex.android.R;
import com.evvibex.auth.AuthUIResultType;
import com.evvibex.auth.face.BasicFaceUIDispatcher;
import com.evvibex.auth.face.TKFacePreviewUIBus;
import com.evvibex.auth.face.TKFaceWelcomeUIBus;
import com.evvibex.auth.face.ui.TKFaceWelcomeFragment;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;

import dagger.ObjectGraph;

/**
 * Dispatcher for TKFace UI fragments
 */
public class TKFaceUIDispatcher extends BasicFaceUIDispatcher<AuthUIResultType> {

    /**
     * Shows the face welcome fragment unless it is already visible
     *
     * @param _context         current context
     * @param _extraParameters optional extra parameters; when empty the back stack is cleared first
     */
    @Override
    public void launchFragment(@NonNull Context _context, @NonNull Object... _extraParameters) {

        try {
            Fragment visibleFragment = FragmentUtils.getVisibleFragment(_context);
            // The welcome screen is already showing, so nothing is added; this keeps repeated
            // calls from stacking duplicate copies.
            if (visibleFragment instanceof TKFaceWelcomeFragment) {
                return;
            }

            if (_extraParameters.length == 0) {
                // The context must be a FragmentActivity; any other type throws here and is only
                // logged below.
                FragmentManager fm = ((FragmentActivity) _context).getSupportFragmentManager();
                Fragment fragment = TKFaceWelcomeFragment.create();

                FragmentTransaction ft = fm.beginTransaction();

                // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, so the
                // welcome screen becomes the root.
                fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // Committing with state loss allowed avoids an exception after
                // onSaveInstanceState.
                ft.replace(R.id.lyt_main, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
                // Runs the replace now rather than on a later main-thread pass.
                fm.executePendingTransactions();
            } else {
                Fragment fragment = TKFaceWelcomeFragment.create();
                FragmentUtils.displayFragment(_context, fragment);
            }
        } catch (Exception e) {
            // Every failure is logged and swallowed, so the caller never sees an error.
            CrashlyticsHelper.logException(e);
        }

    }

    /**
     * Registers this dispatcher with the face UI buses
     *
     * @param _graph object graph providing the UI buses
     */
    @Override
    public void setupUiBus(@NonNull ObjectGraph _graph) {
        _graph.get(TKFacePreviewUIBus.class).setDispatcher(this);
        _graph.get(TKFaceWelcomeUIBus.class).setDispatcher(this);
    }
}
