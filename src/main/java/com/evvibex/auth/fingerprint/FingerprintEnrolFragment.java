/*
 * Drives the fingerprint enrolment screen. It reads the security level, confirmation flag and
 * enrolment source from arguments, saved state or fixed defaults, then on resume subscribes to a
 * FingerprintEnrolManager enrolment stream and routes each FingerprintFeedback by type to the
 * success animation or to handlers that update the views and post analytics signals. Success needs
 * two events, the service result and the end of the success gif, tracked in enrolmentComplete and
 * gifAnimationComplete; whichever arrives second closes the screen and shows
 * ValidateSecurityModeFragment. Fatal errors show a red message and pop the back stack three
 * seconds later. onViewCreated must run before onResume, because it binds the views and creates
 * the manager the handlers use.
 */
package com.evvibex.auth.fingerprint;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.evvibex.android.R;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.SettingsUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.settings.ValidateSecurityModeFragment;
import com.evvibex.intel.ui.views.CustomGifView;
import com.evvibex.intel.ui.views.GifView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.FingerprintSecurityLevel;

public class FingerprintEnrolFragment extends EvviBexFragment
        implements View.OnClickListener, CustomGifView.GifAnimationListener, BackableFragment {
    /**
     * Set by FingerprintEnrolFragment$$InjectAdapter and null until injection has run;
     * onViewCreated hands four of them to the manager.
     */
    @Inject AccountState accountState;
    @Inject SharedPreferencesHelper sharedPreferencesHelper;
    @Inject UserDataSource userDataSource;
    @Inject IDVault idVault;
    @Inject SubscriptionManager subscriptionManager;
    @Inject StatHelper statHelper;

    /**
     * The argument bundle from newInstance and the saved-state bundle share these keys, so
     * onViewCreated reads either with the same names.
     */
    private static final String ARG_SEC_LEVEL = "arg_sec_level";
    private static final String ARG_SEC_CONFIRMATION = "arg_sec_confirmation";
    /**
     * Tag for the enrolment subscription in SubscriptionManager; onResume adds it under this tag
     * and onPause cancels it by the same tag.
     */
    private static final String ENROLMENT_LISTENER = "tk_enrolment_listener";

    private static final String ARG_ENROLMENT_SOURCE = "arg_enrolment_source";

    /**
     * Milliseconds, used for both the background fade and the title fade.
     */
    private static final long ANIM_DURATION = 1000L;
    /**
     * Milliseconds the error message stays on screen before delayedExitWithMessage pops the back
     * stack.
     */
    private static final long DELAY_BEFORE_EXIT = 3000L;

    private TextView instructions;
    private TextView subtitle;
    private LinearLayout container;
    private View progress;

    private GifView initialGifAnimation;
    private View errorTriggered;

    private View successTitle;
    private LinearLayout successContainer;
    private View successBackground;
    private CustomGifView successGifAnimation;

    /**
     * Assigned in onViewCreated; valueOf either returns a constant or throws, so it is non-null
     * once that method returns, which the name() call in onSaveInstanceState needs.
     */
    private FingerprintSecurityLevel securityLevel;

    /**
     * Both flags are reset in onViewCreated; a successful close happens only when both are true,
     * in either order.
     */
    private boolean enrolmentComplete; //fp enrol complete
    private boolean gifAnimationComplete; //success animation complete

    /**
     * Created in onViewCreated, so onResume and onPause assume the view already exists.
     */
    private FingerprintEnrolManager fingerprintManager;
    private boolean requiresConfirmation;
    private View enrollFingeprintBtn;
    private String enrolmentSource;

    /**
     * Switches the layout orientation to match the screen orientation
     *
     * @param newOrientation screen orientation
     */
    private void changeOrientation(int newOrientation) {
        // The null check lets this be called before onViewCreated has bound the views, in which
        // case nothing changes.
        if (container != null && successContainer != null) {
            // Any orientation other than portrait, including an undefined one, gets the horizontal
            // layout.
            if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
                container.setOrientation(LinearLayout.VERTICAL);
                successContainer.setOrientation(LinearLayout.VERTICAL);
            } else {
                container.setOrientation(LinearLayout.HORIZONTAL);
                successContainer.setOrientation(LinearLayout.HORIZONTAL);
            }

            container.requestLayout();
            successContainer.requestLayout();
        }
    }

    private void closeThisFragment() {
        // Prevents navigation from a fragment that is gone or hidden, for example when the timeout
        // timer fires after the user has left.
        if (getActivity() != null && !isDetached() && isVisible()) {
            // Pops this screen before pushing the validation screen, carrying over securityLevel
            // and requiresConfirmation.
            FragmentUtils.popBackStack(getActivity());
            FragmentUtils.displayFragment(getActivity(), ValidateSecurityModeFragment.newInstance(securityLevel, requiresConfirmation));
        }
    }

    /**
     * Switches to the error state: messageId replaces the instructions in red, the looping gif
     * stops and the error marker appears; after DELAY_BEFORE_EXIT, 3000 ms, the back stack is
     * popped if the fragment is still shown. The same resource id is logged as error_message.
     */
    private void delayedExitWithMessage(int messageId) {
        instructions.setText(messageId);
        subtitle.setVisibility(View.INVISIBLE);
        initialGifAnimation.stopAnimation();
        errorTriggered.setVisibility(View.VISIBLE);
        instructions.setTextColor(getResources().getColor(R.color.tk_red));

        // The timer emits off the main thread, so observeOn moves the pop onto it; this
        // subscription isn't registered with subscriptionManager, so onPause does not cancel it
        // and the state check inside is what guards the pop.
        Observable.timer(DELAY_BEFORE_EXIT,
                TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (getActivity() != null && isVisible() && !isDetached() && isAdded()) {
                            FragmentUtils.popBackStack(getActivity());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

        statHelper.postSimpleSignal("Attempted factor enrollment",
                new Props(
                        "factor_enrollment_source", enrolmentSource,
                        "factor_type", "fingerprint",
                        "error_message", messageId,
                        "is_successful", false
                ));
    }

    /**
     * Builds the subscriber for the enrolment stream; onResume observes on the main thread, so
     * every branch here runs on the UI thread and may touch views.
     */
    private Action1<FingerprintFeedback> getFeedbackHandler() {
        return new Action1<FingerprintFeedback>() {
            @Override
            public void call(FingerprintFeedback feedback) {
                switch (feedback.getType()) {
                    // Success plays the animation, clears subscriptionManager so no later feedback
                    // is handled, and closes only if the gif has already ended; otherwise
                    // onFinalGifEndReached does the closing.
                    case FingerprintFeedback.TYPE_SUCCESS:
                        //enrolment completed
                        triggerSuccessAnimation(feedback.getType());
                        subscriptionManager.clearSubscriptions();

                        synchronized (this) {
                            // Set before the gif check, so an onFinalGifEndReached that runs later
                            // sees the enrolment as done and closes at once instead of starting
                            // its timeout.
                            enrolmentComplete = true;
                            //if we already reached the end of the animation
                            if (gifAnimationComplete) {
                                statHelper.postSimpleSignal("Attempted factor enrollment",
                                        new Props(
                                                "factor_enrollment_source", enrolmentSource,
                                                "factor_type", "fingerprint",
                                                "is_successful", true
                                        ));
                                closeThisFragment();
                            }
                        }
                        break;
                    case FingerprintFeedback.TYPE_FAILURE:
                        handleFailure(feedback);
                        break;
                    case FingerprintFeedback.TYPE_FEEDBACK:
                        handleFeedback(feedback);
                        break;
                    case FingerprintFeedback.TYPE_ERROR:
                        handleError(feedback);
                        break;
                    case FingerprintFeedback.TYPE_FP_STATUS:
                        handleFingerprintStatus(feedback);
                        break;
                    case FingerprintFeedback.TYPE_FP_DETECTED:
                        triggerSuccessAnimation(feedback.getType());
                        break;
                    default:
                        //unknown type
                        delayedExitWithMessage(R.string.fp_error_exit_timeout);
                        break;
                }
            }
        };
    }

    /**
     * Sorts errors by messageId into ones that end the screen, a separately worded timeout, and
     * all others, which only show a snackbar and keep the stream running.
     */
    private void handleError(FingerprintFeedback feedback) {
        switch (feedback.messageId) {
            //halts and errors that cannot be recovered from
            case 7:
            case FingerprintFeedback.ERROR_TYPE_UNKNOWN:
            case FingerprintFeedback.ERROR_FP_NOT_RECOGNIZED:
            case FingerprintFeedback.ERROR_FP_NOT_AVAILABLE:
            case FingerprintFeedback.ERROR_ID_API:
                // Subscriptions are cleared before the delayed exit, so no further feedback
                // reaches the views during the three-second message.
                subscriptionManager.clearSubscriptions();
                delayedExitWithMessage(R.string.fp_error_exit_error);
                // error_code prefixes the id, so messageId 7 gives "TK151-7"; error_message joins
                // the id and message text with no separator.
                statHelper.postSimpleSignal("Attempted factor enrollment",
                        new Props(
                                "factor_enrollment_source", enrolmentSource,
                                "factor_type", "fingerprint",
                                "error_code", "TK151-" + feedback.getMessageId(),
                                "error_message", feedback.getMessageId() + feedback.getMessage(),
                                "is_successful", false
                        ));
                break;
            case 3:
                //timeout
                subscriptionManager.clearSubscriptions();
                // Only the signal from delayedExitWithMessage is sent here, with the timeout
                // string id; the branch above also posts a second signal with the TK151 code.
                delayedExitWithMessage(R.string.fp_error_exit_timeout);
                break;
            // Any other id counts as recoverable: the user is asked to retry and the listener
            // stays active.
            default:
                //recoverable error
                Snackbar.make(container, R.string.generic_failure_fp, Snackbar.LENGTH_SHORT).show();
                subtitle.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Maps messageId to a hint snackbar and hides the subtitle; ids 1 and 2 share the
     * partial-print message, and any id not listed changes nothing.
     */
    private void handleFeedback(FingerprintFeedback feedback) {
        switch (feedback.messageId) {
            case 1:
            case 2:
                Snackbar.make(container, R.string.fp_error_partial_insufficient, Snackbar.LENGTH_SHORT).show();
                subtitle.setVisibility(View.INVISIBLE);
                break;

            case 5:
                Snackbar.make(container, R.string.fp_error_too_fast, Snackbar.LENGTH_SHORT).show();
                subtitle.setVisibility(View.INVISIBLE);
                break;

            case 3:
                Snackbar.make(container, R.string.fp_error_imager_dirty, Snackbar.LENGTH_SHORT).show();
                subtitle.setVisibility(View.INVISIBLE);
                break;

            case 4:
                Snackbar.make(container, R.string.fp_error_too_slow, Snackbar.LENGTH_SHORT).show();
                subtitle.setVisibility(View.INVISIBLE);

            default:
                break;
        }
    }

    /**
     * An unrecognised print only produces a snackbar and a failed signal; the stream keeps
     * running, so the user can try again. Here error_message carries the id and error_code the
     * message text.
     */
    private void handleFailure(FingerprintFeedback feedback) {
        Snackbar.make(container, R.string.fp_error_not_recognized, Snackbar.LENGTH_SHORT).show();
        statHelper.postSimpleSignal("Attempted factor enrollment",
                new Props(
                        "factor_enrollment_source", enrolmentSource,
                        "factor_type", "fingerprint",
                        "error_message", feedback.getMessageId(),
                        "error_code", feedback.message,
                        "is_successful", false
                ));
        subtitle.setVisibility(View.INVISIBLE);
    }

    /**
     * Acts only while the success gif hasn't finished and the fragment is shown; it swaps the
     * progress view for the content and picks the prompt by messageId. Ids 0, 3 and 4 show a
     * message and the button to system settings, id 2 shows the enrolment instructions and hides
     * that button, and other ids leave the existing text in place.
     */
    private synchronized void handleFingerprintStatus(FingerprintFeedback feedback) {
        if (!gifAnimationComplete && isAdded() && !isRemoving() && isVisible()) {
            progress.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            switch (feedback.getMessageId()) {
                case 0:
                case 3:
                    instructions.setVisibility(View.VISIBLE);
                    instructions.setText(R.string.fingerprint_enroll_no_fp);
                    subtitle.setVisibility(View.GONE);
                    enrollFingeprintBtn.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    instructions.setVisibility(View.VISIBLE);
                    instructions.setText(R.string.fp_enrolment_subtitle);
                    subtitle.setVisibility(View.VISIBLE);
                    subtitle.setText(R.string.fp_enrolment_instruction);
                    enrollFingeprintBtn.setVisibility(View.GONE);
                    break;

                case 4:
                    instructions.setVisibility(View.VISIBLE);
                    instructions.setText(R.string.fingerprint_enroll_not_secure_fp);
                    subtitle.setVisibility(View.GONE);
                    enrollFingeprintBtn.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * @return title text resource
     */
    @Override
    public int getTitleId() {
        return R.string.fp_enrolment_title;
    }

    /**
     * When back button is pressed, we check first if the fp enrolment succeeded. If it so, we show the security mode validation Fragment.
     * If not, back button operates as usual, returning the user to the previous screen.
     */
    @Override
    public boolean onBackPressed() {
        // The validation screen is pushed only after a completed enrolment, and only while the
        // fragment is attached and visible.
        if (enrolmentComplete && getActivity() != null && !isDetached() && isVisible()) {
            FragmentUtils.displayFragment(getActivity(), ValidateSecurityModeFragment.newInstance(securityLevel, requiresConfirmation));
        }

        if (!enrolmentComplete) {
            // An abandoned enrolment is logged as a failure with code TK113.
            statHelper.postSimpleSignal("Attempted factor enrollment",
                    new Props(
                            "factor_enrollment_source", enrolmentSource,
                            "factor_type", "fingerprint",
                            "error_message", "TK113",
                            "is_successful", false
                    ));
        }

        // Returning false in every case means the host still performs its default back handling
        // afterwards.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Sends the user to the system fingerprint settings and pops this screen, both through the
        // view's context.
        if (v.getId() == R.id.enroll_fp_btn) {
            SettingsUtils.redirectToFingerprintEnrolment(v.getContext());
            FragmentUtils.popBackStack(v.getContext());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeOrientation(newConfig.orientation);
    }

    /**
     * Inflates the view for this {@link EvviBexFragment} instance.
     *
     * @return inflated view for this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.screen_fp_enroll, container, false);
    }

    /**
     * Called when the success animation ends; synchronized with the enrolment flags.
     * <p/>
     * General behaviour (regarding {@link #enrolmentComplete} and {@link #gifAnimationComplete} flags):
     * <li>If the fingerprint enrolment is in progress or not started:
     * set {@link #gifAnimationComplete} to true and close the fragment after a timeout
     * <p/>
     * <li>If the fingerprint enrolment is completed:
     * close the fragment
     */
    @Override
    public synchronized void onFinalGifEndReached() {
        //if enrolment already happened
        if (enrolmentComplete) {
            // The gif ended after the service reported success, so this is the second of the two
            // events and closes the screen.
            statHelper.postSimpleSignal("Attempted factor enrollment",
                    new Props(
                            "factor_enrollment_source", enrolmentSource,
                            "factor_type", "fingerprint",
                            "is_successful", true
                    ));

            closeThisFragment();
        } else {
            //If response never received from service, signalling shouldn't get stuck at end of animation.
            //Close after 3 seconds of leaving response from service to arrive
            gifAnimationComplete = true;
            // A three-second grace period for the service result; if the success handler sets
            // enrolmentComplete in the meantime, it has already closed the screen because
            // gifAnimationComplete was true, and this callback returns early.
            Observable.timer(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (enrolmentComplete) {
                                return;
                            }
                            //response never received from service, report it
                            CrashlyticsHelper.logException(new TimeoutException("Unable to finish fp enrolment, response never received"));

                            // Logged with the bare TK151 code, with no id suffix, unlike the fatal
                            // errors in handleError.
                            statHelper.postSimpleSignal("Attempted factor enrollment",
                                    new Props(
                                            "factor_enrollment_source", enrolmentSource,
                                            "factor_type", "fingerprint",
                                            "is_successful", false,
                                            "error_message", "TK151"
                                    ));

                            closeThisFragment();
                        }
                    });
        }
    }

    /**
     * Handles pausing of activity, and removes the current listener from the underlying model
     */
    @Override
    public void onPause() {
        super.onPause();
        // Cancelling by tag first detaches the feedback handler before the manager stops
        // listening.
        subscriptionManager.cancelSubscription(ENROLMENT_LISTENER);
        fingerprintManager.stopListening();
    }

    /**
     * Handles resuming of the fragment, and registers a listener from the underlying model
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each resume creates a new handler and subscription under the tag that onPause cancels;
        // observeOn keeps the handler on the main thread, and subscribeOn starts the stream on the
        // computation scheduler.
        subscriptionManager.addSubscription(ENROLMENT_LISTENER,
                fingerprintManager.startListeningForEnrollment()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation())
                        .subscribe(getFeedbackHandler()));
        // Applied again on resume, since the orientation may have changed while the fragment was
        // paused.
        changeOrientation(getResources().getConfiguration().orientation);
        // Posted on every resume, so one visit logs several initiations if the screen is paused
        // and resumed.
        statHelper.postSimpleSignal("Initiated factor enrollment",
                new Props(
                        "factor_enrollment_source", enrolmentSource,
                        "factor_type", "fingerprint"
                ));
    }

    /**
     * Saves settings security level, security confirmation and enrolment source keys to keep track of flow
     *
     * @param outState state to save
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The level is stored by constant name and read back with valueOf in onViewCreated.
        outState.putString(ARG_SEC_LEVEL, securityLevel.name());
        outState.putBoolean(ARG_SEC_CONFIRMATION, requiresConfirmation);
        outState.putString(ARG_ENROLMENT_SOURCE, enrolmentSource);
    }

    /**
     * Instantiates fragment
     *
     * @param securityLevel         security level selected
     * @param requiresConfirmation  true if mode requires confirmation
     * @param enrolmentSourceEntity the place where this fragment was called from
     * @return instance of this fragment
     */
    public static FingerprintEnrolFragment newInstance(FingerprintSecurityLevel securityLevel, boolean requiresConfirmation, String enrolmentSourceEntity) {
        FingerprintEnrolFragment enrolFragment = new FingerprintEnrolFragment();

        Bundle args = new Bundle();
        // A null level becomes BASIC_FINGERPRINT, so the name() call below cannot fail.
        if (securityLevel == null) {
            securityLevel = FingerprintSecurityLevel.BASIC_FINGERPRINT;
        }
        args.putString(ARG_SEC_LEVEL, securityLevel.name());
        args.putBoolean(ARG_SEC_CONFIRMATION, requiresConfirmation);
        args.putString(ARG_ENROLMENT_SOURCE, enrolmentSourceEntity);
        enrolFragment.setArguments(args);

        return enrolFragment;
    }

    /**
     * Always false, so the success gif view is never asked to loop again.
     */
    @Override
    public boolean keepLooping(int currentLoop, int totalAmount) {
        return false;
    }

    /**
     * Finishes setting up field members and reads the requested security level
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resetting here means a recreated view starts a fresh enrolment rather than keeping an
        // earlier success.
        enrolmentComplete = false;
        gifAnimationComplete = false;

       /*
        * Populates views
        */
        instructions = (TextView) view.findViewById(R.id.instructions);
        subtitle = (TextView) view.findViewById(R.id.subtitle);

        enrollFingeprintBtn = view.findViewById(R.id.enroll_fp_btn);
        enrollFingeprintBtn.setOnClickListener(this);

        container = (LinearLayout) view.findViewById(R.id.container);
        progress = view.findViewById(R.id.progress);

        successTitle = view.findViewById(R.id.title_success);
        successContainer = (LinearLayout) view.findViewById(R.id.success_container);

        successBackground = view.findViewById(R.id.success_background);
        successGifAnimation = (CustomGifView) view.findViewById(R.id.success_fp_animation);

        initialGifAnimation = (GifView) view.findViewById(R.id.initial_fp_animation);
        errorTriggered = view.findViewById(R.id.error_triggered);

       /*
        * Initializes fingerprint controller
        */
        fingerprintManager = new FingerprintEnrolManager(getActivity(), idVault, accountState, sharedPreferencesHelper, userDataSource);

        // Arguments take priority over saved state; with neither present, the fallback uses
        // BASIC_FINGERPRINT, no confirmation and the source "from_os".
        if (getArguments() != null) {
            // valueOf throws if the stored string is null or names no constant.
            securityLevel = FingerprintSecurityLevel.valueOf(getArguments().getString(ARG_SEC_LEVEL));
            requiresConfirmation = getArguments().getBoolean(ARG_SEC_CONFIRMATION);
            enrolmentSource = getArguments().getString(ARG_ENROLMENT_SOURCE);
        } else if (savedInstanceState != null) {
            securityLevel = FingerprintSecurityLevel.valueOf(savedInstanceState.getString(ARG_SEC_LEVEL));
            requiresConfirmation = savedInstanceState.getBoolean(ARG_SEC_CONFIRMATION);
            enrolmentSource = savedInstanceState.getString(ARG_ENROLMENT_SOURCE);
        } else {
            //fallback
            securityLevel = FingerprintSecurityLevel.BASIC_FINGERPRINT;
            requiresConfirmation = false;
            enrolmentSource = "from_os";
        }

        changeOrientation(getResources().getConfiguration().orientation);

        // Incremented once per view creation, not once per resume.
        sharedPreferencesHelper.increaseFpDisplayedCount();
    }

    /**
     * Animation for success. Feedback type 6 fades in the white background and plays the success gif,
     * feedback type 1 fades in the success title.
     */
    public void triggerSuccessAnimation(int feedbackType) {
        // Type 6 fades the background in and hands the two gif parts to the success view, with
        // this fragment as the listener for onFinalGifEndReached; type 1 shows a solid white
        // background at once and fades in the title; other types do nothing.
        if (feedbackType == 6) {
            //fade in white background
            ValueAnimator fadeInState = ValueAnimator.ofInt(50, 255);
            fadeInState.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    // Each frame paints white with the animated alpha: the first value, 50, is
                    // about 20% opaque, and the last, 255, is fully opaque.
                    successBackground.setBackgroundColor(Color.argb(value, 255, 255, 255));
                    successBackground.requestLayout();
                }
            });
            successContainer.setVisibility(View.VISIBLE);
            successBackground.setVisibility(View.VISIBLE);
            //start gif animation
            ArrayList<Integer> resources = new ArrayList<>();
            resources.add(R.drawable.fp_branding_anim_part_2);
            resources.add(R.drawable.fp_branding_anim_part_3);
            successGifAnimation.setListener(this);
            successGifAnimation.setGifResources(resources);

            fadeInState.setDuration(ANIM_DURATION);
            fadeInState.start();
        } else if (feedbackType == 1) {
            successContainer.setVisibility(View.VISIBLE);
            successBackground.setVisibility(View.VISIBLE);
            successBackground.setBackgroundColor(Color.WHITE);
            //fade in success title
            Animation fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            fadeInAnimation.setInterpolator(new AccelerateInterpolator());
            fadeInAnimation.setStartTime(0L);
            fadeInAnimation.setDuration(ANIM_DURATION);
            // Both fill flags keep the title in its faded-in state after the animation instead of
            // snapping back.
            fadeInAnimation.setFillEnabled(true);
            fadeInAnimation.setFillAfter(true);
            successTitle.startAnimation(fadeInAnimation);
        }
    }
}
