/*
 * Dialog that lets the user pick another second factor after one could not be used. Its type is a
 * bit mask of options to offer, its mode picks the layout and message, and an optional source
 * factor names the factor being left, for tracking. newInstance stores these in arguments,
 * onCreateView restores them and inflates a layout, onViewCreated shows only buttons whose bits
 * are set, and onClick reports each choice to TKOOBSelectionUIBus before closing.
 */
package com.evvibex.auth.oob.ui;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.auth.AuthUIResultType;
import com.evvibex.auth.UIResult;
import com.evvibex.auth.oob.TKOOBSelectionUIBus;
import com.evvibex.intel.fragment.TKAuthDialogFragment;
import com.evvibex.intel.tools.LocalContextTools;

import javax.inject.Inject;

import unnamed.AuthenticationFactor;

public class TKAuthFallbackSelectionFragment extends TKAuthDialogFragment implements View.OnClickListener {

    public static final int FALLBACK_OPTION_EMAIL = 1;
    /**
     * Each option is a separate bit (email 1, OOB 2, master password 4, face 8) so several can be
     * combined; for example EMAIL | MP is 5 and shows the email and master-password buttons.
     */
    public static final int FALLBACK_OPTION_OOB = FALLBACK_OPTION_EMAIL << 1;
    public static final int FALLBACK_OPTION_MP = FALLBACK_OPTION_OOB << 1;
    public static final int FALLBACK_OPTION_FACE = FALLBACK_OPTION_MP << 1;


    /**
     * Value 16 is not a button: when its bit is set onCreateView shows the spoof-detected layout
     * instead of any factor choices.
     */
    public static final int SPOOF_DETECTED = FALLBACK_OPTION_FACE << 1;

    // These mode take care cases outside of unavailability of the 2nd factors listed above
    private static final String EXTRA_ARG_TYPE = "arg_type";
    private static final String EXTRA_ARG_MODE = "arg_mode";
    /**
     * The source factor is kept as its enum name and rebuilt with valueOf.
     */
    private static final String EXTRA_ARG_SOURCE_FACTOR = "arg_source_factor";
    /**
     * Modes are plain values, not bits, so only one applies at a time; unknown values fall back to
     * the standard layout.
     */
    public static final int MODE_STANDARD = 1;
    public static final int MODE_FINGERPRINT_REMOVED = 2;
    public static final int MODE_FINGERPRINT_TIMEOUT_FAILED = 3;

    @Inject
    TKOOBSelectionUIBus selectionUIBus;

    private int type;
    private int mode;
    private AuthenticationFactor securityFactor;

    /**
     * Optional view from the layout that is hidden on phones in landscape.
     */
    private View hideInLandscape;

