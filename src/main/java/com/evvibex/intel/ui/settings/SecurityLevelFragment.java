/*
 * Settings screen that shows the device's security groups and the factors of the chosen group, and
 * lets the user switch security level. onViewCreated builds the two ListViews, their adapters, a
 * footer and a progress dialog. onResume and the Otto subscriber read DashboardInformation from
 * the injected IDVault, rebuild ViewModelSecurityLevel, push it into the views and recompute list
 * heights. A factor click asks the view model to start validation; a confirmed level comes back
 * through onActivityResult, or through onResume when the click left it pending, and is sent with
 * updateSecurityLevel, whose progress dialog the event handler later dismisses.
 */
package com.evvibex.intel.ui.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.auth.fingerprint.TKFingerprintManager;
import com.evvibex.core.IDVault;
import com.evvibex.intel.InfoFragment;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.OnSecurityLevelChangedEvent;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;

import dagger.Lazy;

import javax.inject.Inject;

import unnamed.AuthenticationFactor;
import unnamed.DashboardInformation;
import unnamed.FingerprintSecurityLevel;
import unnamed.SecurityGroup;

public class SecurityLevelFragment extends EvviBexFragment implements AdapterView.OnItemClickListener {

    @Inject
    Lazy<StatHelper> statHelperLazy;
    @Inject
    IDVault idVault;
    private ListView securityLevelFactors;
    private SecurityLevelFactorsAdapter securityLevelFactorsAdapter;
    private ListView securityGroup;
    private SecurityGroupAdapter securityGroupAdapter;
    private ViewModelSecurityLevel viewModelSecurityLevel;
    private ProgressDialog progressDialog;
    private View mainContainer;
    private TextView detailListTitle;
    private TextView textDeviceName;
    private TextView offlineAdvancedText;
    /**
     * Level chosen in the factor list whose validation the view model reported as pending; read
     * and cleared in the next onResume.
     */
    private FingerprintSecurityLevel pendingSecurityLevel;
    /**
     * True while a factor validation is pending; onResume resets it together with
     * pendingSecurityLevel whenever dashboard information is available.
     */
    private boolean factorPending = false;

    /**
     * Static bridge so the footer's anonymous click listener can reach the private showDialog.
     */
    public static void showAdvancedInfoDialog(SecurityLevelFragment fragment) {
        fragment.showDialog();
    }

    public static Fragment newInstance(Context context) {
        return Fragment.instantiate(context, SecurityLevelFragment.class.getName());
    }

