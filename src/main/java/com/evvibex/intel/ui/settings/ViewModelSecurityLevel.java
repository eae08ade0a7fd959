/*
 * Holds the security settings screen's state, read once from DashboardInformation: the current
 * level, the device name, whether a face is enrolled, and whether fingerprint is available.
 * visibleSecurityGroup starts as the current level's group and changes through
 * setVisibleSecurityGroup. updateFactorSubtitle and updateSecurityLevelFactors render from that
 * group, while updateSecurityGroup marks the current level in the group list.
 * triggerValidationForSecurityLevel decides what follows a pick: an enrollment screen for a
 * missing face or for any fingerprint level, and otherwise the confirmation dialog.
 */
package com.evvibex.intel.ui.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvibex.android.R;
import com.evvibex.intel.tools.FragmentUtils;

import unnamed.AuthenticationFactor;
import unnamed.DashboardInformation;
import unnamed.FingerprintSecurityLevel;
import unnamed.SecurityGroup;

/**
 * Manages the display of security level information
 */
public class ViewModelSecurityLevel {

    /**
     * Attached to the confirmation dialog so the target fragment can recognise the dialog's
     * result.
     */
    public static final int VALIDATE_SECURITY_REQUEST_CODE = 400;

    /**
     * Null when DashboardInformation has no current device; updateDeviceName then sets null text.
     */
    private final String deviceName;

    private FingerprintSecurityLevel securityLevel;
    private boolean isFingerprintAvailable;
    private boolean faceEnrolled;

    /**
     * The group whose options are listed. It can differ from securityLevel's group while the user
     * browses.
     */
    private SecurityGroup visibleSecurityGroup;

    public ViewModelSecurityLevel(DashboardInformation dashboardInformation, boolean isFingerprintAvailable) {
        securityLevel = dashboardInformation.getSecurityLevel();
        deviceName = dashboardInformation.getCurrentDevice() != null
                ? dashboardInformation.getCurrentDevice().getName() : null;
        faceEnrolled = dashboardInformation.hasEnrolledFace();
        this.isFingerprintAvailable = isFingerprintAvailable;

        visibleSecurityGroup = securityLevel.getSecurityGroup();
    }

    public void setVisibleSecurityGroup(SecurityGroup visibleSecurityGroup, ListView lvOptions) {
        // Invalidating makes the list rebuild its rows for the new group. The adapter must be a
        // BaseAdapter, or the cast throws.
        this.visibleSecurityGroup = visibleSecurityGroup;
        ((BaseAdapter) lvOptions.getAdapter()).notifyDataSetInvalidated();
    }

    /**
     * Returns true when an enrollment screen was opened, and false when the confirmation dialog
     * was shown.
     */
    public boolean triggerValidationForSecurityLevel(Context context, Fragment targetFragment,
                                                     FingerprintSecurityLevel selectedLevel,
                                                     String headerTitle, String headerSubtitle) {
        // If face;
        if (selectedLevel.hasFactor(AuthenticationFactor.FACE2D) && !faceEnrolled) {
            // Face sends the user to enrollment only when none is enrolled. A level with an
            // enrolled face falls through to the fingerprint check.
            FragmentUtils.displayFragment(context,
                    RedirectToFactorEnrollmentFragment.newInstance(selectedLevel, headerTitle, headerSubtitle,
                            AuthenticationFactor.FACE2D));

            return true;
        }

        // If fingerprint;
        if (selectedLevel.hasFactor(AuthenticationFactor.FINGERPRINT)) {
            // Any level with fingerprint goes to enrollment whatever its face state, so such
            // levels never reach the dialog from here.
            FragmentUtils.displayFragment(context, RedirectToFactorEnrollmentFragment.newInstance(
                    selectedLevel, headerTitle, headerSubtitle, AuthenticationFactor.FINGERPRINT));

            return true;
        }

        // Only levels with neither fingerprint nor an unenrolled face reach this point. The
        // one-argument newInstance leaves the confirmation flag off, so the dialog saves the level
        // itself when accepted.
        Fragment dialog = ValidateSecurityModeFragment.newInstance(selectedLevel);
        dialog.setTargetFragment(targetFragment, VALIDATE_SECURITY_REQUEST_CODE);
        FragmentUtils.displayFragment(context, dialog);

        return false;
    }

    public void updateDeviceName(TextView tvDeviceName) {
        tvDeviceName.setText(deviceName);
    }

    public void updateFactorSubtitle(TextView tvSecFactorSubtitle) {
        // The advanced subtitle is bolded over its whole length; the basic subtitle is parsed as
        // HTML and takes its styling from its tags.
        if (visibleSecurityGroup == SecurityGroup.ADVANCED) {
            SpannableString spannable = new SpannableString(tvSecFactorSubtitle.getContext().
                    getString(R.string.profile_pref_sec_factor_submenu_advanced_title));
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvSecFactorSubtitle.setText(spannable);
        } else {
            String basicText = tvSecFactorSubtitle.getContext().
                    getString(R.string.profile_pref_sec_factor_submenu_basic_title);
            tvSecFactorSubtitle.setText(Html.fromHtml(basicText));
        }
    }

    /**
     * Does nothing while the list has no adapter. When an adapter is set, it must be a
     * SecurityGroupAdapter.
     */
    public void updateSecurityGroup(ListView lvOptions) {
        SecurityGroupAdapter adapter = (SecurityGroupAdapter) lvOptions.getAdapter();
        if (adapter != null) {
            adapter.setSelected(securityLevel);
            adapter.notifyDataSetInvalidated();
        }
    }

    public void updateSecurityLevelFactors(SecurityLevelFactorsAdapter adapter) {
        if (adapter == null) {
            return;
        }

        // The options depend on both the group and fingerprint: BASIC with fingerprint offers two
        // levels, and each of the other three cases offers one.
        switch (visibleSecurityGroup) {
            case BASIC:
                // if we have a fingerprint, then show basic master password and password + fingerprint option
                if (isFingerprintAvailable) {
                    adapter.setOptions(new FingerprintSecurityLevel[]{
                            FingerprintSecurityLevel.BASIC_MP,
                            FingerprintSecurityLevel.BASIC_FINGERPRINT});
                // otherwise show just a basic master password option
                } else {
                    adapter.setOptions(new FingerprintSecurityLevel[]{
                            FingerprintSecurityLevel.BASIC_MP
                    });
                }
                break;
            case ADVANCED:
                // if we have a fingerprint, then only give us the option for a master password + fingerprint
                if (isFingerprintAvailable) {
                    adapter.setOptions(new FingerprintSecurityLevel[]{
                            FingerprintSecurityLevel.ADVANCED_MP_FINGERPRINT
                    });
                // otherwise just return the master password option as there is no other option
                } else {
                    adapter.setOptions(new FingerprintSecurityLevel[]{
                            FingerprintSecurityLevel.BASIC_MP
                    });
                }
                break;
        }

        // The current level is marked after the options are replaced, and the invalidation then
        // redraws the rows with the new options and selection.
        adapter.setSelected(securityLevel);
        adapter.notifyDataSetInvalidated();
    }
}
