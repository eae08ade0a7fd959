/*
 * Drives the out-of-band verification screen. create packs the factor and an optional device list
 * into the arguments. onViewCreated reads them back, wires the buttons and the list to the view
 * model, and picks the first step from the factor or from a saved step. While resumed, the
 * fragment listens on the UI bus for the factor result and for returns to device selection, and it
 * polls the login state when the view model needs it; onPause undoes both. Clicks and list picks
 * become view model steps and bus calls, while back and cancel open a confirmation screen.
 */
package com.evvibex.auth.oob.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evvibex.android.R;
import com.evvibex.auth.TKAuthFragment;
import com.evvibex.auth.oob.GeneralOOBUIBus;
import com.evvibex.auth.oob.OOBFactorManagerResponse;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.intel.event.MoveToSelectionEvent;
import com.evvibex.intel.network.request.GenericOobDevice;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.authentication.OobDeviceAdapter;
import com.evvibex.intel.ui.views.GifView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import unnamed.AuthenticationFactor;
import unnamed.OobDeviceType;

/**
 * Second factor of the sign-in: waits until another device of the account approves the push, or
 * until the link of the e-mail is opened. The user may pick the device, resend, or fall back to
 * e-mail; ViewModelOOB moves the screen between these steps.
 */
public class TKOOBFragment extends TKAuthFragment implements View.OnClickListener, AdapterView.OnItemClickListener, BackableFragment {

    /**
     * Keys under which the two subscriptions are kept in the subscription manager, which onPause
     * clears together.
     */
    private static final String OOB_RESULT_SUBSCRIPTION = "oob_result_subscription";
    private static final String OOB_SELECTION_SUBSCRIPTION = "oob_selection_subscription";
    /**
     * The ARG keys live in the fragment arguments; the EXTRA keys live in the saved instance state
     * and hold the view model's last step and the picked list position.
     */
    private static final String ARG_FACTOR = "TKOOBFragment.arg_factor";
    private static final String ARG_DEVICES = "TKOOBFragment.arg_devices";
    private static final String EXTRA_CURRENT_TYPE = "TKOOBFragment.extra_current_type";
    private static final String EXTRA_SELECTED_DEVICE = "TKOOBFragment.extra_selected_device";

    @Inject
    GeneralOOBUIBus uiBus;
    @Inject
    SubscriptionManager subscriptionManager;

    /**
     * Created with the fragment, so every instance starts with a fresh model; its views, bus and
     * devices are attached in onViewCreated.
     */
    private final ViewModelOOB viewModel = new ViewModelOOB();
    private AuthenticationFactor factor;
    private ArrayList<GenericOobDevice> devices;
    /**
     * -1 until a device is picked from the list.
     */
    private int selectedDevice = -1;

