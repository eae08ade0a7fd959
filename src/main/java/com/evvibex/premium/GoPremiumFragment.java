/*
 * Screen that offers a premium upgrade either by purchase or by entering a code. onViewCreated
 * wires both buttons to onClick and shows the purchase button only when the account's dashboard
 * information exists and reports payment as enabled. In both cases it posts a "Viewed payment
 * screen" signal whose view_context tells the two cases apart. onClick logs which button was
 * pressed along with the asset count. It then either opens the payment URL and leaves this screen,
 * or makes a profile screen in enter-code mode the new root. All three injected fields must be set
 * before the view is created.
 */
package com.evvibex.premium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evvibex.android.R;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.ProfileFragment;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.tools.GeneralContextTools;

import javax.inject.Inject;

public class GoPremiumFragment extends EvviBexFragment implements View.OnClickListener {
    @Inject
    AccountState accountState;

    @Inject
    AssetService assetService;

    @Inject
    StatHelper statHelper;

    @Override
    public int getTitleId() {
        return R.string.asset_usage_dialog_title;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Redirects to the payment URL taken from the dashboard information, then pops the
            // back stack immediately.
            case R.id.go_premium_purchase_button:
                statHelper.postSimpleSignal("Clicked button", new Props("view_context", "payment_upgrade_via_code", "button_intent", "purchase", "asset_count", assetService.getTotalAssetCount()));
                GeneralContextTools.redirectToUrl(getActivity(), accountState.getDashboardInformation().getPaymentInfo().getUrl());
                FragmentUtils.popBackStackImmediate(getActivity());
                break;
            case R.id.go_premium_use_code_button:
                statHelper.postSimpleSignal("Clicked button", new Props("view_context", "payment_upgrade_via_code", "button_intent", "use", "asset_count", assetService.getTotalAssetCount()));
                FragmentUtils.displayRootFragment(getFragmentManager(), ProfileFragment.createWithEnterCode());
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_go_premium, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        v.findViewById(R.id.go_premium_purchase_button).setOnClickListener(this);
        v.findViewById(R.id.go_premium_use_code_button).setOnClickListener(this);

        // The null check comes first, so isPaymentEnabled is never called on missing dashboard
        // information; when either test fails the button is set to GONE and takes no space.
        if (accountState.getDashboardInformation() != null && accountState.getDashboardInformation().isPaymentEnabled()) {
            v.findViewById(R.id.go_premium_purchase_button).setVisibility(View.VISIBLE);
            statHelper.postSimpleSignal("Viewed payment screen", new Props("view_context", "payment_upgrade_via_code", "asset_count", assetService.getTotalAssetCount()));
        } else {
            v.findViewById(R.id.go_premium_purchase_button).setVisibility(View.GONE);
            statHelper.postSimpleSignal("Viewed payment screen", new Props("view_context", "payment_upgrade_via_code_without_payment_option", "asset_count", assetService.getTotalAssetCount()));
        }
    }
}
