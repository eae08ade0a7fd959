/*
 * Runs the app's main screen after sign-in. It picks the root fragment, shows the entry dialogs,
 * routes shared text and instant-login requests, and reacts to session, connectivity and bus
 * events. startMainActivity turns a LaunchMode into intent extras and an action. onStart turns
 * those extras and any pending extra info into two one-shot flags, onResume chooses between the
 * onboarding root and the launchpad root, and onPostResume uses the flags once the session is
 * ACTIVE. createSubscriptions wires the Rx streams through the subscription manager, @Subscribe
 * methods handle the Otto bus events, and onPrepareOptionsMenu toggles the offline and sync items
 * from the connectivity and SessionUIState values stored by those streams.
 */
package com.evvibex.intel;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.auth.fingerprint.TKFingerprintManager;
import com.evvibex.auth.fingerprint.UpgradeFingerprintFactorFragment;
import com.evvibex.autofiller.InstantLoginLauncher;
import com.evvibex.autofiller.LinkDomainForInstantLoginFragment;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.autofiller.ui.UpgradeInstantLogInFragment;
import com.evvibex.bus.BusTerminal;
import com.evvibex.bus.CacheEvent;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.core.AdditionalInfo;
import com.evvibex.core.ExtraInfoProvider;
import com.evvibex.core.IDVault;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.crypto.normalization.CryptoNormalizationRequestSignal;
import com.evvibex.crypto.normalization.PerformCryptoNormalizationActivity;
import com.evvibex.dialog.linkdevice.LinkDeviceEmailDialogFragment;
import com.evvibex.dialog.linkdevice.ShowLinkDeviceDialogCondition;
import com.evvibex.documents.safenotes.SafeNoteDetailFragment;
import com.evvibex.documents.safenotes.SafeNotesFragment;
import com.evvibex.intel.analytics.BenchmarkEvent;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.event.AssetCountUpdatedEvent;
import com.evvibex.intel.event.AssetCrudEvent;
import com.evvibex.intel.event.DocumentCrudEvent;
import com.evvibex.intel.event.FaceEnrollmentAttemptEvent;
import com.evvibex.intel.event.SecurityFactorConfirmedEvent;
import com.evvibex.intel.event.ServiceProgressIndicatorEvent;
import com.evvibex.intel.event.SessionModelUpdatedEvent;
import com.evvibex.intel.event.ShowDrawerTutorialEvent;
import com.evvibex.intel.event.UiUpdateEvent;
import com.evvibex.intel.event.UpdateDrawerEvent;
import com.evvibex.intel.fragment.AutoLockFragment;
import com.evvibex.intel.fragment.BackButtonGuardRail;
import com.evvibex.intel.fragment.DialogConfirmMasterPasswordFragment;
import com.evvibex.intel.fragment.SearchFragment;
import com.evvibex.intel.fragment.SecurityLevelSignOutFragment;
import com.evvibex.intel.fragment.SubscriptionExpiredDialogFragment;
import com.evvibex.intel.fragment.SubscriptionGiftPopupDialogFragment;
import com.evvibex.intel.fragment.SubscriptionResultDialogFragment;
import com.evvibex.intel.fragment.WalletListFragment;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.network.response.SessionAuthResponse;
import com.evvibex.intel.oob.NotificationInfo;
import com.evvibex.intel.oob.NotificationUtils;
import com.evvibex.intel.preference.DefaultUsernameService;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.gcm.RegistrationIntentService;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.tools.DrawerOptionSelectedEvent;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.tools.ThreadUtil;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.OptionItemSelectedInterceptorFragment;
import com.evvibex.intel.ui.SnackBarNotification;
import com.evvibex.intel.ui.assets.EditAssetFragment;
import com.evvibex.intel.ui.authentication.ConfirmTrustedDeviceDialogFragment;
import com.evvibex.intel.ui.browser.TabbedBrowserContainer;
import com.evvibex.intel.ui.image.ImageToolkit;
import com.evvibex.intel.ui.onboard.OnBoardInitFragment;
import com.evvibex.intel.ui.oob.NotificationReceiver;
import com.evvibex.intel.ui.popup.FactorChangeWarningDialog;
import com.evvibex.launchpad.LaunchpadFragment;
import com.evvibex.premium.AssetUsageDialogFragment;
import com.evvibex.tracker.BehaviourTracker;
import com.evvibex.utils.StringUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

import unnamed.AuthenticationFactor;
import com.google.firebase.iid.InstanceIdResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * As a SubscriptionAggregator, the activity supplies its streams through createSubscriptions and
 * exposes the manager that holds them through getSubscriptionManager.
 */
public class MainActivity extends EvviBexActivity implements SubscriptionManager.SubscriptionAggregator {

    /**
     * Ids passed to menu.add and findItem. onOptionsItemSelected compares them against item ids
     * alongside the resource ids R.id.action_search and android.R.id.home.
     */
    private static final int OFFLINE_MENU_ITEM_ID = 1;
    private static final int SYNC_MENU_ITEM_ID = 2;

    /**
     * Values of the signin_sub_dialog extra. RESULT is used for activation-code outcomes and GIFT
     * for promo-id sign-ins, and NONE is the default read back when the extra is absent.
     */
    public static final int EXTRA_SHOW_SIGNIN_SUBSCRIPTION_DIALOG_NONE = 0;
    public static final int EXTRA_SHOW_SIGNIN_SUBSCRIPTION_DIALOG_RESULT = 1;
    public static final int EXTRA_SHOW_SIGNIN_SUBSCRIPTION_DIALOG_GIFT = 2;

    /**
     * Only the presence of ARG_LOGIN_MODE matters: onStart checks hasExtra and never reads its
     * boolean value.
     */
    private static final String ARG_SIGN_UP = "arg_sign_up";
    private static final String ARG_LOGIN_MODE = "arg_login";
    private static final String EXTRA_SHOW_SIGNIN_SUBSCRIPTION_DIALOG = "signin_sub_dialog";
    private static final String EXTRA_SUBSCRIPTION_SUCCESS = "subscription_succeed";

    /**
     * Names under which the three streams that do not come from the bus are registered with the
     * subscription manager.
     */
    private static final String SESSION_STATE_SUBSCRIPTION = "session_state_subscription";
    private static final String CONNECTIVITY_SUBSCRIPTION = "connectivity_subscription";
    private static final String PREMIUM_SUBSCRIPTION_EXPIRY_SUBSCRIPTION = "premium_subscription_expiry_subscription";

    /**
     * Intent actions set by startMainActivity. onResume and onResumeRedirectToInfo compare them
     * with getIntent().getAction() to choose which popup or fallback to show.
     */
    private static final String ACTION_DISPLAY_SUBSCRIPTION_POPUP_SIGNUP = "display_subscription_popup_signup";
    private static final String ACTION_DISPLAY_COBRANDING_SUBSCRIPTION_POPUP = "display_cobranding_subscription_popup";
    private static final String ACTION_FINGERPRINT_FALLBACK = "display_fingerprint_fallback";
    
    public static String getTag() {
        return TAG;
    }

    private static String TAG = "MainActivity";

    /**
     * EXTRA_VALUE_TRANSACTION carries the trusted-device transaction id, and a non-null value
     * leads to the confirm-device dialog. BUNDLE_STANDARD_LAUNCH_MODE is written into every saved
     * state so that onCreate can tell a re-creation from a fresh launch.
     */
    private static final String EXTRA_VALUE_TRANSACTION = "extravalueTransactionId";
    private static final String MEDIA_TYPE_TEXT_PLAIN = "text/plain";
    private static final String BUNDLE_STANDARD_LAUNCH_MODE = "standardLaunchMode";

    /**
     * The injected fields are assigned directly by MainActivity$$InjectAdapter in the same
     * package, so they must not become private.
     */
    @Inject
    protected AccountState accountState;
    @Inject
    protected AssetService assetService;
    @Inject
    protected UsageTracker usageTracker;
    @Inject
    protected DefaultUsernameService defaultUsernameService;
    @Inject
    protected SharedPreferencesHelper sharedPrefHelper;
    @Inject
    protected BehaviourTracker behaviourTracker;
    @Inject
    protected ConnectivityBus connectivityBus;
    @Inject
    protected SessionStateProvider sessionStateProvider;
    @Inject
    protected ExtraInfoProvider extraInfoProvider;
    @Inject
    protected SubscriptionManager subscriptionManager;
    @Inject
    protected BusTerminal busTerminal;
    @Inject
    protected ShowLinkDeviceDialogCondition showLinkDeviceDialogCondition;
    @Inject
    protected MixpanelAPI mixpanelAPI;
    @Inject
    protected IDVault idVault;

