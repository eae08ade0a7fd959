/*
 * Full-screen dialog that offers to turn on instant log-in in one of two modes, after sign-in or
 * on an asset click, set through newInstance. onViewCreated reads the mode back from the
 * arguments, bumps an opt-out counter through the injected helper, posts a view signal and sets
 * the texts for that mode. onClick starts onboarding or records the stop, notifies the optional
 * listener, posts a click signal and closes the dialog. onResume and onConfigurationChanged hide
 * one section in landscape. The helper must be injected before onViewCreated runs.
 */
package com.evvibex.autofiller.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import javax.inject.Inject;

public class UpgradeInstantLogInFragment extends EvviBexDialogFragment implements View.OnClickListener {

    /**
     * Called from onClick before the dialog closes. actionListener may stay null, and clicks then
     * still start onboarding, post analytics and close.
     */
    public interface Listener {
        void onAddInstantLogIn();
        void onCancel();
    }

    public enum Mode {
        AFTER_SIGN_IN, ASSET_CLICK
    }

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    private View hideInLandscape;
    public Listener actionListener;

    private static final String EXTRA_MODE = "extra_mode";
    private Mode mode;

    /**
     * The mode is stored as its enum name in the arguments Bundle so that onViewCreated can
     * restore it with Mode.valueOf. A null mode throws NullPointerException at mode.name().
     */
    public static UpgradeInstantLogInFragment newInstance(Mode mode) {
        UpgradeInstantLogInFragment fragment = new UpgradeInstantLogInFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MODE, mode.name());
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Relies on hideInLandscape, which is set in onViewCreated, so it can only run once the view
     * exists, as in onResume and onConfigurationChanged.
     */
    private void refreshViews(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideInLandscape.setVisibility(View.GONE);
        } else {
            hideInLandscape.setVisibility(View.VISIBLE);
        }
    }

    private void sendAnalytics(String buttonIntent, String viewContext) {
        StatService.postSimpleSignal(getActivity(),
                "Clicked button", new Props(
                        "button_intent", buttonIntent,
                        "view_context", viewContext));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // Only the two buttons register this listener, so one of the branches below sets this
        // value.
        String buttonIntent = "";

        if (R.id.action_go_to_onboard == viewId) {
            InstantOnboardActivity.startActivity(view.getContext());
            if (actionListener != null) {
                actionListener.onAddInstantLogIn();
            }
            buttonIntent = "add";
        } else if (R.id.action_cancel == viewId) {
            if (actionListener != null) {
                actionListener.onCancel();
            }
            // Skipping also calls setInstantLogInPromptAgainStop on the helper, after the listener
            // has been told.
            sharedPreferencesHelper.setInstantLogInPromptAgainStop();
            buttonIntent = "skip";
        }

        // A null mode, left when the fragment had no arguments, falls into the asset-click
        // context.
        if (mode == Mode.AFTER_SIGN_IN) {
            sendAnalytics(buttonIntent, "add_instant_login");
        } else {
            sendAnalytics(buttonIntent, "add_instant_login_click_asset");
        }

        closeThisFragment();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshViews(newConfig.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog title bar and applies the full-screen dialog theme before the dialog is
        // built.
        setStyle(STYLE_NO_TITLE, R.style.EvviBexDialog_Full);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_instant_log_in_upgrade, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshViews(getActivity().getResources().getConfiguration().orientation);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs each time the view is created, before the mode is read, so it counts views in both
        // modes.
        sharedPreferencesHelper.increaseInstantLoginOptout();

        if (getArguments() != null) {
            // valueOf throws IllegalArgumentException for a name that isn't a Mode constant, and
            // NullPointerException when the Bundle lacks EXTRA_MODE.
            mode = Mode.valueOf(getArguments().getString(EXTRA_MODE));
        }

        hideInLandscape = view.findViewById(R.id.hide_in_landscape);
        TextView addInstantLogInButton = (TextView) view.findViewById(R.id.action_go_to_onboard);
        addInstantLogInButton.setOnClickListener(this);
        TextView cancelButton = (TextView) view.findViewById(R.id.action_cancel);
        cancelButton.setOnClickListener(this);
        // If the layout lacks this id, setText
        // throws.
        TextView titleText = (TextView) view.findViewById(com.evvibex.android.R.id.title);
        TextView subtitleText = (TextView) view.findViewById(R.id.subtitle);

        // Both modes use the same title. The asset-click mode also swaps the subtitle and relabels
        // both buttons.
        if (mode == Mode.AFTER_SIGN_IN) {
            StatService.postSimpleSignal(getActivity(),
                    "Viewed screen", new Props(
                            "view_context", "add_instant_login_first_time"));
            titleText.setText(R.string.ili_upgrade_title);
            subtitleText.setText(R.string.ili_upgrade_description);
        } else {
            StatService.postSimpleSignal(getActivity(),
                    "Viewed screen", new Props(
                            "view_context", "add_instant_login_click_asset"));
            addInstantLogInButton.setText(R.string.preferences_1tap_turn_on);
            titleText.setText(R.string.ili_upgrade_title);
            subtitleText.setText(R.string.ili_launch_app_browser_description);
            cancelButton.setText(R.string.log_in_manually);
        }
    }
}
