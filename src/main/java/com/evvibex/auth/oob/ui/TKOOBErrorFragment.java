/*
 * Builds the OOB error dialog from a mode (timeout, cancel or stop), a device type and an optional
 * device id, all passed in arguments by the factory methods. onCreateView picks a layout from mode
 * and type, onViewCreated wires whichever action buttons that layout has, and onClick reports a
 * tracking code to GeneralOOBUIBus and then resends, cancels or returns to factor selection.
 */
package com.evvibex.auth.oob.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.auth.oob.GeneralOOBUIBus;
import com.evvibex.intel.fragment.TKAuthDialogFragment;

import javax.inject.Inject;

import unnamed.OobDeviceType;

/**
 * Dialog that shows OOB failures. It allows retries or resending OOB calls.
 */
public class TKOOBErrorFragment extends TKAuthDialogFragment implements View.OnClickListener {

    /**
     * Keys are prefixed with the class name; the modes below are plain values, one per dialog.
     */
    private static final String EXTRA_MODE = "TKOOBErrorFragment.extra_mode";
    private static final int MODE_TIME_OUT = 1;
    private static final int MODE_CANCEL = 2;
    private static final int MODE_STOP = 3;
    private static final String EXTRA_OOB_TYPE = "TKOOBErrorFragment.extra_oob_type";
    private static final String EXTRA_DEVICE_ID = "TKOOBErrorFragment.extra_device_id";

    private OobDeviceType oobNotificationType;
    private int mode;
    private String deviceId;

    @Inject
    GeneralOOBUIBus uiBus;

    /**
     * The device type is stored by enum name and read back with valueOf; a null type fails here
     * with NullPointerException.
     */
    public static TKOOBErrorFragment newCancelInstance(OobDeviceType oobType) {
        TKOOBErrorFragment frag = new TKOOBErrorFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_OOB_TYPE, oobType.name());
        args.putInt(EXTRA_MODE, MODE_CANCEL);
        frag.setArguments(args);
        return frag;
    }

    /**
     * As above, with the device the request went to, which resend_verification asks again.
     */
    public static TKOOBErrorFragment newCancelInstance(OobDeviceType oobType, String deviceId) {
        TKOOBErrorFragment frag = newCancelInstance(oobType);
        // Adds to the same bundle the one-argument factory already set.
        frag.getArguments().putString(EXTRA_DEVICE_ID, deviceId);
        return frag;
    }

    public static TKOOBErrorFragment newStopInstance() {
        TKOOBErrorFragment frag = new TKOOBErrorFragment();
        Bundle args = new Bundle();
        // Stop always uses OOB_DEVICE, so it gets the stop_swipe layout rather than the email one.
        args.putString(EXTRA_OOB_TYPE, OobDeviceType.OOB_DEVICE.name());
        args.putInt(EXTRA_MODE, MODE_STOP);
        frag.setArguments(args);
        return frag;
    }

    public static TKOOBErrorFragment newTimeoutInstance(OobDeviceType oobType, String deviceId) {
        TKOOBErrorFragment frag = new TKOOBErrorFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_OOB_TYPE, oobType.name());
        args.putString(EXTRA_DEVICE_ID, deviceId);
        args.putInt(EXTRA_MODE, MODE_TIME_OUT);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resend_email:
                // Each action sends a tracking code before calling the bus.
                uiBus.trackOOBCanceled("TK129");
                uiBus.sendEmailVerification();
                closeThisFragment();
                break;
            case R.id.resend_verification:
                // Without a device id nothing is resent: only a different tracking code is sent
                // and the dialog closes.
                if (deviceId != null) {
                    uiBus.trackOOBCanceled("TK129");
                    uiBus.sendOOBDeviceVerification(deviceId);
                } else {
                    uiBus.trackOOBCanceled("TKA109");
                }
                closeThisFragment();
                break;
            case R.id.dismiss:
                closeThisFragment();
                break;
            case R.id.go_to_login:
                uiBus.trackOOBCanceled("TKA108");
                // The dialog is closed before the bus is told to cancel, and likewise before going
                // back to selection.
                closeThisFragment();
                uiBus.cancelOOB();
                break;
            case R.id.go_to_selection:
                uiBus.trackOOBCanceled("TK113");
                closeThisFragment();
                uiBus.goBackToSelection();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the app's dialog style without a title bar.
        setStyle(STYLE_NO_TITLE, R.style.EvviBexDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Email is the default type if there are no arguments, in which case mode stays 0.
        oobNotificationType = OobDeviceType.EMAIL;

        if (getArguments() != null) {
            oobNotificationType = OobDeviceType.valueOf(getArguments().getString(EXTRA_OOB_TYPE));
            mode = getArguments().getInt(EXTRA_MODE);
            // Bundle.getString gives null when no device id was stored, as with the one-argument
            // cancel factory.
            deviceId = getArguments().getString(EXTRA_DEVICE_ID);
        }

        int layout = 0;
        // Mode and type choose the layout: for example MODE_CANCEL with a device type gives
        // cancel_swipe, and MODE_STOP with EMAIL reuses cancel_email.
        switch (mode) {
            case MODE_CANCEL:
                if (oobNotificationType == OobDeviceType.EMAIL) {
                    layout = R.layout.dialog_oob_error_cancel_email;
                } else {
                    layout = R.layout.dialog_oob_error_cancel_swipe;
                }
                break;
            case MODE_STOP:
                if (oobNotificationType != OobDeviceType.EMAIL) {
                    layout = R.layout.dialog_oob_error_stop_swipe;
                } else {
                    layout = R.layout.dialog_oob_error_cancel_email;
                }
                break;
            case MODE_TIME_OUT:
                if (oobNotificationType == OobDeviceType.EMAIL) {
                    layout = R.layout.dialog_oob_error_timeout_email;
                } else {
                    layout = R.layout.dialog_oob_error_timeout_swipe;

                }
                break;
        }
        View v = inflater.inflate(layout, container, false);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the three values under the keys the factory methods use; a null device id is
        // stored as null.
        outState.putInt(EXTRA_MODE, mode);
        outState.putString(EXTRA_OOB_TYPE, oobNotificationType.name());
        outState.putString(EXTRA_DEVICE_ID, deviceId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layouts differ in which buttons they contain, so each lookup is null-checked and
        // only present buttons get this listener.
        View btn = view.findViewById(R.id.resend_email);
        if (btn != null) {
            btn.setOnClickListener(this);
        }

        btn = view.findViewById(R.id.resend_verification);
        if (btn != null) {
            btn.setOnClickListener(this);
        }

        btn = view.findViewById(R.id.dismiss);
        if (btn != null) {
            btn.setOnClickListener(this);
        }

        btn = view.findViewById(R.id.go_to_login);
        if (btn != null) {
            btn.setOnClickListener(this);
        }

        btn = view.findViewById(R.id.go_to_selection);
        if (btn != null) {
            btn.setOnClickListener(this);
        }

        TextView title = (TextView) view.findViewById(com.evvibex.android.R.id.title);
        if (title != null) {
            // The title's layout text is parsed as HTML so markup in it renders.
            title.setText(Html.fromHtml(title.getText().toString()));
        }

    }
}
