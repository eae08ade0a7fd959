/*
 * Shows a full-screen dialog that offers to copy a login for one asset. newInstance stores the
 * asset in the arguments, onViewCreated reads it back into selectedAsset, and onClick passes it to
 * the next onboarding fragment. The view is an outer container that holds a portrait or landscape
 * layout; the inner layout is rebuilt whenever the configuration changes. A click on either button
 * opens the next screen and then closes this dialog, and "no thanks" also marks asset onboarding
 * as finished.
 */
package com.evvibex.intel.ui.onboard;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.SettingsUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import javax.inject.Inject;

public class OnboardCopyInfoFragment extends EvviBexDialogFragment implements View.OnClickListener {
    private ViewGroup viewContainer;
    private LocalAsset selectedAsset;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    private View txtNoThanks, txtAddLogin;

    private void buildViews(int orientation, LayoutInflater inflater) {
        View contentView;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The layout is inflated without a parent, so it is only attached to the screen by the
            // addView call below; any orientation other than portrait falls through to the
            // landscape layout.
            contentView = inflater.inflate(R.layout.screen_onboard_copy_info_portrait, null, false);
        } else {
            contentView = inflater.inflate(R.layout.screen_onboard_copy_info_landscape, null, false);
        }
        viewContainer.addView(contentView);
        // These fields are reassigned on every rebuild, so the click listeners sit on the views
        // that are currently on screen.
        this.txtAddLogin = contentView.findViewById(R.id.txt_copy_login);
        this.txtNoThanks = contentView.findViewById(R.id.txt_no_thanks);

        txtAddLogin.setOnClickListener(this);
        txtNoThanks.setOnClickListener(this);
    }


    public static OnboardCopyInfoFragment newInstance(LocalAsset asset){
        OnboardCopyInfoFragment fragment = new OnboardCopyInfoFragment();
        Bundle b = new Bundle();
        // The key must match the one read in onViewCreated.
        b.putSerializable("args_selected_asset", asset);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.txt_copy_login:
                // selectedAsset is still null if the fragment was created without arguments.
                FragmentUtils.displayFragment(getActivity(), OnboardCopyFragment.newInstance(selectedAsset));
                break;
            case R.id.txt_no_thanks:
                sharedPreferencesHelper.setAssetOnboardFinished();
                // If instant log in is fully enabled, the asset goes on to the click onboarding
                // screen; otherwise the user is offered instant log in setup, which needs no
                // asset.
                if(SettingsUtils.isInstantLogInFullyEnabled(getActivity(), sharedPreferencesHelper)){
                    FragmentUtils.displayFragment(getActivity(), OnboardClickFragment.newInstance(selectedAsset));
                }else {
                    FragmentUtils.displayFragment(getActivity(), OnboardIliFragment.newInstance());
                }
                break;
        }
        // Runs after every click, once the next fragment has been requested.
        dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without this, each rotation would stack another layout inside the container.
        viewContainer.removeAllViews();
        buildViews(newConfig.orientation, getActivity().getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Back presses and outside touches cannot dismiss the dialog, so the user must pick one of
        // the two buttons.
        this.setCancelable(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final Configuration config = getResources().getConfiguration();
        final View v = inflater.inflate(R.layout.screen_onboard_copy_info, container, false);
        // The root of screen_onboard_copy_info must be a ViewGroup, or this cast throws.
        viewContainer = (ViewGroup) v;
        buildViews(config.orientation, inflater);

        return viewContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null){
            // Without arguments, selectedAsset stays null.
            selectedAsset = (LocalAsset) getArguments().get("args_selected_asset");
        }

    }
}
