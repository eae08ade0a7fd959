/*
 * Runs the out-of-band verification screen as a small state machine over the integer MODE_ steps.
 * A caller first injects the views, the device list and the UI bus, then calls moveToStep.
 * moveToStep checks the requested transition against lastStep and reconfigures the shared views.
 * From MODE_IDLE the change is applied at once; from any other step it is applied inside a
 * fade-out/fade-in of the container. Button clicks go through onFirstScreenClick and
 * onSecondScreenClick, which read lastStep to decide whether to resend a verification (email or
 * the chosen device) or to switch to the email flow.
 */
package com.evvibex.auth.oob.ui;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvibex.android.R;
import com.evvibex.auth.oob.GeneralOOBUIBus;
import com.evvibex.intel.network.request.GenericOobDevice;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.ui.AnimationEndListener;
import com.evvibex.intel.ui.authentication.OobDeviceAdapter;
import com.evvibex.intel.ui.views.GifView;

import java.util.ArrayList;

import unnamed.OobDeviceType;

/**
 * Drives the out-of-band verification screen through its steps (email or trusted device).
 */
public class ViewModelOOB {

    /**
     * Duration in milliseconds, applied separately to the fade-out and the fade-in, so an animated
     * transition lasts about 1000 ms in total.
     */
    private static final long ANIM_DURATION = 500;

    /**
     * Current step, starting at MODE_IDLE. Only the one-argument moveToStep updates it, and only
     * after the transition succeeds, so code that runs during a transition still sees the previous
     * step.
     */
    int lastStep = 0;

    /**
     * Step identifiers; the switch in moveToStep(int, int) lists the only allowed transitions.
     * MODE_EMAIL_PENDING_DEVICE is reachable only from MODE_IDLE and has no case as a start step,
     * so every move out of it returns false.
     */
    public static final int MODE_IDLE = 0;
    public static final int MODE_EMAIL_PENDING = 1;
    public static final int MODE_EMAIL_LOGGING_IN = 2;
    public static final int MODE_SWIPE_SELECTION = 3;
    public static final int MODE_SWIPE_PENDING_SINGLE = 4;
    public static final int MODE_SWIPE_PENDING_MULTIPLE = 5;
    public static final int MODE_SWIPE_LOGGING_IN = 6;
    public static final int MODE_EMAIL_PENDING_DEVICE = 7;

    private Button firstButton;
    private Button secondButton;
    private TextView title;
    private GifView gifView;
    /**
     * May be null until addDevices is called; several setups read index 0 directly, so they need
     * at least one entry.
     */
    private ArrayList<? extends GenericOobDevice> devices;
    private ListView listView;
    private ViewGroup container;
    /**
     * Index into devices, defaulting to 0; a negative or out-of-range value falls back to the
     * first device where it is read.
     */
    private int selectedDevice;
    private GeneralOOBUIBus uiBus;

    public ViewModelOOB() {
    }

    /**
     * Method to try to validate a move to a new state in the animation.
     * This assumes that the start is the last step reached.
     * If a false is returned the state will not change to the animated end state.
     *
     * @param endStep The state we want to move to
     * @return True if success, false otherwise.
     */
    public boolean moveToStep(int endStep) {
        // The transition is validated and its UI work scheduled before lastStep changes, so a
        // rejected move leaves both the screen and the step untouched.
        boolean success = moveToStep(lastStep, endStep);

        if (success) {
            lastStep = endStep;
        }

        return success;
    }

