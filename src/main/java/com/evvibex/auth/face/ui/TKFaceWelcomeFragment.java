/*
 * Shows the face login welcome screen and hands user choices to a TKFaceWelcomeUIBus. The email
 * shown comes from the fragment argument, falling back to the bus, and the current operation on
 * the bus decides which buttons appear. The start button records a tracking step and opens
 * TKFacePreviewFragment once camera permission is held. If permission is missing, the system
 * request runs first, and a later grant reopens the preview. A denial publishes a dialog that can
 * send the user to the app's settings page. The root layout is laid out horizontally in landscape
 * and vertically otherwise, both on resume and on each configuration change.
 */
package com.evvibex.auth.face.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.auth.TKAuthFragment;
import com.evvibex.auth.face.TKFaceWelcomeUIBus;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.tools.DialogEventPublisher;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.StringUtils;

import javax.inject.Inject;

import rx.functions.Action0;

public class TKFaceWelcomeFragment extends TKAuthFragment
    implements BackableFragment, View.OnClickListener {

    /**
     * Bundle key written by create(String) and read back in onViewCreated.
     */
    private static final String ARG_EMAIL = "TKFaceWelcomeFragment.EXTRA_ARG_EMAIL";
    private LinearLayout mainLayout;
    private Button changeUserBtn;

    /**
     * Stores a null email, so onViewCreated falls back to the email held by the bus.
     */
    public static TKFaceWelcomeFragment create() {
        return create(null);
    }

    public static TKFaceWelcomeFragment create(String email) {
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);

        TKFaceWelcomeFragment fragment = new TKFaceWelcomeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private Button goToSignInBtn;

    @Inject
    TKFaceWelcomeUIBus faceUIController;

    @Inject
    SubscriptionManager subscriptionManager;

    @Inject
    DialogEventPublisher dialogEventPublisher;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_face_init_tk, container, false);
        hideTKLogo = false;

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!faceUIController.uiBusValid()){
            FragmentUtils.popBackStackImmediate(getActivity());
        }

        TextView emailTextView = (TextView) view.findViewById(R.id.face_match_init_email);
        // The argument email wins, and an empty or null one falls back to
        // faceUIController.getEmail(). For example, create() leads to the bus email, and if that
        // is empty too the text view keeps whatever the layout gives it.
        String email = null;
        if (getArguments() != null) {
            email = getArguments().getString(ARG_EMAIL);
        }

        if (StringUtils.isEmpty(email)) {
            email = faceUIController.getEmail();
        }

        if (!StringUtils.isEmpty(email)) {
            emailTextView.setText(email);
        }

        mainLayout = (LinearLayout)view.findViewById(R.id.face_match_root_frame);
        Button btnEnable = (Button)view.findViewById(R.id.face_init_button);
        LinearLayout enrollSubtitle = (LinearLayout) view.findViewById(R.id.face_enroll_subtitle);

        Button btnMatchAnotherFactor =
            (Button)view.findViewById(R.id.face_match_another_factor_button);

        btnMatchAnotherFactor.setOnClickListener(this);
        btnEnable.setOnClickListener(this);
        view.findViewById(R.id.face_privacy_notice).setOnClickListener(this);
        changeUserBtn = (Button) view.findViewById(R.id.face_change_user_button);
        changeUserBtn.setOnClickListener(this);
        goToSignInBtn = (Button) view.findViewById(R.id.face_standard_login_button);
        goToSignInBtn.setOnClickListener(this);

        //set the right buttons
        switch (faceUIController.getCurrentOperation()) {
            // Plain face match offers standard sign-in and change-user and hides the
            // another-factor button.
            case OPERATION_MATCH:
                goToSignInBtn.setVisibility(View.VISIBLE);
                changeUserBtn.setVisibility(View.VISIBLE);
                btnMatchAnotherFactor.setVisibility(View.GONE);
                emailTextView.setVisibility(View.VISIBLE);
                enrollSubtitle.setVisibility(View.GONE);
                break;
            // As a second factor, the user cannot switch account or sign in normally, only choose
            // another factor.
            case OPERATION_2ND_FACTOR_MATCH:
                goToSignInBtn.setVisibility(View.GONE);
                changeUserBtn.setVisibility(View.GONE);
                btnMatchAnotherFactor.setVisibility(View.VISIBLE);
                emailTextView.setVisibility(View.VISIBLE);
                enrollSubtitle.setVisibility(View.GONE);
                break;

            // Other operations keep the visibilities defined in the layout.
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Uses the orientation from the new configuration rather than the resources, so the layout
        // follows the rotation that triggered this call.
        refreshContent(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Only ORIENTATION_LANDSCAPE gives a horizontal row; portrait and undefined both stack
     * vertically. requestLayout makes the new orientation take effect on the next pass.
     */
    private void refreshContent(int orientation) {
        boolean isLandscapeLayout = orientation == Configuration.ORIENTATION_LANDSCAPE;
        mainLayout.setOrientation(isLandscapeLayout ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        mainLayout.requestLayout();
    }

    @Override
    public boolean onBackPressed() {
        // Subscriptions are dropped before the bus navigates back, and returning true marks the
        // back press as handled here.
        subscriptionManager.clearSubscriptions();
        faceUIController.back();

        return true;
    }

    @Override public void onClick(View v) {

        switch (v.getId()) {
            // Standard sign-in and change-user both notify the bus and then leave this screen,
            // while another-factor only notifies the bus.
            case R.id.face_standard_login_button:
                faceUIController.onStandardSignInClick();
                FragmentUtils.popBackStackImmediate(getActivity());
                break;

            case R.id.face_change_user_button:
                faceUIController.onChangeUserClick();
                FragmentUtils.popBackStackImmediate(getActivity());
                break;

            case R.id.face_match_another_factor_button:
                faceUIController.onAnotherFactorClick();
                break;
            case R.id.face_init_button:
                // Tracked before the permission check, so the step is recorded even when the
                // preview has to wait for a grant.
                faceUIController.trackInitiatedLoginStep();
                startPreview();
                break;
            case R.id.face_privacy_notice:
                GeneralContextTools.redirectToUrl(getActivity(), getString(R.string.privacy_notice_url));
                break;
            default:
                break;
        }
    }

    /**
     * When permission is missing nothing is shown here; the preview opens later from
     * onRequestPermissionsResult if the user grants it.
     */
    private void startPreview(){
        if(checkCameraPermissionGrant()){
            FragmentUtils.displayFragment(getActivity(), new TKFacePreviewFragment());
        }
    }

    @Override
    public int getTitleId() {
        return R.string.login;
    }

    /**
     * Returns true only if CAMERA is already granted; otherwise it starts the system request with
     * code 1 and returns false.
     */
    public boolean checkCameraPermissionGrant() {
        boolean granted = true;
        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { Manifest.permission.CAMERA },
                1); // request code matched in onRequestPermissionsResult
            granted = false;
        }
        return granted;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
        int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissions.toString();
        if (requestCode == 1) {
            // Only a single result is handled, so an empty array, as returned when the request is
            // interrupted, changes nothing.
            if (grantResults.length == 1) {
                int result = grantResults[0];
                if (result == PackageManager.PERMISSION_DENIED) {
                    // The first action opens this package's app details settings in a new task,
                    // where the permission can be turned on; the second action does nothing.
                    dialogEventPublisher.publish(
                        new DialogEventPublisher.Event(getActivity(), new Action0() {
                            @Override public void call() {
                                Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
                                    "package", getActivity().getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);
                            }
                        }, new Action0() {
                            @Override public void call() {
                            }
                        }));
                }
                else if (result == PackageManager.PERMISSION_GRANTED) {
                    //continue with the picture
                    startPreview();
                }
            }
        }
    }

    @Override public void onResume() {
        super.onResume();

        // The layout is refreshed here too, so a fragment that resumes in landscape starts with a
        // horizontal root even without a configuration-change call.
        faceUIController.onResume();
        faceUIController.trackViewedScreen();

        refreshContent(getResources().getConfiguration().orientation);
    }
}
