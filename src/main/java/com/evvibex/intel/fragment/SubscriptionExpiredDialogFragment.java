/*
 * Dialog shown when the subscription has expired, offering renewal or customer support. onCreate
 * sets a no-title style, onCreateView inflates the layout, and onViewCreated attaches the click
 * handler to both buttons. It also posts a "Viewed payment screen" analytics signal with the total
 * asset count. Each click opens a URL through GeneralContextTools and then closes the dialog.
 */
package com.evvibex.intel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.tools.GeneralContextTools;

import javax.inject.Inject;

public class SubscriptionExpiredDialogFragment extends EvviBexDialogFragment implements View.OnClickListener {

    @Inject
    IDVault profileDataProvider;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    StatHelper statHelper;
    @Inject
    AssetService assetService;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_premium_btn:
                // The dashboard and its subscription are checked for null before the renew URL is
                // read. When either is missing, no URL is opened but the dialog still closes.
                if (profileDataProvider.getDashboardInformation() != null && profileDataProvider.getDashboardInformation().getSubscription() != null) {
                    GeneralContextTools.redirectToUrl(v.getContext(), profileDataProvider.getDashboardInformation().getSubscription().getRenewUrl());
                }

                closeThisFragment();
                break;
            case R.id.customer_support_url:
                // The support URL comes from SharedPreferencesHelper, which is given this
                // fragment's resources to read it from.
                GeneralContextTools.redirectToUrl(v.getContext(), sharedPreferencesHelper.getCustomerSupportURL(getResources()));
                closeThisFragment();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the no-title EvviBexDialog style applies before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.EvviBexDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_subscription_expiry, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.get_premium_btn).setOnClickListener(this);
        view.findViewById(R.id.customer_support_url).setOnClickListener(this);

        // The signal is posted every time the view is created, so a recreated dialog reports the
        // view again.
        statHelper.postSimpleSignal("Viewed payment screen", new Props("view_context", "payment_subscription_expired", "asset_count", assetService.getTotalAssetCount()));
    }
}