    /**
     * Performs the transition from an explicit start step without recording it; any pair not
     * listed below returns false and changes nothing.
     */
    public boolean moveToStep(int startStep, int endStep) {
        boolean success = false;

        switch (startStep) {
            case MODE_IDLE:
                if (endStep == MODE_EMAIL_PENDING) {
                    moveToEmailPending(startStep);
                    success = true;
                } else if (endStep == MODE_SWIPE_PENDING_SINGLE) {
                    // The single-device setup formats devices.get(0), so an empty or null list
                    // refuses the move instead of reaching that call.
                    if (devices == null || devices.isEmpty()) {
                        success = false;
                    } else {
                        moveToOobPendingSingle(startStep);
                        success = true;
                    }
                } else if (endStep == MODE_SWIPE_SELECTION) {
                    moveToOobSelection(startStep);
                    success = true;
                } else if (endStep == MODE_EMAIL_PENDING_DEVICE) {
                    // Uses the same email-pending layout as MODE_EMAIL_PENDING; only the recorded
                    // step differs.
                    moveToEmailPending(startStep);
                    success = true;
                }
                break;
            case MODE_EMAIL_PENDING:
                if (endStep == MODE_EMAIL_LOGGING_IN) {
                    moveToEmailLoggingIn();
                    success = true;
                }
                break;
            case MODE_SWIPE_SELECTION:
                if (endStep == MODE_SWIPE_PENDING_MULTIPLE) {
                    moveToOobPendingMultiple(startStep);
                    success = true;
                    // Sending starts immediately while the layout change waits for the fade-out to
                    // end. lastStep is still MODE_SWIPE_SELECTION at this point, so
                    // sendVerification takes the device branch.
                    sendVerification();
                } else if (endStep == MODE_EMAIL_PENDING) {
                    moveToEmailPending(startStep);
                    success = true;
                }
                break;
            case MODE_SWIPE_PENDING_SINGLE:
                if (endStep == MODE_SWIPE_LOGGING_IN) {
                    moveToOobLoggingIn();
                    success = true;
                } else if (endStep == MODE_EMAIL_PENDING) {
                    moveToEmailPending(startStep);
                    success = true;
                } else if (endStep == MODE_SWIPE_SELECTION) {
                    moveToOobSelection(startStep);
                    success = true;
                }
                break;
            case MODE_SWIPE_PENDING_MULTIPLE:
                if (endStep == MODE_SWIPE_SELECTION) {
                    moveToOobSelection(startStep);
                    success = true;
                } else if (endStep == MODE_SWIPE_LOGGING_IN) {
                    moveToOobLoggingIn();
                    success = true;
                } else if (endStep == MODE_EMAIL_PENDING) {
                    moveToEmailPending(startStep);
                    success = true;
                }
                break;
        }
        
        return success;
    }

