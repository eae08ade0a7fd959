/*
 * Runs the face-verification step of a master password reset: it shows a camera preview, moves a
 * FacePreviewState through NONE, IN_PROGRESS, SUCCESS, FAILED and END, and passes user choices to
 * an injected MasterPasswordResetFaceUiBus. onResume subscribes to the bus's validation results
 * and calls startPreview, which checks the camera permission and either starts face capture or
 * re-enters the kept state. Entering IN_PROGRESS subscribes to the frame stream, whose handler
 * updates the preview, pose hint and messages or moves to FAILED or END. Both subscriptions sit in
 * one SubscriptionManager by name and are dropped on pause, on success and on cancel.
 */
package com.evvibex.reset.mp.auth;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.intel.bca.client.lib.BcaFactor;
import com.evvibex.android.R;
import com.evvibex.auth.face.FaceFactorManagerResponse;
import com.evvibex.auth.face.FacePreviewState;
import com.evvibex.auth.face.evvibex.ui.FacePreviewView;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.model.YapFaceFrame;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MasterPasswordResetVerifyFaceFragment extends MasterPasswordResetBaseAuthFragment implements View.OnClickListener {

    /**
     * Names under which the result and frame subscriptions are held in subscriptionManager, so the
     * frame stream can be cancelled on its own.
     */
    private static final String RESULT_SUBSCRIPTION = "result_subscription";
    private static final String FRAME_SUBSCRIPTION = "frame_subscription";
    /**
     * Key for the state name in both the saved-instance Bundle and the fragment arguments.
     */
    public static final String CURRENT_STATE = "CURRENT_STATE";
    /**
     * How long, in milliseconds, the pose animation plays before it is stopped and hidden.
     */
    private static final long POSE_TIMEOUT = 10000; //10 secs

    /**
     * NONE makes startPreview start face capture; any other value makes it re-enter that state
     * instead.
     */
    private FacePreviewState currentFacePreviewState = FacePreviewState.NONE;
    private TextView cancelButton;
    private Button tryAgainButton;
    private FacePreviewView previewView;
    private TextView mainTitle;
    private TextView description;
    private ImageView pose;
    private TextView errorMessage;
    private LinearLayout mainLayout;

    /**
     * Built in onCreate rather than injected; holds subscriptions by name until they are cleared
     * or cancelled.
     */
    SubscriptionManager subscriptionManager;

    /**
     * Supplies the face result and frame streams, the retry and pose flags, and receives cancel,
     * try-again, success and pause events.
     */
    @Inject
    MasterPasswordResetFaceUiBus facePreviewController;

    @Override
    public void inject(Context context) {
        ((TKApplication) context.getApplicationContext()).getMasterPasswordResetGraph().inject(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptionManager = new SubscriptionManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_face_preview_tk, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state takes priority over arguments; a missing key falls back to NONE, but a
        // stored name that is not a FacePreviewState constant makes valueOf throw
        // IllegalArgumentException.
        if (savedInstanceState != null) {
            currentFacePreviewState = FacePreviewState.valueOf(savedInstanceState.getString(CURRENT_STATE, FacePreviewState.NONE.name()));
        } else if (getArguments() != null) {
            currentFacePreviewState = FacePreviewState.valueOf(getArguments().getString(CURRENT_STATE, FacePreviewState.NONE.name()));
        }

        cancelButton = view.findViewById(R.id.face_preview_cancel);
        previewView = view.findViewById(R.id.previewView);
        mainTitle = view.findViewById(com.evvibex.android.R.id.title);
        description = view.findViewById(R.id.description);
        pose = view.findViewById(R.id.preview_pose);
        errorMessage = view.findViewById(R.id.face_preview_error_message);
        tryAgainButton = view.findViewById(R.id.face_preview_try_again_button);
        mainLayout = view.findViewById(R.id.top_section);

        cancelButton.setOnClickListener(this);
        tryAgainButton.setOnClickListener(this);
        cancelButton.setText(R.string.cancel);
    }

    /**
     * Returns true only if the camera permission is already granted; otherwise it starts a
     * permission request with request code 1 and returns false, so startPreview does nothing this
     * time.
     */
    public boolean checkCameraPermissionGrant() {
        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            return false;
        }
        return true;
    }

    public void startPreview() {
        if (checkCameraPermissionGrant()) {
            // From NONE, initFace runs on the computation scheduler and its result picks
            // IN_PROGRESS or END on the main thread; any other state, such as one restored after
            // rotation, is re-entered so its views and frame subscription are rebuilt.
            if (currentFacePreviewState == FacePreviewState.NONE) {
                facePreviewController
                        .initFace()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean success) {
                                changeState(success ? FacePreviewState.IN_PROGRESS : FacePreviewState.END);
                            }
                        });
            } else {
                changeState(currentFacePreviewState);
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        refreshContent(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Lays the top section out as a row in landscape and a column in portrait. Only children with
     * a positive weight are resized: their size along the layout axis is set to 0 so the weight
     * shares out the space, and the other axis fills the parent. For example, two weight-1
     * children in landscape each get width 0 and height MATCH_PARENT, so they split the width
     * equally.
     */
    private void refreshContent(final int orientation) {
        final boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        mainLayout.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for(int i = 0, count = mainLayout.getChildCount(); i < count; i++) {
            final View child = mainLayout.getChildAt(i);
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)child.getLayoutParams();
            if(lp.weight > 0) {
                if(landscape) {
                    lp.width = 0;
                    lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                } else {
                    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    lp.height = 0;
                }
                mainLayout.getChildAt(i).requestLayout();
            }
        }
        mainLayout.requestLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Subscriptions are dropped before the bus is told of the pause, so no result or frame
        // updates the views while in the background; brightness then returns to the system
        // setting.
        subscriptionManager.clearSubscriptions();
        facePreviewController.onBackgrounded(currentFacePreviewState);
        turnBrightnessUp(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Results are watched from resume to pause. A success clears every subscription, the frame
        // stream included, before showing SUCCESS; any other result becomes END once the bus
        // reports the retry limit, otherwise FAILED.
        subscriptionManager.addSubscription(RESULT_SUBSCRIPTION,
                facePreviewController.faceValidationResultPublisher()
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
                        })
        );

        // Runs after the result subscription is added, so results from the preview it starts reach
        // that subscriber.
        startPreview();

        // Applies the orientation layout on every resume, not only when onConfigurationChanged is
        // called.
        if (getActivity() != null && !isDetached()) {
            refreshContent(getResources().getConfiguration().orientation);
        }
    }

    /**
     * Errors from the frame stream and the pose timer are only logged to Crashlytics; the state is
     * left as it is.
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
     * Handles each camera frame, but only while the activity exists and the state is IN_PROGRESS;
     * frames in any other state are ignored. Checks run in order: timeout, failed initialisation,
     * face error, then a normal frame.
     */
    private Action1<YapFaceFrame> updatePreview() {
        return new Action1<YapFaceFrame>() {
            @Override
            public void call(YapFaceFrame bcaFactor) {
                if (getActivity() != null && currentFacePreviewState == FacePreviewState.IN_PROGRESS) {
                    // A timeout or a face error counts against the bus's retry limit and stops the
                    // frame stream; a failed initialisation goes straight to END whatever the
                    // retry count.
                    if (bcaFactor.isTimeout()) {
                        changeState(facePreviewController.hasMaxRetryReached() ? FacePreviewState.END : FacePreviewState.FAILED);
                        // Set after changeState, so it replaces the title that state just wrote;
                        // after END, for example, face_preview_error_title gives way to
                        // tk_something_went_wrong.
                        mainTitle.setText(R.string.tk_something_went_wrong);
                        subscriptionManager.cancelSubscription(FRAME_SUBSCRIPTION);
                    } else if (bcaFactor.hasFaceInitFailed()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Face provider initialization failed: ").append(bcaFactor.getBCAErrorMessage());

                        changeState(FacePreviewState.END);
                        mainTitle.setText(R.string.tk_something_went_wrong);
                    } else if  (bcaFactor.hasFaceError()) {
                        changeState(facePreviewController.hasMaxRetryReached() ? FacePreviewState.END : FacePreviewState.FAILED);
                        // Uses the provider's feedback text as the title when there is some,
                        // otherwise the generic error string.
                        if(StringUtils.isEmpty(bcaFactor.getBcaFeedbackMessage())) {
                            mainTitle.setText(R.string.tk_something_went_wrong);
                            StringBuilder sb = new StringBuilder();
                            sb.append("Error occurs : ").append(bcaFactor.getErrorCode());
                        } else {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Error occurs : ").append(bcaFactor.getBcaFeedbackMessage());

                            mainTitle.setText(bcaFactor.getBcaFeedbackMessage());
                        }

                        subscriptionManager.cancelSubscription(FRAME_SUBSCRIPTION);
                    } else {
                        // With poses off, the title is hidden during capture; with poses on, a
                        // good-quality frame shows the pose instructions and starts the pose
                        // animation unless it is already visible.
                        if (!facePreviewController.isPoseActive()) {
                            mainTitle.setVisibility(View.GONE);
                        } else if (bcaFactor.getFrame().getQuality() == BcaFactor.FaceQuality.FACE_QUALITY_GOOD){
                            if(pose.getVisibility() != View.VISIBLE) {
                                // doOnSubscribe shows and starts the animation at once; after
                                // POSE_TIMEOUT the timer's single tick stops and hides it. While
                                // it is visible, further good frames start no new timer.
                                Observable.timer(POSE_TIMEOUT, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnSubscribe(new Action0() {
                                            @Override
                                            public void call() {
                                                pose.setVisibility(View.VISIBLE);
                                                ((AnimationDrawable) pose.getDrawable()).start();
                                            }
                                        })
                                        .subscribe(new Action1<Long>() {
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

                        // A frame without a bitmap leaves the previous preview image in place.
                        if (bcaFactor.getBitmap() != null) {
                            previewView.setTargetBitmap(bcaFactor.getBitmap());
                        }

                        // Feedback text is shown here but never hidden here; every changeState
                        // case hides it again.
                        if (!StringUtils.isEmpty(bcaFactor.getBcaFeedbackMessage())) {
                            errorMessage.setVisibility(View.VISIBLE);
                            errorMessage.setText(bcaFactor.getBcaFeedbackMessage());
                        }
                    }
                }
            }
        };
    }

    /**
     * Records the new state and sets the views for it. Returns early when there is no activity or
     * the fragment is detached, and then currentFacePreviewState keeps its old value. Each entry
     * into IN_PROGRESS, such as a retry from FAILED, adds a new frame subscription.
     */
    private void changeState(final FacePreviewState facePreviewState) {
        if(getActivity() == null || isDetached()) {
            return;
        }

        currentFacePreviewState.name();
        facePreviewState.name();

        currentFacePreviewState = facePreviewState;

        switch (facePreviewState) {
            case IN_PROGRESS:
                // Full brightness while capturing; onPause sets it back.
                turnBrightnessUp(true);
                pose.setVisibility(View.INVISIBLE);
                errorMessage.setVisibility(View.GONE);

                if(getActivity() != null && !isDetached
                        ()) {
                    mainTitle.setTextColor(getResources().getColor(R.color.tk_text_standard));
                }

                mainTitle.setText(facePreviewController.isPoseActive() ? R.string.face_pose_title : R.string.face_preview_title);
                description.setText(facePreviewController.isPoseActive() ? R.string.face_pose_subtitle : R.string.face_preview_subtitle);
                tryAgainButton.setVisibility(View.GONE);

                // Kept under FRAME_SUBSCRIPTION so the frame handler can cancel just this stream
                // on a timeout or a face error.
                subscriptionManager.addSubscription(FRAME_SUBSCRIPTION,
                        facePreviewController.facePreviewFramePublisher()
                                .subscribe(updatePreview(), handlePreviewError()));
                break;
            case SUCCESS:
                pose.setVisibility(View.INVISIBLE);
                errorMessage.setVisibility(View.GONE);
                previewView.removeTargetBitmap();
                mainTitle.setText("");
                description.setText("");
                cancelButton.setVisibility(View.GONE);
                tryAgainButton.setVisibility(View.GONE);
                previewView.removeTargetBitmap();
                // The bus is told after the views are cleared; cancel and try-again are both
                // hidden, so the user cannot act on the finished capture.
                facePreviewController.onSuccess();
                break;
            // A failure that can be retried: try-again is shown, the title turns red and the
            // preview image is removed.
            case FAILED:
                pose.setVisibility(View.INVISIBLE);
                mainTitle.setVisibility(View.VISIBLE);
                errorMessage.setVisibility(View.GONE);
                tryAgainButton.setVisibility(View.VISIBLE);
                previewView.removeTargetBitmap();
                if(getActivity() != null && !isDetached()) {
                    mainTitle.setTextColor(getResources().getColor(R.color.tk_red));
                }

                mainTitle.setText(R.string.tk_something_went_wrong);
                description.setText(R.string.face_preview_error_subtitle);
                break;
            // A failure with no retry: only cancel is offered and try-again stays hidden.
            case END:
                pose.setVisibility(View.INVISIBLE);
                errorMessage.setVisibility(View.GONE);
                mainTitle.setVisibility(View.VISIBLE);
                previewView.removeTargetBitmap();
                if(getActivity() != null && !isDetached()) {
                    mainTitle.setTextColor(getResources().getColor(R.color.tk_red));
                }
                mainTitle.setText(getText(R.string.face_preview_error_title));
                description.setText("");
                cancelButton.setVisibility(View.VISIBLE);
                tryAgainButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Tells the bus first, then drops every subscription so no later result or frame changes the
     * screen.
     */
    private void onCancelClick() {
        facePreviewController.onCancelClicked();
        subscriptionManager.clearSubscriptions();
    }

    /**
     * The bus is given the state the user retried from; the screen goes back to IN_PROGRESS only
     * from FAILED, the one state in which changeState shows this button.
     */
    private void onTryAgainClick() {
        facePreviewController.onTryAgainClicked(currentFacePreviewState);
        if(currentFacePreviewState == FacePreviewState.FAILED) {
            changeState(FacePreviewState.IN_PROGRESS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the state name is stored; onViewCreated reads it back with valueOf.
        outState.putString(CURRENT_STATE, currentFacePreviewState.name());
    }

    /**
     * true forces full brightness, false hands brightness back to the system setting.
     */
    private void turnBrightnessUp(boolean forceMax) {
        if (getActivity() != null && getActivity().getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            if (layoutParams != null) {
                if (forceMax) {
                    layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
                } else {
                    layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                }
            }
            getActivity().getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public boolean onBackPressed() {
        onCancelClick();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.face_preview_cancel:
                onCancelClick();
                break;
            case R.id.face_preview_try_again_button:
                onTryAgainClick();
                break;
            default:
                break;
        }
    }

    /**
     * These static accessors let code outside the class reach an instance's private state, views
     * and methods; they add no logic of their own.
     */
    public static FacePreviewState getCurrentFacePreviewState(MasterPasswordResetVerifyFaceFragment instance) {
        return instance.currentFacePreviewState;
    }

    public static void changeFragmentState(MasterPasswordResetVerifyFaceFragment instance, FacePreviewState facePreviewState) {
        instance.changeState(facePreviewState);
    }

    public static Action1<Throwable> getPreviewErrorHandler(MasterPasswordResetVerifyFaceFragment instance) {
        return instance.handlePreviewError();
    }

    public static TextView getMainTitle(MasterPasswordResetVerifyFaceFragment instance) {
        return instance.mainTitle;
    }

    public static ImageView getPose(MasterPasswordResetVerifyFaceFragment instance) {
        return instance.pose;
    }

    public static FacePreviewView getPreviewView(MasterPasswordResetVerifyFaceFragment instance) {
        return instance.previewView;
    }

    public static TextView getDescription(MasterPasswordResetVerifyFaceFragment instance) {
        return instance.description;
    }

    public static TextView getErrorMessage(MasterPasswordResetVerifyFaceFragment instance) {
        return instance.errorMessage;
    }
}
