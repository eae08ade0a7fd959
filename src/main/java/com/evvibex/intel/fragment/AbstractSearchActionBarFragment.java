/*
 * Base fragment that replaces the support action bar's content with a custom search layout each
 * time the options menu is built. Subclasses supply the layout resource, an optional menu resource
 * and a hook that wires up the inflated view. onCreateOptionsMenu clears the menu, inflates the
 * base menu if one is given, installs the custom view and then calls setupSearchView.
 */
package com.evvibex.intel.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.evvibex.intel.tools.CrashlyticsHelper;

public abstract class AbstractSearchActionBarFragment extends EvviBexFragment {

    public abstract int getActionBarLayout();

    public abstract int getBaseActionbarMenu();

    public abstract void setupSearchView(View view);


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (menu != null) {
            menu.clear();
        }

        // Both 0 and -1 mean there is no base menu, so only the search bar is shown.
        if(getBaseActionbarMenu() != 0 && getBaseActionbarMenu() != -1) {
            inflater.inflate(getBaseActionbarMenu(), menu);
        }
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Inflated without a parent because setCustomView attaches it with explicit MATCH_PARENT
        // params.
        final View searchBarLayout = LayoutInflater.from(getActivity()).inflate(getActionBarLayout(), null);
        // The host activity must be an AppCompatActivity, or this cast throws.
        final ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();

        if(actionBar != null) {
            setActionBarTitle("");

            actionBar.setCustomView(searchBarLayout, params);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            setupSearchView(searchBarLayout);

        } else {
            // With no action bar, setupSearchView is never called; the failure is only logged.
            CrashlyticsHelper.logException(new IllegalStateException("Unable to get actionbar"));
        }
    }
}
