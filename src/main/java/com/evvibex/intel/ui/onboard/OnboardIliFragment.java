/*
 * Shows an onboarding screen that offers to set up instant log in. When its view is created, it
 * sets the title and subtitle, hides the cancel button, posts a "Viewed screen" event and
 * increases the opt-out counter. A wrapper view is hidden in landscape; its visibility is applied
 * again on resume and on configuration change. Every click posts a button event, may start the
 * instant onboarding activity, and then returns to the launchpad.
 */
package com.evvibex.intel.ui.onboard;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.autofiller.ui.InstantOnboardActivity;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatService;

public class OnboardIliFragment extends AbstractOnBoardFragment implements View.OnClickListener {
    private View hideInLandscape;


    public static OnboardIliFragment newInstance(){
        return new OnboardIliFragment();
    }

    /**
     * Depends on hideInLandscape, which is set in onViewCreated; both callers run after that
     * point.
     */
    private void refreshViews(int orientation) {
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            this.hideInLandscape.setVisibility(View.GONE);
        }
        else
        {
            this.hideInLandscape.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getTitleId() {
        return R.string.add_instant_log_in;
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        // Posted with intent "ok" on every click, before the view id is checked.
        StatService.postSimpleSignal(getActivity(), "Clicked button", new Props("button_intent", "ok", "view_context", "add_instant_login_first_time"));
        if (R.id.action_go_to_onboard == viewId) {
            InstantOnboardActivity.startActivity(view.getContext());
        }
        else if(R.id.action_cancel == viewId){
            // Stops further instant log in prompts when the click comes from the cancel view.
            sharedPreferencesHelper.setInstantLogInPromptAgainStop();
        }

        // Runs after either branch, so each click leaves this screen.
        redirectToLaunchpad();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.refreshViews(newConfig.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_instant_log_in_upgrade, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the current orientation when the screen first appears and again on every return
        // to it.
        this.refreshViews(getActivity().getResources().getConfiguration().orientation);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hideInLandscape = view.findViewById(R.id.hide_in_landscape);

        final TextView button = (TextView) view.findViewById(R.id.action_go_to_onboard);
        button.setOnClickListener(this);

        final TextView cancelButton = (TextView) view.findViewById(R.id.action_cancel);
        final TextView title = (TextView) view.findViewById(com.evvibex.android.R.id.title);
        final TextView subTitle = (TextView) view.findViewById(R.id.subtitle);
        StatService.postSimpleSignal(getActivity(), "Viewed screen", new Props("view_context", "add_instant_login"));
        title.setText(R.string.ili_install_title);
        subTitle.setText(R.string.ili_install_description);
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        cancelButton.setVisibility(View.INVISIBLE);


        // Counted each time the view is created.
        sharedPreferencesHelper.increaseInstantLoginOptout();
    }
}
