/*
 * Drives the link-device email dialog's views. It moves a set of RelativeLayout children between a
 * landscape and a portrait arrangement, and switches the dialog into its "sent" state.
 * sendLinkEmail is the entry point for sending: when online it posts an analytics signal, runs the
 * fade-out/fade-in transition that swaps texts and images, and then requests the email through
 * IDVault, only logging failures. The class has no fields, so every method works solely on the
 * views passed in, and the layout methods expect those views' parents to be RelativeLayouts.
 */
package com.evvibex.dialog.linkdevice;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.animation.TinyBounceButtonAnimator;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.AnimationEndListener;
import com.evvibex.tracker.BehaviourTracker;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ViewModelLinkDeviceEmail {
    /**
     * Static bridge to the private switchToSentState, called by the fade-out listener in
     * switchToSent once the screen has fully faded; it applies the sent texts and visibility at
     * once, with no animation of its own.
     */
    public static void applySentState(ViewModelLinkDeviceEmail vm, TextView topSubtitle,
                                      TextView content1, TextView content2,
                                      TextView actionButton, TextView neverButton, ImageView gifFrame,
                                      ImageView staticFrame) {
        vm.switchToSentState(topSubtitle, content1, content2, actionButton, neverButton, gifFrame, staticFrame);
    }

    /**
     * Landscape arrangement: drops horizontal centering and pins the icon container to the
     * parent's left/start edge, places the subtitle below the title and right of the icon
     * container with left gravity, and moves the action button under the icon container. Each rule
     * cleared with 0 here is one that switchToPortrait sets, so the two methods can be applied
     * alternately to the same params.
     */
    private void switchToLandscape(final FrameLayout topContainer,
                                   final TextView topSubtitle, final TextView content1,
                                   final TextView content2, final TextView actionButton) {
        // The casts require each view to sit directly in a RelativeLayout; the rules are then
        // changed on the existing params objects in place.
        RelativeLayout.LayoutParams topContainerLayout = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        RelativeLayout.LayoutParams topSubtitleLayout = (RelativeLayout.LayoutParams) topSubtitle.getLayoutParams();
        RelativeLayout.LayoutParams content1Layout = (RelativeLayout.LayoutParams) content1.getLayoutParams();
        RelativeLayout.LayoutParams content2Layout = (RelativeLayout.LayoutParams) content2.getLayoutParams();
        RelativeLayout.LayoutParams actionButtonLayout = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();

        // A subject of 0 turns a RelativeLayout rule off, which removes the centering the portrait
        // arrangement set.
        topContainerLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        topContainerLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        topContainerLayout.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);

        topSubtitleLayout.addRule(RelativeLayout.BELOW, R.id.title);
        topSubtitleLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        topSubtitle.setGravity(Gravity.LEFT);
        topSubtitleLayout.addRule(RelativeLayout.RIGHT_OF, com.evvibex.android.R.id.icon_container);

        content1.setGravity(Gravity.LEFT);
        content1Layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        content1Layout.addRule(RelativeLayout.ALIGN_LEFT, com.evvibex.android.R.id.content_1);

        // content2 is stretched from the left edge of content_1 to the parent's right edge, with
        // both the plain and the start/end verbs set.
        content2Layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        content2Layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        content2Layout.addRule(RelativeLayout.ALIGN_LEFT, com.evvibex.android.R.id.content_1);
        content2Layout.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);

        actionButtonLayout.addRule(RelativeLayout.BELOW, com.evvibex.android.R.id.icon_container);
        actionButtonLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        actionButtonLayout.addRule(RelativeLayout.ALIGN_RIGHT, com.evvibex.android.R.id.icon_container);
    }

    /**
     * Portrait arrangement, the counterpart of switchToLandscape: the icon container, subtitle and
     * both content views are centered horizontally with centered text gravity, and the action
     * button is anchored below send_button rather than the icon container.
     */
    private void switchToPortrait(final FrameLayout topContainer,
                                  final TextView topSubtitle, final TextView content1,
                                  final TextView content2, final TextView actionButton) {
        RelativeLayout.LayoutParams topContainerLayout = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        RelativeLayout.LayoutParams topSubtitleLayout = (RelativeLayout.LayoutParams) topSubtitle.getLayoutParams();
        RelativeLayout.LayoutParams content1Layout = (RelativeLayout.LayoutParams) content1.getLayoutParams();
        RelativeLayout.LayoutParams content2Layout = (RelativeLayout.LayoutParams) content2.getLayoutParams();
        RelativeLayout.LayoutParams actionButtonLayout = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();

        topContainerLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        topContainerLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        topContainerLayout.addRule(RelativeLayout.ALIGN_PARENT_START, 0);

        topSubtitleLayout.addRule(RelativeLayout.BELOW, com.evvibex.android.R.id.icon_container);
        topSubtitleLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        topSubtitle.setGravity(Gravity.CENTER);
        topSubtitleLayout.addRule(RelativeLayout.RIGHT_OF, -1);

        content1.setGravity(Gravity.CENTER);
        content1Layout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        content1Layout.addRule(RelativeLayout.ALIGN_LEFT, -1);

        content2Layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        content2Layout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        content2Layout.addRule(RelativeLayout.ALIGN_LEFT, -1);
        content2Layout.addRule(RelativeLayout.ALIGN_PARENT_END, 0);

        actionButtonLayout.addRule(RelativeLayout.BELOW, com.evvibex.android.R.id.send_button);
        actionButtonLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        actionButtonLayout.addRule(RelativeLayout.ALIGN_RIGHT, -1);
    }

    /**
     * Animated form of switchToSentState: the parent fades out over 500 ms, the sent texts and
     * images are applied when that fade ends, then the parent fades back in over another 500 ms,
     * about one second in total.
     */
    private void switchToSent(final ViewGroup parentContainer, final ImageView gifFrame, final ImageView staticFrame, final TextView topSubTitle, final TextView content1,
                              final TextView content2, final TextView actionButton, final TextView neverButton) {
        final Animation fadeOutAnimation = AnimationUtils.loadAnimation(parentContainer.getContext(), com.evvibex.android.R.anim.fade_out);
        if (fadeOutAnimation != null) {
            // Fill-after keeps the container faded out after the animation ends, so the content
            // swap in the listener is not seen before the fade-in starts.
            fadeOutAnimation.setFillAfter(true);
            fadeOutAnimation.setDuration(500);
            fadeOutAnimation.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    applySentState(ViewModelLinkDeviceEmail.this, topSubTitle, content1, content2, actionButton, neverButton, gifFrame, staticFrame);

                    // Fade in the screen again
                    Animation fadeInAnimation = AnimationUtils.loadAnimation(parentContainer.getContext(), com.evvibex.android.R.anim.fade_in);
                    fadeInAnimation.setFillAfter(true);
                    // Fill-before applies the fade-in's starting alpha right away, taking over
                    // from the state the fade-out left behind.
                    fadeInAnimation.setFillBefore(true);
                    fadeInAnimation.setDuration(500);
                    parentContainer.startAnimation(fadeInAnimation);
                }
            });
            parentContainer.startAnimation(fadeOutAnimation);
        } else {
            // If the fade-out resource could not be loaded, the sent state is applied immediately
            // with no transition.
            switchToSentState(topSubTitle, content1, content2, actionButton, neverButton, gifFrame, staticFrame);
        }
    }

    /**
     * Puts the dialog in its sent state: sent title and contents, the action button relabelled
     * with onboard_instant_log_in_action_4, the never button removed from layout with GONE, and
     * the animated gifFrame replaced by staticFrame.
     */
    private void switchToSentState(TextView topSubTitle, TextView content1,
                                   TextView content2, TextView actionButton, TextView neverButton,
                                   ImageView gifFrame, ImageView staticFrame) {
        topSubTitle.setText(com.evvibex.android.R.string.send_link_device_email_sent_title);
        content1.setText(com.evvibex.android.R.string.send_link_device_email_sent_content_1);
        content2.setText(com.evvibex.android.R.string.send_link_device_email_sent_content_2);
        actionButton.setText(com.evvibex.android.R.string.onboard_instant_log_in_action_4);
        neverButton.setVisibility(View.GONE);

        gifFrame.setVisibility(View.GONE);
        staticFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Offline, this only shows a long "lost connection" toast and changes no views. Online, it
     * posts one "Initiated trusted device enrollment" signal, calls the tracker, switches the
     * screen to the sent state and only then starts the email request, so the screen shows "sent"
     * before the request finishes and whatever its outcome.
     */
    public void sendLinkEmail(final ViewGroup parentContainer, final ImageView gifFrame, final ImageView staticFrame, final TextView topSubtitle, final TextView content1,
                              final TextView content2, final TextView actionButton, final TextView neverButton,
                              final BehaviourTracker tracker, final ConnectivityState connectivityState,
                              StatHelper statHelper, boolean fromSettings, SharedPreferencesHelper sharedPreferencesHelper,
                              final IDVault idVault) {
        if (connectivityState.isConnected()) {
            // The enrollment source is picked in order: fromSettings first, then the signup
            // reprompt flag in shared preferences, otherwise login; e.g. fromSettings=true with
            // the flag also set still reports second_device_popout_settings.
            if (fromSettings) {
                statHelper.postSimpleSignal("Initiated trusted device enrollment", new Props("trusted_device_enrollment_source", "second_device_popout_settings"));
            } else if (sharedPreferencesHelper.isRepromptLinkEmailScheduledForSignUp()) {
                statHelper.postSimpleSignal("Initiated trusted device enrollment", new Props("trusted_device_enrollment_source", "second_device_popout_signup"));
            } else {
                statHelper.postSimpleSignal("Initiated trusted device enrollment", new Props("trusted_device_enrollment_source", "second_device_popout_login"));
            }
            tracker.trackOptedOutLinkDeviceEmail();

            // Animate switch the screen
            switchToSent(parentContainer, gifFrame, staticFrame, topSubtitle, content1, content2, actionButton, neverButton);

            // Send the email
            idVault.sendDownloadEmail()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        // Results are observed on the Android main thread; the Boolean from a
                        // successful send is ignored.
                        @Override
                        public void call(Boolean aBoolean) {
                            // Nothing to do on success
                        }
                    }, new Action1<Throwable>() {
                        // A failure is wrapped in an IllegalStateException and logged to
                        // Crashlytics; the screen stays in the sent state it was already switched
                        // to.
                        @Override
                        public void call(Throwable throwable) {
                            CrashlyticsHelper.logException(new IllegalStateException("Unable to send link email", throwable));
                        }
                    });
        } else {
            Toast.makeText(parentContainer.getContext(), com.evvibex.android.R.string.oh_no_we_lost_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The flag reads inverted: on=true hides the never button with GONE, on=false shows it and
     * installs a TinyBounceButtonAnimator touch listener wrapping onClickListener. The listener is
     * set only in the visible branch, so hiding the button leaves whatever touch listener it had.
     */
    public void setNeverBtnVisibility(final boolean on, final TextView neverButton, View.OnClickListener onClickListener) {
        if (on) {
            neverButton.setVisibility(View.GONE);
        } else {
            neverButton.setVisibility(View.VISIBLE);
            neverButton.setOnTouchListener(new TinyBounceButtonAnimator(onClickListener).withFillAfter(false));
        }
    }

    /**
     * Only landscape and portrait are handled; any other value, such as
     * Configuration.ORIENTATION_UNDEFINED, leaves the layout rules as they are.
     */
    public void switchOrientation(final int orientation,
                                  final FrameLayout topContainer, final TextView topSubtitle,
                                  final TextView content1, final TextView content2,
                                  final TextView actionButton) {

        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                switchToLandscape(topContainer, topSubtitle, content1, content2, actionButton);
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                switchToPortrait(topContainer, topSubtitle, content1, content2, actionButton);
                break;
        }
    }

}
