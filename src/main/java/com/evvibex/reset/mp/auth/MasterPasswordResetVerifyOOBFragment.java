/*
 * Fragment for the out-of-band verification step of a master password reset: it waits for a push
 * to a trusted device or an email link, and moves the reset on when a result arrives.
 * onViewCreated binds the views and the injected UI bus to the view model, then restores the
 * view-model step from the bus's current factor. onResume subscribes to factor-manager responses
 * and starts a login-state check; for the email-device factor it instead reads the secret from the
 * ACTION_VIEW intent that opened the activity. onPause undoes the subscription and the check, and
 * taps on devices, resend and cancel go to the view model or to a confirmation alert.
 */
package com.evvibex.reset.mp.auth;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.auth.oob.OOBFactorManagerResponse;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.reset.mp.MasterPasswordResetError;
import com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment;
import com.evvibex.reset.mp.MasterPasswordResetManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import unnamed.AuthenticationFactor;

public class MasterPasswordResetVerifyOOBFragment extends MasterPasswordResetBaseAuthFragment
    implements View.OnClickListener,
               AdapterView.OnItemClickListener {

    public static final String ARG_MPR_ERROR = "args_mpr_error";
    /**
     * Key under which the response subscription is stored, so that clearSubscriptions in onPause
     * drops it.
     */
    protected static final String OOB_RESULT_SUBSCRIPTION = "oob_result_subscription";

    /**
     * Bundle keys for the saved view-model step and the tapped device index.
     */
    private static final String EXTRA_CURRENT_TYPE = "TKOOBFragment.extra_current_type";
    private static final String EXTRA_SELECTED_DEVICE = "TKOOBFragment.extra_selected_device";
    /**
     * Created in onCreate, so onResume and onPause rely on onCreate having run first.
     */
    SubscriptionManager subscriptionManager;
    private String TAG = getClass().getSimpleName();
    @Inject
    MasterPasswordResetOOBUiBus uiBus;
    @Inject
    ViewModelMasterPasswordResetVerifyOOB viewModel;
    private ImageView loadingGif;
    private RelativeLayout container;
    /**
     * Index into the bus's current device list; -1 means no device has been tapped yet.
     */
    private int selectedDevice = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.screen_mp_reset_oob, container, false);

        return view;
    }

    private void refreshOrientation(int orientation) {
        // Requests a new layout pass of the container after a configuration change or after the
        // view is created.
        container.requestLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshOrientation(newConfig.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptionManager = new SubscriptionManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the current device list are ignored. Example: with three devices, a tap
        // on position 1 stores 1 in the view model and moves to MODE_SWIPE_PENDING_MULTIPLE, which
        // from MODE_SWIPE_SELECTION shows that device's name and sends the push to device 1.
        if (position < uiBus.getCurrentOOBDevices().size()) {
            selectedDevice = position;
            viewModel.setSelectedDevice(selectedDevice);
            viewModel.moveToStep(ViewModelMasterPasswordResetVerifyOOB.MODE_SWIPE_PENDING_MULTIPLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the subscription keeps timeout or success responses from reaching the fragment
        // while it is paused; onResume subscribes again.
        subscriptionManager.clearSubscriptions();
        // Mirrors the check started in onResume; the email-device factor never starts one, so it
        // is not cancelled here.
        if (viewModel.isLoginStateRequired()
            && uiBus.getCurrentFactor() != AuthenticationFactor.EMAIL_DEVICE) {
            uiBus.cancelCheckLoginState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeToResult();
        // The login state is needed on every step except device selection; see
        // isLoginStateRequired.
        if (viewModel.isLoginStateRequired()) {
            if (uiBus.getCurrentFactor() != AuthenticationFactor.EMAIL_DEVICE) {
                uiBus.checkLoginState();
            } else {
                // For the email-device factor the secret comes from the s query parameter of the
                // URI that opened the activity with ACTION_VIEW; other intents are ignored.
                Intent intent = getActivity().getIntent();
                String action = intent.getAction();
                if (Intent.ACTION_VIEW.equals(action)) {
                    Uri data = intent.getData();
                    String url = data.toString();
                    String secret = data.getQueryParameter("s");

                    String secretUTF8 = null;
                    try {
                        // The secret is URL-encoded as UTF-8 before validation; UTF-8 is always
                        // supported, so the catch exists only to satisfy the checked exception.
                        secretUTF8 = URLEncoder.encode(secret, "utf-8");
                        uiBus.validateSecretAuth(secretUTF8);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void subscribeToResult() {
        // Responses are observed on the main thread because both handled types work with fragments
        // or the application.
        subscriptionManager.addSubscription(OOB_RESULT_SUBSCRIPTION,
                                            uiBus.getFactorManagerResponsePublisher()
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .subscribe(new Action1<OOBFactorManagerResponse>() {
                                                     @Override
                                                     public void call(OOBFactorManagerResponse oobFactorManagerResponse) {
                                                         switch (oobFactorManagerResponse
                                                                         .getType()) {
                                                             // A timeout shows the reset error dialog as the root
                                                             // fragment, carrying the FACTOR_TIMEOUT error code.
                                                             case OOB_TIME_OUT:
                                                                 FragmentUtils
                                                                         .displayRootFragment(
                                                                                 getFragmentManager(),
                                                                                 MasterPasswordResetErrorDialogFragment
                                                                                         .create(
                                                                                                 MasterPasswordResetError.FACTOR_TIMEOUT
                                                                                                         .getErrorCode()));
                                                                 break;
                                                             case OOB_SUCCESS:
                                                                 // Success is passed to the
                                                                 // MasterPasswordResetManager taken from the
                                                                 // application graph; other response types fall
                                                                 // through with no action.
                                                                 TKApplication application = (TKApplication) getActivity().getApplication();
                                                                 MasterPasswordResetManager mgr = application.getApplicationGraph().get(MasterPasswordResetManager.class);
                                                                 mgr.moveToVerified();
                                                         }
                                                     }
                                                 })

        );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_CURRENT_TYPE, viewModel.getLastStep());
        outState.putInt(EXTRA_SELECTED_DEVICE, selectedDevice);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingGif = (ImageView) view.findViewById(R.id.add_device_anim);
        final TextView title = (TextView) view.findViewById(R.id.subtitle);
        final Button resendNotificationButton = (Button) view.findViewById(R.id.resend_verification_button);
        final Button useEmail = (Button) view.findViewById(R.id.use_email_button);
        final Button cancel = (Button) view.findViewById(R.id.cancel_button);
        cancel.setOnClickListener(this);
        resendNotificationButton.setOnClickListener(this);
        useEmail.setOnClickListener(this);

        ListView deviceList = (ListView) view.findViewById(R.id.device_list);
        container = (RelativeLayout) view.findViewById(R.id.container);
        resendNotificationButton.setOnClickListener(this);
        // The title starts as the email text with the current email inserted; the step setup below
        // may replace it.
        title.setText(Html.fromHtml(String.format(title.getContext()
                                                       .getString(R.string.mp_reset_oob_email_title),
                                                  uiBus.getCurrentEmail())
        ));
        //bind
        viewModel.addViews(container, deviceList, title, resendNotificationButton, useEmail, loadingGif);
        // Views and bus must be bound before moveToStep, since every step setup uses them.
        viewModel.addUIBus(uiBus);

        // The adapter is set before the step is restored because the selection setup casts the
        // list's adapter to OobDeviceAdapter to fill it.
        deviceList.setAdapter(new MasterPasswordResetOOBDeviceAdapter(deviceList.getContext()));
        deviceList.setOnItemClickListener(this);
        //restore the UI state
        int viewModelStep = 0;
        // Without a current OOB type the step stays 0, MODE_IDLE; otherwise the factor picks it.
        // Example: EMAIL_DEVICE gives MODE_EMAIL_PENDING_DEVICE (7), which from MODE_IDLE runs the
        // email setup.
        if (uiBus.getCurrentOOBType() != null) {
            viewModelStep = ViewModelMasterPasswordResetVerifyOOB.MODE_SWIPE_SELECTION;
            switch (uiBus.getCurrentFactor()) {
                case EMAIL_VERIFICATION:
                    viewModelStep = ViewModelMasterPasswordResetVerifyOOB.MODE_EMAIL_PENDING;
                    break;
                case EMAIL_DEVICE:
                    viewModelStep = ViewModelMasterPasswordResetVerifyOOB.MODE_EMAIL_PENDING_DEVICE;
                    break;
                case OOB_DEVICE_SELECTION:
                    viewModelStep = ViewModelMasterPasswordResetVerifyOOB.MODE_SWIPE_SELECTION;
                    break;
                case OOB_DEVICE:
                    viewModelStep = ViewModelMasterPasswordResetVerifyOOB.MODE_SWIPE_PENDING_SINGLE;
                    break;
                default:
                    viewModelStep = ViewModelMasterPasswordResetVerifyOOB.MODE_IDLE;
                    break;
            }
        }

        // An unsupported transition is logged rather than thrown, and the views keep whatever the
        // last setup left.
        if (!viewModel.moveToStep(viewModelStep)) {
            IllegalStateException exception = new IllegalStateException("Step transition not supported: " + viewModel.getLastStep() + " to " + viewModelStep);
            CrashlyticsHelper.logException(exception);
        }
        refreshOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    public boolean onBackPressed() {
        // Back always opens the reset alert; confirming restarts AuthenticationActivity with the
        // current email and finishes this activity. The method returns true whether or not the
        // user confirms.
        AlertMessage.displayMprAlert(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthenticationActivity.startActivity(getActivity(), uiBus.getCurrentEmail());
                getActivity().finish();
            }
        });
        return true;
    }

    @Override
    public void onClick(View v) {
        // Resend sends a pending device push again, else the email. Cancel asks for the same
        // confirmation as back.
        switch (v.getId()) {
            case R.id.resend_verification_button:
                viewModel.resendVerification();
                break;
            case R.id.cancel_button:
                AlertMessage.displayMprAlert(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuthenticationActivity.startActivity(getActivity(), uiBus.getCurrentEmail());
                        getActivity().finish();
                    }
                });
                break;
        }
    }
}
