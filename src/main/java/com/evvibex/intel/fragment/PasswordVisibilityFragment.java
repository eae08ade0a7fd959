/*
 * Screen that lists password visibility options and saves the one the user taps. onViewCreated
 * reads the current setting from sharedPreferencesHelper and hands it to
 * PasswordVisibilityAdapter. A tap calls updatePasswordVisibility with true for the first row and
 * false for any other row. That method logs the change, stores the new value and pops the back
 * stack to leave the screen.
 */
package com.evvibex.intel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvibex.android.R;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.PasswordVisibilityAdapter;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Allows a user to manage the visibility of passwords.
 */
public class PasswordVisibilityFragment extends EvviBexFragment {

    private ListView listViewPasswordVisibility;
    /**
     * Lazy, so the StatHelper is only fetched when a row is tapped.
     */
    @Inject
    protected Lazy<StatHelper> lazyStatHelper;

    @Override
    public int getTitleId() {
        return R.string.password_visibility;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_password_visibility, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listViewPasswordVisibility = (ListView) view.findViewById(R.id.lst_password_visibility);
        // The current stored state is passed to the adapter for building the list.
        final Boolean isPasswordVisible = sharedPreferencesHelper.isPasswordVisibilityActive();

        PasswordVisibilityAdapter passwordVisibilityAdapter = new PasswordVisibilityAdapter(getActivity(), isPasswordVisible);
        listViewPasswordVisibility.setAdapter(passwordVisibilityAdapter);
        listViewPasswordVisibility.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 means visible, so for example tapping row 1 passes false.
                updatePasswordVisibility(position == 0);
            }
        });

    }

    private void updatePasswordVisibility(boolean isPasswordVisibilityActive) {
        // If any step throws, for example the logging, the remaining steps are skipped, the
        // preference is not saved and the screen stays open, with no error shown.
        try {

            StatHelper statHelper = lazyStatHelper.get();
            // The initial value is logged as the negation of the new one rather than read from
            // preferences, so choosing visible logs initial false and new true.
            statHelper.postSimpleSignal("Modified setting", new Props("setting_name", "showPassword", "setting_change_initial_value", !(isPasswordVisibilityActive), "setting_change_new_value", isPasswordVisibilityActive));

            sharedPreferencesHelper.updatePasswordVisibility(isPasswordVisibilityActive);

            // Leaves the screen only after the preference is saved.
            FragmentUtils.popBackStack(getActivity());
        } catch (Exception e) {
        }
    }
}