    /**
     * Sets the factor list to a fixed height of one item height per adapter row plus one extra row
     * and spacing_huge; for example 3 rows give 4 × list_view_factor_item_height + spacing_huge.
     * The count comes from ListView.getAdapter, which with the footer attached is the
     * footer-wrapping adapter. Does nothing until onViewCreated has created the factor adapter.
     */
    private void resizeFactorList() {
        final ViewGroup.LayoutParams layoutParams = securityLevelFactors.getLayoutParams();
        if (securityLevelFactorsAdapter != null) {
            layoutParams.height = getResources().
                    getDimensionPixelSize(R.dimen.list_view_factor_item_height) * (securityLevelFactors.getAdapter().getCount() + 1);
            try {
                // The footer text shows only when the group adapter reports an advanced group; any
                // exception here is logged so the resize still happens.
                if (securityGroupAdapter.isAdvanced()) {
                    offlineAdvancedText.setVisibility(View.VISIBLE);
                } else {
                    offlineAdvancedText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                CrashlyticsHelper.logException(e);
            }
            layoutParams.height = layoutParams.height + getResources().getDimensionPixelSize(R.dimen.spacing_huge);
            securityLevelFactors.setLayoutParams(layoutParams);
            securityLevelFactors.requestLayout();
            mainContainer.requestLayout();
        }
    }

    /**
     * Same sizing for the group list: one item height per group plus one, with no extra spacing;
     * for example 2 groups give 3 item heights.
     */
    private void resizeGroupList() {
        final ViewGroup.LayoutParams layoutParams = securityGroup.getLayoutParams();
        if (securityGroupAdapter != null) {
            layoutParams.height = getResources().
                    getDimensionPixelSize(R.dimen.list_view_factor_item_height) * (securityGroupAdapter.getCount() + 1);
            securityGroup.setLayoutParams(layoutParams);
            securityGroup.requestLayout();
        }
    }

    @Override
    public int getTitleId() {
        return R.string.profile_pref_title;
    }

    private void showDialog() {
        FragmentUtils.displayFragment(getActivity(),
                InfoFragment.newInstance(R.layout.dialog_info_offline_advanced_security_settings, R.id.btn_ok));
    }

    @Subscribe
    public void handleOnSecurityLevelChangedEvent(OnSecurityLevelChangedEvent event) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (event.suceeded()) {
            DashboardInformation di = idVault.getDashboardInformation();
            boolean fingerPrintHwAvailable = TKFingerprintManager.isFingerprintHwAvailable(getActivity());
            this.viewModelSecurityLevel = new ViewModelSecurityLevel(di, fingerPrintHwAvailable);
            viewModelSecurityLevel.updateFactorSubtitle(detailListTitle);
            viewModelSecurityLevel.updateSecurityGroup(securityGroup);
            viewModelSecurityLevel.updateSecurityLevelFactors(securityLevelFactorsAdapter);
            resizeFactorList();
        } else {
            Toast.makeText(getActivity(), R.string.error_communication_problem, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the indeterminate progress dialog before asking IDVault to change the level; a false
     * return gives an immediate error toast, skipped when the fragment is no longer attached to an
     * activity.
     */
    private void updateSecurityLevel(FingerprintSecurityLevel securityLevel) {
        progressDialog.show();
        boolean result = idVault.updateSecurityLevel(securityLevel);
        if (!result) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.an_error_occured_please_try_again, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for VALIDATE_SECURITY_REQUEST_CODE is handled. The extra
        // carries a FingerprintSecurityLevel constant name, which valueOf turns back into the
        // level and which throws IllegalArgumentException for an unknown name.
        if (requestCode == ViewModelSecurityLevel.VALIDATE_SECURITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String securityLevelString = data.getStringExtra("EXTRA_CONFIRMED_SECURITY_VALUE");
            if (securityLevelString != null) {
                FingerprintSecurityLevel securityLevel = FingerprintSecurityLevel.valueOf(securityLevelString);
                updateSecurityLevel(securityLevel);
                // After the update request, a Modified setting analytics signal is posted through
                // the lazily created StatHelper.
                statHelperLazy.get().postSimpleSignal("Modified setting",
                        new Props("setting_name", "setting_lockPreference",
                                "setting_change_initial_value", securityLevel.isBasic() ? "basic" : "advanced",
                                "setting_change_new_value", securityLevel.isBasic() ? "advanced" : "basic"));
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tk_screen_security_level, container, false);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // Both lists use this fragment as their click listener, so the parent tells which one was
        // clicked.
        if (parent == securityGroup) {
            SecurityGroupAdapter securityGroupAdapter =
                    (SecurityGroupAdapter) securityGroup.getAdapter();
            // Selecting a group changes which group's factors the view model exposes, so factors,
            // subtitle and list height are refreshed in that order.
            securityGroupAdapter.setSelected(position);
            SecurityGroup selectedSecurityGroup = securityGroupAdapter.getItem(position);
            viewModelSecurityLevel.setVisibleSecurityGroup(selectedSecurityGroup, securityGroup);
            viewModelSecurityLevel.updateSecurityLevelFactors(securityLevelFactorsAdapter);
            viewModelSecurityLevel.updateFactorSubtitle(detailListTitle);
            resizeFactorList();
        } else {
            SecurityLevelFactorsAdapter factorsAdapter =
                    (SecurityLevelFactorsAdapter) securityLevelFactorsAdapter;
            FingerprintSecurityLevel factor = (FingerprintSecurityLevel) factorsAdapter.getItem(position);
            factor.name();
            // The view model starts validation of the chosen level with this fragment as the
            // caller; a true return means the change is not applied yet, and the level is kept for
            // onResume.
            this.factorPending = viewModelSecurityLevel
                    .triggerValidationForSecurityLevel(
                            getActivity(),
                            this,
                            factor,
                            "setting_lock_preference",
                            "lock_preference");

            if (factorPending) {
                pendingSecurityLevel = factor;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DashboardInformation di = idVault.getDashboardInformation();
        if (di != null) {
            // A pending level is applied on return only when fingerprint is now enrolled and the
            // level uses FACE2D but not FINGERPRINT; in every other case the pending state is
            // simply dropped.
            if (factorPending && pendingSecurityLevel != null && di.getFingerprintFactor().isEnrolled() && !pendingSecurityLevel.hasFactor(AuthenticationFactor.FINGERPRINT) && pendingSecurityLevel.hasFactor(AuthenticationFactor.FACE2D)) {
                updateSecurityLevel(pendingSecurityLevel);
            }
            factorPending = false;
            pendingSecurityLevel = null;
            boolean fingerPrintHwAvailable =
                    TKFingerprintManager.isFingerprintHwAvailable(getActivity());
            this.viewModelSecurityLevel = new ViewModelSecurityLevel(di, fingerPrintHwAvailable);
            viewModelSecurityLevel.updateFactorSubtitle(detailListTitle);
            viewModelSecurityLevel.updateSecurityGroup(securityGroup);
            viewModelSecurityLevel.updateSecurityLevelFactors(securityLevelFactorsAdapter);
            viewModelSecurityLevel.updateDeviceName(textDeviceName);

        }
        // Runs even when no dashboard information is available, sizing the factor list from
        // whatever the adapter currently holds.
        resizeFactorList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean fingerPrintHwAvailable = TKFingerprintManager.isFingerprintHwAvailable(getActivity());
        securityGroup = (ListView) view.findViewById(R.id.sec_group_list);
        // The group adapter is told once here whether fingerprint hardware exists; its contents
        // come later from the view model.
        this.securityGroupAdapter = new SecurityGroupAdapter(getActivity(), fingerPrintHwAvailable);
        securityGroup.setAdapter(securityGroupAdapter);
        securityGroup.setOnItemClickListener(this);

        mainContainer = view.findViewById(R.id.main_container);

        securityLevelFactors = (ListView) view.findViewById(R.id.security_level_details);
        offlineAdvancedText = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.footer_security_level_item, null);
        offlineAdvancedText.setText(Html.fromHtml(getString(R.string.offline_advanced_setting_tell_more)));
        offlineAdvancedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecurityLevelFragment.showAdvancedInfoDialog(SecurityLevelFragment.this);
            }
        });
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        securityLevelFactors.addFooterView(offlineAdvancedText);
        securityLevelFactors.setFooterDividersEnabled(false);
        this.securityLevelFactorsAdapter = new SecurityLevelFactorsAdapter(getActivity());
        securityLevelFactors.setAdapter(securityLevelFactorsAdapter);
        securityLevelFactors.setOnItemClickListener(this);
        detailListTitle = (TextView) view.findViewById(R.id.second_list_header);
        textDeviceName = (TextView) view.findViewById(R.id.device_alias_name);
        // Created once and reused: updateSecurityLevel shows it and
        // handleOnSecurityLevelChangedEvent dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.loading));
        // Only the group list is sized here; the factor list is sized in onResume after the view
        // model has filled it.
        resizeGroupList();
    }


}