    /**
     * A null device list leaves ARG_DEVICES out, and it reads back as null; any other list is
     * copied into an ArrayList so the Bundle can hold it as a Serializable.
     */
    public static TKOOBFragment create(AuthenticationFactor factor, List<? extends GenericOobDevice> devices) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_FACTOR, factor);
        if (devices != null) {
            args.putSerializable(ARG_DEVICES, new ArrayList<GenericOobDevice>(devices));
        }
        TKOOBFragment fragment = new TKOOBFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_tk_oob, container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here rather than in onCreate, so factor and devices stay null until the view
        // exists; a null list is handed to the view model as it is.
        factor = (AuthenticationFactor) getArguments().getSerializable(ARG_FACTOR);
        devices = (ArrayList<GenericOobDevice>) getArguments().getSerializable(ARG_DEVICES);

        Button firstButton = (Button) view.findViewById(R.id.resend_verification_button);
        Button secondButton = (Button) view.findViewById(R.id.use_email_button);
        ListView deviceList = (ListView) view.findViewById(R.id.device_list);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        deviceList.setAdapter(new OobDeviceAdapter(deviceList.getContext()));
        deviceList.setOnItemClickListener(this);

        viewModel.addViews((ViewGroup) view.findViewById(R.id.container), deviceList,
                (android.widget.TextView) view.findViewById(R.id.subtitle), firstButton, secondButton,
                (GifView) view.findViewById(R.id.oob_anim));
        viewModel.addUIBus(uiBus);
        viewModel.addDevices(devices);

        int step;
        // Without saved state the step reads as MODE_IDLE, which matches neither e-mail mode, so
        // the factor decides.
        int savedStep = savedInstanceState == null ? ViewModelOOB.MODE_IDLE : savedInstanceState.getInt(EXTRA_CURRENT_TYPE);
        if (savedInstanceState != null) {
            // A missing saved position reads as -1, the value for no pick.
            selectedDevice = savedInstanceState.getInt(EXTRA_SELECTED_DEVICE, -1);
            viewModel.setSelectedDevice(selectedDevice);
        }
        // Either saved e-mail mode resumes at MODE_EMAIL_PENDING, so a screen that was already
        // signing in by e-mail goes back to waiting; any saved swipe mode is ignored and the
        // factor picks the step again.
        if (savedStep == ViewModelOOB.MODE_EMAIL_PENDING || savedStep == ViewModelOOB.MODE_EMAIL_LOGGING_IN) {
            // the user had already switched to e-mail
            step = ViewModelOOB.MODE_EMAIL_PENDING;
        } else if (factor == AuthenticationFactor.OOB_DEVICE) {
            step = ViewModelOOB.MODE_SWIPE_PENDING_SINGLE;
        } else if (factor == AuthenticationFactor.OOB_DEVICE_SELECTION) {
            step = ViewModelOOB.MODE_SWIPE_SELECTION;
        } else if (factor == AuthenticationFactor.EMAIL_DEVICE) {
            step = ViewModelOOB.MODE_EMAIL_PENDING_DEVICE;
        } else {
            // Any other factor, null included, falls back to the plain e-mail wait.
            step = ViewModelOOB.MODE_EMAIL_PENDING;
        }
        // A refused transition is only logged, with the last step and the requested one; nothing
        // else is done.
        if (!viewModel.moveToStep(step)) {
            CrashlyticsHelper.logException(new IllegalStateException("Step transition not supported: " + viewModel.getLastStep() + " to " + step));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeToResult();
        // Login-state polling runs only while resumed and never for EMAIL_DEVICE; onPause tests
        // the same condition before cancelling it.
        if (viewModel.isLoginStateRequired() && factor != AuthenticationFactor.EMAIL_DEVICE) {
            uiBus.checkLoginState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops both bus subscriptions, so no response reaches the fragment while it is paused;
        // onResume subscribes again.
        subscriptionManager.clearSubscriptions();
        if (viewModel.isLoginStateRequired() && factor != AuthenticationFactor.EMAIL_DEVICE) {
            uiBus.cancelCheckLoginState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the view model's current step and the picked position, which onViewCreated reads
        // back.
        outState.putInt(EXTRA_CURRENT_TYPE, viewModel.getLastStep());
        outState.putInt(EXTRA_SELECTED_DEVICE, selectedDevice);
    }

    /**
     * Success shows the signing-in step (the sign-in goes on in the session manager); a request
     * not answered in time offers to resend it.
     */
    private void subscribeToResult() {
        // Responses are moved to the main thread because the handler changes views and shows
        // fragments.
        subscriptionManager.addSubscription(OOB_RESULT_SUBSCRIPTION, uiBus.getFactorManagerResponsePublisher()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OOBFactorManagerResponse>() {
                    @Override
                    public void call(OOBFactorManagerResponse response) {
                        // Only these two response types are handled; any other is ignored.
                        switch (response.getType()) {
                            case OOB_SUCCESS:
                                // Example: with the EMAIL type, success moves to
                                // MODE_EMAIL_LOGGING_IN; with any other type it moves to
                                // MODE_SWIPE_LOGGING_IN.
                                viewModel.moveToStep(viewModel.getOobType() == OobDeviceType.EMAIL
                                        ? ViewModelOOB.MODE_EMAIL_LOGGING_IN : ViewModelOOB.MODE_SWIPE_LOGGING_IN);
                                break;
                            case OOB_TIME_OUT:
                                // The timeout screen receives the current oob type and the device
                                // id taken from the response.
                                FragmentUtils.displayFragment(getActivity(),
                                        TKOOBErrorFragment.newTimeoutInstance(viewModel.getOobType(), response.getDeviceId()));
                                break;
                        }
                    }
                }));
        subscriptionManager.addSubscription(OOB_SELECTION_SUBSCRIPTION, uiBus.getBackToSelectionPublisher()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MoveToSelectionEvent>() {
                    @Override
                    public void call(MoveToSelectionEvent event) {
                        // Login-state polling is stopped before the screen returns to the device
                        // list.
                        uiBus.cancelCheckLoginState();
                        viewModel.moveToStep(ViewModelOOB.MODE_SWIPE_SELECTION);
                    }
                }));
    }

    /**
     * The other device declined the request: offers to resend it, to use another device or to go
     * back to the sign-in.
     */
    public void showVerificationCanceled() {
        uiBus.cancelCheckLoginState();
        // Uses the picked entry, or the first entry when nothing is picked: with no pick
        // selectedDevice is -1 and Math.max turns it into 0. A null or empty list gives a null id.
        String deviceId = devices == null || devices.isEmpty() ? null : devices.get(Math.max(selectedDevice, 0)).getDeviceId();
        FragmentUtils.displayFragment(getActivity(), TKOOBErrorFragment.newCancelInstance(viewModel.getOobType(), deviceId));
    }

    /**
     * Asks whether to stop waiting.
     */
    private void confirmStop() {
        // E-mail waits get the cancel screen for the EMAIL type; device waits get the stop screen.
        if (viewModel.getOobType() == OobDeviceType.EMAIL) {
            FragmentUtils.displayFragment(getActivity(), TKOOBErrorFragment.newCancelInstance(OobDeviceType.EMAIL));
        } else {
            FragmentUtils.displayFragment(getActivity(), TKOOBErrorFragment.newStopInstance());
        }
    }

    @Override
    public boolean onBackPressed() {
        confirmStop();
        // Every back press opens the confirmation and is reported as handled.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resend_verification_button:
                // What the two buttons do depends on the current step, so both clicks are passed
                // to the view model.
                viewModel.onFirstScreenClick();
                break;
            case R.id.use_email_button:
                // A switch to e-mail is tracked only from the two device steps, as a change from
                // OOB_DEVICE to EMAIL_VERIFICATION; the view model handles the click on every
                // step.
                if (viewModel.getLastStep() == ViewModelOOB.MODE_SWIPE_SELECTION
                        || viewModel.getLastStep() == ViewModelOOB.MODE_SWIPE_PENDING_SINGLE) {
                    uiBus.trackChangeFactor(AuthenticationFactor.OOB_DEVICE.getTrackingValue(),
                            AuthenticationFactor.EMAIL_VERIFICATION.getTrackingValue());
                }
                viewModel.onSecondScreenClick();
                break;
            case R.id.cancel_button:
                confirmStop();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks with no list, or at positions past its end, are ignored.
        if (devices != null && position < devices.size()) {
            // Kept on the fragment as well, so the pick survives in saved state and picks the
            // device id for a decline screen.
            selectedDevice = position;
            viewModel.setSelectedDevice(position);
            // sends the push to the picked device
            viewModel.moveToStep(ViewModelOOB.MODE_SWIPE_PENDING_MULTIPLE);
            uiBus.sendOOBDeviceVerification(devices.get(position).getDeviceId());
        }
    }
}
