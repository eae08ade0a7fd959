/*
 * Shows a full-screen prompt for an incoming out-of-band notification, where the user accepts by
 * swiping the top section or dragging the unlock icon, or rejects with the cancel button, while a
 * 10-second timer started in onResume marks the prompt as timed out. Every one of these paths
 * checks and sets the shared triggered flag first, so only the first event calls
 * respondToNotification and triggerAnimation. respondToNotification sends the answer through
 * validateDeviceForOob only for notification type 2, cancelling the timer first. triggerAnimation
 * may slide the unlock icon away, then performAnimation fades out the prompt, swaps its texts,
 * fades it back in, bounces a result icon and finishes the activity 500 ms later.
 */
package com.evvibex.intel.ui.oob;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.core.IDDeviceNotificationManager;
import com.evvibex.core.IDVault;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.SimpleEvviBexActivity;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.model.RemoteUser;
import com.evvibex.intel.network.request.NotificationData;
import com.evvibex.intel.oob.NotificationInfo;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.ThreadUtil;
import com.evvibex.intel.ui.AnimationEndListener;
import com.evvibex.intel.ui.AnimatorEndListener;
import com.evvibex.intel.ui.NotLockableActivity;
import com.evvibex.intel.ui.SwipeDetector;
import com.evvibex.intel.ui.views.GifView;
import com.evvibex.tracker.BehaviourTracker;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.UserAction;

/**
 * Screen displayed for an incoming OOB Notification.
 * It contains all the logic of validating an incoming device to associate to its account.
 */

public class NotificationReceivedActivity extends SimpleEvviBexActivity implements View.OnTouchListener, View.OnClickListener, SwipeDetector.SwipeListener, NotLockableActivity {
	/**
	 * Key that startActivity uses to put the NotificationInfo parcelable into the intent and
	 * onCreate uses to read it back.
	 */
	private final static String EXTRA_NOTIFICATION_INFO = "extra_notification_info";
	/**
	 * Set once the user responds or the timeout fires, so no further response can be sent.
	 */
	protected boolean triggered;
	/**
	 * Read from the launching intent in onCreate; setEmailText checks it for null, the response
	 * methods do not.
	 */
	private NotificationInfo notificationInfo;
	private GifView oobAnimation;
	private ImageView oobSuccessIcon;
	private ImageView oobFailedIcon;
	private ImageView oobSwipeUnlock;
	private View oobDismissScreen;
	private TextView cancelButton;
	private TextView oobTitleText;
	private TextView oobStatusText;
	private SwipeDetector swipeDetector;
	private View topSection;
	private ViewGroup mainSection;
	/**
	 * Raw screen X where the drag on the unlock icon began, and the horizontal distance moved
	 * since then; ACTION_UP compares that distance with a quarter of the main section's width.
	 */
	private int startX = 0, deltaX = 0;
	/**
	 * Name under which the timeout timer is registered, so respondToNotification can cancel that
	 * one subscription by key.
	 */
	private static final String OOB_TIME_OUT_SUBSCRIPTION = "oob_timeout_subscription";
	private View oobImageContainer;

	@Inject
	protected SessionPreferencesManager prefs;
	@Inject
	protected IDVault idVault;
	@Inject
	protected Lazy<UserDataSource> userDataSource;
	@Inject
	protected BehaviourTracker behaviourTracker;
	@Inject
	protected IDDeviceNotificationManager idDeviceNotificationManager;
	@Inject
	protected SessionStateProvider sessionStateProvider;
	@Inject
	protected SubscriptionManager subscriptionManager;