    /**
     * The first button and list are hidden before the fade so they cannot be tapped during it; the
     * text, gif and second button change only once the container is faded out.
     */
    private void moveToEmailLoggingIn() {
        uiBus.trackViewedScreen("oob_email_validation");
        firstButton.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) title.getLayoutParams()).weight = 1;
        ((LinearLayout.LayoutParams) listView.getLayoutParams()).weight = 0;

        fadeOutFadeIn(container, new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation1) {
                title.setText(R.string.sit_tight);
                gifView.setGif(R.drawable.email_validation_anim);
                secondButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * From idle the layout is applied directly and the screen view is tracked; from other steps
     * the same setup runs once the container has faded out, and no screen view is tracked.
     */
    private void moveToEmailPending(int startStep) {
        if (startStep == MODE_IDLE) {
            uiBus.trackViewedScreen("oob_email_sent");
            runEmailPendingSetup();
        } else {
            fadeOutFadeIn(container, new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    runEmailPendingSetup();
                }
            });
        }
    }

    /**
     * Setting the weights to 1 and 0 gives all free space to the title. The casts assume both
     * views sit in a LinearLayout; any other parent's LayoutParams would throw ClassCastException.
     */
    private void runEmailPendingSetup() {
        listView.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.check_your_email);
        ((LinearLayout.LayoutParams) title.getLayoutParams()).weight = 1;
        ((LinearLayout.LayoutParams) listView.getLayoutParams()).weight = 0;
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText(R.string.resend_verification);
        gifView.setGif(R.drawable.email_validation_anim);
    }

    /**
     * Mirrors moveToEmailLoggingIn, with the same tracked screen name, but shows the
     * trusted-device gif.
     */
    private void moveToOobLoggingIn() {
        uiBus.trackViewedScreen("oob_email_validation");
        firstButton.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) title.getLayoutParams()).weight = 1;
        ((LinearLayout.LayoutParams) listView.getLayoutParams()).weight = 0;
        fadeOutFadeIn(container, new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                secondButton.setVisibility(View.GONE);
                title.setText(R.string.sit_tight);
                gifView.setGif(R.drawable.trusted_device_anim);
            }
        });
    }

    /**
     * Unlike the email path, the screen view is tracked whether or not the transition is animated.
     */
    private void moveToOobPendingMultiple(int startStep) {
        uiBus.trackViewedScreen("oob_push_sent");
        if (startStep == MODE_IDLE) {
            moveToOoobPendingMultipleSetup();
        } else {
            fadeOutFadeIn(container, new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    moveToOoobPendingMultipleSetup();
                }
            });
        }
    }

    private void moveToOobPendingSingle(int startStep) {
        uiBus.trackViewedScreen("oob_push_sent");
        if (startStep == MODE_IDLE) {
            runOobPendingSingleSetup();
        } else {
            fadeOutFadeIn(container, new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    runOobPendingSingleSetup();
                }
            });
        }
    }

    /**
     * Runs changeWhenOut when the fade-out finishes and then starts a fresh fade-in, so content
     * swaps happen while the container is invisible. If the fade-out resource loads as null, the
     * callback runs at once with a null animation and no fade-in plays; the listeners passed here
     * ignore their argument.
     */
    private void fadeOutFadeIn(final View container, final AnimationEndListener changeWhenOut) {
        final Animation fadeOut = AnimationUtils.loadAnimation(title.getContext(), R.anim.fade_out);
        if (fadeOut != null) {
            fadeOut.setDuration(ANIM_DURATION);
            fadeOut.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    changeWhenOut.onAnimationEnd(animation);
                    Animation fadeIn = AnimationUtils.loadAnimation(title.getContext(), R.anim.fade_in);
                    fadeIn.setDuration(ANIM_DURATION);
                    container.startAnimation(fadeIn);
                }
            });
            container.startAnimation(fadeOut);
        } else {
            changeWhenOut.onAnimationEnd(fadeOut);
        }
    }

    private void moveToOoobPendingMultipleSetup() {
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) title.getLayoutParams()).weight = 1;
        ((LinearLayout.LayoutParams) listView.getLayoutParams()).weight = 0;
        listView.setVisibility(View.GONE);
        secondButton.setText(R.string.resend_verification);
        gifView.setGif(R.drawable.trusted_device_anim);

        // Bounds-checks the selection before using it. Example: selectedDevice 3 with 2 devices
        // fails the check and shows devices.get(0)'s name. The name is formatted into the string
        // resource and the result parsed as HTML.
        if (selectedDevice >= 0 && selectedDevice < devices.size()) {
            title.setText(Html.fromHtml(String.format(title.getContext().getString(R.string.check_device_for_oob),
                    devices.get(selectedDevice).getDeviceName())));
        } else {
            title.setText(Html.fromHtml(String.format(title.getContext().getString(R.string.check_device_for_oob),
                    devices.get(0).getDeviceName())));
        }
    }

    private void runOobPendingSingleSetup() {
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) title.getLayoutParams()).weight = 1;
        ((LinearLayout.LayoutParams) listView.getLayoutParams()).weight = 0;
        listView.setVisibility(View.GONE);
        firstButton.setText(R.string.resend_verification);
        secondButton.setText(R.string.use_email_verification);
        gifView.setGif(R.drawable.trusted_device_anim);
        // The single-device screen always names the first device, regardless of selectedDevice.
        title.setText(Html.fromHtml(String.format(title.getContext().getString(R.string.check_device_for_oob),
                devices.get(0).getDeviceName())));
    }

    private void moveToOobSelection(final int startStep) {
        uiBus.trackViewedScreen("choose_trusted_device");
        if (startStep == MODE_IDLE) {
            oobSelectionSetup();
        } else {
            fadeOutFadeIn(container, new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    oobSelectionSetup();
                }
            });
        }
    }

    /**
     * Reverses the weights so the device list takes the free space and the title shrinks to its
     * content.
     */
    private void oobSelectionSetup() {
        listView.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        firstButton.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) title.getLayoutParams()).weight = 0;
        ((LinearLayout.LayoutParams) listView.getLayoutParams()).weight = 1;
        secondButton.setText(R.string.use_email_verification);
        title.setText(R.string.oob_device_selection);
        // Requires an OobDeviceAdapter to be set on the list beforehand; setDevices plus
        // notifyDataSetChanged refreshes the rows with the current device list.
        OobDeviceAdapter listAdapter = (OobDeviceAdapter) listView.getAdapter();
        listAdapter.setDevices(devices);
        listAdapter.notifyDataSetChanged();
        gifView.setGif(R.drawable.trusted_device_anim);
    }

    /**
     * Chooses the channel from lastStep. MODE_EMAIL_PENDING sends email, any other non-idle step
     * sends to a device, and MODE_IDLE sends nothing. An empty or null device list is reported
     * through CrashlyticsHelper before the device send is attempted.
     */
    private void sendVerification() {
        if (lastStep == MODE_EMAIL_PENDING) {
            uiBus.sendEmailVerification();
        } else if (lastStep != MODE_IDLE) {
            // We have devices that are OOB compatible, send to one of them.
            if (devices == null || devices.isEmpty()) {
                //Should never happen
                CrashlyticsHelper.logException(new IllegalStateException("Reached inconsistent state, sending device verification with no device list"));
            }
            // A negative selection falls back to the first device; any other value is used as
            // given.
            if(selectedDevice < 0){
                uiBus.sendOOBDeviceVerification(devices.get(0).getDeviceId());
            }
            else{
                uiBus.sendOOBDeviceVerification(devices.get(selectedDevice).getDeviceId());
            }
        }
        // The confirmation toast appears on every call, including from MODE_IDLE where nothing was
        // sent.
        Toast.makeText(gifView.getContext(), R.string.verification_sent, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the caller's list reference; it must be set before moving to any device step, because
     * those setups index into it.
     */
    public void addDevices(ArrayList<? extends GenericOobDevice> devices) {
        this.devices = devices;
    }

    public void addUIBus(GeneralOOBUIBus uiBus) {
        this.uiBus = uiBus;
    }

    public int getLastStep() {
        return lastStep;
    }

    /**
     * MODE_IDLE and MODE_EMAIL_PENDING_DEVICE also fall outside the email check here, so both
     * report OOB_DEVICE.
     */
    public OobDeviceType getOobType() {
        //Email steps use the email type, all other steps the OOB device type.
        return (lastStep == ViewModelOOB.MODE_EMAIL_LOGGING_IN || lastStep == ViewModelOOB.MODE_EMAIL_PENDING) ? OobDeviceType.EMAIL : OobDeviceType.OOB_DEVICE;
    }

    /**
     * Also true in MODE_IDLE and in every pending or device-logging-in step.
     */
    public boolean isLoginStateRequired() {
        //Selection and email logging in are both stable states not in the login flow.
        return lastStep != MODE_SWIPE_SELECTION && lastStep != MODE_EMAIL_LOGGING_IN;
    }

    /**
     * Returns true when the click was handled here, so the caller can tell whether to react
     * itself.
     */
    public boolean onFirstScreenClick() {
        //Only case is state 4 where first button is resend.
        // All other first button assume either selection or move to email.
        if (lastStep == MODE_SWIPE_PENDING_SINGLE) {
            uiBus.trackResendOOB();
            // Only active when single device
            sendVerification();
            return true;
        }
        return false;
    }

    /**
     * Resends in place for the two pending steps that show a resend second button.
     */
    public boolean onSecondScreenClick() {
        // All cases second button assume either resend or move to email.
        if (lastStep == MODE_EMAIL_PENDING || lastStep == MODE_SWIPE_PENDING_MULTIPLE) {
            uiBus.trackResendOOB();
            sendVerification();
            return true;
        } else if (lastStep == MODE_SWIPE_SELECTION || lastStep == MODE_SWIPE_PENDING_SINGLE) {
            // From selection or single-device pending this move succeeds and sets lastStep to
            // MODE_EMAIL_PENDING, so the following sendVerification sends an email rather than a
            // device push.
            moveToStep(MODE_EMAIL_PENDING);
            sendVerification();
            return true;
        }
        return false;
    }

    /**
     * Stored without bounds checking; the readers above decide the fallback for out-of-range
     * values.
     */
    public void setSelectedDevice(int position) {
        selectedDevice = position;
    }

    /**
     * Must be called before any transition, since every setup uses these views without null
     * checks. The title's context is also used to load animations and strings.
     */
    public void addViews(ViewGroup container, ListView listView, TextView topText, Button firstButton, Button secondButton, GifView gifView) {
        this.container = container;
        this.listView = listView;
        this.title = topText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.gifView = gifView;
    }
}