    /**
     * Progress overlay. handleServiceProgressIndicatorEventState shows and hides it, and
     * handleDocumentCrudEvent hides it when a document operation reports back.
     */
    private LinearLayout progressLayout;
    private TextView progressTextView;
    private DrawerHandler drawerHandler;
    /**
     * Set by the first back press on the launchpad and cleared by a runnable posted 2000 ms later.
     * A second press inside that window leaves the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Last state received from the connectivity stream, kept so that a change can be detected. It
     * is null until the first emission.
     */
    private ConnectivityState connectivityState;
    private CoordinatorLayout mainContainer;
    /**
     * Becomes true once state has been saved, either found in the bundle by onCreate or set in
     * onSaveInstanceState. While it is true, onStart no longer reacts to the launch extras, so
     * entry dialogs belong only to a fresh launch.
     */
    private boolean hasBeenBackgrounded;
    /**
     * One-shot flags. onStart resets them each time it runs, and onPostResume uses them, with
     * entry dialogs taking precedence over redirection. onResume also clears
     * shouldDisplayEntryDialogs after it has shown an onboarding dialog.
     */
    private boolean shouldDisplayEntryDialogs;
    private boolean shouldRedirectUserFromIntent;

    private boolean firstPostResume = false;

    /**
     * Overload without a trusted-device transaction id, so the confirm-device dialog is never
     * requested from here.
     */
    public static void startMainActivity(Context context, LaunchMode launchMode) {
    	startMainActivity(context, launchMode, null); 
    }
    
	/**
	 * Builds the launch intent for the given mode and starts it from context. context must be an
	 * AppCompatActivity, because it is cast to apply the transition. For modes whose
	 * fromAuthentication flag is true, an analytics signal is posted and push registration is
	 * started before the activity launches.
	 */
	public static void startMainActivity(Context context, LaunchMode launchMode, String transactionId) {
        if (launchMode.isFromAuthentication()) {
            StatService.postAuthSignal(context, "Viewed first screen after login", new Props());
            RegistrationIntentService.startRegistration(context, "YOUR_GCM_SENDER_ID");
        }

		Intent intent = new Intent(context, MainActivity.class);
		// CLEAR_TOP removes any activities stacked above an existing MainActivity in the task, so
		// screens left from sign-in do not stay beneath it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Most modes set ARG_LOGIN_MODE, which makes onStart schedule the entry dialogs. The three
        // extra-info modes leave it out, so onStart can pick up pending shared content instead.
        // SIGN_IN_VALIDATE_GDPR and any unlisted mode reach the default, which only sets the login
        // flag. Example: SIGN_IN_VALID_ACTIVATION_CODE sets the login flag, dialog kind RESULT,
        // success true and the transaction id, so the confirm-device dialog reports a successful
        // subscription.
        switch (launchMode) {
            case SIGN_UP_MODE:
            case SIGN_IN_MODE:
            case SIGN_IN_MODE_FROM_AUTH:
                intent.putExtra(ARG_LOGIN_MODE, true);
                break;
            case SIGN_IN_MODE_WITH_EXTRA_INFO:
            case SIGN_IN_MODE_WITH_EXTRA_INFO_FROM_AUTH:
            case SIGN_UP_MODE_WITH_EXTRA_INFO:
                break;
            // transactionId may be null. getStringExtra then returns null, and neither onResume
            // nor onResumeRedirectToInfo shows the confirm-device dialog.
            case SIGN_IN_VALIDATE_TRUSTED_DEVICE:
                intent.putExtra(ARG_LOGIN_MODE, true);
                createValidateDeviceIntent(intent, transactionId);
                break;
            case SIGN_IN_INVALID_ACTIVATION_CODE:
                intent.putExtra(ARG_LOGIN_MODE, true);
                intent.putExtra(EXTRA_SHOW_SIGNIN_SUBSCRIPTION_DIALOG, EXTRA_SHOW_SIGNIN_SUBSCRIPTION_DIALOG_RESULT);
                intent.putExtra(EXTRA_SUBSCRIPTION_SUCCESS, false);
                createValidateDeviceIntent(intent, transactionId);
                break;
            case SIGN_IN_VALID_ACTIVATION_CODE:
                intent.putExtra(ARG_LOGIN_MODE, true);
                intent.putExtra(EXTRA_SHOW_SIGNIN_SUBSCRIPTION_DIALOG, EXTRA_SHOW_SIGNIN_SUBSCRIPTION_DIALOG_RESULT);
                intent.putExtra(EXTRA_SUBSCRIPTION_SUCCESS, true);
                createValidateDeviceIntent(intent, transactionId);
                break;
            // The cobranding action makes onResume show the gift popup, but only on the branch
            // that displays the onboarding root.
            case SIGN_UP_COBRANDING:
                intent.putExtra(ARG_LOGIN_MODE, true);
                intent.putExtra(ARG_SIGN_UP, true);
                intent.setAction(ACTION_DISPLAY_COBRANDING_SUBSCRIPTION_POPUP);
                intent.putExtra(EXTRA_SUBSCRIPTION_SUCCESS, true);
                break;
            case SIGN_IN_PROMO_ID:
                intent.putExtra(ARG_LOGIN_MODE, true);
                intent.putExtra(EXTRA_SHOW_SIGNIN_SUBSCRIPTION_DIALOG, EXTRA_SHOW_SIGNIN_SUBSCRIPTION_DIALOG_GIFT);
                intent.putExtra(EXTRA_SUBSCRIPTION_SUCCESS, false);
                createValidateDeviceIntent(intent, transactionId);
                break;
            // This action makes onResume show the subscription result popup with success false,
            // and it suppresses the fingerprint fallback prompt later in the entry flow.
            case SIGN_UP_INVALID_ACTIVATION_CODE:
                intent.putExtra(ARG_LOGIN_MODE, true);
                intent.setAction(ACTION_DISPLAY_SUBSCRIPTION_POPUP_SIGNUP);
                intent.putExtra(EXTRA_SUBSCRIPTION_SUCCESS, false);
                break;
            // onResumeRedirectToInfo reads this action and asks the vault to include the
            // fingerprint fallback step.
            case SIGN_IN_FINGERPRINT_FALLBACK:
                intent.putExtra(ARG_LOGIN_MODE, true);
                intent.setAction(ACTION_FINGERPRINT_FALLBACK);
                break;
            default:
                intent.putExtra(ARG_LOGIN_MODE, true);

        }
		// The slide-in animation is applied to the calling activity, which is why context has to
		// be an AppCompatActivity.
		context.startActivity(intent);
		((AppCompatActivity) context).overridePendingTransition(R.anim.slide_left_in, 0);
	}
	
	private static void createValidateDeviceIntent(Intent intent, String transactionId) {
		intent.putExtra(EXTRA_VALUE_TRANSACTION, transactionId);
	}

    /**
     * Sign-in and sign-up entry variants. The flag marks modes reached straight from the
     * authentication flow, and only SIGN_IN_MODE and SIGN_IN_MODE_WITH_EXTRA_INFO carry false.
     * startMainActivity uses it to decide whether to post the first-screen signal and start push
     * registration.
     */
    public enum LaunchMode {
        SIGN_UP_MODE(true),
        SIGN_UP_MODE_WITH_EXTRA_INFO(true),
        SIGN_UP_COBRANDING(true),
        SIGN_UP_INVALID_ACTIVATION_CODE(true),
        SIGN_IN_MODE(false),
        SIGN_IN_MODE_FROM_AUTH(true),
        SIGN_IN_MODE_WITH_EXTRA_INFO_FROM_AUTH(true),
        SIGN_IN_MODE_WITH_EXTRA_INFO(false),
        SIGN_IN_VALIDATE_TRUSTED_DEVICE(true),
        SIGN_IN_INVALID_ACTIVATION_CODE(true),
        SIGN_IN_VALID_ACTIVATION_CODE(true),
        SIGN_IN_PROMO_ID(true),
        SIGN_IN_FINGERPRINT_FALLBACK(true),
        SIGN_IN_VALIDATE_GDPR(true);

