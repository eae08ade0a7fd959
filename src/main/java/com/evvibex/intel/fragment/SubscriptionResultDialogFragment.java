/*
 * Shows a dialog reporting whether a partner subscription offer was redeemed. A boolean passed
 * through the arguments bundle chooses between the success and the failure text. The plan name
 * comes from IDVault, and the support link comes from SharedPreferencesHelper. The OK button
 * closes the dialog on success. On failure it opens ProfileFragment and then closes the dialog.
 * Each resume posts one of two analytics view signals, depending on the same flag.
 */
package com.evvibex.intel.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import javax.inject.Inject;

public class SubscriptionResultDialogFragment extends EvviBexDialogFragment implements View.OnClickListener {

    /**
     * This argument key is written by newInstance and read in both onResume and onViewCreated.
     */
    private static final String EXTRA_SUCCESS = "extra_success";

    private TextView title;
    private TextView content;
    private TextView okButton;
    private TextView cancelButton;

    /**
     * Defaults to false, which also covers a fragment created without arguments.
     */
    private boolean success;

    @Inject
    SharedPreferencesHelper sharedPrefHelper;

    @Inject
    IDVault profileDataProvider;

    @Inject
    StatHelper statHelper;


    public static SubscriptionResultDialogFragment newInstance(boolean success) {
        SubscriptionResultDialogFragment
                fragment = new SubscriptionResultDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_SUCCESS, success);
        fragment.setArguments(args);
        return fragment;
    }

    public SubscriptionResultDialogFragment() {}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sub_ok_button:
                // On failure, ProfileFragment is displayed first. The case then continues into the
                // cancel case, which closes the dialog.
                if(success)
                    closeThisFragment();
                else{
                    ProfileFragment fragment = new ProfileFragment();
                    FragmentUtils.displayFragment(getActivity(), fragment);
                }
                // falls through: the dialog is closed in both cases
            case R.id.sub_cancel_button:
                closeThisFragment();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the regular dialog style rather than the full-screen one.
        setStyle(STYLE_NO_TITLE,
                R.style.EvviBexDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.dialog_subscription_popup, container, false);
        title = (TextView) v.findViewById(R.id.sub_title);
        content = (TextView) v.findViewById(R.id.sub_content);
        okButton = (TextView) v.findViewById(R.id.sub_ok_button);
        cancelButton = (TextView) v.findViewById(R.id.sub_cancel_button);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without arguments, success keeps its current value and no view signal is posted.
        if(getArguments() != null) {
            success = getArguments().getBoolean(EXTRA_SUCCESS, false);
            if(success){
                statHelper.postSimpleSignal(
                        "Viewed screen",
                        new Props(
                                "view_context",
                                "partner_offer_premium"));
            }
            else{
                statHelper.postSimpleSignal(
                        "Viewed screen",
                        new Props(
                                "view_context",
                                "partner_offer_not_redeemed"));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onResume, so the flag is read here as well to pick the right
        // text on first display.
        if(getArguments() != null)
            success = getArguments().getBoolean(EXTRA_SUCCESS, false);

        String plan = "";
        // A missing dashboard or subscription leaves the plan as an empty string in both messages.
        if( profileDataProvider.getDashboardInformation() != null  && profileDataProvider.getDashboardInformation().getSubscription() != null )
            plan = profileDataProvider.getDashboardInformation().getSubscription().getPlanName();

        if(!success) {
            title.setText(getText(R.string.subscription_signup_failed_title));
            // The format string receives the plan name, then the support URL, then the plan name
            // again. Html.fromHtml turns the result into styled text that can contain links.
            content.setText(Html.fromHtml(String.format(getText(R.string.subscription_signup_failed_content).toString(),
                    plan,
                    sharedPrefHelper.getCustomerSupportURL(getResources()),
                    plan)));

            ColorStateList clickableColors = getResources().getColorStateList(R.color.tk_clickable_sky_white);
            content.setLinkTextColor(clickableColors);
            // LinkMovementMethod makes the links in the content respond to taps. The clickable
            // colour list styles them.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setLinksClickable(true);
            okButton.setText(R.string.use_code);
        }
        else {
            title.setText(getText(R.string.subscription_login_success_title));
            content.setText(Html.fromHtml(String.format(getText(R.string.subscription_login_success_content).toString(), plan)));
            // On success only the OK button stays visible, and the cancel button is removed from
            // the layout.
            okButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
        }

        // Both listeners are attached on every path, even when the cancel button is gone.
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

    }

}
