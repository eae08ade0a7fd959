/*
 * Tells the user why a master password reset can't go on, using one layout that holds two
 * containers. create stores an error code in the arguments, and onViewCreated maps it to a
 * MasterPasswordResetError. For most errors it fills the reset-error container with an image, HTML
 * text and an OK button; for an expired link or failed authentication it swaps to the link-error
 * container with cancel and back buttons. It then posts an analytics signal. onClick either resets
 * the injected MasterPasswordResetManager and finishes the activity, or returns to the init
 * screen. The manager and StatHelper must be injected before onViewCreated, since it uses both.
 */
package com.evvibex.reset.mp;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvibex.android.R;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.utils.AndroidStringUtils;

import javax.inject.Inject;

public class MasterPasswordResetErrorDialogFragment extends EvviBexFragment implements View.OnClickListener, BackableFragment {

    public static final String ARG_EMAIL = "args_mpr_email";
    /**
     * onBackPressed writes this key with a null value into the host activity's intent extras.
     */
    public static final String ARG_MPR_ERROR = "args_mpr_error";
    /**
     * These private argument keys are filled by the create factories and read back in
     * onViewCreated.
     */
    private static final String ARG_MP_RESET_ERROR_CODE = "args_mp_reset_error_code";
    private static final String ARG_MP_RESET_REMAIN = "args_mp_reset_remain";
    @Inject
    MasterPasswordResetManager masterPasswordResetManager;
    /**
     * This stays UNKNOWN_ERROR when the fragment has no arguments, which sends the switch in
     * onViewCreated to its default branch.
     */
    MasterPasswordResetError error = MasterPasswordResetError.UNKNOWN_ERROR;
    @Inject StatHelper statHelper;
    protected ImageView image;
    protected TextView content;
    protected Button continueButton;
    protected Button cancelButton, backButton;
    protected RelativeLayout resetErrorContainer, linkErrorContainer;
    protected TextView linkContent;

