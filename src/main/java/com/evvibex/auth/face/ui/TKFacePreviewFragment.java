/*
 * Drives a face-capture authentication screen as a state machine over FacePreviewState.
 * changeState updates the views for IN_PROGRESS, FAILED, END or SUCCESS, and in IN_PROGRESS it
 * also starts face initialization through TKFacePreviewUIBus. After initialization succeeds,
 * updatePreview renders frames from the bus and checks them for timeouts and errors, while
 * onResume listens for the validation result that moves the screen to SUCCESS, FAILED or END. Rx
 * subscriptions are held by name in the shared SubscriptionManager and cleared on pause, back,
 * cancel and success. The current state survives recreation through the saved bundle or the
 * fragment arguments.
 */
package com.evvibex.auth.face.ui;

import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.intel.bca.client.lib.BcaFactor;
import com.evvibex.android.R;
import com.evvibex.auth.TKAuthFragment;
import com.evvibex.auth.face.FaceFactorManagerResponse;
import com.evvibex.auth.face.FacePreviewState;
import com.evvibex.auth.face.TKFacePreviewUIBus;
import com.evvibex.auth.face.evvibex.ui.FacePreviewView;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.intel.model.YapFaceFrame;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class TKFacePreviewFragment extends TKAuthFragment implements BackableFragment, View.OnClickListener {
    /**
     * Bundle key for the state's enum name, read from saved state or arguments in onViewCreated
     * and written in onSaveInstanceState.
     */
    public static final String CURRENT_STATE = "CURRENT_STATE";
    private static final String FRAME_SUBSCRIPTION = "frame_subscription";
    private static final String FRAME_LOADING_SUBSCRIPTION = "frame_loading_subscription";

    private static final String RESULT_SUBSCRIPTION = "result_subscription";

    /**
     * Milliseconds the pose animation stays visible before it is hidden again; 10000 is ten
     * seconds.
     */
    private static final long POSE_TIMEOUT = 10000L;
    @Inject
    TKFacePreviewUIBus facePreviewController;
    @Inject
    SubscriptionManager subscriptionManager;
    private LinearLayout mainLayout;
    private View progress;
    private FacePreviewView previewView;
    private TextView cancelButton;
    private TextView description;
    private TextView errorMessage;
    private TextView mainTitle;
    private View successView;
    private TextView tryAgainButton;
    /**
     * Starts at NONE so that the first onResume enters IN_PROGRESS; onViewCreated may replace it
     * with a restored value.
     */
    private FacePreviewState currentFacePreviewState = FacePreviewState.NONE;
    private ImageView pose;

    /**
     * Hides the camera preview and fades in the success view; fill-after keeps the view at the
     * animation's final frame.
     */
    private void animateSuccess() {
        previewView.setVisibility(View.GONE);

        final Animation fadeInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeInAnim.setFillAfter(true);
        successView.setVisibility(View.VISIBLE);
        successView.startAnimation(fadeInAnim);
    }

    /**
     * Moves to END before popping so the views show the terminal state; the pop runs immediately
     * rather than being queued.
     */
    private void backToWelcome() {
        changeState(FacePreviewState.END);
        FragmentUtils.popBackStackImmediate(getActivity());
    }

    /**
     * Records the new state first, then updates the views for it; a state the switch does not
     * list, such as NONE, only updates the field. onResume calls this with the current state to
     * rebuild the views, so re-entering IN_PROGRESS runs face initialization again.
     */
    private void changeState(FacePreviewState state) {
        currentFacePreviewState.name();
        state.name();
        currentFacePreviewState = state;
        switch (state) {
            case IN_PROGRESS:
                // Full screen brightness while capturing; onPause restores the system setting.
                turnBrightnessUp(true);
                pose.setVisibility(View.INVISIBLE);
                errorMessage.setVisibility(View.GONE);
                mainTitle.setTextColor(getResources().getColor(R.color.tk_text_standard));
                // Pose mode shows the pose title and subtitle instead of the plain preview text.
                mainTitle.setText(facePreviewController.isPoseActive() ? R.string.face_pose_title : R.string.face_preview_title);
                description.setText(facePreviewController.isPoseActive() ? R.string.face_pose_subtitle : R.string.face_preview_subtitle);
                tryAgainButton.setVisibility(View.GONE);
                // The cancel label depends on the operation; any other operation keeps the label
                // it already has.
                switch (facePreviewController.getCurrentOperation()) {
                    case OPERATION_2ND_FACTOR_MATCH:
                        cancelButton.setText(getText(R.string.face_match_use_another_factor));
                        break;
                    case OPERATION_MATCH:
                        cancelButton.setText(getText(R.string.face_match_use_standard_login));
                        break;
                }
                // Progress is shown on subscribe and hidden in handleInitResult. Storing the
                // subscription under FRAME_LOADING_SUBSCRIPTION lets clearSubscriptions stop it
                // when the screen pauses or is left.
                subscriptionManager.addSubscription(FRAME_LOADING_SUBSCRIPTION,
                        facePreviewController
                                .initFace()
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        progress.setVisibility(View.VISIBLE);
                                    }
                                })
                                .subscribe(handleInitResult()));
                break;
            // Terminal state: cancel is hidden, and the try-again button is relabelled to leave
            // face login instead of retrying.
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
                switch (facePreviewController.getCurrentOperation()) {
                    case OPERATION_2ND_FACTOR_MATCH:
                        tryAgainButton.setText(getText(R.string.face_match_use_another_factor));
                        break;
                    case OPERATION_MATCH:
                        tryAgainButton.setText(getText(R.string.face_match_use_standard_login));
                        break;
                }
                break;
            // Retryable failure: try again stays visible, and onTryAgainClick returns to
            // IN_PROGRESS only from this state.
            case FAILED:
                pose.setVisibility(View.INVISIBLE);
                mainTitle.setVisibility(View.VISIBLE);
                errorMessage.setVisibility(View.GONE);
                tryAgainButton.setVisibility(View.VISIBLE);
                previewView.removeTargetBitmap();
                mainTitle.setTextColor(getResources().getColor(R.color.tk_red));
                mainTitle.setText(R.string.tk_something_went_wrong);
                description.setText(R.string.face_preview_error_subtitle);
                break;
            // The bus hears of success only after the views have switched to the success
            // animation.
            case SUCCESS:
                pose.setVisibility(View.INVISIBLE);
                errorMessage.setVisibility(View.GONE);
                previewView.removeTargetBitmap();
                mainTitle.setText("");
                description.setText("");
                cancelButton.setVisibility(View.GONE);
                tryAgainButton.setVisibility(View.GONE);
                animateSuccess();
                facePreviewController.onSuccess();
                break;
        }
    }

    /**
     * Runs on the main thread after initFace. true starts the frame stream, with updatePreview for
     * frames and handlePreviewError for errors; false goes to FAILED.
     */
    private Action1<Boolean> handleInitResult() {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                progress.setVisibility(View.GONE);
                if (success) {
                    subscriptionManager.addSubscription(FRAME_SUBSCRIPTION,
                            facePreviewController
                                    .facePreviewFramePublisher()
                                    .subscribe(updatePreview(), handlePreviewError()));
                } else {
                    changeState(FacePreviewState.FAILED);
                }
            }
        };
    }

    /**
     * Errors are only logged to Crashlytics, and the screen state is left as it is.
     */
    private Action1<Throwable> handlePreviewError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                CrashlyticsHelper.log("Error occurred during face preview");
                CrashlyticsHelper.logException(error);
            }
        };
    }

    /**
     * Passes the bus the current state and whether the title shows the spoof-detected text, found
     * by comparing it with that string resource; all subscriptions are dropped afterwards.
     */
    private void onCancelClick() {
        facePreviewController.onCancelClicked(
                mainTitle.getText().equals(getString(R.string.spoof_detected)),
                currentFacePreviewState);
        subscriptionManager.clearSubscriptions();
    }

    /**
     * The bus is notified in every state, but the screen restarts only from FAILED and only for
     * the two match operations; from END the screen stays as it is.
     */
    private void onTryAgainClick() {
        facePreviewController.onTryAgainClicked(currentFacePreviewState);
        switch (facePreviewController.getCurrentOperation()) {
            case OPERATION_2ND_FACTOR_MATCH:
            case OPERATION_MATCH:

                if (currentFacePreviewState == FacePreviewState.FAILED) {
                    changeState(FacePreviewState.IN_PROGRESS);
                }
                break;
        }
    }

    /**
     * Places the top section side by side in landscape and stacked in portrait. Only weighted
     * children change: their size along the layout axis becomes 0 so the weight shares the space,
     * and the other axis fills the parent. For example, in landscape a child of weight 1 gets
     * width 0 and height MATCH_PARENT.
     */
    private void refreshContent(int orientation) {
        final boolean horizontal = orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (horizontal) {
            mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            mainLayout.setOrientation(LinearLayout.VERTICAL);
        }

        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainLayout.getChildAt(i).getLayoutParams();
            if (params.weight > 0) {
                if (horizontal) {
                    params.width = 0;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = 0;
                }
                mainLayout.getChildAt(i).requestLayout();
            }
        }

        mainLayout.requestLayout();
    }

    /**
     * Does nothing when detached from an activity or window; the attributes must be set back on
     * the window for the change to take effect.
     */
    private void turnBrightnessUp(boolean enable) {
        if (getActivity() == null || getActivity().getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        if (layoutParams != null) {
            if (enable) {
                layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            } else {
                layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            }
        }
        getActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * Handles each frame from the bus. Frames are ignored once the fragment is detached or out of
     * IN_PROGRESS, so frames that arrive after a failure or success leave the views alone.
     * Timeouts, init failures and face errors end the capture, and any other frame updates the
     * preview.
     */
    private Action1<YapFaceFrame> updatePreview() {
        return new Action1<YapFaceFrame>() {
            @Override
            public void call(YapFaceFrame frame) {
                if (getActivity() == null || currentFacePreviewState != FacePreviewState.IN_PROGRESS) {
                    return;
                }

                // Past max retries the state becomes END, otherwise FAILED; the title set by
                // changeState is then replaced by the generic error, and frames stop.
                if (frame.isTimeout()) {
                    changeState(facePreviewController.hasMaxRetryReached() ? FacePreviewState.END : FacePreviewState.FAILED);
                    mainTitle.setText(R.string.tk_something_went_wrong);
                    subscriptionManager.cancelSubscription(FRAME_SUBSCRIPTION);
                } else if (frame.hasFaceInitFailed()) {
                    new StringBuilder().append("Face provider initialization failed: ").append(frame.getBCAErrorMessage());
                    changeState(FacePreviewState.END);
                    mainTitle.setText(R.string.tk_something_went_wrong);
                } else if (frame.hasFaceError()) {
                    //Stop Face Detection and reset view
                    changeState(facePreviewController.hasMaxRetryReached() ? FacePreviewState.END : FacePreviewState.FAILED);

                    // When the provider feedback is present, it replaces the title set by
                    // changeState.
                    if (StringUtils.isEmpty(frame.getBcaFeedbackMessage())) {
                        mainTitle.setText(R.string.tk_something_went_wrong);
                        new StringBuilder().append("Error occurs : ").append(frame.getErrorCode());
                    } else {
                        new StringBuilder().append("Error occurs : ").append(frame.getBcaFeedbackMessage());
                        mainTitle.setText(frame.getBcaFeedbackMessage());
                    }
                    subscriptionManager.cancelSubscription(FRAME_SUBSCRIPTION);
                } else {
                    // Outside pose mode the title is hidden while frames stream; in pose mode a
                    // good-quality frame shows the pose instructions.
                    if (!facePreviewController.isPoseActive()) {
                        mainTitle.setVisibility(View.GONE);
                    } else if (frame.getFrame().getQuality() == BcaFactor.FaceQuality.FACE_QUALITY_GOOD) {
                        // The visibility check stops timers from stacking: the animation is shown
                        // on subscribe and hidden after POSE_TIMEOUT, so it can start again only
                        // after it has been hidden.
                        if (pose.getVisibility() != View.VISIBLE) {
                            Observable.timer(POSE_TIMEOUT, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Action0() {
                                        @Override
                                        public void call() {
                                            pose.setVisibility(View.VISIBLE);
                                            ((AnimationDrawable) pose.getDrawable()).start();
                                        }
                                    }).subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    ((AnimationDrawable) pose.getDrawable()).stop();
                                    pose.setVisibility(View.INVISIBLE);
                                }
                            }, handlePreviewError());
                        }
                        mainTitle.setText(R.string.face_pose_instruction_title);
                        description.setText(R.string.face_pose_instruction_subtitle);
                    }
                    // A frame without a bitmap keeps the previous image.
                    if (frame.getBitmap() != null) {
                        previewView.setTargetBitmap(frame.getBitmap());
                    }
                    // This branch shows feedback but never hides it; the next state change hides
                    // the message.
                    if (!StringUtils.isEmpty(frame.getBcaFeedbackMessage())) {
                        errorMessage.setVisibility(View.VISIBLE);
                        errorMessage.setText(frame.getBcaFeedbackMessage());
                    }
                }
            }
        };
    }

    @Override
    public int getTitleId() {
        return R.string.login;
    }

    /**
     * Consumes the back press: notifies the bus, drops subscriptions, then moves to END and pops
     * the back stack.
     */
    @Override
    public boolean onBackPressed() {
        facePreviewController.back();
        subscriptionManager.clearSubscriptions();
        backToWelcome();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.face_preview_try_again_button:
                onTryAgainClick();
                break;
            case R.id.face_preview_cancel:
                onCancelClick();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout is adjusted before the superclass handles the change.
        refreshContent(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_face_preview_tk, container, false);
        hideTKLogo = false;
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, and the superclass still receives the item afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clearing subscriptions first keeps frames and results away from the views while
     * backgrounded; brightness then returns to the system setting.
     */
    @Override
    public void onPause() {
        super.onPause();
        subscriptionManager.clearSubscriptions();
        facePreviewController.onBackgrounded(currentFacePreviewState);
        turnBrightnessUp(false);
    }

    /**
     * Subscribes again on every resume, because onPause clears all subscriptions. On success all
     * subscriptions are cleared before SUCCESS, so no further frames or results arrive.
     */
    @Override
    public void onResume() {
        super.onResume();
        subscriptionManager.addSubscription(RESULT_SUBSCRIPTION,
                facePreviewController
                        .faceValidationResultPublisher()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<FaceFactorManagerResponse>() {
                            @Override
                            public void call(FaceFactorManagerResponse result) {
                                if (result.getType() == FaceFactorManagerResponse.Type.FACE_SUCCESS) {
                                    subscriptionManager.clearSubscriptions();
                                    changeState(FacePreviewState.SUCCESS);
                                } else {
                                    changeState(facePreviewController.hasMaxRetryReached() ? FacePreviewState.END : FacePreviewState.FAILED);
                                }
                            }
                        }));

        // NONE means a fresh start. Any other state is applied again to rebuild its views, and for
        // IN_PROGRESS that restarts initialization.
        if (currentFacePreviewState == FacePreviewState.NONE) {
            changeState(FacePreviewState.IN_PROGRESS);
        } else {
            changeState(currentFacePreviewState);
        }

        if (getActivity() != null) {
            refreshContent(getResources().getConfiguration().orientation);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the state by its enum name, which onViewCreated turns back into a value with
        // valueOf.
        outState.putString(CURRENT_STATE, currentFacePreviewState.name());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Saved state takes priority over arguments. A missing key falls back to NONE, while
            // an unknown name would make valueOf throw IllegalArgumentException.
            currentFacePreviewState = FacePreviewState.valueOf(savedInstanceState.getString(CURRENT_STATE, FacePreviewState.NONE.name()));
        } else if (getArguments() != null) {
            currentFacePreviewState = FacePreviewState.valueOf(getArguments().getString(CURRENT_STATE, FacePreviewState.NONE.name()));
        }
        cancelButton = (TextView) view.findViewById(R.id.face_preview_cancel);
        previewView = (FacePreviewView) view.findViewById(R.id.previewView);
        mainTitle = (TextView) view.findViewById(com.evvibex.android.R.id.title);
        description = (TextView) view.findViewById(R.id.description);
        tryAgainButton = (TextView) view.findViewById(R.id.face_preview_try_again_button);
        successView = view.findViewById(R.id.preview_success);
        pose = (ImageView) view.findViewById(R.id.preview_pose);
        errorMessage = (TextView) view.findViewById(R.id.face_preview_error_message);
        tryAgainButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        mainLayout = (LinearLayout) view.findViewById(R.id.top_section);
        progress = view.findViewById(R.id.progress);
    }

    @Override
    public boolean setupActionBar(Menu menu, MenuInflater inflater, ActionBar ab) {
        // Shows the home button as a white back arrow; selecting it reaches onOptionsItemSelected
        // as android.R.id.home.
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_actionbar_back_arrow_white);
        return true;
    }
}
