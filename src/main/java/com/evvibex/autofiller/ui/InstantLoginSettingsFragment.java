/*
 * Settings screen with one switch that turns instant log-in on or off. Turning it on either
 * launches onboarding when permissions are missing or stores the enabled flag and posts an
 * analytics signal. Turning it off stops the FloatingWindowManager service and opens a
 * confirmation dialog whose buttons call back into onClick. onResume resyncs the switch with the
 * stored flag and the permission state while the listener is detached, so the sync does not fire
 * onCheckedChanged.
 */
package com.evvibex.autofiller.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.evvibex.android.R;
import com.evvibex.autofiller.window.FloatingWindowManager;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.tools.SettingsUtils;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.views.EvviBexSwitch;
import com.evvibex.tools.GeneralContextTools;

import javax.inject.Inject;

public class InstantLoginSettingsFragment extends EvviBexFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Assigned in onViewCreated; onResume and the cancel branch of onClick depend on that having
     * happened first.
     */
    private EvviBexSwitch switchView;

    @Inject
    StatHelper statHelper;

    @Override
    public int getTitleId() {
        return R.string.onetap_login;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        statHelper.postSimpleSignal(
                "Checked box", new Props(
                        "checkbox_checked", checked,
                        "checkbox_intent", "instant_log_in",
                        "view_context", "set_up_instant_login"
                )
        );
        if (checked) {
            // When permissions are missing the preference is not written here;
            // InstantOnboardActivity writes it once its permission check passes.
            if (!SettingsUtils.areInstantLogInPermissionsEnabled(compoundButton.getContext())) {
                InstantOnboardActivity.startActivity(compoundButton.getContext());
            } else {
                // checked is true on this branch, so the signal reports a change from false to
                // true.
                sharedPreferencesHelper.setInstantLogInEnabled(checked);
                statHelper.postSimpleSignal(
                        "Modified setting", new Props(
                                "setting_name", "instantLogin",
                                "setting_change_initial_value", !checked,
                                "setting_change_new_value", checked
                        )
                );
            }
        } else {
            // stop the service
            final Intent service = new Intent(getActivity(), FloatingWindowManager.class);
            getActivity().stopService(service);
            // The stored flag stays enabled until the dialog's OK button is pressed; this fragment
            // is the click listener for the dialog's buttons.
            AlertMessage.displayView(compoundButton.getContext(), R.layout.dialog_confirm_instant_login_state, this, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                sharedPreferencesHelper.setInstantLogInEnabled(false);
                break;
            case R.id.btn_cancel:
                // Cancel turns the switch back on with the listener detached, so the change does
                // not rerun onCheckedChanged and reopen the dialog.
                switchView.setOnCheckedChangeListener(null);
                switchView.setChecked(true);
                switchView.setOnCheckedChangeListener(this);
                break;
            case R.id.what_is_this:
                GeneralContextTools.redirectToUrl(v.getContext(), sharedPreferencesHelper.getCustomerSupportURL(getResources()));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.screen_settings_instant_log_in, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        switchView.setOnCheckedChangeListener(null);
        // The switch shows on only when the flag is stored and the permissions are still granted;
        // for example, a stored true with revoked permissions shows off without changing the
        // stored flag.
        switchView.setChecked(sharedPreferencesHelper.isInstantLogInEnabled() && SettingsUtils.areInstantLogInPermissionsEnabled(switchView.getContext()));
        switchView.setOnCheckedChangeListener(this);
        statHelper.postSimpleSignal(
                "Viewed screen", new Props(
                        "view_context", "set_up_instant_login"
                )
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switchView = (EvviBexSwitch) view.findViewById(R.id.toggle_instant_log_in);
        View whatIsThis = view.findViewById(R.id.what_is_this);
        whatIsThis.setOnClickListener(this);
    }


}