    public static TKAuthFallbackSelectionFragment newInstance(int type, AuthenticationFactor sourceFactor, int mode) {
        TKAuthFallbackSelectionFragment fragment = new TKAuthFallbackSelectionFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_ARG_TYPE, type);
        // A null source factor is simply left out, and onCreateView then restores it as null.
        if (sourceFactor != null) {
            arguments.putString(EXTRA_ARG_SOURCE_FACTOR, sourceFactor.name());
        }
        arguments.putInt(EXTRA_ARG_MODE, mode);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void refreshForOrientationChange(int orientation) {
        // Tablets keep the view in both orientations; the null check covers layouts without that
        // view.
        if ((hideInLandscape != null) && !LocalContextTools.isTablet(getActivity())) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideInLandscape.setVisibility(View.GONE);
            } else {
                hideInLandscape.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean typeIncludesFactor(int factor) {
        // True only if every bit of factor is set: with type 5, factor 4 gives 5 & 4 = 4, a match,
        // while factor 2 gives 0, no match.
        return (this.type & factor) == factor;
    }

    private void validateBtnAgainstFactor(View btn, int connectedFactorId) {
        if (typeIncludesFactor(connectedFactorId)) {
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(this);
        } else {
            btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog, for example with back, reports the same cancellation as the
        // cancel button.
        super.onCancel(dialog);
        selectionUIBus.fallbackSelectionCanceled();
    }

    @Override
    public void onClick(View v) {
        // Each redirect first tracks the change from the source factor's tracking value to the new
        // factor, then publishes the choice through the bus, and the dialog closes in every
        // branch.
        switch (v.getId()) {
            case R.id.btn_cancel:
                selectionUIBus.fallbackSelectionCanceled();
                closeThisFragment();
                break;
            case R.id.redirect_to_mp_btn:
                if (securityFactor != null) {
                    selectionUIBus.trackChangeFactor(securityFactor.getTrackingValue(), "master_password");
                    selectionUIBus.redirectToMp();
                }
                closeThisFragment();
                break;
            case R.id.redirect_to_oob_swipe_btn:
                if (securityFactor != null) {
                    selectionUIBus.trackChangeFactor(securityFactor.getTrackingValue(), "oob_push");
                    selectionUIBus.selectOOBFactor(UIResult.create(AuthUIResultType.OOB_START_DEVICE));
                }
                closeThisFragment();

                break;
            case R.id.redirect_to_oob_email_btn:
                if (securityFactor != null) {
                    selectionUIBus.trackChangeFactor(securityFactor.getTrackingValue(), "oob_email");
                    selectionUIBus.selectOOBFactor(UIResult.create(AuthUIResultType.OOB_START_EMAIL));
                }
                closeThisFragment();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshForOrientationChange(newConfig.orientation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Saved state wins over arguments so a recreated fragment keeps its values; the
        // EXTRA_ARG_TYPE key written by onSaveInstanceState marks it as usable.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_ARG_TYPE)) {
            this.type = savedInstanceState.getInt(EXTRA_ARG_TYPE);
            if (savedInstanceState.containsKey(EXTRA_ARG_SOURCE_FACTOR)) {
                this.securityFactor = AuthenticationFactor.valueOf(savedInstanceState.getString(EXTRA_ARG_SOURCE_FACTOR));
            } else {
                this.securityFactor = null;
            }
            // A missing mode reads as MODE_STANDARD.
            this.mode = savedInstanceState.getInt(EXTRA_ARG_MODE, MODE_STANDARD);
        } else if (getArguments() != null) {
            // A missing type reads as 0, which matches no option bit, so all three factor buttons
            // are hidden.
            this.type = getArguments().getInt(EXTRA_ARG_TYPE, 0);
            if (getArguments().containsKey(EXTRA_ARG_SOURCE_FACTOR)) {
                this.securityFactor = AuthenticationFactor.valueOf(getArguments().getString(EXTRA_ARG_SOURCE_FACTOR));
            } else {
                this.securityFactor = null;
            }
            this.mode = getArguments().getInt(EXTRA_ARG_MODE, MODE_STANDARD);
        }

        // Spoof detection returns early, without the viewed-screen tracking the other layouts
        // send.
        if (typeIncludesFactor(SPOOF_DETECTED)) {
            return inflater.inflate(R.layout.screen_2nd_factor_spoof_detected, container, false);
        }

        View v;
        switch (mode) {
            // Both fingerprint modes share one layout and differ only in the alert text.
            case MODE_FINGERPRINT_REMOVED:
                v = inflater.inflate(R.layout.screen_fingerprint_removed_select_another_factor, container, false);
                ((TextView) v.findViewById(R.id.alert_message)).setText(R.string.fingerprint_removed_auth_alert);
                selectionUIBus.trackViewedScreen();
                break;

            case MODE_FINGERPRINT_TIMEOUT_FAILED:
                v = inflater.inflate(R.layout.screen_fingerprint_removed_select_another_factor, container, false);
                ((TextView) v.findViewById(R.id.alert_message)).setText(R.string.fingerprint_failed_alert);
                selectionUIBus.trackViewedScreen();
                break;

            case MODE_STANDARD:
            // Any other mode, including 0 when neither saved state nor arguments exist, uses the
            // standard layout.
            default:
                v = inflater.inflate(R.layout.screen_2nd_factor_failed_select_another_factor, container, false);
                selectionUIBus.trackViewedScreen();
                break;
        }

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the keys onCreateView checks first; the factor is omitted when null, matching its
        // containsKey test.
        outState.putInt(EXTRA_ARG_TYPE, this.type);
        outState.putInt(EXTRA_ARG_MODE, this.mode);
        if (this.securityFactor != null) {
            outState.putString(EXTRA_ARG_SOURCE_FACTOR, this.securityFactor.name());
        }
    }

    @Override
    public boolean requiresDialogHeader() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every layout inflated here must contain btn_cancel, because the lookup result is used
        // without a null check.
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Unless type is exactly SPOOF_DETECTED, all three redirect buttons must exist in the
        // layout, since validateBtnAgainstFactor uses them without a null check.
        if (type != SPOOF_DETECTED) {

            View redirectToOobEmailButton = view.findViewById(R.id.redirect_to_oob_email_btn);
            View redirectToOobSwipeButton = view.findViewById(R.id.redirect_to_oob_swipe_btn);
            View redirectToMasterPasswordButton = view.findViewById(R.id.redirect_to_mp_btn);

            validateBtnAgainstFactor(redirectToOobEmailButton, FALLBACK_OPTION_EMAIL);
            validateBtnAgainstFactor(redirectToOobSwipeButton, FALLBACK_OPTION_OOB);
            validateBtnAgainstFactor(redirectToMasterPasswordButton, FALLBACK_OPTION_MP);
        }
        hideInLandscape = view.findViewById(R.id.hide_in_landscape);
        // Applies the current orientation now, since onConfigurationChanged only covers later
        // changes; a missing configuration counts as portrait.
        refreshForOrientationChange((getResources().getConfiguration() != null) ? getResources().getConfiguration().orientation : Configuration.ORIENTATION_PORTRAIT);
    }
}