    /**
     * Stores the error code and the remaining attempts in the arguments bundle; onViewCreated
     * reads the code to choose which container and texts to show.
     */
    public static MasterPasswordResetErrorDialogFragment create(String errorCode, int remainingAttempts) {
        Bundle args = new Bundle();
        args.putString(ARG_MP_RESET_ERROR_CODE, errorCode);
        args.putInt(ARG_MP_RESET_REMAIN, remainingAttempts);
        MasterPasswordResetErrorDialogFragment fragment = new MasterPasswordResetErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Works like the two-argument factory but writes no remaining-attempts entry, so a read of
     * that key falls back to its default of 0.
     */
    public static MasterPasswordResetErrorDialogFragment create(String errorCode) {
        Bundle args = new Bundle();
        args.putString(ARG_MP_RESET_ERROR_CODE, errorCode);
        MasterPasswordResetErrorDialogFragment fragment = new MasterPasswordResetErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the image only on a phone in landscape. On a tablet or in portrait the image is made
     * visible, whatever visibility was set before.
     */
    private void refreshScreen(Configuration newConfig) {
        if(!LocalContextTools.isTablet(getActivity()) && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
        }
    }

    @Override public boolean onBackPressed() {
        Bundle bundle = new Bundle();
        // Overwrites ARG_MPR_ERROR with null in the activity's intent before finishing, so later
        // readers of that intent find no error value under the key.
        bundle.putSerializable(ARG_MPR_ERROR, null);
        getActivity().getIntent().putExtras(bundle);
        getActivity().finish();
        return true;
    }

    @Override
    public void onClick(View view) {
        // This is the cancel button on the link-error container: it calls reset on the manager and
        // closes the activity.
        if(view.getId() == R.id.mp_link_error_button) {
            masterPasswordResetManager.reset();
            getActivity().finish();
            return;
        }
        if(view.getId() == R.id.mp_link_back_button) {
            // Empties the intent's extras, action, data and flags, so anything that reads the
            // activity intent later sees none of what it arrived with. It then shows the init
            // screen with the current user's email and the "error" tag.
            getActivity().getIntent().replaceExtras(new Bundle());
            getActivity().getIntent().setAction("");
            getActivity().getIntent().setData(null);
            getActivity().getIntent().setFlags(0);
            FragmentUtils.displayFragment(getActivity(), MasterPasswordResetInitFragment.createBackableFragment(masterPasswordResetManager.getCurrentUserEmail(), "error"));
            return;
        }

        // This is reached from the OK button. For AUTHENTICATION_FAILED the activity closes
        // without calling reset; every other error resets the manager first.
        if (error == MasterPasswordResetError.AUTHENTICATION_FAILED) {
            getActivity().finish();
        } else {
            masterPasswordResetManager.reset();
            getActivity().finish();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshScreen(newConfig);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_mp_reset_not_available, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null) {
            // Maps the stored code string to the enum that drives the switch below.
            error = MasterPasswordResetError.getErrorFromErrorCode(getArguments().getString(ARG_MP_RESET_ERROR_CODE));
            getArguments().getInt(ARG_MP_RESET_REMAIN, 0);
        }
        image = (ImageView) view.findViewById(R.id.mp_reset_error_image);
        content = (TextView) view.findViewById(R.id.mp_reset_error_content);
        continueButton = (Button) view.findViewById(R.id.mp_reset_error_button);
        cancelButton = (Button) view.findViewById(R.id.mp_link_error_button);
        cancelButton.setOnClickListener(this);
        backButton = (Button) view.findViewById(R.id.mp_link_back_button);
        backButton.setOnClickListener(this);
        resetErrorContainer = (RelativeLayout) view.findViewById(R.id.mp_reset_error_upper_container);
        linkErrorContainer = (RelativeLayout) view.findViewById(R.id.mp_link_error_upper_container);
        linkContent = (TextView) view.findViewById(R.id.mp_link_error_content);
        // The screen starts in the reset-error state; only FACTOR_TIMEOUT and
        // AUTHENTICATION_FAILED switch it to the link-error container.
        resetErrorContainer.setVisibility(View.VISIBLE);
        linkErrorContainer.setVisibility(View.GONE);
        // USER_DISABLED, FACTOR_TIMEOUT, AUTHENTICATION_FAILED and the default branch all report
        // this value; the other three cases replace it.
        String viewContext = "mp_recovery_not_available";
        switch (error) {
        case TOO_MANY_ATTEMPTS:
            image.setImageDrawable(getResources().getDrawable(R.drawable.mp_reset_error));
            content.setText(Html.fromHtml(getString(R.string.mp_reset_locked_out)));
            continueButton.setText(getString(R.string.ok));
            viewContext = "mp_recovery_locked";
            break;
        case DEVICE_NOT_TRUSTED:
            image.setImageDrawable(getResources().getDrawable(R.drawable.mp_reset_device_error));
            content.setText(Html.fromHtml(getString(R.string.mp_reset_not_trusted_content)));
            continueButton.setText(getString(R.string.ok));
            viewContext = "mp_recovery_not_trusted_device";
            break;
        case INSUFFICIENT_FACTORS:
            image.setImageDrawable(getResources().getDrawable(R.drawable.mp_reset_error));
            content.setText(Html.fromHtml(getString(R.string.mp_reset_not_enough_factors_content)));
            continueButton.setText(getString(R.string.ok));
            viewContext = "mp_recovery_not_enough_security_factor";
            break;
        case USER_DISABLED:
            image.setImageDrawable(getResources().getDrawable(R.drawable.mp_reset_error));
            content.setText(Html.fromHtml(getString(R.string.mp_reset_user_disabled)));
            continueButton.setText(getString(R.string.ok));
            break;
        case FACTOR_TIMEOUT:
            resetErrorContainer.setVisibility(View.GONE);
            linkContent.setText(Html.fromHtml(getString(R.string.mp_reset_link_expired)));
            image.setVisibility(View.GONE);
            continueButton.setVisibility(View.GONE);
            linkErrorContainer.setVisibility(View.VISIBLE);
            break;
        // Unlike FACTOR_TIMEOUT, this case sets no text on linkContent, so it shows whatever the
        // layout gives it.
        case AUTHENTICATION_FAILED:
            resetErrorContainer.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            continueButton.setVisibility(View.GONE);
            linkErrorContainer.setVisibility(View.VISIBLE);
            break;
        default:
            image.setBackgroundResource(R.drawable.mp_reset_error);
            content.setText(Html.fromHtml(getString(R.string.mp_reset_went_wrong_text)));
            continueButton.setText(getString(R.string.ok));
            break;
        }
        continueButton.setOnClickListener(this);
        // Lets links inside the HTML text respond to taps. It also makes the TextView keep its
        // text as a Spannable, which the cast two lines below relies on.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setLinksClickable(true);
        // attempts_left is read from the injected manager at the moment the view is created.
        this.statHelper.postSimpleSignal("Viewed master password recovery notification", new Props("view_context", viewContext, "attempts_left", this.masterPasswordResetManager.getRemainingAttempts()));
        AndroidStringUtils.removeUrlUnderline((Spannable) content.getText(), getResources().getColor(R.color.tk_clickable_sky_primary_blue));
        // This runs last, so its choice of image visibility wins over the switch. On a portrait
        // phone or a tablet the image shows again, even in the two link cases that hid it.
        refreshScreen(getResources().getConfiguration());
    }
}
