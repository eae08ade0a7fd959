/*
 * Shows the fingerprint step of the master password reset and reacts to the sensor results and
 * feedback that MasterPasswordResetFPUiBus publishes. onResume subscribes to both streams through
 * a SubscriptionManager made in onCreate. onPause clears them and tells the bus the screen went to
 * the background. Wrong-finger feedback and error 3 replace the animation with an error message;
 * three seconds later, listening restarts and a try-again title appears. Result types decide
 * whether to stop listening, report an error or a missing fingerprint, or subscribe to feedback
 * again once the hardware has launched.
 */
package com.evvibex.reset.mp.auth;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.auth.fingerprint.FingerprintFactorResponse;
import com.evvibex.auth.fingerprint.FingerprintFeedback;
import com.evvibex.bus.BusTerminal;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.ui.SnackBarNotification;
import com.evvibex.intel.ui.views.GifView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MasterPasswordResetVerifyFingerPrintFragment extends MasterPasswordResetBaseAuthFragment {

    /**
     * Keys under which the two stream subscriptions are stored in subscriptionManager, so a single
     * stream can be cancelled by its key.
     */
    private static final String AUTHENTICATION = "authentication_subscription";
    private static final String FP_FEEDBACK = "fp_feedback_subscription";

    private GifView animation;
    private View errorTriggeredImg;
    private LinearLayout container;
    @Inject
    MasterPasswordResetFPUiBus uiBus;
    private TextView alertMessage;
    /**
     * Pending timer after a failure; while it is non-null a further failure is not shown again.
     */
    private Subscription delayedFailure;
    /**
     * Seconds the failure message stays up before listening restarts.
     */
    private static final long ANIMATION_DELAY = 3;
    private TextView title;
    private TextView description;

    /**
     * Created in onCreate, so it exists by the first onResume that adds subscriptions to it.
     */
    SubscriptionManager subscriptionManager;

    @Override
    public boolean onBackPressed() {
        // The bus decides whether the back press was consumed.
        return uiBus.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        changeOrientation(newConfig.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptionManager = new SubscriptionManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.screen_mp_reset_fp, container, false);
        return view;
    }

    @Override
    public void onPause() {
        // Undoes the subscriptions made in onResume; onResume subscribes again when the screen
        // returns.
        subscriptionManager.clearSubscriptions();
        uiBus.onFingerprintBackgrounded();
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        // The views exist by now, so the container takes the orientation the device has at resume.
        changeOrientation(getResources().getConfiguration().orientation);
        startListeningFingerprintManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // These lookups run before onResume, and the orientation and failure code there depend on
        // them.
        container = (LinearLayout) view.findViewById(R.id.container);
        animation = (GifView) view.findViewById(R.id.initial_fp_animation);
        errorTriggeredImg = view.findViewById(R.id.error_triggered);
        alertMessage = (TextView) view.findViewById(R.id.alert_message);
        title = (TextView) view.findViewById(R.id.fp_heading_1);
        description = (TextView) view.findViewById(R.id.fp_heading_2);
    }

    /**
     * Returns a new handler each time, so every feedback subscription gets its own instance;
     * feedback is ignored unless the fragment is resumed.
     */
    private  Action1<FingerprintFeedback> handleFingerprintFeedback() {
        return new Action1<FingerprintFeedback>() {
            @Override
            public void call(FingerprintFeedback feedback) {
                if(isResumed()){
                    if(isResumed()){
                        // Type 1 ends feedback listening, type 3 shows a hint snackbar, type 4
                        // handles the error by its message id and then ends feedback listening,
                        // and type 2 shows the wrong-finger failure; any other type is ignored.
                        switch (feedback.getType()) {
                            case 1:
                                subscriptionManager.cancelSubscription(FP_FEEDBACK);
                                break;

                            case 3: {
                                handleFingerprintFeedback(feedback.getMessageId());
                            } break;

                            case 4: {
                                handleError(feedback.getMessageId());
                                subscriptionManager.cancelSubscription(FP_FEEDBACK);
                            }

                            break;

                            case 2:
                                displayDelayedFailure(R.string.fp_error_wrong_fp);
                                break;
                        }
                    }
                }
            }
        };
    }


    private void changeOrientation(int orientation) {
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        // Only a visible container is changed; before onViewCreated it is null and nothing
        // happens.
        if (container != null && container.getVisibility() == View.VISIBLE) {
            if (isPortrait) {
                container.setOrientation(LinearLayout.VERTICAL);
            } else {
                container.setOrientation(LinearLayout.HORIZONTAL);
            }
        }
    }

    /**
     * The lock and the null check allow one timer at a time; for example, two type 2 feedbacks
     * within three seconds show one message and start one timer.
     */
    private synchronized void displayDelayedFailure(int messageId) {
        if (delayedFailure == null) {
            animation.stopAnimation();

            errorTriggeredImg.setVisibility(View.VISIBLE);
            alertMessage.setVisibility(View.VISIBLE);
            alertMessage.setText(messageId);

            title.setVisibility(View.GONE);
            description.setVisibility(View.INVISIBLE);

            // The tick is delivered on the main thread because the handler changes views.
            delayedFailure = Observable.timer(ANIMATION_DELAY, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(
                                    new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            // Skips the restart when the fragment no longer has an
                                            // activity.
                                            if (isDetached() || !isAdded() || getActivity() == null) {
                                                return;
                                            }
                                            // Listening restarts first, adding both subscriptions
                                            // again under their keys.
                                            startListeningFingerprintManager();

                                            alertMessage.setVisibility(View.GONE);
                                            title.setText(R.string.fp_error_try_again);
                                            title.setVisibility(View.VISIBLE);


                                            errorTriggeredImg.setVisibility(View.GONE);

                                            animation.restartAnimation();
                                            // Clearing the reference lets the next failure be
                                            // shown.
                                            delayedFailure = null;
                                        }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Do nothing for now
                                    }
                            });
        }
    }

    private void handleFingerprintFeedback(int messageID) {
        // Maps hint ids to snackbar texts; 1 and 2 share one text, and ids outside 1 to 5 show
        // nothing.
        switch (messageID) {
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

    private void handleError(int messageID) {

        switch (messageID) {
            // The timer is not held in subscriptionManager, so it outlives this clear and restarts
            // listening three seconds later.
            case 3:
                displayDelayedFailure(R.string.fp_error_exit_timeout);
                subscriptionManager.clearSubscriptions();
                break;

            default:
                // Any other error id is passed to the bus.
                uiBus.onFingerprintError();

                break;
        }
    }

    private synchronized void makeSnackBar(int feedbackType) {
        SnackBarNotification notification = new SnackBarNotification(feedbackType, -1);
        // getActivity() is used without a null check, so this needs an attached activity.
        TKApplication tkApplication = (TKApplication) getActivity().getApplication();
        tkApplication.getApplicationGraph().get(BusTerminal.class).dispatch(notification);
    }

    /**
     * Called on each resume and when each failure timer fires; both streams are observed on the
     * main thread.
     */
    private void startListeningFingerprintManager() {
        // The sensor is started before this screen subscribes, and HW_LAUNCHED is not sent again,
        // so the feedback (a wrong finger, help, errors) is listened to from here too.
        subscriptionManager.addSubscription(FP_FEEDBACK, uiBus.getFingerprintFeedback()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handleFingerprintFeedback()));

        Subscription subscription = uiBus.getFingerprintResultPublisher()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<FingerprintFactorResponse>() {
                            @Override
                            public void call(FingerprintFactorResponse response) {
                                // ERROR, SUCCESS and CANCELED drop both subscriptions, and only
                                // ERROR also informs the bus; the three no-fingerprint cases
                                // inform the bus but keep listening.
                                switch (response.getType()) {
                                    case ERROR:
                                        subscriptionManager.clearSubscriptions();
                                        uiBus.onFingerprintError();
                                        break;

                                    case SUCCESS:
                                        subscriptionManager.clearSubscriptions();
                                        break;

                                    case CANCELED:
                                        subscriptionManager.clearSubscriptions();
                                        break;

                                    case FP_REMOVED:
                                    case NO_FP_AVAILABLE:
                                    case NO_FP_ENROLLED:
                                        uiBus.onFingerprintRemoved();
                                        break;

                                    case HW_LAUNCHED:
                                        // Feedback is subscribed again once the hardware reports
                                        // it has launched. It is kept under FP_FEEDBACK so feedback
                                        // of type 1 or 4 can cancel just that stream.
                                        Subscription feedbackSubscription = uiBus.getFingerprintFeedback()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(handleFingerprintFeedback());

                                        subscriptionManager.addSubscription(FP_FEEDBACK , feedbackSubscription );
                                        break;
                                }
                            }
                        });


        // Stored under AUTHENTICATION so that clearSubscriptions, in onPause or in the handlers
        // above, also ends the result stream.
        subscriptionManager.addSubscription(AUTHENTICATION, subscription);

    }
}
