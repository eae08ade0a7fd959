/*
 * Shows a dialog that asks the user to add a face or fingerprint factor for a chosen security
 * level and sends them to that factor's enrollment. newInstance stores the level and factor
 * ordinals and two analytics strings in the arguments. onViewCreated reads them back to choose the
 * button text, the title and whether the subtitle shows. showHideGifView shows a factor-specific
 * animation only on tablets or in portrait, and it reruns on resume and on each configuration
 * change. On dismissal the dialog posts an analytics signal marked unsuccessful and releases the
 * animation.
 */
package com.evvibex.intel.ui.settings;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.auth.fingerprint.FingerprintEnrolFragment;
import com.evvibex.core.IDVault;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.FaceEnrollmentAttemptEvent;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.ui.views.GifView;
import com.evvibex.tools.GeneralContextTools;

import javax.inject.Inject;

import unnamed.AuthenticationFactor;
import unnamed.FingerprintSecurityLevel;

public class RedirectToFactorEnrollmentFragment extends EvviBexDialogFragment implements View.OnClickListener {

    @Inject
    StatHelper statHelper;

    /**
     * Argument keys shared by newInstance, which writes them, and onViewCreated and onDismiss,
     * which read them.
     */
    private static final String                  VIEW_CONTEXT                      = "view_context";
    private static final String                  FACIAL_RECOGNITION_ACCESS_SOURCE  = "facial_recognition_access_source";
    private              FingerprintSecurityLevel securityLevel;
    /**
     * Set in onViewCreated and then read by onClick, showHideGifView and onDismiss.
     */
    private              AuthenticationFactor     securityFactor;
    private static final String                  SECURITY_LEVEL              = "security_level";
    private static final String                  SECURITY_FACTOR             = "security_factor";
    private              GifView                 gifView;

    public RedirectToFactorEnrollmentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.screen_redirect_to_factor, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This also runs when onClick dismisses the dialog before starting enrollment, so the
        // unsuccessful signal is posted on that path too.
        super.onDismiss(dialog);
        // Analytics
        statHelper.postSimpleSignal("Attempted factor enrollment",
                new Props("is_successful", Boolean.FALSE, "view_context", getArguments().getString(
                        VIEW_CONTEXT), "error_message",
                        "TK113", "factor_type", securityFactor
                        .getTrackingValue(), "factor_enrollment_source", getArguments().getString(
                        FACIAL_RECOGNITION_ACCESS_SOURCE)));
        // Frees the animation once the dialog is gone.
        gifView.releaseGif();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orientation is checked again on resume because it may have changed while the fragment
        // was paused.
        showHideGifView(getResources().getConfiguration().orientation);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.tk_privacy_notice).setOnClickListener(this);
        TextView redirect = (TextView) view.findViewById(R.id.redirect_to_factor_enrollment);

        redirect.setOnClickListener(this);
        TextView title = (TextView) view.findViewById(R.id.tk_activate_face_modal_title);
        gifView = (GifView) view.findViewById(R.id.face_modal_logo);
        String factorString;
        if (getArguments() != null) {
            // The level is restored from its ordinal; BASIC_MP is the fallback when no arguments
            // exist.
            securityLevel = FingerprintSecurityLevel.fromOrdinal(getArguments().getInt(SECURITY_LEVEL));
        } else {
            securityLevel = FingerprintSecurityLevel.BASIC_MP;
        }
        // A missing factor key defaults to FACE2D, so face is the factor unless the caller says
        // otherwise.
        securityFactor = AuthenticationFactor.fromOrdinal(getArguments().getInt(SECURITY_FACTOR, AuthenticationFactor.FACE2D
                .ordinal()));
        if (securityFactor == AuthenticationFactor.FINGERPRINT) {
            redirect.setText(R.string.redirection_btn_add_fp);
            factorString = getString(R.string.tk_security_level_fingerprint);
            // For fingerprint the subtitle is hidden and only the title and button describe the
            // action.
            view.findViewById(R.id.subtitle).setVisibility(View.GONE);
        } else {
            redirect.setText(R.string.tk_add_face_unlock);
            factorString = getString(R.string.tk_security_level_face);
        }
        int resourceId;
        if (securityLevel.isAdvanced()) {
            resourceId = R.string.tk_activate_face_modal_advanced_title;
        } else {
            resourceId = R.string.tk_activate_face_modal_basic_title;
        }
        // The chosen title resource is a format string that receives the factor label; for
        // example, an advanced level with FINGERPRINT inserts the fingerprint label into the
        // advanced title. Html.fromHtml renders any markup in it.
        title.setText(Html.fromHtml(String.format(getString(resourceId), factorString)));
    }

    /**
     * Returns the instance with the params to setup the view.
     */
    public static RedirectToFactorEnrollmentFragment newInstance(FingerprintSecurityLevel security, String
            viewContext, String analyticsSource, AuthenticationFactor securityFactor) {

        RedirectToFactorEnrollmentFragment fragment = new RedirectToFactorEnrollmentFragment();

        Bundle args = new Bundle();
        args.putString(VIEW_CONTEXT, viewContext);
        args.putString(FACIAL_RECOGNITION_ACCESS_SOURCE, analyticsSource);
        // Enums travel as ordinals and are rebuilt with fromOrdinal, so both sides rely on the
        // same enum order.
        args.putInt(SECURITY_LEVEL, security.ordinal());
        args.putInt(SECURITY_FACTOR, securityFactor.ordinal());
        fragment.setArguments(args);
        security.prepare();
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showHideGifView(newConfig.orientation);
    }

    private void showHideGifView(int orientation) {
        // Tablets always show the animation; phones show it only in portrait, which keeps
        // landscape space for the text.
        if (LocalContextTools.isTablet(getActivity()) || orientation == Configuration.ORIENTATION_PORTRAIT) {
            gifView.setVisibility(View.VISIBLE);
            if (securityFactor == AuthenticationFactor.FINGERPRINT) {
                gifView.setGif(R.drawable.add_fingerprint_anim);
            } else {
                gifView.setGif(R.drawable.face_match_anim);
            }
        } else {
            gifView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.redirect_to_factor_enrollment:
                // The dialog is dismissed before enrollment starts; a factor other than FACE2D or
                // FINGERPRINT only dismisses.
                getDialog().dismiss();
                // Face enrollment fetches IDVault from the application graph instead of from an
                // injected field and reports SETTINGS as the source.
                if (securityFactor == AuthenticationFactor.FACE2D) {
                    ((TKApplication) getActivity().getApplication()).getApplicationGraph().get(IDVault.class)
                            .triggerFaceEnrollment(getActivity(), FaceEnrollmentAttemptEvent.Source.SETTINGS);
                } else if (securityFactor == AuthenticationFactor.FINGERPRINT) {
                    FragmentUtils.displayFragment(getActivity(), FingerprintEnrolFragment.newInstance(securityLevel,
                            true, "lock_preference"));
                }
                break;
            case R.id.tk_privacy_notice:
                // The privacy notice address comes from a string resource.
                String redirectURI = getString(R.string.privacy_notice_url);
                GeneralContextTools.redirectToUrl(v.getContext(), redirectURI);
                break;
        }
    }
}
