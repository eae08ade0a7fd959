/*
 * Shows a full-screen dialog that offers fingerprint as an authentication factor, with one of
 * three layouts chosen by the mode. The factory methods pack a mode, a source and a security level
 * into the arguments bundle. onCreateView reads them back, or reads the saved state when there are
 * no arguments, and inflates the matching layout. onViewCreated then wires the buttons, increments
 * the display counter and sets the container's orientation. The main button sets the vault to
 * BASIC_MP and opens the security-level and enrolment screens. The second button only closes the
 * dialog, except that fallback mode also sets BASIC_MP.
 */
package com.evvibex.auth.fingerprint;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.settings.SecurityLevelFragment;
import com.evvibex.tools.GeneralContextTools;

import javax.inject.Inject;

import unnamed.AuthenticationFactor;
import unnamed.FingerprintSecurityLevel;

public class UpgradeFingerprintFactorFragment extends EvviBexDialogFragment implements View.OnClickListener {

    /**
     * The same keys are used for the arguments bundle and for the saved instance state, so both
     * can be read by the same code.
     */
    private static final String EXTRA_MODE = "extra_mode";
    private static final String EXTRA_SOURCE = "extra_source";
    private static final String EXTRA_SEC_LEVEL = "extra_sec_level";
    /**
     * onCreateView treats any other value, including the 0 that a missing key yields, as
     * MODE_INSTALLATION.
     */
    public static final int MODE_UPGRADE = 1;
    public static final int MODE_INSTALLATION = 2;
    public static final int MODE_FP_FALLBACK = 3;

    private int mode;
    private String source;
    /**
     * Keeps the passed level only in MODE_FP_FALLBACK and is otherwise BASIC_FINGERPRINT; it is
     * handed to the enrolment screen and saved by name.
     */
    private FingerprintSecurityLevel securityLevel;

    /**
     * Set in onViewCreated; onOrientationChanged dereferences it, so that method must not run
     * before the view exists.
     */
    private LinearLayout container;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    IDVault idVault;

    /**
     * The framework re-creates fragments through a public no-argument constructor, and the inject
     * adapter's get() uses it too.
     */
    public UpgradeFingerprintFactorFragment() {
    }

    /**
     * Always stores BASIC_FINGERPRINT as the level.
     */
    public static UpgradeFingerprintFactorFragment newInstance(int mode, String source) {
        UpgradeFingerprintFactorFragment fragment = new UpgradeFingerprintFactorFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_MODE, mode);
        bundle.putString(EXTRA_SOURCE, source);
        bundle.putString(EXTRA_SEC_LEVEL, FingerprintSecurityLevel.BASIC_FINGERPRINT.name());
        fragment.setArguments(bundle);

