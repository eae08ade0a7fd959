/*
 * Base fragment for the reset verification screens. It injects itself from the application's
 * master password reset graph, leaves back presses unconsumed, and turns the action bar home
 * button into a white back arrow used as the up button.
 */
package com.evvibex.reset.mp.auth;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.app.ActionBar;

import com.evvibex.android.R;
import com.evvibex.auth.TKAuthFragment;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.ui.BackableFragment;

public class MasterPasswordResetBaseAuthFragment extends TKAuthFragment implements BackableFragment {
    @Override
    public void inject(Context context) {
        ((TKApplication) context.getApplicationContext()).getMasterPasswordResetGraph().inject(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unconsumed, so the caller's default back handling
        // runs.
        return false;
    }

    @Override
    public boolean setupActionBar(Menu menu, MenuInflater inflater, ActionBar actionBar) {
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_actionbar_back_arrow_white);
        // Returning true reports that the action bar was configured by this fragment.
        return true;
    }
}