	/**
	 * Refresh the screen, reordering components when the screen is rotated.
	 */
	private void refreshContent(int orientation) {
		// On tablets the image container keeps its layout visibility in both orientations.
		if (!LocalContextTools.isTablet(this)) {
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Landscape hides the image container to make room; orientations other than
				// landscape and portrait leave it as it was.
				oobImageContainer.setVisibility(View.GONE);
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				oobImageContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The static way to execute the activity. Any activity called this way should contains a NotificationInfo
	 * via the EXTRA_NOTIFICATION_INFO field of his intent.
	 *
	 * @param context: Context invoking the activity
	 * @param ni:      NotificationInfo to associate to the Activity
	 */
	public static void startActivity(Context context, NotificationInfo ni) {
		try {
			Intent notificationDetailsIntent = new Intent(context, NotificationReceivedActivity.class);
			// NEW_TASK lets a non-activity context start the screen; NO_HISTORY and
			// EXCLUDE_FROM_RECENTS keep it out of the back stack and the recent apps list once the
			// user leaves it.
			notificationDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
					| Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationDetailsIntent.putExtra(EXTRA_NOTIFICATION_INFO, ni);
			context.startActivity(notificationDetailsIntent);
		} catch (BadParcelableException e) {
			// A parceling failure is logged instead of thrown, so the caller gets no error and the
			// screen simply does not appear.
			CrashlyticsHelper.logException(new IllegalStateException("Unable to start oob notification with ni " + ni, e));
		}
	}

	/**
	 * Change text in the UI according to the incoming notification
	 */
	private void updateNotificationUI() {
		String accountText = getResources().getString(R.string.tk_oob_push_notification_desc);
		String cancelText = getString(R.string.deny_access);
		oobStatusText.setText(accountText);
		cancelButton.setText(cancelText);
	}

	/**
	 * Function to confirm or reject the device as a trusted device by calling the appropriate service
	 * (IDDeviceNotificationManager) according to UserAction.
	 *
	 * @param userAction decision taken by the user
	 */
	private void validateDeviceForOob(UserAction userAction) {
		// Without an email address nothing is sent to the server; the attempt is instead tracked
		// as a failed action and logged.
		if (!StringUtils.isEmpty(notificationInfo.getEmailAddress())) {
			// Two analytics signals are posted per response, and any action other than ACCEPTED is
			// reported as a decline.
			StatService.postSimpleSignal(this, userAction == UserAction.ACCEPTED ? "Authorized trusted device" : "Declined trusted device authorization");
			StatService.postSimpleSignal(this, userAction == UserAction.ACCEPTED ? "Accepted push notification" : "Declined push notification");

			idDeviceNotificationManager.validateTrustedDevice(notificationInfo.getEmailAddress(), notificationInfo.getNotificationToken(), userAction, NotificationData.DEFAULT_NOTIFICATION_TYPE, LocalContextTools.getApplicationLocale(this));

			// A successful review action is tracked only while the session is active, even though
			// the response was sent regardless.
			if (sessionStateProvider.getSessionState() == SessionState.ACTIVE) {
				behaviourTracker.trackSuccessfulActionForReview();
			}
		} else {
			behaviourTracker.trackFailedActionForReview();
			CrashlyticsHelper.logException(new IllegalStateException("No user currently associated to the installed application - OOB not displayed for " + notificationInfo.getNotificationToken()));
		}
	}

	@Override
	public void onClick(View v) {
		// The cancel button rejects once; the dismiss screen, made visible only after a timeout,
		// just closes the activity; other views are ignored.
		switch (v.getId()) {
			case R.id.btn_cancel:
				if (!triggered) {
					triggered = true;
					respondToNotification(UserAction.REJECTED);
					triggerAnimation(UserAction.REJECTED, false);
				}
				break;
			case R.id.dismiss_screen:
				finish();
				break;
			default:
				return;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		refreshContent(newConfig.orientation);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fades this screen in slowly over the previous one.
		overridePendingTransition(R.anim.fade_in_slow, R.anim.fade_out);
		setContentView(R.layout.screen_oob_notification);

		mainSection = (ViewGroup) findViewById(R.id.global_container);
		topSection = findViewById(R.id.top_section);
		// Touches on the top section are forwarded to the swipe detector, which reports back
		// through onSwipeLeftToRight and onSwipeRightToLeft.
		topSection.setOnTouchListener(this);
		oobAnimation = (GifView) findViewById(R.id.oob_notification_title);
		oobSuccessIcon = (ImageView) findViewById(R.id.oob_verification_success_title);
		oobFailedIcon = (ImageView) findViewById(R.id.oob_verification_failed_title);
		oobSwipeUnlock = (ImageView) findViewById(R.id.oob_swipe_unlock);
		oobTitleText = (TextView) findViewById(R.id.oob_title_text);
		oobStatusText = (TextView) findViewById(R.id.oob_status_text);
		oobSwipeUnlock.setOnTouchListener(this);
		oobDismissScreen = findViewById(R.id.dismiss_screen);
		oobDismissScreen.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.btn_cancel);
		oobImageContainer = findViewById(R.id.oob_title_container);
		cancelButton.setOnClickListener(this);

		swipeDetector = new SwipeDetector(this);
		swipeDetector.setListener(this);
		triggered = false;

		Intent intent = getIntent();
		// When the extra is missing, finish() is called but onCreate still runs to the end, so
		// setEmailText sees a null NotificationInfo and shows the greeting with an empty name.
		if (intent != null && intent.hasExtra(EXTRA_NOTIFICATION_INFO)) {
			notificationInfo = intent.getParcelableExtra(EXTRA_NOTIFICATION_INFO);
		} else {
			finish();
		}
		setEmailText(oobTitleText);
		updateNotificationUI();

		// Initial state: animation, unlock icon and cancel button visible; success icon and
		// dismiss screen gone; failed icon invisible, so it still takes its layout space.
		oobAnimation.setVisibility(View.VISIBLE);
		oobSuccessIcon.setVisibility(View.GONE);
		oobDismissScreen.setVisibility(View.GONE);
		oobFailedIcon.setVisibility(View.INVISIBLE);
		oobSwipeUnlock.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		// Applies the current orientation here because onConfigurationChanged only reports later
		// rotations.
		refreshContent(getResources().getConfiguration().orientation);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Releases the GIF resources held by the animation view.
		oobAnimation.releaseGif();
	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			// Clearing subscriptions stops the timeout timer while the screen is paused; an
			// IllegalArgumentException from the manager is ignored.
			subscriptionManager.clearSubscriptions();
		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each resume starts a fresh 10000 ms timer, so pausing and resuming restarts the
		// countdown from zero; the tick is delivered on the main thread, where triggered is read
		// and written by the touch handlers too.
		subscriptionManager.addSubscription(OOB_TIME_OUT_SUBSCRIPTION,
				Observable.timer(10000L, TimeUnit.MILLISECONDS)
						.subscribeOn(Schedulers.newThread())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Action1<Long>() {
							@Override
							public void call(Long tick) {
								try {
									// A timeout sends no response to the server; it only plays the
									// TIMED_OUT animation and tracks a failed action.
									if (!triggered) {
										triggered = true;
										triggerAnimation(UserAction.TIMED_OUT, false);
										behaviourTracker.trackFailedActionForReview();
									}
								} catch (Exception e) {
								}
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								//Nothing to do here
							}
						}));
	}

	@Override
	public void onSwipeLeftToRight() {
		// Both swipe directions accept the notification through the same guarded path.
		if (!triggered) {
			triggered = true;
			respondToNotification(UserAction.ACCEPTED);
			triggerAnimation(UserAction.ACCEPTED, false);
		}
	}

	@Override
	public void onSwipeRightToLeft() {
		if (!triggered) {
			triggered = true;
			respondToNotification(UserAction.ACCEPTED);
			triggerAnimation(UserAction.ACCEPTED, true);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Raw coordinates are screen-relative, so they are not shifted when the dragged icon
		// itself moves.
		int positionX = (int) event.getRawX();
		switch (v.getId()) {
			case R.id.top_section:
				// The return value is ignored; a detected swipe arrives through the listener
				// callbacks.
				swipeDetector.wasSwipeDetected(event);
				break;
			case R.id.oob_swipe_unlock:
				// Dragging the unlock icon far enough accepts the notification
				switch (event.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						startX = positionX;
						deltaX = 0;
						break;
					case MotionEvent.ACTION_UP:
						if (triggered) {
							break;
						}
						// Example: with a 1080 px wide section the threshold is 270 (integer
						// division); a 200 px drag snaps the icon back over 500 ms, while a -300
						// px drag accepts and the icon keeps moving left.
						if (Math.abs(deltaX) < mainSection.getMeasuredWidth() / 4) {
							v.animate().translationX(0).setDuration(500).start();
						} else {
							triggered = true;
							respondToNotification(UserAction.ACCEPTED);
							triggerAnimation(UserAction.ACCEPTED, deltaX > 0);
						}
						break;
					case MotionEvent.ACTION_MOVE:
						deltaX = positionX - startX;
						// Places the icon's left edge at the finger's raw X, not offset by where
						// inside the icon it was touched.
						v.setX(positionX);
						break;
					default:
						break;
				}
				break;
			default:
				// Returning true on every path consumes all touch events for these views.
				return true;
		}
		return true;
	}

	public void performAnimation(final UserAction userAction) {
		//Loading an OUT + IN animation to switch between default screen and an OUTCOME view
		final Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		// Fill-after keeps the top section faded out until animationIn starts, so the text swap is
		// not seen.
		animationOut.setFillAfter(true);
		final Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		animationIn.setFillBefore(true);
		animationIn.setAnimationListener(new AnimationEndListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// The bounce plays on the result icon, and its end schedules finish() 500 ms
				// later, so the activity closes after every outcome, including a timeout.
				Animation animationBonce = AnimationUtils.loadAnimation(NotificationReceivedActivity.this, R.anim.bounce_in);
				animationBonce.setFillBefore(true);
				animationBonce.setFillAfter(true);
				animationBonce.setAnimationListener(new AnimationEndListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						//Letting the outcome view on-screen for 500ms
						ThreadUtil.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (NotificationReceivedActivity.this != null) {
									NotificationReceivedActivity.this.finish();
								}
							}
						}, 500L);
					}
				});

				// ACCEPTED starts the bounce on the success icon; REJECTED and TIMED_OUT both
				// attach it to the failed icon.
				if (userAction == UserAction.ACCEPTED) {
					oobSuccessIcon.startAnimation(animationBonce);
					oobSuccessIcon.setVisibility(View.VISIBLE);
				} else if (userAction == UserAction.REJECTED) {
					oobFailedIcon.setAnimation(animationBonce);
					oobFailedIcon.setVisibility(View.VISIBLE);
				} else {
					oobFailedIcon.setAnimation(animationBonce);
					oobFailedIcon.setVisibility(View.VISIBLE);
				}
			}
		});

		animationOut.setAnimationListener(new AnimationEndListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// Texts are swapped while the section is invisible; a timeout also reveals the
				// dismiss screen so the user can close it before the delayed finish.
				switch (userAction) {
					case ACCEPTED:
						oobStatusText.setText(R.string.oob_success_status);
						oobTitleText.setText(R.string.oob_success_title);
						break;
					case REJECTED:
						oobStatusText.setText(R.string.oob_failed_status);
						oobTitleText.setText(R.string.oob_failed_title);
						break;
					case TIMED_OUT:
						oobStatusText.setText(R.string.oob_timeout_status);
						oobTitleText.setText(R.string.oob_timeout_title);
						oobDismissScreen.setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}

				// All icons are hidden here; the matching result icon is shown again only when
				// animationIn ends.
				oobAnimation.setVisibility(View.INVISIBLE);
				oobFailedIcon.setVisibility(View.INVISIBLE);
				oobSuccessIcon.setVisibility(View.INVISIBLE);
				oobSwipeUnlock.setVisibility(View.GONE);
				cancelButton.setVisibility(View.INVISIBLE);

				topSection.startAnimation(animationIn);
			}
		});

		topSection.startAnimation(animationOut);
	}


	/**
	 * Based on the incoming notification, will confirm or reject the associated device according to the answer
	 */
	public void respondToNotification(UserAction userAction) {
		// Only type 2 notifications send an answer and cancel the timer; for other types nothing
		// is sent, and since triggered is already set, a later tick does nothing.
		if (notificationInfo.getNotificationType() == 2) {
			subscriptionManager.cancelSubscription(OOB_TIME_OUT_SUBSCRIPTION);
			validateDeviceForOob(userAction);
		}
	}

	/**
	 * Sets the displayed first name of the user if found, or the member user name, or an empty name as last resort.
	 *
	 * @param textView: TextView to set the user text to.
	 */
	public void setEmailText(TextView textView) {
		// The greeting uses the stored user's first name, else the member user name, else an empty
		// string, formatted into the greeting string.
		String email = "";
		if ((notificationInfo != null)
				&& (!StringUtils.isEmpty(notificationInfo.getEmailAddress()))) {
			RemoteUser remoteUser = userDataSource.get().findByEmail(notificationInfo.getEmailAddress());
			if ((remoteUser != null) && (!StringUtils.isEmpty(remoteUser.getFirstName()))) {
				email = remoteUser.getFirstName();
			} else {
				email = prefs.getMemberUserName();
			}
			if (email == null) {
				email = "";
			}
		}
		textView.setText(String.format(getString(R.string.tk_oob_notification_hi_user), email));
	}

	public void triggerAnimation(final UserAction userAction, boolean accepted) {
		if (userAction == UserAction.ACCEPTED) {
			// In landscape the icon slide is skipped; in other orientations the unlock icon fades
			// to transparent while moving a quarter of the section width right when accepted is
			// true, or left otherwise, and performAnimation runs when that ends.
			int orientation = getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				performAnimation(userAction);
			} else {
				oobSwipeUnlock.animate().alpha(0f).translationXBy(((accepted) ? 1 : -1) * (mainSection.getMeasuredWidth() / 4)).setListener(new AnimatorEndListener() {

					@Override
					public void onAnimationEnd(Animator animation) {
						performAnimation(userAction);
					}
				}).setInterpolator(new AccelerateInterpolator()).start();
			}
		} else {
			// Rejections and timeouts go straight to the fade sequence without moving the unlock
			// icon.
			performAnimation(userAction);
		}
	}
}
