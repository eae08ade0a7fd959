/*
 * Walks the user through setting up instant log-in: the draw-over-apps permission, then the
 * accessibility service, then the keyboard when SettingsUtils.doesIliRequireKeyboard asks for it,
 * and finally a done step. updateCurrentState works out the step from the
 * ILIActivationStateProvider and fills the screen's views. handleActionClick opens the matching
 * settings screen, shows a floating hint and starts checkInstantLogInStatus. That method polls
 * once a second off the main thread until the current step's permission is granted, reopens
 * InstantOnboardActivity and stops. state and subscription are read and written by both the
 * caller's thread and the polling threads.
 */
package com.evvibex.autofiller.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.autofiller.EvviBexAccessibilityService;
import com.evvibex.autofiller.window.FloatingWindowManager;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.SettingsUtils;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.tools.GeneralContextTools;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ViewModelOnboard {

    /**
     * One check per permission. setIliActivationStateProvider replaces the default below, which
     * asks SettingsUtils.
     */
    public interface ILIActivationStateProvider {
        boolean accessibilityActive(Context context);
        boolean doaActive(Context context);
        boolean keyboardActive(Context context);
    }

    /**
     * Polling period, in seconds, for checkInstantLogInStatus.
     */
    protected static final long DEFAULT_KEYBOARD_POLLING_INTERVAL = 1;
    /**
     * Seconds a hint window stays up when the foreground package can't be read.
     */
    private static final long DISMISS_TIME_SECONDS = 5;

    /**
     * Step codes held in state. The numbers don't follow setup order: draw-over-apps (4) comes
     * first, then accessibility (1), keyboard (2) and done (3).
     */
    protected static final int STATE_ACCESSIBILITY = 1;
    protected static final int STATE_KEYBOARD = 2;
    protected static final int STATE_DONE = 3;
    protected static final int STATE_DRAW_OVER_APPS = 4;

    /**
     * Maps the current step to the analytics view_context. Any other value of state gives null.
     */
    public String getContextForState() {
        switch (state) {
            case STATE_ACCESSIBILITY:
                return "set_up_instant_login";

            case STATE_KEYBOARD:
                return "set_up_instant_login_last_step";

            case STATE_DONE:
                return "instant_login_turned_on";

            case STATE_DRAW_OVER_APPS:
                return "continue_set_up_instant_login";

            default:
                return null;
        }
    }

    /**
     * The flow starts at the accessibility step until updateCurrentState computes the real one.
     */
    protected int state = STATE_ACCESSIBILITY;
    /**
     * Compared with the foreground package to decide whether a hint window shows over the settings
     * app. setSettingsPackageName replaces it.
     */
    private String settingsPackageName = "com.android.settings";

    /**
     * Non-null while a poll is active. checkInstantLogInStatus uses it to refuse a second poll.
     */
    protected Subscription subscription;

    protected ILIActivationStateProvider iliActivationStateProvider = new ILIActivationStateProvider() {
        @Override
        public boolean accessibilityActive(Context context) {
            // Counts as active if the setting reports the service enabled or the service is found
            // running.
            return SettingsUtils.isEvviBexAccessibilityServiceActive(context) ||
                    SettingsUtils.isServiceRunning(context, EvviBexAccessibilityService.class);
        }

        @Override
        public boolean doaActive(Context context) {
            return SettingsUtils.canDrawOverlays(context);
        }

        @Override
        public boolean keyboardActive(Context context) {
            return SettingsUtils.isEvviBexKeyboardActive(context);
        }
    };

    /**
     * Used when the foreground app can't be read, so the hint can't follow the user out of
     * settings and is instead dismissed after DISMISS_TIME_SECONDS on the main thread. The timer's
     * Subscription isn't stored, so unsubscribe doesn't cancel it, and errors are ignored.
     */
    private void delayedDismissWindow(final Activity activity, final FloatingWindowManager.Type windowType) {
        Observable
                .timer(DISMISS_TIME_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        FloatingWindowManager.dismissWindow(activity, windowType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Do nothing.
                    }
                });
    }

    /**
     * Opens the overlay-permission screen, shows a snackbar-style hint and makes sure polling
     * runs. From handleActionClick the poll is already active, so the call returns at its guard.
     */
    private void launchDoAPermissionRequest(Activity activity) {
        SettingsUtils.launchManageOverlayPermission(activity);
        AlertMessage.displaySnackbarLookingToast(activity, R.string.ili_turn_on_doa_popup, true);

        checkInstantLogInStatus(activity);
    }

    public void checkInstantLogInStatus(final Activity context) {
        // Returns once setup is done or while a poll is active, so repeated clicks never start
        // parallel polls.
        if (state == STATE_DONE || subscription != null) {
            return;
        }

        // interval emits a tick every DEFAULT_KEYBOARD_POLLING_INTERVAL seconds.
        // onBackpressureDrop drops ticks that arrive while a check is still running, and each
        // check runs on a new thread rather than the main thread.
        subscription = Observable
                .interval(DEFAULT_KEYBOARD_POLLING_INTERVAL, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // nextState moves only when the current step's permission becomes granted.
                        // Every other tick leaves state unchanged.
                        int nextState = state;

                        new StringBuilder().append("IliKeyboardState: ").append(getContextForState())
                                .append(" ").append(iliActivationStateProvider.doaActive(context));

                        switch (state) {
                            case STATE_ACCESSIBILITY:
                                if (iliActivationStateProvider.accessibilityActive(context)) {
                                    FloatingWindowManager.dismissWindow(context, FloatingWindowManager.Type.ILI_ONBOARD_ACCESSIBILITY);
                                    // Example: if the keyboard isn't required, granting
                                    // accessibility jumps state from 1 straight to 3, the done
                                    // step.
                                    if (SettingsUtils.doesIliRequireKeyboard()) {
                                        nextState = STATE_KEYBOARD;
                                    } else {
                                        nextState = STATE_DONE;
                                    }
                                    InstantOnboardActivity.startActivity(context.getApplicationContext());
                                } else if (GeneralContextTools.canFetchTopPackageName()) {
                                    if (settingsPackageName.equals(GeneralContextTools.getTopPackageName(context))) {
                                        FloatingWindowManager.showWindow(context, FloatingWindowManager.Type.ILI_ONBOARD_ACCESSIBILITY);
                                    } else {
                                        FloatingWindowManager.dismissWindow(context, FloatingWindowManager.Type.ILI_ONBOARD_ACCESSIBILITY);
                                    }
                                }
                                break;

                            case STATE_KEYBOARD:
                                if (iliActivationStateProvider.keyboardActive(context)) {
                                    // Finishing the keyboard step clears every floating window,
                                    // not only the keyboard hint.
                                    FloatingWindowManager.dismissAll(context);
                                    nextState = STATE_DONE;
                                    InstantOnboardActivity.startActivity(context.getApplicationContext());
                                } else if (GeneralContextTools.canFetchTopPackageName()) {
                                    if (settingsPackageName.equals(GeneralContextTools.getTopPackageName(context))) {
                                        FloatingWindowManager.showWindow(context, FloatingWindowManager.Type.ILI_ONBOARD_KEYBOARD);
                                    } else {
                                        FloatingWindowManager.dismissWindow(context, FloatingWindowManager.Type.ILI_ONBOARD_KEYBOARD);
                                    }
                                }
                                break;

                            case STATE_DRAW_OVER_APPS:
                                if (iliActivationStateProvider.doaActive(context)) {
                                    // The accessibility step comes next even if accessibility is
                                    // already on. updateCurrentState recomputes the step from the
                                    // provider.
                                    nextState = STATE_ACCESSIBILITY;
                                    InstantOnboardActivity.startActivity(context.getApplicationContext());
                                }
                                break;
                        }

                        // Any step change ends this poll and clears subscription, so a later
                        // handleActionClick can start a new poll for the new step.
                        if (nextState != state) {
                            new StringBuilder().append("nextState:").append(nextState).append(", state: ").append(state);
                            state = nextState;
                            subscription.unsubscribe();
                            subscription = null;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Stream failures are wrapped in an IllegalStateException and sent to
                        // Crashlytics.
                        CrashlyticsHelper.logException(new IllegalStateException("IliException", throwable));
                    }
                });
    }

    /**
     * Each waiting step starts the poll before leaving for settings, so the grant is caught while
     * the user is away. The done step just finishes the activity. The click signal is sent for
     * every step, named by getContextForState after the switch.
     */
    public void handleActionClick(Activity activity) {
        switch (state) {
            case STATE_ACCESSIBILITY: {
                checkInstantLogInStatus(activity);
                SettingsUtils.goToSettingsAccessibility(activity);
                FloatingWindowManager.Type accessibilityType = FloatingWindowManager.Type.ILI_ONBOARD_ACCESSIBILITY;
                FloatingWindowManager.showWindow(activity, accessibilityType, true);
                // Polling can hide the hint only when the top package is readable. Otherwise the
                // hint is dismissed on a timer.
                if (!GeneralContextTools.canFetchTopPackageName()) {
                    delayedDismissWindow(activity, accessibilityType);
                }
            }
            break;

            case STATE_KEYBOARD: {
                checkInstantLogInStatus(activity);
                SettingsUtils.goToKeyboardSettings(activity);
                FloatingWindowManager.Type keyboardType = FloatingWindowManager.Type.ILI_ONBOARD_KEYBOARD;
                FloatingWindowManager.showWindow(activity, keyboardType, true);
                if (!GeneralContextTools.canFetchTopPackageName()) {
                    delayedDismissWindow(activity, keyboardType);
                }
            }
            break;

            case STATE_DRAW_OVER_APPS:
                checkInstantLogInStatus(activity);
                // The poll was started on the line above, so the call inside
                // launchDoAPermissionRequest returns at its guard.
                launchDoAPermissionRequest(activity);
                break;

            case STATE_DONE:
                activity.finish();
                break;
        }

        StatService.postSimpleSignal(activity,
                "Clicked button", new Props(
                        "view_context", getContextForState(),
                        "button_intent", "ok"));
    }

    public void setIliActivationStateProvider(ILIActivationStateProvider iliActivationStateProvider) {
        this.iliActivationStateProvider = iliActivationStateProvider;
    }

    public void setSettingsPackageName(String settingsPackageName) {
        this.settingsPackageName = settingsPackageName;
    }

    public void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Recomputes state from the provider on every call, replacing whatever the poll left, then
     * fills the five views for that step. Example: overlays allowed, accessibility on, keyboard
     * required but off gives STATE_KEYBOARD (2).
     */
    public void updateCurrentState(Activity activity,
                                    TextView title,
                                    TextView actionButton,
                                    TextView comment,
                                    TextView whatIsThis,
                                    ImageView hand) {
        if (iliActivationStateProvider.doaActive(activity)) {
            if (iliActivationStateProvider.accessibilityActive(activity)) {
                if (SettingsUtils.doesIliRequireKeyboard() && !iliActivationStateProvider.keyboardActive(activity)) {
                    state = STATE_KEYBOARD;
                } else {
                    state = STATE_DONE;
                }
            } else {
                state = STATE_ACCESSIBILITY;
            }
        } else {
            state = STATE_DRAW_OVER_APPS;
        }

        switch (state) {
            case STATE_ACCESSIBILITY:
                title.setText(R.string.onboard_instant_log_in_title_1);
                actionButton.setText(R.string.onboard_instant_log_in_action_1);
                comment.setText(R.string.onboard_instant_log_in_comment_1);
                whatIsThis.setText(R.string.what_is_this);
                whatIsThis.setVisibility(View.VISIBLE);
                hand.setImageResource(R.drawable.ic_ili_accessibility);
                break;

            case STATE_KEYBOARD:
                title.setText(R.string.onboard_instant_log_in_title_3);
                actionButton.setText(R.string.onboard_instant_log_in_action_3);
                comment.setText(R.string.onboard_instant_log_in_comment_3);
                whatIsThis.setText(R.string.what_is_this);
                whatIsThis.setVisibility(View.VISIBLE);
                hand.setImageResource(R.drawable.keyboard_permission);
                break;

            case STATE_DONE:
                title.setText(R.string.onboard_instant_log_in_title_4);
                actionButton.setText(R.string.onboard_instant_log_in_action_4);
                comment.setText(R.string.onboard_instant_log_in_comment_4);
                // The done step empties and hides the what-is-this link. Every other step sets its
                // text and visibility again, because the same views are reused across steps.
                whatIsThis.setText("");
                whatIsThis.setVisibility(View.GONE);
                hand.setImageResource(R.drawable.finger_ili);
                break;

            case STATE_DRAW_OVER_APPS:
                title.setText(R.string.onboard_instant_log_in_title_2);
                actionButton.setText(R.string.onboard_instant_log_in_action_2);
                comment.setText(R.string.onboard_instant_log_in_comment_2);
                whatIsThis.setText(R.string.what_is_this);
                whatIsThis.setVisibility(View.VISIBLE);
                // The draw-over-apps step reuses the accessibility image.
                hand.setImageResource(R.drawable.ic_ili_accessibility);
                break;
        }
    }
}
