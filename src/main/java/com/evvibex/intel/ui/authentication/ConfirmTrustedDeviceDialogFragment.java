/*
 * Dialog that asks whether to mark the current device as trusted, then may open a subscription
 * result or gift dialog once the user answers. newInstance packs the transaction ID, email, gift
 * display code and subscription result into the arguments. onCreate restores the ID values from
 * saved state, and onCreateView injects dependencies and then lets the arguments override those
 * values. Accepting sends the trust request and handles its Boolean reply on the main thread;
 * cancelling records the choice and closes. On phones, one section of the layout is hidden in
 * landscape, checked when the view is created and on each configuration change.
 */
package com.evvibex.intel.ui.authentication;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.SubscriptionGiftPopupDialogFragment;
import com.evvibex.intel.fragment.SubscriptionResultDialogFragment;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.tools.GeneralContextTools;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Asks the user to add the current device as a trusted device.
 */
public class ConfirmTrustedDeviceDialogFragment
        extends EvviBexDialogFragment implements View.OnClickListener {

    /**
     * These bundle keys are used for both the fragment arguments and the saved instance state.
     */
    private static final String EXTRA_ARG_EMAIL =
            "com.evvibex.intel.ui.authentication.ConfirmTrustedDeviceDialogFragment.extra_email";
    private static final String EXTRA_ARG_TRANSACTION_ID =
            "com.evvibex.intel.ui.authentication.ConfirmTrustedDeviceDialogFragment.extra_transaction_id";
    private static final String EXTRA_DEVICE_ID =
            "com.evvibex.intel.ui.authentication.ConfirmTrustedDeviceDialogFragment.extra_device_id";

    private static final String EXTRA_TRIGGER_SUBSCRIPTION_DIALOG =
            "com.evvibex.intel.ui.authentication.ConfirmTrustedDeviceDialogFragment.trigger_sub_dialog";

    private static final String EXTRA_SUBSCRIPTION_SUCCEED =
            "com.evvibex.intel.ui.authentication.ConfirmTrustedDeviceDialogFragment.sub_succeed";


    @Inject
    IDVault profileSettingManager;

    @Inject
    SharedPreferencesHelper sharedPrefHelper;

    @Inject
    StatHelper statHelper;

    @Inject
    MixpanelAPI mixpanelAPI;

    private String transactionId;

    private String email;
    private String deviceID;
    private View hideInLandscape;

    /**
     * evaluate the flag to display the fancy gift screens.
     *
     * @param giftDisplayCode : 1 shows the subscription result, 2 the gift popup
     */
    static public void evaluateGiftDisplayScreenFor(
            ConfirmTrustedDeviceDialogFragment confirmTrustedDeviceDialogFragment,
            int giftDisplayCode) {
        // Lets other classes trigger the gift screen on a given instance. The instance must be
        // attached to an activity and must have its arguments set.
        confirmTrustedDeviceDialogFragment.evaluateGiftDisplayScreen(giftDisplayCode);
    }

    private void evaluateGiftDisplayScreen(int giftDisplayCode) {
        // Code 1 shows the subscription result, passing the stored success flag (false by
        // default). Code 2 shows the gift popup. Any other code, including the default 0, shows
        // nothing.
        if (giftDisplayCode == 1) {
            FragmentUtils.displayFragment(getActivity(), SubscriptionResultDialogFragment
                    .newInstance(getArguments().getBoolean(EXTRA_SUBSCRIPTION_SUCCEED, false)));
        } else if (giftDisplayCode == 2) {
            FragmentUtils
                    .displayFragment(getActivity(), SubscriptionGiftPopupDialogFragment
                            .newInstance());
        }
    }

    /**
     * Create instance with the transaction and subscription dialog arguments.
     */
    static public ConfirmTrustedDeviceDialogFragment
    newInstance(String transactionId,
                String deviceEmail,
                int triggerSubDialog, boolean subscriptionSucceed) {

        // No device ID is put into the arguments here, so deviceID can only come back from saved
        // state.
        ConfirmTrustedDeviceDialogFragment frag = new ConfirmTrustedDeviceDialogFragment();
        Bundle args = new Bundle();

        args.putString(EXTRA_ARG_EMAIL, deviceEmail);
        args.putString(EXTRA_ARG_TRANSACTION_ID, transactionId);
        args.putInt(EXTRA_TRIGGER_SUBSCRIPTION_DIALOG, triggerSubDialog);
        args.putBoolean(EXTRA_SUBSCRIPTION_SUCCEED, subscriptionSucceed);
        frag.setArguments(args);

        return frag;
    }

    private void refreshForOrientationChange(int currOrientation) {
        // The view stays null until onViewCreated runs, so a configuration change that arrives
        // earlier is ignored. Tablets are never changed, in either orientation.
        if (hideInLandscape != null) {
            if (!LocalContextTools.isTablet(getActivity())) {
                if (currOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideInLandscape.setVisibility(View.GONE);
                } else {
                    hideInLandscape.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }


    @Override
    public void onClick(View v) {
        // Read before the switch so the anonymous callback can use it. A missing key gives 0,
        // which shows no gift screen.
        int triggerSubscription = getArguments()
                .getInt(EXTRA_TRIGGER_SUBSCRIPTION_DIALOG, 0);
        switch (v.getId()) {
            //at this point the user initiated an enrollment request from an existent device.
            case R.id.txt_accept_trusted_device:

                // Sends the trust request with three values: the transaction ID, the email IDVault
                // currently holds (not the email argument), and the affiliate ID from the
                // attribution properties. The reply is observed on the main thread because the
                // handler touches views and the activity.
                profileSettingManager.setCurrentDeviceAsTrusted(transactionId,
                        profileSettingManager.getCurrentCustomerEmail(),
                        sharedPrefHelper.getAttributionProperties().getAffiliateId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {

                                        statHelper.postSimpleSignal("Added trusted device", new Props
                                                ("trusted_device_enrollment_source", "login_on_new_device"));

                                        closeThisFragment();

                                        // When arguments exist, the gift display code decides the
                                        // next screen. Only when there are no arguments is the
                                        // Mixpanel experiment and notification offered, and then
                                        // only if the remote user has face available.
                                        if(getArguments() != null)
                                        {
                                            evaluateGiftDisplayScreen(triggerSubscription);
                                        }
                                        else if (profileSettingManager.getCurrentRemoteUser() != null
                                                && profileSettingManager.getCurrentRemoteUser().getFaceAvailable()) {
                                            MixpanelAPI.People people = mixpanelAPI.getPeople();
                                            people.joinExperimentIfAvailable();
                                            people.showNotificationIfAvailable(getActivity());
                                        }

                                    } else {
                                        // A false reply closes the dialog and shows a toast, but
                                        // only if the fragment is still attached to an activity.
                                        closeThisFragment();
                                        if (getActivity() != null) {
                                            Toast.makeText(getActivity(),
                                                    R.string.tk_something_went_wrong,
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
                break;
            case R.id.txt_cancel_trusted_device:
                // Cancelling records the decline and closes the dialog, but still shows any
                // requested gift screen.
                statHelper.postSimpleSignal("Cancelled trusted device enrollment", new Props
                        ("trusted_device_enrollment_source", "login_on_new_device"));
                closeThisFragment();
                if(getArguments() != null)
                {
                    evaluateGiftDisplayScreen(triggerSubscription);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshForOrientationChange(newConfig.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the app's dialog theme with no title bar.
        setStyle(STYLE_NO_TITLE, R.style.EvviBexDialog);
        // Saved state is applied at this stage; onCreateView then replaces each value for which
        // the arguments hold a non-null entry.
        if (savedInstanceState != null) {
            email = savedInstanceState.getString(EXTRA_ARG_EMAIL);
            transactionId = savedInstanceState.getString(EXTRA_ARG_TRANSACTION_ID);
            deviceID = savedInstanceState.getString(EXTRA_DEVICE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The application graph injects this fragment right after this call, so statHelper and the
        // other services can be used from here on, including in onViewCreated.
        super.onCreateView(inflater, container, savedInstanceState);

        ((TKApplication) getActivity()
                .getApplicationContext())
                .getApplicationGraph().inject(this);
        if (getArguments() != null) {
            // A field is kept unchanged when its key is absent or maps to null, so a restored
            // value survives.
            email = getArguments().getString(EXTRA_ARG_EMAIL, email);
            transactionId = getArguments().getString(EXTRA_ARG_TRANSACTION_ID, transactionId);
            deviceID = getArguments().getString(EXTRA_DEVICE_ID, deviceID);
        }


        View v = inflater.inflate(R.layout.screen_add_as_trusted_device, container, false);

        // These two signals are posted each time the view is created, so a recreated dialog
        // reports the screen again.
        statHelper.postSimpleSignal("Viewed screen", new Props("view_context", "add_device_confirmation_screen"));
        statHelper.postSimpleSignal("Initiated trusted device enrollment",
                new Props("trusted_device_enrollment_source", "login_on_new_device"));


        //explanation text with HTML markup
        ((TextView) v.findViewById(R.id.confirm_trusted_device_content))
                .setText(Html.fromHtml(getString(R.string.confirm_trusted_device_content)));


        // Opens a help article about trusted devices in the browser.
        v.findViewById(R.id.confirm_trusted_device_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralContextTools.redirectToUrl(getActivity(), "https://help.product.example/hc/en-us/articles/221300567-What-is-a-Trusted-Device-and-how-do-I-set-it-up-");
            }
        });

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //keep the dialog state across recreation
        outState.putString(EXTRA_ARG_EMAIL, email);
        outState.putString(EXTRA_ARG_TRANSACTION_ID, transactionId);
        outState.putString(EXTRA_DEVICE_ID, deviceID);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A third view signal, sent after the two posted in onCreateView.
        statHelper.postSimpleSignal("Viewed trusted device enrollment screen",new Props());

        view.findViewById(R.id.txt_accept_trusted_device).setOnClickListener(this);
        view.findViewById(R.id.txt_cancel_trusted_device).setOnClickListener(this);

        hideInLandscape = view.findViewById(R.id.hide_in_landscape);

        Configuration config = getResources().getConfiguration();
        // If no configuration is available, portrait is assumed, which leaves the section visible.
        refreshForOrientationChange(config == null ? Configuration.ORIENTATION_PORTRAIT : config.orientation);
    }
}
