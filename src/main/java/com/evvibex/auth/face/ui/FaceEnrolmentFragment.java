/*
 * Runs face enrolment as a full-screen dialog fragment that swaps a welcome layout and a camera
 * preview layout inside mainContainer. Entering the preview needs the camera permission. It
 * subscribes to the enrol manager's final response and, through changeState(IN_PROGRESS), starts
 * face initialisation and then a stream of preview frames. currentViewState picks the layout,
 * while currentFacePreviewState picks what the preview shows and gates the frame callbacks. All Rx
 * work is registered by key in subscriptionManager, so cancel, back, pause and a final response
 * can drop it at once. Success plays a white fade and a GIF, and the fragment closes when the GIF
 * ends.
 */
package com.evvibex.auth.face.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.evvibex.android.R;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.auth.face.FaceEnrollManager;
import com.evvibex.auth.face.FaceFactorManagerResponse;
import com.evvibex.auth.face.FacePreviewState;
import com.evvibex.auth.face.evvibex.ui.FacePreviewView;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.intel.event.FaceEnrollmentAttemptEvent;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.model.YapFaceFrame;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.AnimationEndListener;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.IPartialDialog;
import com.evvibex.intel.ui.settings.ValidateSecurityModeFragment;
import com.evvibex.intel.ui.views.CustomGifView;
import com.evvibex.tools.DialogEventPublisher;
import com.evvibex.tools.GeneralContextTools;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import unnamed.FingerprintSecurityLevel;