        private final boolean fromAuthentication;

        LaunchMode(boolean fromAuthentication) {
            this.fromAuthentication = fromAuthentication;
        }

        public boolean isFromAuthentication() {
            return this.fromAuthentication;
        }
    }

    /**
     * Registers seven streams. Four bus event types go through addUISubscriptionByEvent, whose
     * factory receives the event observable and returns the subscription it creates. Three named
     * streams go through addSubscription, and each is moved to the main thread before its handler
     * touches the UI. The empty error actions swallow stream errors, which RxJava 1 would
     * otherwise raise as OnErrorNotImplementedException.
     */
    @Override
    public void createSubscriptions() {
        subscriptionManager.addUISubscriptionByEvent(busTerminal,  CryptoNormalizationRequestSignal.class, new SubscriptionManager.SubscriptionFactory<CryptoNormalizationRequestSignal>() {
            @Override
            public Subscription build(Observable<CryptoNormalizationRequestSignal> observable) {
                return (observable.subscribe(new Action1<CryptoNormalizationRequestSignal>() {
                    @Override
                    public void call(CryptoNormalizationRequestSignal signal) {
                        // Each normalization request opens a separate activity that receives the
                        // signal.
                        PerformCryptoNormalizationActivity.startActivity(MainActivity.this, signal);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
            }
        });

        subscriptionManager.addUISubscriptionByEvent(busTerminal, SnackBarNotification.class, new SubscriptionManager.SubscriptionFactory<SnackBarNotification>() {
            @Override
            public Subscription build(Observable<SnackBarNotification> observable) {
                return observable.subscribe(new Action1<SnackBarNotification>() {
                    @Override
                    public void call(SnackBarNotification snackBarNotification) {
                        // The snackbar is attached to the root CoordinatorLayout captured in
                        // onCreate.
                        snackBarNotification.buildSnackBar(MainActivity.getMainContainer(MainActivity.this)).show();
                    }
                });
            }
        });

        // subscribe for screen transition ui update events
        subscriptionManager.addUISubscriptionByEvent(busTerminal, MainActivity.SessionUIState.class, new SubscriptionManager.SubscriptionFactory<MainActivity.SessionUIState>() {
            @Override
            public Subscription build(Observable<MainActivity.SessionUIState> observable) {
                return observable.subscribe(new Action1<MainActivity.SessionUIState>() {
                    @Override
                    public void call(MainActivity.SessionUIState sessionUIState) {

                        // re init the menu to take into account current UIState
                        setCurrentSessionUIState(MainActivity.this, sessionUIState);
                        // Invalidating the menu makes the framework call onPrepareOptionsMenu
                        // again, and that reads the state stored above to show or hide the sync
                        // item.
                        MainActivity.this.invalidateOptionsMenu();
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
            }
        });

        // subscribe for drawer option selected events
        subscriptionManager.addUISubscriptionByEvent(busTerminal, DrawerOptionSelectedEvent.class, new SubscriptionManager.SubscriptionFactory<DrawerOptionSelectedEvent>() {
            @Override
            public Subscription build(Observable<DrawerOptionSelectedEvent> observable) {
                return observable.subscribe(new Action1<DrawerOptionSelectedEvent>() {
                    @Override
                    public void call(DrawerOptionSelectedEvent drawerOptionSelectedEvent) {
                        // Drawer selections are routed through navigateToSection, which also
                        // handles logout.
                        navigateToSection(drawerOptionSelectedEvent.getSection());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
            }
        });

        subscriptionManager.addSubscription(CONNECTIVITY_SUBSCRIPTION, connectivityBus.getConnectivityPublisher().observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<ConnectivityState>() {
                    @Override
                    public void call(ConnectivityState connectivityState) {
                        // Profile data is refreshed only when a non-disconnected state differs
                        // from the stored one, and the results are ignored. Examples are
                        // DISCONNECTED changing to CONNECTED, or the first emission of a connected
                        // state while the stored value is still null.
                        if (connectivityState != ConnectivityState.DISCONNECTED && getConnectivityState(MainActivity.this) != connectivityState) {
                            idVault.refreshProfileData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Actions.empty(), Actions.empty());
                        }
                        // The state is stored after the comparison, because the check above needs
                        // the previous value.
                        setConnectivityState(MainActivity.this, connectivityState);
                        MainActivity.this.invalidateOptionsMenu();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable aVoid) {
                        //No op
                    }
                }));

        subscriptionManager.addSubscription(PREMIUM_SUBSCRIPTION_EXPIRY_SUBSCRIPTION, idVault.getSubscriptionExpiryPublisher().observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<Boolean>() {
                    @Override
                    public void call(Boolean expired) {
                        // Only a true value opens the expired dialog. false emissions are ignored,
                        // so they never dismiss it.
                        if (expired) {
                            FragmentUtils.displayFragment(MainActivity.this, new SubscriptionExpiredDialogFragment());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable aVoid) {
                        //No op
                    }
                }));

        subscriptionManager.addSubscription(SESSION_STATE_SUBSCRIPTION, sessionStateProvider.getSessionStatePublisher().observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<SessionState>() {
                    // Every state other than ACTIVE ends this activity and moves the user to
                    // another screen, so an expired or locked session cannot keep showing vault
                    // content.
                    @Override
                    public void call(SessionState sessionState) {

                        final String sessionStateText = sessionState.name();

                        // everything is normal nothing to do really here other than exit
                        if (sessionState == SessionState.ACTIVE) {
                            return;
                        }

                        // we received an event in the current activity other than active stop processing
                        if (sharedPrefHelper.hasLoggedInOnceFlag()) {
                            // A user who has signed in before but has not yet seen the update
                            // screen gets UpdateDetailActivity with the current remote user's
                            // email. Every other case goes to AuthenticationActivity and sets the
                            // seen flag.
                            if (!sharedPrefHelper.hasSeenUpdatedScreenFlag()) {
                                UpdateDetailActivity.startActivity(MainActivity.this, idVault.getCurrentRemoteUser().getEmail());
                                // finish follows each start, so the main screen is not left on the
                                // back stack under the next screen.
                                finish();
                            } else {
                                AuthenticationActivity.startActivity(MainActivity.this);
                                sharedPrefHelper.setHasSeenUpdatedScreenFlag(true);
                                finish();
                            }
                        } else {
                            AuthenticationActivity.startActivity(MainActivity.this);
                            sharedPrefHelper.setHasSeenUpdatedScreenFlag(true);
                            finish();
                        }                        

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable aVoid) {
                        //No op
                    }
                }));
    }

    @Override
    public SubscriptionManager getSubscriptionManager() {
        return this.subscriptionManager;
    }

    public static CoordinatorLayout getMainContainer(MainActivity activity) {
        return activity.mainContainer;
    }


    /**
     * Static accessors used by the anonymous callbacks in createSubscriptions to read and write
     * the connectivity state.
     */
    public static ConnectivityState getConnectivityState(MainActivity activity) {
        return activity.connectivityState;
    }

    public static void setConnectivityState(MainActivity activity, ConnectivityState connectivityState) {
        activity.connectivityState = connectivityState;
    }

    /**
     * Only GO_HOME is handled. It replaces the root with a new launchpad and re-enables the drawer
     * slide.
     */
    @Subscribe
    public void handleAsyncUiUpdateRequest(UiUpdateEvent actionAccessor) {
        if (actionAccessor.getAction() == UiUpdateEvent.UpdateAction.GO_HOME) {
            FragmentUtils.displayRootFragment(getSupportFragmentManager(), new LaunchpadFragment());
            refreshDrawer(false);
        }
    }

    @Subscribe
    public void handleAssetCrudEvent(AssetCrudEvent assetCrudEvent) {
        // Attribution is recorded only for a successful creation that leaves the account's total
        // asset count at exactly 1.
        if (assetCrudEvent.getState() == AssetCrudEvent.State.SUCCESS && assetCrudEvent.getAction() == AssetCrudEvent.CREATED &&
                accountState.getTotalAssetCount() == 1) {
            // first asset of the account
            AppsFlyerLib.getInstance().trackEvent(this, "registration02", null);
        }

        // stack behaviour tracking
        if (assetCrudEvent.getState() == AssetCrudEvent.State.SUCCESS && (assetCrudEvent.getAction() == 2 || assetCrudEvent.getAction() == 0)) {
            // After a success with either of these two action codes, accounts on asset-limited
            // plans may get the usage dialog, subject to the thresholds in triggerAssetUsageAlert.
            // Each such success also counts as a successful action for the behaviour tracker,
            // while only failed creations count as failures.
            if(accountState.getDashboardInformation() != null && accountState.getDashboardInformation().getPlan()!=null && accountState.getDashboardInformation().getPlan().isAssetLimited()){
                triggerAssetUsageAlert();
            }
            behaviourTracker.trackSuccessfulActionForReview();
        } else if (assetCrudEvent.getState() == AssetCrudEvent.State.FAILURE && assetCrudEvent.getAction() == AssetCrudEvent.CREATED) {
            behaviourTracker.trackFailedActionForReview();
        }

        // Drawer counts are refreshed only after a success with the same two action codes. A
        // HARD_LIMIT result leads to the usage dialog on a limited plan and to the hard-limit
        // error on any other plan.
        if (drawerHandler != null && assetCrudEvent.getState() == AssetCrudEvent.State.SUCCESS && (assetCrudEvent.getAction() == 2 || assetCrudEvent.getAction() == 0)) {
            drawerHandler.notifyDataSetChanged();
        } else if (assetCrudEvent.getState() == AssetCrudEvent.State.HARD_LIMIT) {
            // limited plans get the asset usage alert, the others the hard limit error
            if (accountState.getDashboardInformation() != null && accountState.getDashboardInformation().getPlan() != null && accountState.getDashboardInformation().getPlan().isAssetLimited()) {
                triggerAssetUsageAlert();
            } else {
                AlertMessage.displayErrorMessage(this, getString(R.string.error_hard_limit_reached));
            }
        }


    }


    @Subscribe
    public void handleDocumentCrudEvent(DocumentCrudEvent event) {
        // Any result means the operation is over, so the overlay is hidden before the result is
        // checked. Only DOCUMENT_LIMIT_REACHED also shows an error.
        progressLayout.setVisibility(View.GONE);
        if (event.getResult() == DocumentCrudEvent.Result.DOCUMENT_LIMIT_REACHED) {
            AlertMessage.displayErrorMessage(this, getString(R.string.error_hard_limit_reached));
        }

    }

    @Subscribe
    public void handleServiceProgressIndicatorEvent(ServiceProgressIndicatorEvent event) {
        // Only the listed operation types drive the shared progress overlay. Any other type passes
        // through the switch with no effect.
        switch (event.getType()) {
            case SAVING_AND_ENCRYPTING:
            case UPDATING_ASSET:
            case CHANGING_MASTER_PASSWORD:
            case DELETING_ACCOUNT:
            case SENDING_EMAIL:
            case UPDATING_AUTOLOCK_CONFIG:
            case GENERIC_PROGRESS:
                handleServiceProgressIndicatorEventState(event);
        }
    }

    @Subscribe
    public void handleSecurityFactorConfirmedEvent(SecurityFactorConfirmedEvent event) {
        // The handler acts only on updated events raised inside the app, and it clears the updated
        // flag whenever it acts, so a later delivery of the same event object is ignored.
        // MASTER_PASSWORD opens the password dialog with a new event for the same asset and
        // action. PROCEED acts only for EDIT_ASSET. FAILED shows a toast.
        if (event.isUpdated() && event.getTriggerContext() == SecurityFactorConfirmedEvent.TriggerContext.IN_APP) {
            switch (event.getStatus()) {
                case MASTER_PASSWORD:
                    Props singleFactorProps = new Props("factor_type", "master_password", "asset_title", event.getLocalAsset().getAsset().getName(),
                            "website_url", event.getLocalAsset().getAsset().getUrl(), "is_asset_favorited", usageTracker.getFavorite(event.getLocalAsset().getAsset()));
                    StatService.postSimpleSignal(MainActivity.this, "Initiated asset unlock step", singleFactorProps);
                    FragmentUtils.displayFragment(this, DialogConfirmMasterPasswordFragment.newInstance(event.getLocalAsset(), new SecurityFactorConfirmedEvent(event.getTriggerContext(), event.getLocalAsset(), event.getAction())));
                    event.setUpdated(false);
                    break;
                case PROCEED:
                    if(event.getAction() == SecurityFactorConfirmedEvent.Action.EDIT_ASSET) {
                        // factor_required is the factor list flattened by Props.toListString, and
                        // factor_count is the size of that list.
                        Props completeFactorProps = new Props("factor_count", event.getFactors().size(), "factor_required", Props.toListString(event.getFactors()), "asset_title", event.getLocalAsset().getAsset().getName(),
                                "website_url", event.getLocalAsset().getAsset().getUrl(), "is_asset_favorited", usageTracker.getFavorite(event.getLocalAsset().getAsset()));
                        StatService.postSimpleSignal(MainActivity.this, "Completed asset unlock", completeFactorProps);
                        // The usage is recorded before the editor opens, so it counts even if the
                        // edit is abandoned.
                        usageTracker.addUsage(event.getLocalAsset().getAsset());
                        FragmentUtils.displayEditAsset(this,
                        		assetService.validateEditAssetType(event.getLocalAsset()),
                                new EditAssetFragment.Builder().with(event.getLocalAsset()).build());
                        event.setUpdated(false);
                    }
                    break;
                case FAILED:
                    Toast.makeText(MainActivity.this, R.string.tk_something_went_wrong, Toast.LENGTH_SHORT).show();
                    event.setUpdated(false);
                    break;
            }
        }
    }

    /**
     * Posted on the bus by other code. SYNCING makes onPrepareOptionsMenu show the sync item
     * unless the device is offline.
     */
    public enum SessionUIState implements CacheEvent {
        NONE,
        SYNCING;

        /**
         * Dictates this event can stack and be considered an additional state. False will pop or replace the current instance.
         *
         * @return True if the event should stack. False if it should pop or replace the current.
         */
        @Override
        public boolean isStackable() {
            return false;
        }
    }

    ;

    /**
     * Starts as NONE, so no sync item shows before the first state event arrives.
     */
    private SessionUIState currentSessionUIState = SessionUIState.NONE;

    public static void setCurrentSessionUIState(MainActivity activity, SessionUIState sessionUIState) {
        activity.currentSessionUIState = sessionUIState;
    }


    @Subscribe
    public void handleDrawerEvent(UpdateDrawerEvent event) {
        // SHOW_BROWSER_SIZE blocks the drawer slide the way refreshDrawer(true) does, but
        // immediately instead of through a posted runnable.
        switch (event.getState()) {
            case LOCK:
                drawerHandler.lockDrawer(true);
                break;
            case UNLOCK:
                drawerHandler.lockDrawer(false);
                break;
            case REFRESH_SELECTED_ITEM:
                DrawerHandler.Section section = event.getSection();
                drawerHandler.setSelectedItem(section);
                break;
            case SHOW_BROWSER_SIZE:
                drawerHandler.blockDrawerSlide(getSupportActionBar());
                break;
        }
    }

    @Subscribe
    public void handleFaceEnrollmentAttemptEvent(FaceEnrollmentAttemptEvent event) {
        // Enrollment starts when the current user has no enrolled face or when the source is
        // RE_ENROLL, so a re-enrollment request is not stopped by an existing enrollment.
        if (idVault != null && !idVault.currentUserHasEnrolledFace() || event.getSource() == FaceEnrollmentAttemptEvent.Source.RE_ENROLL) {
            idVault.triggerFaceEnrollment(MainActivity.this, event.getSource());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // by default empty the criteria for dialog display once on starting an activity. once it is picked up
        // it can be used to determine some logic for displaying dialogs
        shouldDisplayEntryDialogs = false;
        shouldRedirectUserFromIntent = false;
        // Example: a fresh launch carrying ARG_LOGIN_MODE sets shouldDisplayEntryDialogs. After a
        // rotation, the saved-state marker makes hasBeenBackgrounded true, so the same launch
        // intent sets neither flag again.
        if (!hasBeenBackgrounded) {
            // only trigger dialog logic once when presence of this flag is found that determines if the activity is launched
            // by an event from a controller that requires the method to be called
            if (getIntent().hasExtra(ARG_LOGIN_MODE)) {
                shouldDisplayEntryDialogs = true;
            }
            else if (extraInfoProvider.isExtraSendActionInfoAvailable()) {
                shouldRedirectUserFromIntent = true;
            }
        }

        // Pending instant-login info is honoured even on a re-created activity, unlike the
        // send-action info checked above.
        if (extraInfoProvider.isExtraInstantLoginInfoAvailable()) {
            shouldRedirectUserFromIntent = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved-state marker is checked right after super, so onStart already knows whether
        // this is a re-creation.
        hasBeenBackgrounded = hasBeenBackgroundedOnce(savedInstanceState);
        // requestWindowFeature throws once content has been added, so a failure is ignored and the
        // activity continues without the feature.
        try {
            requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        } catch (Exception ignored) {}
        setProgressBarIndeterminate(false);
        setContentView(R.layout.screen_main);
        mainContainer = (CoordinatorLayout) findViewById(R.id.lyt_root);
        progressTextView = (TextView) findViewById(R.id.txt_progress);
        progressLayout = (LinearLayout) findViewById(R.id.lyt_progress);
        // The drawer handler is used later by onPostCreate, onConfigurationChanged, the menu code
        // and the drawer event handlers.
        this.drawerHandler = new DrawerHandler(this);

        // Light cobranding shows a fixed partner logo and a subtitle formatted with the affiliate
        // name. Otherwise a stored drawer logo URL is loaded into the logo view, and the container
        // is hidden again if assignFromImageUrl reports failure. With no URL stored, the container
        // stays hidden.
        if(sharedPrefHelper.isLightCobranding()) {
            findViewById(R.id.partner_container).setVisibility(View.VISIBLE);
            TextView partnerSubtitle = (TextView) findViewById(R.id.partner_subtitle);
            partnerSubtitle.setText(String.format(getString(R.string.for_partner_from), sharedPrefHelper.getAffiliateName()));
            ImageView partnerLogo = (ImageView) findViewById(R.id.partner_logo);
            partnerLogo.setImageResource(R.drawable.mcafee_grey);
        } else {
            String drawerPartnerLogoUrl = sharedPrefHelper.getDrawerPartnerLogo();
            if (drawerPartnerLogoUrl != null) {
                findViewById(R.id.partner_container).setVisibility(View.VISIBLE);
                ImageView partnerLogo = (ImageView) findViewById(R.id.partner_logo);
                if (!ImageToolkit.assignFromImageUrl(partnerLogo, drawerPartnerLogoUrl, R.drawable.bg_transparent)) {
                    findViewById(R.id.partner_container).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.partner_container).setVisibility(View.GONE);
            }
        }

    }

    private boolean hasBeenBackgroundedOnce(Bundle savedInstanceState) {
        // A non-null bundle is not enough: the marker written in onSaveInstanceState must be
        // present.
        return savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_STANDARD_LAUNCH_MODE);
    }

    @Override
    public void onDestroy() {
        // Queued analytics events are sent before the activity is torn down.
        mixpanelAPI.flush();
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Forwarded after super.onPostCreate, so the drawer handler runs once the activity's own
        // post-create work is done.
        drawerHandler.onPostCreate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The marker lets a later onCreate recognise a re-creation. Setting the field as well
        // covers an instance that survives and passes through onStart again, which then stops
        // re-reading the launch extras.
        outState.putBoolean(BUNDLE_STANDARD_LAUNCH_MODE, true);
        this.hasBeenBackgrounded = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Root selection runs only when lyt_main is empty, so returning to the activity keeps the
        // current screen. Onboarding is chosen while it is unfinished, the client asset count is
        // zero or less, and no instant login is pending. Otherwise onboarding is marked finished
        // and the launchpad becomes the root. Example: a new user with 0 assets sees
        // OnBoardInitFragment, and once an asset exists, the next resume with an empty container
        // shows the launchpad.
        if (getSupportFragmentManager().findFragmentById(R.id.lyt_main) == null) {
            if (!sharedPrefHelper.isAssetOnboardFinished() && (assetService.getClientAssetCount() <= 0) && !extraInfoProvider.isExtraInstantLoginInfoAvailable()) {
                FragmentUtils.displayRootFragment(getSupportFragmentManager(), new OnBoardInitFragment());
                // Dialogs over onboarding need connectivity. A pending transaction id takes
                // priority over the fingerprint upgrade, which appears only if it has not been
                // displayed yet and fingerprint hardware is present.
                if (connectivityBus.getCurrentConnectivityState(this).isConnected()) {
                    if (getIntent() != null && getIntent().getStringExtra(EXTRA_VALUE_TRANSACTION) != null) { // Displays dialog for Trusted Device flow
                        FragmentUtils.displayFragment(this, ConfirmTrustedDeviceDialogFragment.newInstance(getIntent().getStringExtra(EXTRA_VALUE_TRANSACTION), idVault.getCurrentCustomerEmail(), getIntent().getIntExtra(EXTRA_SHOW_SIGNIN_SUBSCRIPTION_DIALOG, EXTRA_SHOW_SIGNIN_SUBSCRIPTION_DIALOG_NONE), getIntent().getBooleanExtra(EXTRA_SUBSCRIPTION_SUCCESS, false)));
                    } else if (!sharedPrefHelper.isFingerprintUpgradeDisplayed() && TKFingerprintManager.isFingerprintHwAvailable(this)) {
                        // The registration flag selects the during_signup source and is then
                        // cleared, so later prompts report after_login. The display count grows in
                        // both cases.
                        if (sharedPrefHelper.isRegistration()) {
                            FragmentUtils.displayFragment(this, UpgradeFingerprintFactorFragment.newInstance(2, "during_signup"));
                            sharedPrefHelper.setIsRegistration(false);
                        } else {
                            FragmentUtils.displayFragment(this, UpgradeFingerprintFactorFragment.newInstance(2, "after_login"));
                        }
                        sharedPrefHelper.increaseFpDisplayedCount();
                    }
                    // Clearing the flag stops onPostResume from running the entry dialogs on top
                    // of those just shown.
                    shouldDisplayEntryDialogs = false;
                }

                // The subscription popups depend only on the intent action and do not require
                // connectivity.
                if(getIntent() != null && ACTION_DISPLAY_SUBSCRIPTION_POPUP_SIGNUP.equals(getIntent().getAction())) {
                    FragmentUtils.displayFragment(this, SubscriptionResultDialogFragment.newInstance(getIntent().getBooleanExtra(EXTRA_SUBSCRIPTION_SUCCESS, false)));
                } else if (getIntent() != null && ACTION_DISPLAY_COBRANDING_SUBSCRIPTION_POPUP.equals(getIntent().getAction())) {
                    FragmentUtils.displayFragment(this, SubscriptionGiftPopupDialogFragment.newInstance());
                }
            } else {
                sharedPrefHelper.setAssetOnboardFinished();
                FragmentUtils.displayRootFragment(getSupportFragmentManager(), new LaunchpadFragment());
            }
        }

        // Every resume ends by re-enabling the drawer slide through a posted runnable.
        refreshDrawer(false);
    }

    public void navigateToSection(DrawerHandler.Section section) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.lyt_main);
        // Logout is handled here unless the sign-out security-level screen is visible. In that
        // case the section goes through DrawerUtils like any other, and a null target keeps the
        // current root.
        if (section == DrawerHandler.Section.SECTION_LOGOUT && !(currentFragment instanceof SecurityLevelSignOutFragment)) {
            // On phones the drawer is closed before logging out. On tablets it is left as it is.
            if (!LocalContextTools.isTablet(this)) {
                drawerHandler.closeDrawer();
            }
            idVault.manualLogout(false);
            AuthenticationActivity.startActivity(this);
        } else {
            Fragment targetFragment = DrawerUtils.getTargetDrawerFragment(section, currentFragment);
            if (targetFragment != null) {
                FragmentUtils.displayRootFragment(getSupportFragmentManager(), targetFragment);
            }
            // Only the browser section blocks the drawer slide. Every other section re-enables it.
            refreshDrawer(section == DrawerHandler.Section.SECTION_BROWSER);
        }
    }

    @TargetApi(19)
    private void setDebuggingEnabledWebView() {
        WebView.setWebContentsDebuggingEnabled(true);
    }

    private boolean shouldDisplaySecurityLevelAlert() {
        return (idVault.getCurrentSecurityLevel().hasFactor(AuthenticationFactor.FINGERPRINT) || idVault.getCurrentSecurityLevel().hasFactor(AuthenticationFactor.FACE2D))
                && !sharedPrefHelper.isSecurityLevelNoticeDisplayed() && idVault.getCurrentSecurityLevel().isElevated();
    }
    
    /**
     * Posted to the current thread's looper, so the change runs after work already queued, such as
     * pending fragment transactions. The null check covers calls that arrive before onCreate has
     * created the handler.
     */
    private void refreshDrawer(final boolean browser){
    	new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (drawerHandler != null) {
                    if (browser) {
                        drawerHandler.blockDrawerSlide(getSupportActionBar());
                    } else {
                        drawerHandler.enableDrawerSlide(getSupportActionBar());
                    }
                }
            }
        });
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Every touch or key event records the time of the last user activity on the vault.
        idVault.recordLastUserActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handling order: first a visible interceptor fragment, then the drawer toggle, then the
        // search, home and offline ids. The home and offline branches still fall through to super
        // after acting.
        Fragment currentFragment = FragmentUtils.getVisibleFragment(this);

        if (currentFragment != null
                && currentFragment instanceof OptionItemSelectedInterceptorFragment
                && currentFragment.onOptionsItemSelected(item)) {
            return true;
        }

        int id = item.getItemId();
        if (drawerHandler.onOptionsItemSelected(item)) {
            return true;
        }

        if (id == R.id.action_search) {
            drawerHandler.closeDrawer();
            drawerHandler.enableDrawerSlide(getSupportActionBar());
            // Search opens with an empty query and a trigger context naming the current list
            // screen.
            FragmentUtils.displayFragment(this, SearchFragment.newInstance("", false, getTriggerContextFromFragment(currentFragment)));
            return true;
        } else if (id == android.R.id.home) {
            // either signal to the fragment or pop the stack
            if (currentFragment != null && currentFragment instanceof BackableFragment) {
                // A BackableFragment gets the first chance to handle it, and a false return pops
                // the back stack immediately.
                if (!((BackableFragment) currentFragment).onBackPressed()) {
                    FragmentUtils.popBackStackImmediate(this);
                }
            } else {
                FragmentUtils.popBackStackImmediate(this);
            }

        } else if (id == OFFLINE_MENU_ITEM_ID) {
            AlertMessage.displayNoConnectivityDialog(this);
        }

        return super.onOptionsItemSelected(item);
    }

    private String getTriggerContextFromFragment(Fragment currentFragment) {
        // instanceof is false for null, so a null or unlisted fragment yields the empty string.
        String triggerContext = "";
        if (currentFragment instanceof LaunchpadFragment) {
            triggerContext = "passwords_index_blocks";
        } else if (currentFragment instanceof WalletListFragment) {
            triggerContext = "wallet_index";
        } else if (currentFragment instanceof SafeNotesFragment) {
            triggerContext = "safe_notes_index";
        }
        return triggerContext;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // Push registration is checked again on every post-resume. It runs as trusted only when a
        // remote user exists and the device is trusted.
        if (idVault != null) {
            if (idVault.getCurrentRemoteUser() != null) {
                if (idVault.currentDeviceIsTrusted()) {
                    new RegistrationTask(true).execute();
                } else {
                    new RegistrationTask(false).execute();
                }
            } else {
                new RegistrationTask(false).execute();
            }
        }

        // Entry dialogs take precedence over external redirection, and whichever branch runs, both
        // one-shot flags end cleared. While the session is not ACTIVE nothing is used, and the
        // flags wait until the next onStart resets them.
        if (sessionStateProvider.getSessionState() == SessionState.ACTIVE) {
            if (shouldDisplayEntryDialogs) {
                shouldDisplayEntryDialogs = false;
                shouldRedirectUserFromIntent = false;
                onResumeRedirectToInfo();
            } else if (shouldRedirectUserFromIntent) {
                onResumeRedirectFromExternalEvent();
                shouldDisplayEntryDialogs = false;
                shouldRedirectUserFromIntent = false;
            } else {
                shouldDisplayEntryDialogs = false;
                shouldRedirectUserFromIntent = false;
            }
        }

        if (firstPostResume) {
            firstPostResume = false;
            bus.post(new BenchmarkEvent(BenchmarkEvent.Type.MAIN_ACTIVITY_START, BenchmarkEvent.Step.COMPLETED));
        }
    }

    /**
     * Instant-login info wins over send-action info. Only text/plain shares are handled: missing
     * or empty text shows an error toast, a valid URL opens a new account editor, and any other
     * text becomes a new safe note. After that the info is cleared and true is returned. A share
     * of another media type leaves the info in place and returns false.
     */
    private boolean onResumeRedirectFromExternalEvent() {
        boolean redirectionTaken = false;
        if (extraInfoProvider.isExtraInstantLoginInfoAvailable()) {
            extraInfoProvider.getExtraInstantLogInInformation().toString();
            handleInstantLoginState();
        } else if (extraInfoProvider.isExtraSendActionInfoAvailable()) {
            Intent sendActionIntent = extraInfoProvider.getSendActionIntent();
            if (MEDIA_TYPE_TEXT_PLAIN.equals(sendActionIntent.getType())) {

                String sendActionText = sendActionIntent.getCharSequenceExtra(Intent.EXTRA_TEXT) == null ? null : sendActionIntent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
                if (sendActionText == null || sendActionText.equalsIgnoreCase("")) {
                    Toast.makeText(this, R.string.tk_something_went_wrong, Toast.LENGTH_SHORT).show();
                } else {
                    boolean itIsUrl = StringUtils.isValidURL(sendActionText);
                    if (!itIsUrl) {
                        FragmentUtils.displayFragment(this, SafeNoteDetailFragment.createNewWithContent(sendActionText));
                    } else {
                        displayEditAccountWithUrl(sendActionText);
                    }
                }

                extraInfoProvider.clearExtraInfo();
                redirectionTaken = true;
            }
        }
        return redirectionTaken;
    }

    private void onResumeRedirectToInfo() {

        // Connectivity is sampled once, before the asynchronous lookup, so the dialogs that need a
        // connection use the state at resume time.
        boolean hasNetworkConnectivity = connectivityBus.getCurrentConnectivityState(this).isConnected();
        // A pending transaction id shows the confirm-device dialog instead of the vault lookup.
        // The dialog also receives the dialog kind and success flag carried by the launch intent.
        if (getIntent() != null && getIntent().getStringExtra(EXTRA_VALUE_TRANSACTION) != null) {
            // display dialog here for the activation code validation
            FragmentUtils.displayFragment(this, ConfirmTrustedDeviceDialogFragment.newInstance(getIntent().getStringExtra(EXTRA_VALUE_TRANSACTION), idVault.getCurrentCustomerEmail(), getIntent().getIntExtra(EXTRA_SHOW_SIGNIN_SUBSCRIPTION_DIALOG, EXTRA_SHOW_SIGNIN_SUBSCRIPTION_DIALOG_NONE), getIntent().getBooleanExtra(EXTRA_SUBSCRIPTION_SUCCESS, false)));
        } else {
        	
			// The fingerprint fallback step is requested only for launches that carry the fallback
			// action.
			boolean showFingerprintFallbackFragment = getIntent() != null && ACTION_FINGERPRINT_FALLBACK.equals(getIntent().getAction());
			// The lookup runs on a new thread and each result is handled on the main thread. Every
			// emitted value leads to at most one dialog or action.
			idVault.locateUserInformationRequest(showLinkDeviceDialogCondition, showFingerprintFallbackFragment).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<AdditionalInfo>() {
			    @Override
			    public void call(AdditionalInfo additionalInfo) {
			        switch (additionalInfo) {
			            case AUTO_LOCK:
				if (hasNetworkConnectivity) {
										FragmentUtils.displayFragment(MainActivity.this, AutoLockFragment.newInstance());
									}
									break;
			            case FACE_ENROLL:
							    // Face enrollment is marked as shown before it starts.
							    sharedPrefHelper.setFaceEnrolShown();
							    idVault.triggerFaceEnrollment(MainActivity.this, FaceEnrollmentAttemptEvent.Source.AFTER_LOGIN);
							    break;
			            case INSTANT_LOG_IN_NOTIFICATION:
			                // The request time is stored first. Then a notification is posted
			                // whose open and dismiss actions are delivered to
			                // NotificationReceiver.
			                sharedPrefHelper.updateRequestForInstantLogIn(System.currentTimeMillis());
			                NotificationUtils.createAdaptedNotification(MainActivity.this, "action_instant_login_redirect_permission", NotificationReceiver.class,
			                        getString(R.string.true_key_brand), getString(R.string.notification_ili), NotificationUtils.REQUEST_CODE_INSTANT_LOGIN_PERMISSION, getString(R.string.open).toUpperCase(),
			                        getString(R.string.no_thanks).toUpperCase(), NotificationInfo.createIliActivationNotification());
			                break;
			            case SHOW_LINK_TO_SECOND_DEVICE:
			                FragmentUtils.displayFragment(MainActivity.this, LinkDeviceEmailDialogFragment.create(false));
			                break;
			            case INSTANT_LOG_IN:
										FragmentUtils.displayFragment(MainActivity.this, UpgradeInstantLogInFragment.newInstance(UpgradeInstantLogInFragment.Mode.AFTER_SIGN_IN));
									break;
			            case FINGERPRINT_FACTOR_FALLBACK:
				if (hasNetworkConnectivity) {
										// Users arriving with the sign-up subscription popup
										// action do not get the fallback prompt on top of it.
										if (getIntent() != null && ACTION_DISPLAY_SUBSCRIPTION_POPUP_SIGNUP.equals(getIntent().getAction())) {
											// do not show the fingerprint fallback if the user is coming from the subscription popup
										} else {
											FragmentUtils.displayFragment(MainActivity.this, UpgradeFingerprintFactorFragment.newInstance(3, "after_login", idVault.getCurrentSecurityLevel()));
										}
									}
									break;
			            case FACTOR_CHANGE_WARNING:
							    FragmentUtils.displayFragment(MainActivity.this, FactorChangeWarningDialog.newInstance());
							    break;
			            case FINGERPRINT_FACTOR_INSTALL:
				if (hasNetworkConnectivity) {
										// A login count of at least 1 labels the prompt
										// after_login, and 0 labels it during_signup. For example,
										// the first sign-up with a count of 0 gives during_signup.
										FragmentUtils.displayFragment(MainActivity.this, UpgradeFingerprintFactorFragment.newInstance(2, sharedPrefHelper.getLoginCount() >= 1 ? "after_login" : "during_signup"));
									}
									break;
			            case FINGERPRINT_FACTOR_SPASS_UPGRADE:
				if (hasNetworkConnectivity) {
										FragmentUtils.displayFragment(MainActivity.this, UpgradeFingerprintFactorFragment.newInstance(1, sharedPrefHelper.getLoginCount() >= 1 ? "after_login" : "during_signup"));
									}
									break;
			            default:
			                // Any value not listed lets Mixpanel join an available experiment and
			                // show a pending in-app notification.
			                MixpanelAPI.People people = mixpanelAPI.getPeople();
			                people.joinExperimentIfAvailable();
			                people.showNotificationIfAvailable(MainActivity.this);
			                break;
			        }
			    }
			}, new Action1<Throwable>() {
			    @Override
			    public void call(Throwable throwable) {
			        // Lookup errors show nothing to the user and are only logged.
			        CrashlyticsHelper.logException(throwable);
			    }
			});
        }
    }

    public void triggerAssetUsageAlert() {
        // The dialog opens when isPercentageReached holds for any of the fractions 0.5, 0.85 or
        // 1.0. The checks short-circuit, so a later one runs only when the earlier ones fail.
        if( assetService.isPercentageReached(0.5f) ||
                assetService.isPercentageReached(0.85f) ||
                assetService.isPercentageReached(1.0f)){
            FragmentUtils.displayFragment(this, new AssetUsageDialogFragment());
        }
    }

    private void displayEditAccountWithUrl(String sendActionText) {
        // Builds an unsaved asset that uses the default username, the base domain as its name, and
        // the URL with a scheme added when needed. Empty input gives an empty name and URL. The
        // usage is recorded before the editor opens.
        Asset asset = new Asset().withLogin(defaultUsernameService.getSelectedUsername());
        if (sendActionText != null && sendActionText.length() > 0){
            asset.setName(StringUtils.extractBaseDomain(sendActionText));
            asset.setUrl(StringUtils.addHttpIfNeeded(sendActionText));
        } else {
            asset.setName("");
            asset.setUrl("");
        }
        LocalAsset localAsset = new LocalAsset().withAsset(asset).withFavorite(false);
        usageTracker.addUsage(asset);
        FragmentUtils.displayEditAsset(this, FragmentUtils.EditAssetType.EDIT_ASSET, new EditAssetFragment.Builder().with(localAsset).build());
    }

    private void handleInstantLoginState() {
        ExtraInstantLogInInformation instantLogInInformation = extraInfoProvider.getExtraInstantLogInInformation();

        // OPEN_SESSION returns to the calling app only when a package name is known. EDIT_ASSET
        // needs an id that resolves to a stored asset. Whatever the action, including unmatched
        // ones, the pending info is cleared at the end, so each request is handled once.
        switch (instantLogInInformation.action) {
            case LINK_DOMAIN:
                FragmentUtils.displayFragment(this, LinkDomainForInstantLoginFragment.create(instantLogInInformation));
                break;
            case OPEN_SESSION:
                if (!StringUtils.isEmpty(instantLogInInformation.packageName)) {
                    InstantLoginLauncher.goBackToInstantLogin(this, instantLogInInformation);
                }
                break;
            case EDIT_ASSET:
                if (instantLogInInformation.getAssetId() != null) {
                    Asset asset = assetService.getAssetById(instantLogInInformation.getAssetId());
                    if (asset != null) {
                        Website website = assetService.lookupWebsite(this, asset);
                        // The website lookup supplies the logo URL shown in the editor.
                        LocalAsset localAsset = new LocalAsset().withAsset(asset).withImageURL(website.getImageURL());
                        FragmentUtils.displayEditAsset(this, FragmentUtils.EditAssetType.EDIT_ASSET, new EditAssetFragment.Builder().with(instantLogInInformation).with(localAsset).build());
                    }
                }
                break;
            case CREATE_ASSET:
                // Reuse order for the domain: first an empty partner asset, then any empty asset,
                // and only when neither exists a new asset built from the request's name and
                // domain.
                List<Asset> matchingAssets = assetService.getAssetsForDomain(instantLogInInformation.domain);
                Asset emptyAsset = assetService.findEmptyPartnerAssetFromSameDomain(matchingAssets);
				if (emptyAsset == null) {
			        emptyAsset = assetService.findFirstEmptyAssetFromSameDomain(matchingAssets);
					if (emptyAsset == null) {
                        LocalAsset localAsset = new LocalAsset().withAsset(new Asset().withName(instantLogInInformation.name).withLogin(defaultUsernameService.getSelectedUsername()).withUrl(instantLogInInformation.domain));
				        FragmentUtils.displayEditAsset(this, FragmentUtils.EditAssetType.EDIT_ASSET, new EditAssetFragment.Builder().with(instantLogInInformation).with(localAsset).build());
					    // The break skips the reuse path below, which expects a non-null asset.
					    break;
					}
				}
                LocalAsset localAsset = new LocalAsset().withAsset(emptyAsset.withLogin(defaultUsernameService.getSelectedUsername()));
                FragmentUtils.displayEditAsset(this, FragmentUtils.EditAssetType.EDIT_ASSET, new EditAssetFragment.Builder().with(instantLogInInformation).with(localAsset).build());
                break;
            default:
                break;
        }

        extraInfoProvider.clearExtraInfo();
    }

    @Override
    public void onBackPressed() {

        // An overlay is handled first: a BackableFragment overlay may consume the press, and
        // otherwise the overlay is popped and nothing else happens.
        Fragment overlayFragment = FragmentUtils.getVisibleOverlayFragment(this);
        if (overlayFragment != null) {
            if (overlayFragment instanceof BackableFragment) {
                if (((BackableFragment) overlayFragment).onBackPressed()) {
                    return;
                }
            }
            FragmentUtils.popBackStack(this);
            return;
        }

        Fragment fragment = FragmentUtils.getVisibleFragment(this);

        if (fragment != null && fragment instanceof BackableFragment) {
            if (((BackableFragment) fragment).onBackPressed()) {
                return;
            }
        }

        // On guard-rail screens, a root other than the launchpad is replaced by the launchpad
        // instead of exiting.
        if (fragment instanceof BackButtonGuardRail) {
            Fragment homeFragment = getSupportFragmentManager().findFragmentById(R.id.lyt_main);
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            } else {
                if (!(homeFragment instanceof LaunchpadFragment)) {
                    FragmentUtils.displayRootFragment(getSupportFragmentManager(), new LaunchpadFragment());
                    refreshDrawer(false);
                } else {
                    // The first press on the launchpad shows a toast and opens a 2000 ms window.
                    // Example: a press at 0 ms shows the toast, a second press at 1500 ms calls
                    // super and exits, while a second press at 2500 ms only shows the toast again.
                    doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, R.string.press_back_to_exit, Toast.LENGTH_SHORT).show();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the drawer can adapt to the new configuration.
        drawerHandler.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getSupportActionBar();
        // The action bar is reset each time the menu is created: the title is blank, there is no
        // custom view, and elevation is applied except under the asset editor.
        setActionBarTitle("");
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        if (!(FragmentUtils.getVisibleFragment(this) instanceof EditAssetFragment)) {
             actionBar.setElevation(getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));
        }else{
            actionBar.setElevation(0f);
        }
        // The drawer indicator shows only when the back stack is empty, so deeper screens show the
        // up arrow instead.
        drawerHandler.enableDrawerIndicator(getSupportFragmentManager().getBackStackEntryCount() == 0, actionBar);

        // Both state items are added on every menu creation, and onPrepareOptionsMenu decides
        // which one is visible. The sync item is disabled, so it only signals progress and cannot
        // be selected.
        MenuItem item = menu.add(0, OFFLINE_MENU_ITEM_ID, 0, R.string.service_state_message_offline);
        item.setEnabled(true);
        item.setIcon(R.drawable.ic_offline);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        MenuItem item_sync = menu.add(0, SYNC_MENU_ITEM_ID, 0, R.string.service_state_message_sync);
        item_sync.setEnabled(false);
        item_sync.setIcon(R.drawable.service_sync);
        item_sync.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Token validation runs on the computation scheduler without being waited for, so pausing
        // is not delayed.
        idVault.validateIdToken().subscribeOn(Schedulers.computation()).subscribe();
    }
    
    /**
     * Reads the Firebase instance id token and re-registers only when no registration is stored or
     * the stored one differs from the token, ignoring case. Trusted devices first request session
     * auth and pass its transaction id. Untrusted devices refresh with a null id. The task
     * listener runs when the Firebase task completes, and a failed task is ignored.
     */
    public class RegistrationTask extends AsyncTask<Void, Void, Void> {
        boolean isTrusted;
        private RegistrationTask(boolean isTrusted) {
            this.isTrusted = isTrusted;
        }

        @Override
        public Void doInBackground(Void... params) {

            // retrieve the instance id token
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        return;
                    }

                    // Get new Instance ID token
                    final String token = task.getResult().getToken();
                    String legacyToken = sharedPrefHelper.getGcmRegistration("YOUR_LEGACY_GCM_SENDER_ID");

                    // register again only when the token differs from the stored one
                    if (legacyToken == null || !legacyToken.equalsIgnoreCase(token)) {
                        if (isTrusted) {
                            // isTrusted is true only when onPostResume found a remote user, and
                            // this call relies on that to read the user's email. A successful
                            // response without a transaction id starts no refresh.
                            getOuterActivity().idVault.getSessionAuth(getOuterActivity().idVault.getCurrentRemoteUser().getEmail(), sharedPrefHelper.getAttributionProperties().getAffiliateId(), LocalContextTools.isTablet(MainActivity.this),
                                    "YOUR_APP_ID", LocalContextTools.getApplicationLocale(MainActivity.this))
                                    .observeOn(Schedulers.newThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Action1<SessionAuthResponse>() {
                                        @Override
                                        public void call(SessionAuthResponse sessionAuthResponse) {
                                            if (sessionAuthResponse.succeeded()) {
                                                String transId = sessionAuthResponse.getOAuthTransId();
                                                if (transId != null) {
                                                    RegistrationIntentService.startForTokenRefresh(MainActivity.this,
                                                            token,
                                                            transId);
                                                }
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                        }
                                    });
                        } else {
                            RegistrationIntentService.startForTokenRefresh(getOuterActivity(),
                                    token,
                                    null);
                        }


                    }
                }
            });

            return null;
        }

