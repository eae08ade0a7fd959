/*
 * Shows a title-less dialog about the current remote user's stored factor-change warning, with the
 * message chosen from the warning code once the view exists. Either button clears that warning
 * through the injected IDVault and dismisses the dialog. The confirm button then opens
 * SecurityLevelFragment.
 */
package com.evvibex.intel.ui.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.settings.SecurityLevelFragment;

import javax.inject.Inject;

/**
 * class provides a "FallBackPasswordRequired" or "BasicSecurityPasswordRequired" notification dialog
 */
public class FactorChangeWarningDialog extends EvviBexDialogFragment implements View.OnClickListener {

    /**
     * Must be injected before onViewCreated and onClick run, since both dereference it without a
     * null check.
     */
    @Inject
    protected IDVault profileDataProvider;

    private Button ok;
    private Button cancel;
    private TextView title;

    public static FactorChangeWarningDialog newInstance() {
        return new FactorChangeWarningDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_jump_to_lock_pref:
                // Both buttons clear the warning, so leaving through either one counts as having
                // seen it.
                profileDataProvider.resetCurrentUserFactorChangeWarning();
                dismiss();
                FragmentUtils.displayFragment(getActivity(), new SecurityLevelFragment());
                break;
            case R.id.btn_cancel:
                profileDataProvider.resetCurrentUserFactorChangeWarning();
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the system title bar. The layout's own txt_title view carries the
        // heading instead.
        setStyle(STYLE_NO_TITLE, R.style.EvviBexDialog_Grey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // set content view
        v = inflater.inflate(R.layout.dialog_master_password_fallback, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize views
        title = (TextView) view.findViewById(R.id.txt_title);
        ok = (Button) view.findViewById(R.id.btn_jump_to_lock_pref);
        cancel = (Button) view.findViewById(R.id.btn_cancel);

        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // handle fallback password dialog
        int lockScreenLevel = profileDataProvider.getCurrentRemoteUser().getFactorChangeWarning();
        // A value of 1 selects the fallback-password message and 2 selects the basic-security one.
        // Any other value, including an unset warning, is logged as an exception and the title is
        // left as the layout defines it.
        switch (lockScreenLevel) {
            case 1:
                title.setText(R.string.master_password_fallback);
                break;
            case 2:
                title.setText(R.string.basic_security_master_password_fallback);
                break;
            default:
                CrashlyticsHelper.logException(new Exception("Error, we shouldn't be creating a FactorChangeWarningDialog when getFactorChangeWarning() is unset."));
                break;
        }
    }

    @Override
    public boolean requiresDialogHeader() {
        return false;
    }
}
