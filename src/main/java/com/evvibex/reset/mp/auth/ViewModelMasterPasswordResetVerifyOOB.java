/*
 * Drives the views of the out-of-band verification screen through a small set of steps and sends
 * the verifications through MasterPasswordResetOOBUiBus. The fragment first passes its views with
 * addViews and the bus with addUIBus. moveToStep then accepts only the transitions in its table,
 * sets visibility, title and icon for the new step, and remembers the step in lastStep.
 * sendVerification and resendVerification read lastStep to choose between an email and a push to a
 * trusted device, using the index given through setSelectedDevice.
 */
package com.evvibex.reset.mp.auth;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvibex.android.R;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.ui.AnimationEndListener;
import com.evvibex.intel.ui.authentication.OobDeviceAdapter;

public class ViewModelMasterPasswordResetVerifyOOB {

    /* Idle Mode */
    public static final int MODE_IDLE = 0;
    /* User sent email verification */
    public static final int MODE_EMAIL_PENDING = 1;
    /* OOB device selection is shown */
    public static final int MODE_SWIPE_SELECTION = 2;
    /* Sent oob with one devices to verify */
    public static final int MODE_SWIPE_PENDING_SINGLE = 3;
    /* Sent oob with multiple devices to verify */
    public static final int MODE_SWIPE_PENDING_MULTIPLE = 4;
    /* Email device verification pending */
    public static final int MODE_EMAIL_PENDING_DEVICE = 7;

    private static final long ANIM_DURATION = 500L;
    /**
     * Current step; moveToStep(int) updates it on success, and some transitions and
     * resendVerification set it directly.
     */
    int lastStep = MODE_IDLE;
    private ViewGroup container;
    private ListView listView;
    private TextView title;
    private Button resendNotificationButton;
    private ImageView gifView;
    private Button useEmail;
    private MasterPasswordResetOOBUiBus uiBus;
    /**
     * Index into the bus's current device list; it is 0 until setSelectedDevice is called, and a
     * negative value selects the first device when sending.
     */
    private int selectedDevice;

    public static TextView getTitle(ViewModelMasterPasswordResetVerifyOOB viewModel) {
        return viewModel.title;
    }

    private void emailPendingSetup() {
        // INVISIBLE keeps the list's space in the layout, while GONE removes the use-email button
        // from the layout.
        listView.setVisibility(View.INVISIBLE);
        title.setText(Html.fromHtml(String.format(title.getContext()
                                                       .getString(R.string.mp_reset_oob_email_title),
                                                  uiBus.getCurrentEmail())
        ));
        useEmail.setVisibility(View.GONE);
        resendNotificationButton.setVisibility(View.VISIBLE);
        final int resId = R.drawable.email_link_mp_icon;
        gifView.setBackgroundResource(resId);
    }