        return fragment;
    }

    public static UpgradeFingerprintFactorFragment newInstance(int mode, String source, FingerprintSecurityLevel securityLevel) {
        UpgradeFingerprintFactorFragment fragment = new UpgradeFingerprintFactorFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_MODE, mode);
        bundle.putString(EXTRA_SOURCE, source);

        // securityLevel must be non-null. A level that lacks the FINGERPRINT factor is replaced by
        // BASIC_FINGERPRINT before it is stored.
        if (securityLevel.hasFactor(AuthenticationFactor.FINGERPRINT)) {
            bundle.putString(EXTRA_SEC_LEVEL, securityLevel.name());
        } else {
            bundle.putString(EXTRA_SEC_LEVEL, FingerprintSecurityLevel.BASIC_FINGERPRINT.name());
        }
        fragment.setArguments(bundle);

        return fragment;

    }

    private void onOrientationChanged(int orientation) {
        // Portrait stacks the actions vertically; landscape and any undefined orientation lay them
        // out horizontally.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            container.setOrientation(LinearLayout.VERTICAL);
        } else {
            container.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_action:
                // The level is set before the two screens are shown, in this order, and then this
                // dialog closes.
                idVault.updateSecurityLevel(FingerprintSecurityLevel.BASIC_MP);
                FragmentUtils.displayFragment(getActivity(), SecurityLevelFragment.newInstance(getActivity()));
                FragmentUtils.displayFragment(getActivity(), FingerprintEnrolFragment.newInstance(securityLevel, false, source));
                closeThisFragment();
                break;
            case R.id.second_action:
                // Only fallback mode changes the level on dismissal; upgrade and installation
                // leave it as it is.
                if (mode == MODE_FP_FALLBACK) {
                    idVault.updateSecurityLevel(FingerprintSecurityLevel.BASIC_MP);
                }
                closeThisFragment();
                break;
            case R.id.privacy_notice:
                // Only layouts that contain a privacy_notice view get this listener, see
                // onViewCreated.
                GeneralContextTools.redirectToUrl(getActivity(), getString(R.string.privacy_notice_url));
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reorients the container for the new orientation before passing the change on to the
        // superclass.
        onOrientationChanged(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests a dialog with no title bar, using the full-screen dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.EvviBexDialog_Full);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This default applies only when there are neither arguments nor saved state.
        mode = MODE_INSTALLATION;
        if (getArguments() != null) {
            mode = getArguments().getInt(EXTRA_MODE);
            source = getArguments().getString(EXTRA_SOURCE);

            // For every mode other than fallback the stored level is ignored. For example,
            // newInstance(MODE_UPGRADE, s, level) still ends up with BASIC_FINGERPRINT here.
            if (mode == MODE_FP_FALLBACK && getArguments().containsKey(EXTRA_SEC_LEVEL)) {
                // valueOf throws IllegalArgumentException for a string that is not a constant
                // name; both factories store name(), which reads back correctly.
                securityLevel = FingerprintSecurityLevel.valueOf(getArguments().getString(EXTRA_SEC_LEVEL));
            } else {
                securityLevel = FingerprintSecurityLevel.BASIC_FINGERPRINT;
            }

        } else if (savedInstanceState != null) {
            mode = savedInstanceState.getInt(EXTRA_MODE);
            source = savedInstanceState.getString(EXTRA_SOURCE);

            if (mode == MODE_FP_FALLBACK && savedInstanceState.containsKey(EXTRA_SEC_LEVEL)) {
                securityLevel = FingerprintSecurityLevel.valueOf(savedInstanceState.getString(EXTRA_SEC_LEVEL));
            } else {
                securityLevel = FingerprintSecurityLevel.BASIC_FINGERPRINT;
            }
        }
        View view = null;
        // Mode 0 or any unknown value falls through to the installation layout.
        switch (mode) {
            case MODE_UPGRADE:
                view = inflater.inflate(R.layout.dialog_add_fingerprint_upgrade, container, false);
                break;
            case MODE_FP_FALLBACK:
                view = inflater.inflate(R.layout.dialog_add_fingerprint_fallback, container, false);
                break;
            case MODE_INSTALLATION:
            default:
                view = inflater.inflate(R.layout.dialog_add_fingerprint_installation, container, false);
                break;
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_MODE, mode);
        outState.putString(EXTRA_SOURCE, source);
        // Saved by name() so that valueOf in onCreateView can restore it.
        outState.putString(EXTRA_SEC_LEVEL, securityLevel.name());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = (LinearLayout) view.findViewById(R.id.container);
        View mainAction = view.findViewById(R.id.main_action);
        View secondAction = view.findViewById(R.id.second_action);
        // This view may be null, depending on which layout was inflated.
        View privacyNoticeContainer = view.findViewById(R.id.privacy_notice);

        // Both actions are used without a null check, so every one of the three layouts must
        // contain main_action and second_action.
        mainAction.setOnClickListener(this);
        secondAction.setOnClickListener(this);
        if (privacyNoticeContainer != null) {
            privacyNoticeContainer.setOnClickListener(this);
        }
        // Increments the counter each time a view is created for this dialog.
        sharedPreferencesHelper.increaseFpDisplayedCount();

        // Applies the current orientation once, because onConfigurationChanged only reports later
        // changes.
        onOrientationChanged(getResources().getConfiguration().orientation);
    }
}