public class FaceEnrolmentFragment extends EvviBexDialogFragment implements BackableFragment, View.OnClickListener,
        IPartialDialog, CustomGifView.GifAnimationListener {
    /**
     * Names which of the two layouts fills mainContainer. The value is kept in currentViewState
     * and written out in onSaveInstanceState.
     */
    public enum FaceEnrollViewState {
        WELCOME,
        PREVIEW
    }

    protected static final String ARG_CURRENT_VIEW_STATE = "ARG_CURRENT_VIEW_STATE";
    protected static final String ARG_CURRENT_PREVIEW_STATE = "ARG_CURRENT_PREVIEW_STATE";
    protected static final String ARG_ENROLL_SOURCE = "ARG_ENROLL_SOURCE";
    protected static final String RESULT_SUBSCRIPTION = "result_subscription";
    /**
     * Length in milliseconds of both the background colour animation and the success title fade in
     * animateSuccess.
     */
    private static final long ANIM_DURATION = 1000;

    @Inject
    protected DialogEventPublisher dialogEventPublisher;

    /**
     * Starts at WELCOME and NONE. Only setupWelcomeView and setupPreviewView write the view state.
     * Only changeState and the restore in onCreateView write the preview state.
     */
    protected FaceEnrollViewState currentViewState = FaceEnrollViewState.WELCOME;
    protected FacePreviewState currentFacePreviewState = FacePreviewState.NONE;

    @Inject
    protected AccountState accountState;

    /**
     * Subscription keys: RESULT_SUBSCRIPTION holds the final enrol response, FRAME_SUBSCRIPTION
     * the preview frame stream and FRAME_LOADING_SUBSCRIPTION the face initialisation.
     * cancelSubscription uses a key to drop just one of them.
     */
    protected static final String FRAME_SUBSCRIPTION = "frame_subscription";
    protected static final String FRAME_LOADING_SUBSCRIPTION = "frame_loading_subscription";

    private TextView cancelButton;
    private FacePreviewView previewView;
    private TextView mainTitle;
    private TextView description;
    private TextView tryAgainButton;
    private CustomGifView successView;
    private View successTitle;
    private LinearLayout successContainer;
    private View successBackground;
    private View progress;
    private ImageView pose;
    private TextView errorMessage;
    private LinearLayout mainLayout;
    protected FrameLayout mainContainer;

    @Inject
    protected SubscriptionManager subscriptionManager;

    @Inject
    protected FaceEnrollManager enrollManager;

    @Inject
    protected SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Records where enrolment was started from. It is resolved in onViewCreated, passed to
     * startFaceEnrollFlow and saved with IN_PAGE as the fallback.
     */
    protected FaceEnrollmentAttemptEvent.Source enrollSource;

    /**
     * The source string must be a Source constant name, because onViewCreated parses it with
     * Source.valueOf, which throws on any other name.
     */
    public static FaceEnrolmentFragment create(String source) {
        Bundle args = new Bundle();
        args.putString(ARG_ENROLL_SOURCE, source);

        FaceEnrolmentFragment fragment = new FaceEnrolmentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Restores the preview state before the view is built, so toPreview can redraw a FAILED or
        // END screen instead of starting over. A missing key falls back to NONE.
        if (savedInstanceState != null) {
            currentFacePreviewState = FacePreviewState.valueOf(savedInstanceState.getString(ARG_CURRENT_PREVIEW_STATE,
                            FacePreviewState.NONE.name()));
        }
        return inflater.inflate(R.layout.screen_face_enrol, container, false);

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A translucent, title-less full-screen theme lets the enrolment cover the whole screen
        // when shown as a dialog.
        return new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    /**
     * Returns true only when the camera permission is already held. Otherwise it asks for it with
     * request code 1 and returns false, and onRequestPermissionsResult calls toPreview again if
     * the user grants it.
     */
    public boolean checkCameraPermissionGrant() {
        boolean permissionGranted = false;

        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // the result arrives in onRequestPermissionsResult
            requestPermissions(new String[] {Manifest.permission.CAMERA}, 1);
        } else {
            // Permission is granted by user, perform action accordingly
            permissionGranted = true;
        }

        return permissionGranted;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When shown as a dialog, the window is stretched to match its parent in both directions,
        // in line with the full-screen theme from onCreateDialog.
        if(wasTriggeredAsDialog()) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Source precedence is saved state, then fragment arguments, then the manager's cached
        // source. The first two also fall back to the cached value when their key is missing.
        if(savedInstanceState != null) {
            enrollSource = FaceEnrollmentAttemptEvent.Source.valueOf(
                    savedInstanceState.getString(ARG_ENROLL_SOURCE, enrollManager.provideCachedEnrollSource()));
        } else if(getArguments() != null) {
            enrollSource = FaceEnrollmentAttemptEvent.Source.valueOf(
                    getArguments().getString(ARG_ENROLL_SOURCE, enrollManager.provideCachedEnrollSource()));
        } else {
            enrollSource = FaceEnrollmentAttemptEvent.Source.valueOf(enrollManager.provideCachedEnrollSource());
            if (enrollSource == null) {
                enrollSource = FaceEnrollmentAttemptEvent.Source.IN_PAGE;
            }
        }

        mainContainer = (FrameLayout) view.findViewById(R.id.main_container);
        // Only the welcome path starts a new enrol flow; a fragment in PREVIEW goes straight to
        // the preview.
        if (currentViewState == FaceEnrollViewState.WELCOME) {
            enrollManager.startFaceEnrollFlow(enrollSource);
            toWelcome(false);
        } else {
            toPreview();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        enrollManager.trackViewedScreen();
        // Rebuilds the current screen on every resume, so a preview whose subscriptions onPause
        // cleared is subscribed again. On first display this runs after onViewCreated, so the
        // layout is built twice.
        if (currentViewState == FaceEnrollViewState.WELCOME) {
            toWelcome(false);
        } else {
            toPreview();
        }
    }

    /**
     * Replaces mainContainer's content with the welcome layout and registers this fragment as
     * click listener for its buttons. notYou is hidden and falls to onClick's default case.
     * mainLayout is pointed at this layout's root so that refreshContent re-orients the visible
     * screen.
     */
    public void setupWelcomeView() {

        mainContainer.removeAllViews();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.screen_face_init_tk, mainContainer, false);
        mainContainer.addView(view);

        TextView title = (TextView)view.findViewById(R.id.face_init_instruction);
        TextView email = (TextView) view.findViewById(R.id.face_match_init_email);

        if (!TextUtils.isEmpty(accountState.getCustomerEmail())) {
            email.setText(accountState.getCustomerEmail());
        }

        mainLayout = (LinearLayout) view.findViewById(R.id.face_match_root_frame);
        Button continueButton = (Button)view.findViewById(R.id.face_init_button);
        LinearLayout subtitle = (LinearLayout) view.findViewById(R.id.face_enroll_subtitle);
        Button b = (Button) view.findViewById(R.id.face_match_another_factor_button);
        Button notYou = (Button) view.findViewById(R.id.face_change_user_button);
        Button standardLogin = (Button) view.findViewById(R.id.face_standard_login_button);

        view.findViewById(R.id.face_privacy_notice).setOnClickListener(this);
        notYou.setOnClickListener(this);
        b.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        title.setText(getResources().getText(R.string.face_enroll_title));
        notYou.setVisibility(View.GONE);
        standardLogin.setVisibility(View.GONE);
        email.setVisibility(View.GONE);
        subtitle.setVisibility(View.VISIBLE);

        continueButton.setText(getResources().getText(R.string.face_enrol_ready));
        b.setText(getResources().getText(R.string.not_now));

        currentViewState = FaceEnrollViewState.WELCOME;
    }

    /**
     * Replaces mainContainer's content with the preview layout and caches its views. changeState,
     * updatePreview and animateSuccess use these fields, so this must run before any of them. Each
     * call inflates fresh views, which is why toPreview reapplies the preview state afterwards.
     */
    public void setupPreviewView() {
        mainContainer.removeAllViews();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.screen_face_enrol_preview, mainContainer,
                false);
        mainContainer.addView(view);

        cancelButton = (TextView) view.findViewById(R.id.face_preview_cancel);
        previewView = (FacePreviewView) view.findViewById(R.id.previewView);
        mainTitle = (TextView) view.findViewById(com.evvibex.android.R.id.title);
        description = (TextView) view.findViewById(R.id.description);
        tryAgainButton = (TextView) view.findViewById(R.id.face_preview_try_again_button);
        successView = (CustomGifView) view.findViewById(R.id.success_view);
        successTitle = view.findViewById(R.id.title_success);
        successContainer = (LinearLayout) view.findViewById(R.id.success_container);
        successBackground = view.findViewById(R.id.success_background);
        progress = view.findViewById(R.id.progress);
        pose = (ImageView) view.findViewById(R.id.preview_pose);
        errorMessage = (TextView) view.findViewById(R.id.face_preview_error_message);

        tryAgainButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        mainLayout = (LinearLayout) view.findViewById(R.id.top_section);
        currentViewState = FaceEnrollViewState.PREVIEW;
    }

    /**
     * Plays the success sequence over the preview. The background alpha climbs from 50 to 255 over
     * ANIM_DURATION, and once it passes 250, near the end of that range, the camera preview is
     * hidden. The title fades in alongside, and its end listener removes the face bitmap. Two GIF
     * parts then play with this fragment as listener, leading to onFinalGifEndReached.
     */
    public void animateSuccess() {

        Animation fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeInAnimation.setInterpolator(new AccelerateInterpolator());
        fadeInAnimation.setStartTime(0l);
        fadeInAnimation.setDuration(ANIM_DURATION);
        // Fill-after keeps the title fully visible once the fade ends instead of letting it snap
        // back.
        fadeInAnimation.setFillEnabled(true);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // now we need to remove the faceOperation bitmap
                previewView.removeTargetBitmap();
            }
        });

        ValueAnimator colorAnimation = ValueAnimator.ofInt(50, 255);

        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int animatedValue = (int)animator.getAnimatedValue();
                successBackground.setBackgroundColor(Color.argb(animatedValue, 255, 255, 255));
                if (animatedValue > 250) {
                    previewView.setVisibility(View.GONE);
                }
            }
        });

        successBackground.setVisibility(View.VISIBLE);
        successContainer.setVisibility(View.VISIBLE);
        colorAnimation.setDuration(ANIM_DURATION);
        colorAnimation.start();

        successTitle.startAnimation(fadeInAnimation);

        // Play Gif animation!
        ArrayList<Integer> list = new ArrayList<>();

        list.add(R.drawable.branding_anim_part_2);
        list.add(R.drawable.branding_anim_part_3);

        successView.setListener(this);
        successView.setGifResources(list);
    }


    /**
     * The face operation is stopped only while it is running. Subscriptions are cleared in every
     * case before closing.
     */
    private void onCancelClick() {
        if(currentFacePreviewState == FacePreviewState.IN_PROGRESS) {
            enrollManager.stopFaceOperation(false);
        }
        subscriptionManager.clearSubscriptions();
        closeThisFragment();
    }

    /**
     * From END the button closes the fragment, since changeState(END) labels it try again. From
     * FAILED it re-enters IN_PROGRESS, which starts a new face initialisation, and then resets the
     * manager's face operation.
     */
    private void onTryAgainClick() {
        if(currentFacePreviewState == FacePreviewState.END) {
            closeThisFragment();
        } else {
            changeState(FacePreviewState.IN_PROGRESS);
            enrollManager.resetFaceOperation();
        }
    }

    /**
     * Returns to the welcome screen: it resets the manager's face state, sets the preview state to
     * NONE so the next toPreview starts a fresh attempt, and restores normal brightness.
     * trackError is true only for a back press from the preview and for a response that is neither
     * success nor redirect.
     */
    public void toWelcome(boolean trackError) {
        enrollManager.resetFaceState();
        // NONE has no case in changeState, so this only updates the field and touches none of the
        // preview views, which may not exist yet.
        changeState(FacePreviewState.NONE);
        turnBrightnessUp(false);
        setupWelcomeView();
        // refreshContent reads resources, which needs an attached activity.
        if (getActivity() != null) {
            refreshContent(getResources().getConfiguration().orientation);
        }
        if (trackError) {
            enrollManager.trackErrorEnrolFactor("TK113");
        }
    }

    /**
     * Logs preview and initialisation errors to Crashlytics only; the preview state is left as it
     * was.
     */
    private Action1<Throwable> handlePreviewError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                CrashlyticsHelper.log("Error occurred during face preview");
                CrashlyticsHelper.logException(throwable);
            }
        };
    }

    /**
     * true forces full brightness for the face capture. false writes -1, the WindowManager value
     * that hands brightness back to the user's setting.
     */
    private void turnBrightnessUp(boolean value) {
        if(getActivity() != null && getActivity().getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            if(layoutParams != null) {
                if (value) {
                    layoutParams.screenBrightness = 1.0f;
                } else {
                    layoutParams.screenBrightness = -1;
                }
            }
            getActivity().getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Handles each preview frame only while the fragment is attached and the state is IN_PROGRESS,
     * so frames that arrive after a failure or success are dropped.
     */
    private Action1<YapFaceFrame> updatePreview() {
        return new Action1<YapFaceFrame>() {
            @Override
            public void call(YapFaceFrame f) {

                if (getActivity() != null && currentFacePreviewState == FacePreviewState.IN_PROGRESS) {
                    // For timeouts and face errors the outcome is END once the manager reports the
                    // retry limit, otherwise FAILED with a try-again button. The title is set
                    // after changeState, overriding the text that state wrote, and then the frame
                    // stream is cancelled.
                    if (f.isTimeout()) {
                        changeState(enrollManager.hasMaxRetryReached() ? FacePreviewState.END: FacePreviewState.FAILED);
                        mainTitle.setText(R.string.tk_something_went_wrong);
                        subscriptionManager.cancelSubscription(FRAME_SUBSCRIPTION);
                    } else if (f.hasFaceInitFailed()) {
                        f.getBCAErrorMessage();
                        f.getErrorCode();
                        changeState(FacePreviewState.END);
                        mainTitle.setText(R.string.tk_something_went_wrong);

                    } else if (f.hasFaceError()) {
                        changeState(enrollManager.hasMaxRetryReached() ? FacePreviewState.END: FacePreviewState.FAILED);
                        // A face error shows the feedback message as the title when there is one,
                        // otherwise the generic error text.
                        if(TextUtils.isEmpty(f.getBcaFeedbackMessage())) {
                            mainTitle.setText(R.string.tk_something_went_wrong);
                            String a = "Error occurs : " + getString(R.string.tk_something_went_wrong);
                        } else {
                            mainTitle.setText(f.getBcaFeedbackMessage());
                        }
                        subscriptionManager.cancelSubscription(FRAME_SUBSCRIPTION);

                    } else {
                        // A normal frame hides the title, draws the frame bitmap when present and
                        // shows any non-empty feedback message.
                        mainTitle.setVisibility(View.GONE);

                        if (f.getBitmap() != null) {
                            previewView.setTargetBitmap(f.getBitmap());
                        }

                        if(!TextUtils.isEmpty(f.getBcaFeedbackMessage())) {
                            errorMessage.setVisibility(View.VISIBLE);
                            errorMessage.setText(f.getBcaFeedbackMessage());
                        }
                    }
                }
            }
        };
    }

    /**
     * Receives the face initialisation result. The spinner that doOnSubscribe showed is hidden
     * either way. true opens the frame stream under FRAME_SUBSCRIPTION, and false moves to FAILED.
     */
    private Action1<Boolean> handleInitResult() {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean status) {
                progress.setVisibility(View.GONE);
                if (status) {
                    subscriptionManager.addSubscription(FRAME_SUBSCRIPTION,
                            enrollManager.facePreviewFramePublisher().subscribe(
                                    updatePreview(),
                                    handlePreviewError()));
                } else {
                    // initialisation failed, the user can try again
                    changeState(FacePreviewState.FAILED);
                }
            }
        };
    }

    /**
     * Sets currentFacePreviewState and updates the preview views for SUCCESS, IN_PROGRESS, FAILED
     * and END. It reads fields set by setupPreviewView, so those four states need the preview
     * layout to be built. NONE falls to the default case and touches no view.
     */
    private void changeState(FacePreviewState state) {
        String a = currentFacePreviewState.name() + " -> " + state.name();
        currentFacePreviewState = state;
        switch (state) {
            case SUCCESS:
                pose.setVisibility(View.INVISIBLE);
                errorMessage.setVisibility(View.GONE);
                mainTitle.setText("");
                description.setText("");
                cancelButton.setVisibility(View.GONE);
                tryAgainButton.setVisibility(View.GONE);
                animateSuccess();
                break;

            case IN_PROGRESS:

                // Entering IN_PROGRESS raises brightness and subscribes to initFace on the main
                // thread. Its result goes to handleInitResult, which then opens the frame stream.
                // Every entry, including try again and a redraw from toPreview, starts a new
                // initialisation.
                turnBrightnessUp(true);
                pose.setVisibility(View.INVISIBLE);
                errorMessage.setVisibility(View.GONE);

                mainTitle.setTextColor(getResources().getColor(R.color.tk_text_standard));
                mainTitle.setText(R.string.face_preview_title);

                description.setText(R.string.face_preview_subtitle);
                tryAgainButton.setVisibility(View.GONE);
                cancelButton.setText(getText(R.string.cancel));

                subscriptionManager.addSubscription(FRAME_LOADING_SUBSCRIPTION, enrollManager.initFace()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                progress.setVisibility(View.VISIBLE);
                            }
                        }).subscribe(
                                handleInitResult(),
                                handlePreviewError()));


                break;

            case FAILED:
                pose.setVisibility(View.INVISIBLE);
                mainTitle.setVisibility(View.VISIBLE);
                errorMessage.setVisibility(View.GONE);
                tryAgainButton.setVisibility(View.VISIBLE);
                previewView.removeTargetBitmap();
                mainTitle.setTextColor(getResources().getColor(R.color.tk_red));
                mainTitle.setText(R.string.tk_something_went_wrong);
                description.setText(R.string.face_preview_error_subtitle);
                // Each FAILED entry reports an enrol error to the manager with a fixed code.
                enrollManager.trackErrorEnrolFactor("TK107");

                break;
            // END hides cancel and relabels the try-again button, which onTryAgainClick then
            // treats as close.
            case END:
                pose.setVisibility(View.INVISIBLE);
                errorMessage.setVisibility(View.GONE);
                mainTitle.setVisibility(View.VISIBLE);
                previewView.removeTargetBitmap();
                mainTitle.setTextColor(getResources().getColor(R.color.tk_red));
                mainTitle.setText(getText(R.string.face_preview_error_title));
                description.setText("");
                cancelButton.setVisibility(View.GONE);
                tryAgainButton.setVisibility(View.VISIBLE);
                tryAgainButton.setText(getText(R.string.tk_try_again));
                break;
            default:
        }
    }


    @Override
    public void onClick(View view) {
        // Button ids from both layouts arrive here, since setupWelcomeView and setupPreviewView
        // both register this fragment as listener.
        switch (view.getId()) {
            case R.id.face_preview_try_again_button:
                onTryAgainClick();
                break;
            case R.id.face_preview_cancel:
                onCancelClick();
                break;
            case R.id.face_init_button:
                // The continue button goes through the camera permission check before the preview
                // is shown.
                toPreview();
                break;
            case R.id.face_privacy_notice:
                GeneralContextTools.redirectToUrl(getActivity(), getString(R.string.privacy_notice_url));
                break;
            case R.id.face_match_another_factor_button:
                closeThisFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press. From the preview it stops the face operation, drops
        // every subscription and returns to the welcome screen with an error tracked.
        if (currentViewState == FaceEnrollViewState.WELCOME) {
            this.closeThisFragment();
        } else {
            enrollManager.stopFaceOperation(false);
            subscriptionManager.clearSubscriptions();
            toWelcome(true);
        }
        return true;
    }

    @Override
    public boolean setupActionBar(Menu menu, MenuInflater inflater, ActionBar actionBar) {
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        setActionBarTitle(R.string.face_enroll_action_title);
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        // Re-orients the existing layout for the new orientation before passing the change on.
        refreshContent(newConfiguration.orientation);
        super.onConfigurationChanged(newConfiguration);
    }

    /**
     * Switches mainLayout, and the success container if the preview has been built, between
     * horizontal in landscape and vertical otherwise. Each child with a positive weight gets 0
     * along the new axis and MATCH_PARENT across it, so the weights split that axis; in landscape,
     * for example, such a child becomes width 0 and height MATCH_PARENT. Children without weight
     * keep their sizes.
     */
    private void refreshContent(int orientation) {
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        mainLayout.setOrientation(isLandscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (successContainer != null) {
            successContainer.setOrientation(isLandscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        }
        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainLayout.getChildAt(i).getLayoutParams();
            if (layoutParams.weight > 0) {
                if (isLandscape) {
                    layoutParams.width = 0;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = 0;
                }
                mainLayout.getChildAt(i).requestLayout();
            }
        }

        mainLayout.requestLayout();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 1, sent by checkCameraPermissionGrant, and only when there is
        // exactly one result. The values -1 and 0 are PackageManager's PERMISSION_DENIED and
        // PERMISSION_GRANTED.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String a = permissions.toString();

        switch (requestCode) {
            case 1:
                if (grantResults.length == 1) {
                    switch (grantResults[0]) {
                        case -1:
                            // On denial a dialog event is published. Its first action opens this
                            // app's system settings page in a new task, and its second action does
                            // nothing.
                            dialogEventPublisher.publish(
                                    new DialogEventPublisher.Event(getActivity(), new Action0() {
                                @Override
                                public void call() {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getActivity().getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getActivity().startActivity(intent);
                                }
                            }, new Action0() {
                                @Override
                                public void call() {
                                    // do nothing
                                }
                            }));

                            // permission denied
                            break;
                        // On grant the preview is entered again, and this time it passes the
                        // permission check.
                        case 0:
                            // permission granted
                            toPreview();
                            break;
                    }
                }
                break;
        }

    }

    /**
     * Shows the preview only when the camera permission is held, and otherwise waits for the
     * permission result. It builds the preview layout and subscribes to the final enrol response.
     * It then either starts an attempt from NONE or redraws the current state on the new views.
     */
    public void toPreview() {

        if (checkCameraPermissionGrant()) {
            setupPreviewView();
            subscriptionManager.addSubscription(
                    RESULT_SUBSCRIPTION,
                    enrollManager.provideFactorManagerResponsePublisher()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<FaceFactorManagerResponse>() {
                                @Override
                                public void call(FaceFactorManagerResponse response) {
                                    // Any final response first drops every subscription, including
                                    // the frame and initialisation streams, and only then reacts.
                                    subscriptionManager.clearSubscriptions();

                                    if (response.getType() == FaceFactorManagerResponse.Type.FACE_SUCCESS) {
                                        changeState(FacePreviewState.SUCCESS);
                                    } else if (response.getType() == FaceFactorManagerResponse.Type.FACE_REDIRECT) {
                                        String source = sharedPreferencesHelper.getFaceEnrollmentSource();
                                        if (accountState.getDashboardInformation().getSecurityLevel() ==
                                                FingerprintSecurityLevel.BASIC_MP &&
                                                FaceEnrollmentAttemptEvent.Source.isSettingAction(source)) {

                                            FragmentUtils.displayFragment(
                                                    getActivity(),
                                                    ValidateSecurityModeFragment.newInstance(
                                                            FingerprintSecurityLevel.BASIC_FACE
                                                    )
                                            );
                                        }
                                    } else {
                                        // Any other response type sends the user back to the
                                        // welcome screen with an error tracked.
                                        toWelcome(true);
                                    }
                                }
                            })
            );
            if (currentFacePreviewState == FacePreviewState.NONE) {
                changeState(FacePreviewState.IN_PROGRESS);
            } else {
                changeState(currentFacePreviewState);
            }
            if (getActivity() != null) {
                refreshContent(getResources().getConfiguration().orientation);
            }
        }
    }

    /**
     * Closing while in SUCCESS asks the manager for the basic security change, whether the close
     * came from the GIF end, cancel or back.
     */
    @Override
    public void closeThisFragment() {
        super.closeThisFragment();
        if (currentFacePreviewState == FacePreviewState.SUCCESS) {
            enrollManager.requestBasicSecurityChange();
        }
    }

    @Override
    public boolean keepLooping(int currRadius, int currShrinkVal) {
        return false;
    }

    /**
     * Closes the fragment when the success GIF started in animateSuccess reaches its end, which
     * also triggers the security change in closeThisFragment.
     */
    @Override
    public void onFinalGifEndReached() {
        closeThisFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the preview holds camera work. Pausing it clears all subscriptions, stops a running
        // face operation and restores brightness, and onResume rebuilds the preview.
        if (currentViewState == FaceEnrollViewState.PREVIEW) {
            subscriptionManager.clearSubscriptions();
            if(currentFacePreviewState == FacePreviewState.IN_PROGRESS) {
                enrollManager.stopFaceOperation(false);
            }
            turnBrightnessUp(false);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Null fields are saved as their defaults WELCOME, NONE and IN_PAGE, so the valueOf calls
        // that read these keys back get a valid name.
        outState.putString(ARG_CURRENT_VIEW_STATE, (currentViewState == null ? FaceEnrollViewState.WELCOME
                : currentViewState).name());
        outState.putString(ARG_CURRENT_PREVIEW_STATE, (currentFacePreviewState == null ? FacePreviewState.NONE :
                        currentFacePreviewState).name()
        );
        outState.putString(ARG_ENROLL_SOURCE, (enrollSource == null ? FaceEnrollmentAttemptEvent.Source.IN_PAGE : enrollSource).name());
    }
}
