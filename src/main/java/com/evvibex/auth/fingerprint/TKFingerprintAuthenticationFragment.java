/*
 * Fingerprint sign-in screen that listens to the UI bus's result and feedback relays and turns
 * each event into view changes or bus calls. onResume subscribes both relays through the injected
 * SubscriptionManager under the AUTHENTICATION and FP_FEEDBACK keys, and events are delivered on
 * the main thread. onPause, back presses, button clicks and the ERROR, CANCELED and SUCCESS
 * results clear these subscriptions, and onPause also asks the bus to cancel the sensor. A failure
 * replaces the animation with an alert for three seconds and then resubscribes, while help codes
 * show a text bar for two seconds. Views are looked up in onViewCreated, and the injected fields
 * must be set before the fragment resumes.
 */
package com.evvibex.auth.fingerprint;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.auth.TKAuthFragment;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.intel.model.Operation;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.views.GifView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Handles the three alternative sign-in buttons itself and, as a BackableFragment, answers back
 * presses through the bus.
 */
public class TKFingerprintAuthenticationFragment extends TKAuthFragment implements View.OnClickListener
    , BackableFragment
{

    /**
     * Root layout whose orientation follows the device's; it is null until onViewCreated.
     */
    private LinearLayout container;
    private View changeUserBtn;
    private View goToSignInBtn;
    private View errorTriggeredImg;
    private TextView alertMessage;
    private View anotherFactorBtn;
    private GifView animation;
    private TextView title;
    private TextView description;
    private TextView fakeSnackBar;
    private View successContainer;
    /**
     * Non-null while a failure is on screen, and it blocks further failure displays until the
     * timer clears it.
     */
    private Subscription delayedFailure;
    /**
     * Timer that hides fakeSnackBar; it is replaced each time a new message is shown.
     */
    private Subscription snackBarSubscription;
    /**
     * Keys under which the SubscriptionManager holds the two subscriptions, so feedback can be
     * cancelled on its own while the result subscription stays.
     */
    private static final String AUTHENTICATION = "authentication_subscription";
    private static final String FP_FEEDBACK = "fp_feedback_subscription";

    /**
     * Seconds, because the timer in displayDelayedFailure is given TimeUnit.SECONDS.
     */
    private static final long ANIMATION_DELAY = 3;

    /**
     * Package-private so the injection adapter in this package can assign it.
     */
    @Inject
    TKFingerprintUIBus uiBus;

    @Inject
    SubscriptionManager subscriptionManager;
    /**
     * Subscriptions are cleared before the bus publishes a result and deactivates the UI. The
     * return value comes from TKFingerprintUIBus.onBackPressed, which always returns true.
     */
    @Override
    public boolean onBackPressed ()
    {
        subscriptionManager.clearSubscriptions();
        return uiBus.onBackPressed();
    }

    /**
     * Each button first asks the bus to publish its result and then drops both subscriptions. A
     * click from any other view id falls through and does nothing.
     */
    @Override
    public void onClick ( View view )
    {
        switch(view.getId())
        {
            case R.id.change_user:
                uiBus.onChangeUserClicked();
                subscriptionManager.clearSubscriptions();
                break;
            case R.id.use_standard_sign_in:
                uiBus.onUseStandardSignInClicked();
                subscriptionManager.clearSubscriptions();
                break;
            case R.id.use_another_factor:
                uiBus.onUseAnotherFactorClicked();
                subscriptionManager.clearSubscriptions();
                break;
        }
    }

    @Override
    public void onConfigurationChanged ( Configuration newConfig )
    {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        changeOrientation(orientation);
    }

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.screen_tk_fp_auth,container,false);
    }


    /**
     * Clears the subscriptions and then asks the bus to cancel an active sensor request. onResume
     * subscribes again, and at that point the bus restarts a flow that was cancelled.
     */
    @Override
    public void onPause ()
    {
        subscriptionManager.clearSubscriptions();
        uiBus.onFingerprintBackgrounded();
        super.onPause();
    }

    /**
     * Reapplies the orientation, since it may have changed while paused, and resubscribes.
     * OPERATION_MATCH shows change user and standard sign-in and hides another factor, and
     * OPERATION_2ND_FACTOR_MATCH does the reverse. Any other operation keeps the visibilities set
     * by the layout or by the last resume.
     */
    @Override
    public void onResume ()
    {
        super.onResume();
        changeOrientation(getResources().getConfiguration().orientation);
        startListeningFingerprintManager();
        Operation operation = uiBus.getCurrentOperation();
        if (operation == Operation.OPERATION_MATCH)
        {
            anotherFactorBtn.setVisibility(View.GONE);
            changeUserBtn.setVisibility(View.VISIBLE);
            goToSignInBtn.setVisibility(View.VISIBLE);
        }
        else if (operation == Operation.OPERATION_2ND_FACTOR_MATCH)
        {
            anotherFactorBtn.setVisibility(View.VISIBLE);
            changeUserBtn.setVisibility(View.GONE);
            goToSignInBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated ( View view, Bundle savedInstanceState )
    {
        super.onViewCreated(view, savedInstanceState);
        container = (LinearLayout) view.findViewById(R.id.container);
        changeUserBtn = view.findViewById(R.id.change_user);
        goToSignInBtn = view.findViewById(R.id.use_standard_sign_in);
        anotherFactorBtn = view.findViewById(R.id.use_another_factor);
        animation = (GifView) view.findViewById(R.id.initial_fp_animation);
        errorTriggeredImg = view.findViewById(R.id.error_triggered);
        alertMessage = (TextView) view.findViewById(R.id.alert_message);
        title = (TextView) view.findViewById(com.evvibex.android.R.id.title);
        description = (TextView) view.findViewById(R.id.description);
        fakeSnackBar = (TextView)view.findViewById(R.id.fake_snackbar);
        successContainer = view.findViewById(R.id.success_container);
        // All three buttons route to onClick, which dispatches on the view id.
        changeUserBtn.setOnClickListener(this);
        goToSignInBtn.setOnClickListener(this);
        anotherFactorBtn.setOnClickListener(this);
    }

    /**
     * Does nothing before onViewCreated or while the container is hidden. Portrait gives a
     * vertical layout, and every other orientation value, landscape included, gives a horizontal
     * one.
     */
    private void changeOrientation(int orientation)
    {
        if (container != null && container.getVisibility() == View.VISIBLE)
        {
            if (orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                container.setOrientation(LinearLayout.VERTICAL);
            }
            else
            {
                container.setOrientation(LinearLayout.HORIZONTAL);
            }
        }
    }

    private void handleError(int errorCode)
    {
        // Code 3 shows the timeout alert and drops both subscriptions. Every other code only
        // reports an error to the bus, which publishes FINGERPRINT_TIMEOUT_FAILED.
        switch (errorCode)
        {
            case 3:
                displayDelayedFailure(R.string.fp_error_exit_timeout);
                subscriptionManager.clearSubscriptions();
                break;
            default:
                uiBus.onFingerprintError();
                break;
        }

    }

    /**
     * Called from onResume, and again when a failure timer ends while the fragment is resumed;
     * each call subscribes both relays anew.
     */
    private void startListeningFingerprintManager()
    {
        // The sensor may have been started before this screen subscribed, and HW_LAUNCHED is not
        // sent again, so the feedback (a wrong finger, help, errors) is listened to from here too.
        subscriptionManager.addSubscription(FP_FEEDBACK, uiBus.getFingerprintFeedback()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handleFingerprintFeedback()));
        // Delivered on the main thread because every branch touches views or the bus. Feedback is
        // subscribed again when HW_LAUNCHED arrives.
        subscriptionManager.addSubscription(
                AUTHENTICATION,uiBus.getFingerprintResultPublisher()
                .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<FingerprintFactorResponse>()
                        {
                            @Override
                            public void call ( FingerprintFactorResponse response )
                            {
                                // A type not listed in this switch is ignored.
                                FingerprintFactorResponse.Type type = response.getType();
                                switch (type)
                                {
                                    case HW_LAUNCHED:
                                        subscriptionManager.addSubscription(FP_FEEDBACK,uiBus.getFingerprintFeedback()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(handleFingerprintFeedback()));
                                        break;
                                    // ERROR, CANCELED and SUCCESS drop both subscriptions.
                                    // FP_REMOVED and the two NO_FP cases report a removal to the
                                    // bus but keep the subscriptions.
                                    case ERROR:
                                        subscriptionManager.clearSubscriptions();
                                        uiBus.onFingerprintError();
                                        break;
                                    case FP_REMOVED:
                                        uiBus.onFingerprintRemoved();
                                        break;
                                    case CANCELED:
                                        subscriptionManager.clearSubscriptions();
                                        break;
                                    case SUCCESS:
                                        subscriptionManager.clearSubscriptions();
                                        delayedSuccess();
                                        break;
                                    case NO_FP_AVAILABLE:
                                    case NO_FP_ENROLLED:
                                        uiBus.onFingerprintRemoved();
                                        break;
                                }
                            }
                        }));
    }

    /**
     * Returns a new handler on each call, and any event that arrives while the fragment is not
     * resumed is dropped. Type 1 stops only the feedback subscription, type 2 shows the
     * wrong-finger failure, type 3 shows a help message, and type 4 handles an error code and then
     * stops feedback. Other types are ignored.
     */
    private Action1<FingerprintFeedback> handleFingerprintFeedback()
    {
        return new Action1<FingerprintFeedback>()
        {
            @Override
            public void call ( FingerprintFeedback feedback )
            {
                if (isResumed())
                {
                    int feedbackType = feedback.getType();
                    switch (feedbackType)
                    {
                        case 1:
                            subscriptionManager.cancelSubscription(FP_FEEDBACK);
                            break;
                        case 2:
                            displayDelayedFailure(R.string.fp_error_wrong_fp);
                            break;
                        case 3:
                            handleFeedbackCode(feedback.messageId);
                            break;
                        case 4:
                            // handleError runs first, so for code 3 all subscriptions are cleared
                            // before FP_FEEDBACK is cancelled.
                            handleError(feedback.messageId);
                            subscriptionManager.cancelSubscription(FP_FEEDBACK);
                            break;
                    }
                }
            }
        };
    };

    /**
     * Only reveals the success container; it neither waits nor hides the animation.
     */
    private void delayedSuccess() {
        successContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the failure state once; calls made while delayedFailure is set are ignored. After
     * ANIMATION_DELAY seconds (3), if the fragment is still attached, the timer resubscribes on
     * the main thread when resumed (onResume does so otherwise), sets the title to "try again", restarts the animation and clears
     * delayedFailure for the next failure. If the fragment has gone by then, nothing is reset.
     */
    private synchronized void displayDelayedFailure(int message) {
        if (delayedFailure == null) {
            animation.stopAnimation();
            errorTriggeredImg.setVisibility(View.VISIBLE);
            alertMessage.setVisibility(View.VISIBLE);
            alertMessage.setText(message);
            title.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the description's space, so the layout does not
            // shift while the alert is shown.
            description.setVisibility(View.INVISIBLE);
            // The timer runs on a new thread and its tick is moved to the main thread, where the
            // views can be touched.
            delayedFailure = Observable.timer(ANIMATION_DELAY, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<Long>()
                    {
                        @Override
                        public void call ( Long aLong )
                        {
                            if (!isDetached() && isAdded() && getActivity() != null) {
                                if (isResumed())
                                    startListeningFingerprintManager();

                                alertMessage.setVisibility(View.GONE);
                                title.setText(R.string.fp_error_try_again);
                                title.setVisibility(View.VISIBLE);
                                errorTriggeredImg.setVisibility(View.GONE);
                                animation.restartAnimation();
                                delayedFailure.unsubscribe();
                                delayedFailure = null;
                            }
                        }
                    }, new Action1<Throwable>()
                    {
                        @Override
                        public void call ( Throwable throwable )
                        {

                        }
                    });
        }
    }

    /**
     * Cancels any pending hide so a new message gets its full two seconds. For example, a message
     * shown at 0 s and another at 1.5 s keep the bar visible until 3.5 s, instead of the first
     * timer hiding it at 2 s.
     */
    private synchronized void makeSnackBar(int message) {
        if (snackBarSubscription != null)
            snackBarSubscription.unsubscribe();
        fakeSnackBar.setText(message);
        fakeSnackBar.setVisibility(View.VISIBLE);
        snackBarSubscription = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // The check skips the view change once the fragment has left its activity.
                        if (!isDetached() && isAdded() && getActivity() != null)
                            fakeSnackBar.setVisibility(View.GONE);
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call ( Throwable throwable )
                    {

                    }
                });
    }

    /**
     * Codes 1 and 2 share the partial-or-insufficient message, and codes 3 to 5 each have their
     * own. Any other code shows nothing.
     */
    private void handleFeedbackCode(int messageId) {
        switch (messageId) {
            case 1:
            case 2:
                makeSnackBar(R.string.fp_error_partial_insufficient);
                break;
            case 3:
                makeSnackBar(R.string.fp_error_imager_dirty);
                break;
            case 4:
                makeSnackBar(R.string.fp_error_too_slow);
                break;
            case 5:
                makeSnackBar(R.string.fp_error_too_fast);
                break;
        }
    }
}
