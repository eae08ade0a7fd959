/*
 * Settings screen for face verification. A switch chooses between pose liveness and none, stored
 * per customer email through YapSettingsManager, and a button opens the re-enroll dialog.
 * onCreateView caches the views, and onViewCreated loads the stored type into the switch and
 * starts the pose animation. Connectivity callbacks enable the switch only while the device is
 * connected.
 */
package com.evvibex.intel.ui.settings;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.intel.bca.client.lib.BcaFactor;
import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.manager.storage.YapSettingsManager;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.views.EvviBexSwitch;

import javax.inject.Inject;

public class FaceSettingsFragment extends EvviBexFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private View btnReEnrollFace;
    private EvviBexSwitch switchEnhancedFace;
    private ImageView poseView;

    @Inject
    YapSettingsManager yapSettingsManager;

    @Inject
    IDVault profileDataProvider;

    @Override
    public int getTitleId() {
        return R.string.face_title;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The save is keyed by the loaded customer's email, so when no customer is loaded only a
        // toast is shown.
        if (profileDataProvider == null || !profileDataProvider.isCustomerLoaded()) {
            Toast.makeText(buttonView.getContext(), R.string.tk_error_message_something_went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }

        // Checked maps to FACE_LV_POSE and unchecked to FACE_LV_NONE; onViewCreated reads the
        // value back the same way.
        BcaFactor.FaceLivenessType faceLivenessType = isChecked ? BcaFactor.FaceLivenessType.FACE_LV_POSE : BcaFactor.FaceLivenessType.FACE_LV_NONE;

        yapSettingsManager.saveFaceLivenessTypeToDataBase(faceLivenessType, profileDataProvider.getCurrentCustomerEmail());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reenroll_face) {
            FragmentUtils.displayFragment(getActivity(), new ReEnrollFaceDialogFragment());
        }
    }

    @Override
    public void onConnectivityStateChanged(ConnectivityState currentState) {
        super.onConnectivityStateChanged(currentState);

        // Only the switch follows connectivity; the re-enroll button stays enabled.
        switchEnhancedFace.setEnabled(currentState.isConnected());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are cached here because onViewCreated and the callbacks use them.
        View view = inflater.inflate(R.layout.screen_face_settings, container, false);
        btnReEnrollFace = view.findViewById(R.id.btn_reenroll_face);
        switchEnhancedFace = (EvviBexSwitch) view.findViewById(R.id.enhanced_face_switch);
        poseView = (ImageView) view.findViewById(R.id.pose_animation_view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        profileDataProvider.reloadDashboard(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnReEnrollFace.setOnClickListener(this);

        // Any value other than FACE_LV_POSE shows the switch as off.
        BcaFactor.FaceLivenessType faceLivenessType = yapSettingsManager.getFaceLivenessTypeFromDataBase(profileDataProvider.getCurrentCustomerEmail());
        boolean isEnhancedFaceEnabled = faceLivenessType == BcaFactor.FaceLivenessType.FACE_LV_POSE;
        // The checked state is set before the listener is attached, so loading it does not trigger
        // onCheckedChanged and rewrite the stored value.
        switchEnhancedFace.setChecked(isEnhancedFaceEnabled);
        switchEnhancedFace.setOnCheckedChangeListener(this);
        // Sets the starting enabled state; later changes arrive through
        // onConnectivityStateChanged.
        switchEnhancedFace.setEnabled(connectivityBus.getCurrentConnectivityState(getActivity()).isConnected());

        // init animations
        ((AnimationDrawable) poseView.getDrawable()).start();
    }
}