    private void fadeOutFadeIn(final View view, final AnimationEndListener changeWhenOut) {
        Animation out = AnimationUtils.loadAnimation(title.getContext(), R.anim.fade_out);
        if (out != null) {
            out.setDuration(ANIM_DURATION);
            out.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    changeWhenOut.onAnimationEnd(animation);
                    Animation in = AnimationUtils.loadAnimation(getTitle(ViewModelMasterPasswordResetVerifyOOB.this).getContext(), R.anim.fade_in);
                    in.setDuration(ANIM_DURATION);
                    view.startAnimation(in);
                }
            });
            view.startAnimation(out);
        } else {
            changeWhenOut.onAnimationEnd(out);
        }
    }

    /**
     * Sets the screen up for the email step; only MODE_EMAIL_PENDING records a screen view.
     */
    private void moveToEmailPending(int step) {
        // Callers from MODE_IDLE and MODE_SWIPE_PENDING_MULTIPLE pass their from-step here, so
        // those paths only run the setup.
        switch (step) {
            case MODE_EMAIL_PENDING:
                uiBus.trackViewedScreen("oob_email_sent");
                break;
        }
        emailPendingSetup();
    }

    private void moveToOobPendingMultiple(int step) {
        // Both push steps record the same oob_push_sent screen name.
        uiBus.trackViewedScreen("oob_push_sent");
        moveToOobPendingMultipleSetup();
    }

    private void moveToOobPendingMultipleSetup() {
        title.setVisibility(View.VISIBLE);
        resendNotificationButton.setVisibility(View.VISIBLE);
        useEmail.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        gifView.setBackgroundResource(R.drawable.trusted_device_anim);
        // The title names the tapped device when its index is in range, else the first one.
        // Example: index 3 with two devices shows the name of device 0.
        if (selectedDevice >= 0 && selectedDevice < uiBus.getCurrentOOBDevices().size()) {
            title.setText(Html.fromHtml(String.format(title.getContext()
                                                           .getString(R.string.mp_reset_oob_device_title),
                                                      uiBus.getCurrentOOBDevices()
                                                           .get(selectedDevice)
                                                           .getDeviceName())
            ));
        } else {
            title.setText(Html.fromHtml(String.format(title.getContext()
                                                           .getString(R.string.mp_reset_oob_device_title),
                                                      uiBus.getCurrentOOBDevices()
                                                           .get(0)
                                                           .getDeviceName())
            ));
        }
    }

    private void moveToOobPendingSingle(int step) {
        //sending single oob send
        uiBus.trackViewedScreen("oob_push_sent");
        moveToOobPendingSingleSetup();
    }

    private void moveToOobPendingSingleSetup() {
        resendNotificationButton.setVisibility(View.VISIBLE);
        useEmail.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        gifView.setBackgroundResource(R.drawable.trusted_device_anim);
        // The single-device step always names the first device in the list.
        title.setText(Html.fromHtml(String.format(title.getContext()
                                                       .getString(R.string.mp_reset_oob_device_title),
                                                  uiBus.getCurrentOOBDevices()
                                                       .get(0)
                                                       .getDeviceName())
        ));
    }

    private void moveToOobSelection(int step) {
        //entered device selection
        uiBus.trackViewedScreen("choose_trusted_device");
        oobSelectionSetup();
    }

    private void oobSelectionSetup() {
        listView.setVisibility(View.VISIBLE);
        useEmail.setVisibility(View.VISIBLE);
        resendNotificationButton.setVisibility(View.GONE);
        // The list is refilled with the bus's current devices each time the selection is shown, so
        // it reflects the latest list.
        title.setText(R.string.mp_reset_oob_device_list_title);
        ((OobDeviceAdapter) listView.getAdapter()).setDevices(uiBus.getCurrentOOBDevices());
        ((OobDeviceAdapter) listView.getAdapter()).notifyDataSetChanged();
        gifView.setBackgroundResource(R.drawable.trusted_device_anim);
    }

    public void addUIBus(MasterPasswordResetOOBUiBus uiBus) {
        this.uiBus = uiBus;
    }

    /**
     * Holds all the important views that I need to manipulate.
     */
    public void addViews(ViewGroup container, ListView listView, TextView title, Button resendNotificationButton, Button useEmail, ImageView gifView) {
        // Must be called before any moveToStep or sendVerification, since every step setup and the
        // toast read these fields.
        this.container = container;
        this.listView = listView;
        this.title = title;
        this.resendNotificationButton = resendNotificationButton;
        this.gifView = gifView;
        this.useEmail = useEmail;
    }

    public int getLastStep() {
        return lastStep;
    }

    /**
     * Moves from the last step to the given one and remembers it on success.
     *
     * @param newStep to move to
     * @return true if the step is successfully moved
     */
    public boolean moveToStep(int newStep) {
        // Example: lastStep MODE_SWIPE_SELECTION (2) and newStep MODE_SWIPE_PENDING_MULTIPLE (4)
        // succeed, and lastStep becomes 4; an unsupported pair returns false and leaves lastStep
        // unchanged.
        boolean step = moveToStep(lastStep, newStep);
        if (step) {
            lastStep = newStep;
        }
        return step;
    }

    /**
     * Moves the ui steps (views) forward.
     *
     * @param fromStep step to move from
     * @param toStep step to move to
     * @return true if the transition is supported
     */
    public boolean moveToStep(int fromStep, int toStep) {
        boolean result = false;
        // Supported pairs: from MODE_IDLE to either email step, the single push or the selection;
        // from the selection to the multiple push or email; from the single push to email or
        // itself; from the multiple push to email or the selection. Any other pair returns false
        // without changing a view.
        switch (fromStep) {
            case MODE_IDLE:
                switch (toStep) {
                    case MODE_EMAIL_PENDING_DEVICE:
                    case MODE_EMAIL_PENDING:
                        moveToEmailPending(fromStep);
                        result = true;
                        break;
                    case MODE_SWIPE_PENDING_SINGLE:
                        moveToOobPendingSingle(fromStep);
                        result = true;
                        break;
                    case MODE_SWIPE_SELECTION:
                        moveToOobSelection(fromStep);
                        result = true;
                        break;
                }
                break;
            case MODE_SWIPE_SELECTION:
                switch (toStep) {
                    case MODE_SWIPE_PENDING_MULTIPLE:
                        moveToOobPendingMultiple(fromStep);
                        // Here lastStep is still MODE_SWIPE_SELECTION, so sendVerification takes
                        // the device branch and pushes to the selected device.
                        sendVerification();
                        result = true;
                        break;
                    case MODE_EMAIL_PENDING:
                        // lastStep is set before sending because sendVerification sends the email
                        // only when lastStep is MODE_EMAIL_PENDING.
                        lastStep = toStep;
                        moveToEmailPending(toStep);
                        sendVerification();
                        result = true;
                        break;
                    case MODE_EMAIL_PENDING_DEVICE:
                        break;
                }
                break;
            case MODE_SWIPE_PENDING_SINGLE:
                switch (toStep) {
                    case MODE_EMAIL_PENDING:
                        // Same ordering as in the selection case: the email is sent only once
                        // lastStep is MODE_EMAIL_PENDING.
                        lastStep = toStep;
                        moveToEmailPending(toStep);
                        sendVerification();
                        result = true;
                        break;
                    case MODE_SWIPE_PENDING_SINGLE:
                        moveToOobSelection(fromStep);
                        result = true;
                        break;
                }
                break;
            case MODE_SWIPE_PENDING_MULTIPLE:
                switch (toStep) {
                    case MODE_EMAIL_PENDING:
                        // Leaving a multiple push for email only changes the views; nothing is
                        // sent from here.
                        moveToEmailPending(fromStep);
                        result = true;
                        break;
                    case MODE_SWIPE_SELECTION:
                        moveToOobSelection(fromStep);
                        result = true;
                        break;
                }
                break;
        }
        return result;
    }

    public boolean isLoginStateRequired() {
        // True on every step except device selection; the fragment uses it to start and cancel the
        // login-state check.
        return lastStep != MODE_SWIPE_SELECTION;
    }

    /**
     * While a device push is pending this sends the push again, to the same device. Any other
     * step switches to the email step and sends the email verification. It always returns true.
     */
    public boolean resendVerification() {
        // Example: from MODE_SWIPE_SELECTION (2), lastStep becomes MODE_EMAIL_PENDING (1) with no
        // view setup, and the email is sent; from MODE_SWIPE_PENDING_SINGLE (3), it stays 3 and
        // the push is repeated.
        if (lastStep != MODE_SWIPE_PENDING_SINGLE && lastStep != MODE_SWIPE_PENDING_MULTIPLE) {
            lastStep = MODE_EMAIL_PENDING;
        }
        uiBus.trackResendOOB();
        sendVerification();
        return true;
    }

    public void sendVerification() {
        // MODE_EMAIL_PENDING sends the email, MODE_IDLE sends nothing, and every other step pushes
        // to a device.
        if (lastStep == MODE_EMAIL_PENDING) {
            uiBus.sendEmailDeviceVerification();
        } else if (lastStep != MODE_IDLE) {
            //Check to make sure the device list isn't null or empty
            if (uiBus.getCurrentOOBDevices() == null || uiBus.getCurrentOOBDevices().isEmpty()) {
                CrashlyticsHelper.logException(new IllegalStateException("Reached inconsistent state, sending device verification with no device list"));
            }

            // A negative index picks the first device; otherwise the stored index is used as it
            // is.
            if (selectedDevice < 0) {
                uiBus.sendOOBDeviceVerification(uiBus.getCurrentOOBDevices()
                                                     .get(0)
                                                     .getDeviceId());
            } else {
                uiBus.sendOOBDeviceVerification(uiBus.getCurrentOOBDevices()
                                                     .get(selectedDevice)
                                                     .getDeviceId());
            }
        }
        //Tell user we sent the notification
        Toast.makeText(gifView.getContext(), R.string.verification_sent, Toast.LENGTH_SHORT)
             .show();
    }

    public void setSelectedDevice(int selectedDevice) {
        this.selectedDevice = selectedDevice;
    }
}
