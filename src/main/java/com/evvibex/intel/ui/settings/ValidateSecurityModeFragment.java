/*
 * Dialog that asks the user to confirm a chosen security level and shows which factors it uses:
 * password, face or fingerprint. newInstance stores the level's enum name and a confirmation flag
 * in the arguments, and onViewCreated reads them back into fields and wires both buttons to
 * onClick. On accept without the flag, the level is written straight to IDVault. With the flag,
 * the level goes back to the target fragment as an Intent extra; with no target, it is saved only
 * when it includes fingerprint or face, along with a progress event and an analytics signal.
 */
package com.evvibex.intel.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.ServiceProgressIndicatorEvent;
import com.evvibex.intel.fragment.EvviBexDialogFragment;

import javax.inject.Inject;

import unnamed.AuthenticationFactor;
import unnamed.FingerprintSecurityLevel;

public class ValidateSecurityModeFragment extends EvviBexDialogFragment implements View.OnClickListener {
    /**
     * The level is stored by enum name, so a saved argument bundle holding a constant name that no
     * longer exists makes valueOf throw when the view is created.
     */
    private static final String EXTRA_ARG_SECURITY_LEVEL = "extra_arg_security_level";
    private static final String EXTRA_CONFIRM_BG = "extra_confirm_bg";

    /**
     * Extra read by the target fragment; it holds the confirmed level's enum name.
     */
    public static final String EXTRA_CONFIRMED_SECURITY_VALUE = "EXTRA_CONFIRMED_SECURITY_VALUE";

    /**
     * This default holds only until onViewCreated replaces it from the arguments.
     */
    private FingerprintSecurityLevel securityLevel = FingerprintSecurityLevel.BASIC_MP;
    private boolean uiCConfirmationRequired;

    @Inject
    IDVault idVault;

    @Inject
    StatHelper statHelper;

    /**
     * Stores false for the confirmation flag, so accepting writes the level straight to IDVault.
     */
    public static ValidateSecurityModeFragment newInstance(FingerprintSecurityLevel prefix) {
        ValidateSecurityModeFragment fragment = new ValidateSecurityModeFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_ARG_SECURITY_LEVEL, prefix.name());
        args.putBoolean(EXTRA_CONFIRM_BG, false);

        fragment.setArguments(args);

        return fragment;
    }

    public static ValidateSecurityModeFragment newInstance(FingerprintSecurityLevel prefix, boolean uiC) {
        ValidateSecurityModeFragment fragment = new ValidateSecurityModeFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_ARG_SECURITY_LEVEL, prefix.name());
        args.putBoolean(EXTRA_CONFIRM_BG, uiC);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_accept:
                Intent data = new Intent();
                // With the flag set, the level is returned to the caller if a target fragment
                // exists, instead of being saved here.
                if (uiCConfirmationRequired) {
                    data.putExtra(EXTRA_CONFIRMED_SECURITY_VALUE, securityLevel.name());

                    if (getTargetFragment() != null) {
                        // Calls the target's onActivityResult directly with RESULT_OK and the
                        // request code the caller set through setTargetFragment.
                        getTargetFragment().onActivityResult(getTargetRequestCode(),
                                Activity.RESULT_OK, data);
                   } else {
                        // Without a target, a level that has neither fingerprint nor face is not
                        // saved, but the dialog still closes below.
                        if (securityLevel.hasFactor(AuthenticationFactor.FINGERPRINT) || securityLevel.hasFactor(AuthenticationFactor.FACE2D)) {
                            eventBus.post(new ServiceProgressIndicatorEvent(
                                    ServiceProgressIndicatorEvent.State.STARTED,
                                    ServiceProgressIndicatorEvent.Type.GENERIC_PROGRESS));

                            idVault.updateSecurityLevel(securityLevel);

                            // The initial value is logged as the opposite group of the new level:
                            // an advanced level logs basic to advanced, and any other level logs
                            // advanced to basic.
                            statHelper.postSimpleSignal("Modified setting",
                                    new Props("setting_name", "setting_lockPreference",
                                            "setting_change_initial_value", securityLevel.isAdvanced() ? "basic" : "advanced",
                                            "setting_change_new_value", securityLevel.isAdvanced() ? "advanced" : "basic"));
                        }
                    }
                } else {
                    // Without the flag, the level is saved whether or not a target fragment is
                    // set.
                    idVault.updateSecurityLevel(securityLevel);
                }

                // Reached on every accept path, so the dialog always closes after accept.
                getDialog().dismiss();
                break;
            case R.id.btn_cancel:
                getDialog().dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.dialog_validate_security_level, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Throws if the stored name is missing or is not a constant; both newInstance forms always
        // write a name.
        securityLevel = FingerprintSecurityLevel.valueOf(getArguments().getString(EXTRA_ARG_SECURITY_LEVEL));
        uiCConfirmationRequired = getArguments().getBoolean(EXTRA_CONFIRM_BG, false);

        ((TextView) view.findViewById(com.evvibex.android.R.id.title)).setText(Html.fromHtml(getString(securityLevel.isAdvanced() ?
                R.string.tk_validate_security_level_advanced_title : R.string.tk_validate_security_level_basic_title)));

        // Each factor row shows only when the level has that factor. GONE removes the row from the
        // layout rather than leaving a blank gap.
        view.findViewById(R.id.factor_mp).setVisibility(securityLevel.hasFactor(AuthenticationFactor.PASSWORD) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.factor_face_unlock).setVisibility(securityLevel.hasFactor(AuthenticationFactor.FACE2D) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.factor_fingerprint).setVisibility(securityLevel.hasFactor(AuthenticationFactor.FINGERPRINT) ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.btn_accept).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }
}