        final MainActivity getOuterActivity(){
            return MainActivity.this;
        }

    }

    /**
     * Each helper tolerates a menu that lacks either item and leaves at most one of the two state
     * items visible.
     */
    public void showOfflineMenuItem(Menu menu) {
        if (menu.findItem(OFFLINE_MENU_ITEM_ID) != null) {
            menu.findItem(OFFLINE_MENU_ITEM_ID).setVisible(true);
        }
        if (menu.findItem(SYNC_MENU_ITEM_ID) != null) {
            menu.findItem(SYNC_MENU_ITEM_ID).setVisible(false);
        }
    }

    public void showSyncMenuItem(Menu menu) {
        if (menu.findItem(OFFLINE_MENU_ITEM_ID) != null) {
            menu.findItem(OFFLINE_MENU_ITEM_ID).setVisible(false);
        }
        if (menu.findItem(SYNC_MENU_ITEM_ID) != null) {
            menu.findItem(SYNC_MENU_ITEM_ID).setVisible(true);
        }
    }

    public void clearSessionUIStateMenuItems(Menu menu) {
        if (menu.findItem(OFFLINE_MENU_ITEM_ID) != null) {
            menu.findItem(OFFLINE_MENU_ITEM_ID).setVisible(false);
        }
        if (menu.findItem(SYNC_MENU_ITEM_ID) != null) {
            menu.findItem(SYNC_MENU_ITEM_ID).setVisible(false);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Offline takes precedence over syncing. Example: disconnected while SYNCING shows the
        // offline item, not the sync item. Inside the tabbed browser while offline, neither item
        // is changed, so the browser's own menu is left as it is.
        if (connectivityBus.getCurrentConnectivityState(this) == ConnectivityState.DISCONNECTED) {
            Fragment currentFragment = FragmentUtils.getVisibleFragment(this);
            // If we are in browser we will show browser menu.
            if (!(currentFragment instanceof TabbedBrowserContainer)) {
                showOfflineMenuItem(menu);
            }
        } else if (currentSessionUIState == SessionUIState.SYNCING) {
            showSyncMenuItem(menu);
        } else {
            clearSessionUIStateMenuItems(menu);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    private void handleServiceProgressIndicatorEventState(ServiceProgressIndicatorEvent event) {
        // STARTED takes the message from the operation type's string resource and shows the
        // overlay. FINISHED, CANCELLED and TIMED_OUT hide it.
        switch (event.getState()) {
            case STARTED:
                String message = getString(event.getType().getStringId());
                progressTextView.setText(message);
                progressLayout.setVisibility(View.VISIBLE);
                break;
            case FINISHED:
            case CANCELLED:
            case TIMED_OUT:
                progressLayout.setVisibility(View.GONE);
                break;
        }

    }

  @Subscribe
  public void handleAssetCountUpdated(AssetCountUpdatedEvent assetCountUpdatedEvent) {
    // Asset count events and session model updates both refresh only the count shown in the
    // drawer.
    drawerHandler.updateAssetCountInDrawer();
  }

    @Subscribe
    public void handleShowDrawerTutorialEvent(ShowDrawerTutorialEvent event) {
        showDrawerTutorial();
    }

    @Subscribe
    public void handleSessionModelUpdatedEvent(SessionModelUpdatedEvent sessionModelUpdatedEvent) {
        drawerHandler.updateAssetCountInDrawer();
    }

    private void showDrawerTutorial() {
        // First-run drawer demo, runs only while the tutorial has not been viewed. The drawer is
        // opened and closed by runnables scheduled with delays of 400 and 1400, and the viewed
        // flag is set only in the closing runnable.
        if (!sharedPrefHelper.getDrawerTutorialViewed() ) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.getDrawerHandler(MainActivity.this).openDrawer();
                }
            }, 400);
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.getDrawerHandler(MainActivity.this).closeDrawer();
                    sharedPrefHelper.setDrawerTutorialViewed(true);
                }
            }, 1400);
        }
    }

    public static DrawerHandler getDrawerHandler(MainActivity activity) {
        return activity.drawerHandler;
    }

}
