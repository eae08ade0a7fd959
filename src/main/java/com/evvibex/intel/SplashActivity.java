/*
 * Picks the screen that follows app launch and shows partner branding along the way. onCreate
 * stores share or instant-login extras, inflates the splash layout and starts metrics. Once
 * Firebase's instance-ID task completes, initReferral either routes at once or gathers attribution
 * from an installation file, a storage-permission round trip, the preference listener or a
 * five-second timer. These paths end in proceedToNextScreen or
 * setupFirstTimePartnerViewAndRedirectToWelcome, which schedule an action that starts the next
 * activity and finishes this one. Partner-settings callbacks cancel the pending fallback timer
 * through the shared timeoutSubscription. onResume separately refreshes push registration through
 * RegistrationTask.
 */
package com.evvibex.intel;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;
import com.evvibex.android.R;
import com.evvibex.api.meta.model.InstallationDetails;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.autofiller.InstantLoginProcessingService;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.core.ExtraInfoProvider;
import com.evvibex.core.IDVault;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.analytics.MetricComposer;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.install.InstallationReferrerReceiver;
import com.evvibex.intel.manager.DeviceOTPManager;
import com.evvibex.intel.network.response.SessionAuthResponse;
import com.evvibex.intel.services.gcm.RegistrationIntentService;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.ThreadUtil;
import com.evvibex.intel.ui.AnimatorEndListener;
import com.evvibex.intel.ui.authentication.KillSwitchActivity;
import com.evvibex.intel.ui.image.ImageToolkit;
import com.evvibex.reset.mp.MasterPasswordResetActivity;
import com.evvibex.reset.mp.MasterPasswordResetManager;
import com.evvibex.session.EvviBexManager;
import com.evvibex.session.EvviBexManagerImpl;
import com.evvibex.storage.PmDataSource;
import com.evvibex.welcome.WelcomeActivity;

import dagger.Lazy;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.google.firebase.iid.InstanceIdResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.securepreferences.SecurePreferences;
import com.google.android.gms.tasks.Task;
import unnamed.TokenLogger;

/**
 * Listens to preference changes only while attribution data is incomplete: initializeMetrics
 * registers it, and several routing steps, the fallback timers and onSharedPreferenceChanged
 * itself unregister it.
 */
public class SplashActivity extends SimpleEvviBexActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Request code for the storage-permission request made in initReferral;
     * onRequestPermissionsResult re-reads the installation file only for this code.
     */
    private static final int LOCAL_STORAGE_PERMISSION_REQUEST_CODE = 22589;

    /**
     * Fallback delay: if no attribution result arrives within 5000 ms, the timer sends a first
     * launch on to the welcome flow anyway.
     */
    private static final long MAX_DISPLAY_SPLASH_IN_MILLIS = 5000L;

    /**
     * Delay before leaving the splash once restoreSession reports back, whether the restore
     * succeeded or not.
     */
    private static final long MIN_DISPLAY_SPLASH_IN_MILLIS = 800L;

    /**
     * Shorter delay used when the session is already ACTIVE, after the decrypting view has been
     * shown.
     */
    private static final long TO_MAIN_DECRYPTING_IN_MILLIS = 500L;

    /**
     * Intent extra whose serializable value onCreate passes to
     * ExtraInfoProvider.updateExtraLoginInfo.
     */
    public static final String EXTRA_INSTANT_LOG_IN_INFO = "SplashActivity.EXTRA_INSTANT_LOG_IN_INFO";

    /**
     * Length of the logo container's height animation, which runs from 0 up to the
     * splash_logo_container dimension.
     */
    private static final long ANIM_DURATION = 1500L;

    /**
     * Gap between the end of the logo animation, or the choice to show no logo, and the redirect.
     */
    private static final long ANIMATED_TIME_MILLIS = 200;

    /**
     * Created on the first triggerLogoAnimation call and kept afterwards; later calls only add an
     * end listener or redirect at once.
     */
    private ValueAnimator animator;

    private LinearLayout partnerLogoContainer;

    private ImageView partnerLogo;

    private TextView partnerSubtitle;

    /**
     * The Lazy fields are resolved on first get(), so a manager is built only on the path that
     * uses it.
     */
    @Inject
    protected Lazy<EvviBexManager> evviBexManager;

    @Inject
    protected Lazy<PmDataSource> pmDataSource;

    @Inject
    protected Lazy<MetricComposer> metricComposer;

    @Inject
    protected Lazy<ExtraInfoProvider> extraInfoProvider;

    @Inject
    protected Lazy<ConnectivityBus> connectivityBus;

    @Inject
    protected Lazy<DeviceOTPManager> deviceOTPManager;

    @Inject
    protected Lazy<MasterPasswordResetManager> masterPasswordResetManager;

    /**
     * Injected directly; RegistrationTask checks it for null and a current user, and
     * toUpdateDetailActivity reads the current user's email from it.
     */
    @Inject
    protected IDVault idVault;

    /**
     * onCreate's Firebase callback initialises session state through this provider, and
     * proceedToNextScreen routes on the state it reports.
     */
    @Inject
    protected SessionStateProvider sessionStateProvider;

    @Inject
    protected SessionPreferencesManager sessionPreferencesManager;

    /**
     * Holds the pending five-second fallback timer. Partner-settings callbacks unsubscribe it and
     * reset it to null so that the timer's welcome redirect does not also run.
     */
    private Subscription timeoutSubscription;

    private static String TAG = SplashActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Referral handling and session-state initialisation start only from this callback, whether
        // or not the instance ID task succeeds.
        FirebaseInstanceId.getInstance()
                .getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {

                        if (!task.isSuccessful()) {
                            initReferral();
                            sessionStateProvider.initSessionState();
                            return;
                        }
                        String token = task.getResult().getToken();
                        final String str = "application token " + token;
                        TokenLogger.log(token);

                        final SecurePreferences shared = new SecurePreferences(SplashActivity.this, (String) null, "PasswordBoxedPreferences");

                        final String email = sessionPreferencesManager.getStoredCustomerEmail();

                        final String msg = "email found " + email;

                        initReferral();
                        sessionStateProvider.initSessionState();
                    }
                });

        // The referrer receiver is set up only until an install referral has been recorded.
        if (!sharedPrefHelper.isInstallReferralReceived()) {
            InstallationReferrerReceiver referrerReceiver = new InstallationReferrerReceiver();
            referrerReceiver.setup(this);
        }

        // An instant-login extra takes priority over a share intent. ExtraInfoProvider's state is
        // read again in proceedToNextScreen and toMainActivity.
        if (getIntent() != null && getIntent().hasExtra(EXTRA_INSTANT_LOG_IN_INFO)) {
            extraInfoProvider.get().updateExtraLoginInfo(getIntent().getSerializableExtra(EXTRA_INSTANT_LOG_IN_INFO));
            final String msg = "Fetching EXTRA_INSTANT_LOG_IN_INFO" + extraInfoProvider.get().getExtraInstantLogInInformation();
        } else if (getIntent() != null && Intent.ACTION_SEND.equals(getIntent().getAction())) {
            // For ACTION_SEND the whole intent is handed over rather than a single extra.
            extraInfoProvider.get().updateExtraLoginInfo(getIntent());
        }

        // Sets the recents-screen label, icon and colour for this task.
        setupRecentView();

        setContentView(R.layout.screen_splash);

        // Looked up after setContentView, which inflates them; the partner-branding methods use
        // these three fields later.
        partnerLogo = (ImageView) findViewById(R.id.img_main_partner_logo);
        partnerLogoContainer = (LinearLayout) findViewById(R.id.img_main_partner_logo_container);
        partnerSubtitle = (TextView) findViewById(R.id.partner_subtitle);

        // The Firebase completion callback is delivered on the main thread only after onCreate
        // returns, so registering the preference listener here lets a conversion-data write during
        // the wait reach onSharedPreferenceChanged.
        initializeMetrics();

        // load the initial domain set and schedule the OOB registration off the main thread
        Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Runs on a new thread through subscribeOn. If loadInitialDomainSet throws, OOB
                // scheduling is skipped and the chain yields false.
                InstantLoginProcessingService.loadInitialDomainSet(SplashActivity.this);
                EvviBexManagerImpl.scheduleOOBRegistration(SplashActivity.this);
                return true;
            }
        })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        // Any failure becomes false and the result is discarded; without this, an
                        // error would reach subscribe() with no error handler.
                        return false;
                    }
                })
                .observeOn( Schedulers.newThread() )
                .subscribeOn( Schedulers.newThread() )
                .subscribe();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        final String str = "Permissions result: " + permissions;

        switch (requestCode) {
            case LOCAL_STORAGE_PERMISSION_REQUEST_CODE:
                // Granted: the installation file is read again with false as the second argument.
                // A stored result finishes the pre-installation step; otherwise the five-second
                // wait starts. Denied: the wait starts as well and a generic error toast is shown.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (storeReferralInfo(Installation.readInstallationFile(this, false))) {
                        completedPreInstallationFileProcessing();
                    } else {
                        waitForAppFlyersResponse();
                    }

                } else {

                    waitForAppFlyersResponse();

                    Toast.makeText(SplashActivity.this,
                            getText(R.string.tk_something_went_wrong),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            // Any other request code goes straight to completedPreInstallationFileProcessing.
            default:
                completedPreInstallationFileProcessing();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // A new task runs on every resume, so the push-token check repeats each time the splash
        // comes to the front.
        new RegistrationTask().execute();

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only a write to the conversion-data key that leaves the data complete counts. The
        // listener is removed first so that later writes don't start a second load.
        if ("pref_attrib_conversion_data".equals(s) && sharedPrefHelper.isConversionDataComplete()) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);

            // Partner settings load on a new thread and are delivered on the main thread, because
            // the handler touches views and starts activities.
            evviBexManager.get()
                    .loadPartnerSettings(sharedPrefHelper.getAttributionProperties().getAffiliateId(),
                            LocalContextTools.isTablet(this))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                                   @Override
                                   public void call(Boolean aBoolean) {

                                       // Cancels the fallback timer started by
                                       // waitForAppFlyersResponse or
                                       // completedPreInstallationFileProcessing, so only this
                                       // handler redirects.
                                       if (timeoutSubscription != null
                                               && !timeoutSubscription.isUnsubscribed()) {
                                           timeoutSubscription.unsubscribe();
                                           timeoutSubscription = null;
                                       }

                                       // Loaded and still showing: a user who never logged in goes
                                       // to welcome with the settings fetched again, and anyone
                                       // else goes through normal routing. A false result or a
                                       // finishing activity also uses normal routing. Errors are
                                       // swallowed, which leaves any uncancelled timer to
                                       // redirect.
                                       if (aBoolean && !isFinishing()) {
                                           if (!sharedPrefHelper.hasLoggedInOnceFlag()) {
                                               setupFirstTimePartnerViewAndRedirectToWelcome(true);
                                           } else {
                                               proceedToNextScreen();
                                           }
                                       } else {
                                           proceedToNextScreen();
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                }
                            });
        }
    }

    /**
     * Called once referral data from the installation file has been stored. Only a true result
     * that arrives before the activity finishes cancels the timer and redirects; a false result or
     * an error leaves the five-second timer to send the user to welcome. No subscribeOn is set, so
     * the load subscribes on the calling thread.
     */
    private void completedPreInstallationFileProcessing() {

        // stop listening for attribution changes
        sharedPrefHelper.getPrefs().unregisterOnSharedPreferenceChangeListener(this);

        // load the partner settings
        evviBexManager.get()
                .loadPartnerSettings(sharedPrefHelper.getAttributionProperties().getAffiliateId(),
                        LocalContextTools.isTablet(SplashActivity.this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean aBoolean) {
                                   if (aBoolean && !isFinishing()) {
                                       if (timeoutSubscription != null
                                               && !timeoutSubscription.isUnsubscribed()) {
                                           timeoutSubscription.unsubscribe();
                                           timeoutSubscription = null;
                                       }

                                       // False, because partner settings were just loaded by this
                                       // call.
                                       setupFirstTimePartnerViewAndRedirectToWelcome(false);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });

        // setup a fallback in case something bad/slow happens
        timeoutSubscription = Observable.timer(MAX_DISPLAY_SPLASH_IN_MILLIS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                               @Override
                               public void call(Long aLong) {
                                   // Stops listening first, so a conversion-data write that
                                   // arrives after the timeout no longer reaches
                                   // onSharedPreferenceChanged.
                                   sharedPrefHelper.getPrefs().unregisterOnSharedPreferenceChangeListener(SplashActivity.this);
                                   setupFirstTimePartnerViewAndRedirectToWelcome(false);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
    }

    /**
     * Runs inside proceedToNextScreen's background callable, so the Lazy manager is built off the
     * main thread.
     */
    private void initDeviceRegistration() {
        deviceOTPManager.get().initSoftwareDeviceToken();
    }

    private void initializeMetrics() {
        // Runs on every onCreate, together with the opened-app signal below.
        scheduleImAlive();
        StatService.postSimpleSignal(this, "Opened mobile app");

        // Once conversion data is complete there is nothing to wait for, so the listener is not
        // registered.
        if (!sharedPrefHelper.isConversionDataComplete()) {
            sharedPrefHelper.getPrefs().registerOnSharedPreferenceChangeListener(this);
        }
    }

    /**
     * Chooses between routing now and waiting for attribution. With complete conversion data it
     * calls proceedToNextScreen. If a referral has been received but the data is incomplete, it
     * waits. Otherwise it tries the installation file, then, for one manufacturer, a
     * storage-permission path. Failing both, it sets the default affiliate ID and starts the wait.
     */
    private void initReferral() {
        if (!sharedPrefHelper.isConversionDataComplete() ) {
            // the referral info is not complete yet, so we
            // check if it is available on the local
            // storage of the device
            if (!sharedPrefHelper.isInstallReferralReceived()) {

                // The first read passes true; the permission-gated re-reads pass false.
                InstallationDetails details = Installation.readInstallationFile(this, true);
                if (details != null) {
                    // Any non-null details count as found, whatever they contain.
                    storeReferralInfo(details);

                    // if the referral file was found, we can mark the process complete
                    completedPreInstallationFileProcessing();

                } else {
                    final String deviceManufacturer = Build.MANUFACTURER;

                    final String manufacturerMsg = "Device Manufacture: " + deviceManufacturer;
                    final String versionMsg = "Current Android Vers.: " + Build.VERSION.SDK_INT;

                    // on prestigio devices the installation file is read again
                    // after storage access has been granted
                    if (deviceManufacturer.equalsIgnoreCase("prestigio")) {

                        // Permission missing: the answer comes back in onRequestPermissionsResult
                        // under LOCAL_STORAGE_PERMISSION_REQUEST_CODE, which continues this flow.
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    LOCAL_STORAGE_PERMISSION_REQUEST_CODE);

                        } else {

                            // Permission already held, so the re-read happens at once, matching
                            // the granted branch of onRequestPermissionsResult.
                            InstallationDetails localDetails = Installation.readInstallationFile(this, false);

                            if (storeReferralInfo(localDetails)) {
                                completedPreInstallationFileProcessing();

                            } else {
                                // The wait starts before the default ID is written. Both steps run
                                // on the main thread, so the ID is in place before the timer or
                                // the listener can fire.
                                waitForAppFlyersResponse();

                                // reverting to default affiliate ID in case we're not able to find anything
                                sharedPrefHelper.getAttributionProperties().setDefaultAffiliatedId();
                            }
                        }
                    } else {
                        // Other devices skip the re-read: they set the default affiliate ID, then
                        // start the five-second wait.
                        sharedPrefHelper.getAttributionProperties().setDefaultAffiliatedId();
                        waitForAppFlyersResponse();
                    }
                }
            } else {

                // we are still waiting for the Appflyers callback, either as a timed subscription
                // or through the shared pref listener
                waitForAppFlyersResponse();

            }
        } else {
            // Attribution is already complete, so routing starts without any wait or timer.
            proceedToNextScreen();
        }
    }

    private void clearOldHistory() {
        // Runs on proceedToNextScreen's background thread.
        pmDataSource.get().deleteOldPasswords();
    }

    /**
     * All routing runs in a callable on a new thread, and anything that touches views goes through
     * ThreadUtil.runOnUiThread or a main-thread timer. A throw inside becomes false and is
     * dropped, so no redirect is scheduled in that case.
     */
    private void proceedToNextScreen() {

        Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                metricComposer.get().updateLocale(SplashActivity.this);
                initDeviceRegistration();

                clearOldHistory();

                // Routing has started, so later attribution writes must not trigger another load
                // and redirect.
                sharedPrefHelper.getPrefs().unregisterOnSharedPreferenceChangeListener(SplashActivity.this);

                // Local mode deactivates the session before the state is read below.
                if (connectivityBus.get().isLocalMode()) {
                    sessionStateProvider.deactivateSession();
                }

                // A shared item with no session to receive it: the user is told on the UI thread,
                // and the item is discarded so it isn't processed later.
                if (extraInfoProvider.get().isExtraSendActionInfoAvailable() &&
                        sessionStateProvider.getSessionState() == SessionState.NOT_AVAILABLE) {

                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SplashActivity.this, R.string.you_must_login_first, Toast.LENGTH_LONG).show();
                        }
                    });
                    extraInfoProvider.get().clearExtraInfo();
                }

                // Only AVAILABLE, ACTIVE and NOT_AVAILABLE schedule a redirect here; any other
                // state schedules none.
                switch (sessionStateProvider.getSessionState()) {

                    case AVAILABLE:
                        CrashlyticsHelper.log("Session available, restoring session");
                        showDecryptingSection();
                        // Example: restore emits true, so partner settings refresh and
                        // MainActivity starts 800 ms later. A false result or an error sends the
                        // user to AuthenticationActivity after the same 800 ms.
                        evviBexManager.get().restoreSession()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            CrashlyticsHelper.log("Session restored");

                                            // Refresh the partner settings
                                            evviBexManager.get()
                                                    .loadPartnerSettings(sharedPrefHelper.getAttributionProperties().getAffiliateId(), LocalContextTools.isTablet(SplashActivity.this))
                                                    .subscribe(new Action1<Boolean>() {
                                                                   @Override
                                                                   public void call(Boolean loaded) {

                                                                   }
                                                               },
                                                            new Action1<Throwable>() {
                                                                @Override
                                                                public void call(Throwable throwable) {
                                                                }
                                                            });
                                            // The redirect is scheduled right away rather than
                                            // after the settings refresh above, whose result and
                                            // errors are ignored.
                                            redirectToNextScreen(MIN_DISPLAY_SPLASH_IN_MILLIS, toMainActivity());
                                        } else {
                                            redirectToNextScreen(MIN_DISPLAY_SPLASH_IN_MILLIS, toAuthenticationActivity(false));
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        redirectToNextScreen(MIN_DISPLAY_SPLASH_IN_MILLIS, toAuthenticationActivity(false));
                                    }
                                });
                        break;

                    case ACTIVE:
                        CrashlyticsHelper.log("Session is active, redirect to launchpad");
                        showDecryptingSection();
                        // No restore is needed, so the redirect comes after 500 ms.
                        redirectToNextScreen(TO_MAIN_DECRYPTING_IN_MILLIS, toMainActivity());
                        break;

                    case NOT_AVAILABLE:

                        // The order sets priority: an unfinished login resumes first, then a
                        // master-password reset in progress, and only then the logged-in-before
                        // checks.
                        if (evviBexManager.get().isAuthenticationInProgress()) {
                            CrashlyticsHelper.log("Authentication in progress, resume");
                            // Zero delay; the timer still posts the action to the main thread.
                            redirectToNextScreen(0, toAuthenticationActivity(true));

                        } else if (masterPasswordResetManager.get().isAuthInProgress()) {
                            CrashlyticsHelper.log("Session not available for restore, redirect to master password reset");
                            redirectToNextScreen(0, toMasterPasswordResetActivity());

                        } else if (sharedPrefHelper.hasLoggedInOnceFlag()) {

                            // Users who logged in before see the update screen until that flag is
                            // set.
                            if (!sharedPrefHelper.hasSeenUpdatedScreenFlag()) {
                                redirectToNextScreen(0, toUpdateDetailActivity());
                            } else {

                                CrashlyticsHelper.log("Session not available for restore, redirect to authentication");
                                // Partner branding may be shown before the authentication screen
                                // opens.
                                setupPartnerViewAndRedirect(toAuthenticationActivity(false));
                            }

                        } else {
                            CrashlyticsHelper.log("Fresh install, redirect to welcome");
                            // Setting the flag keeps a fresh install from being sent to the update
                            // screen on a later launch.
                            sharedPrefHelper.setHasSeenUpdatedScreenFlag(true);
                            setupPartnerViewAndRedirect(toWelcomeActivity());
                        }
                        break;
                }
                return true;
            }
        })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        // Errors become false and are dropped; the computation scheduler only
                        // changes where this discarded value is delivered.
                        return false;
                    }
                })
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.newThread()).subscribe();
    }

    /**
     * Every redirect passes through here. The timer fires once on the main thread after
     * delayMillis and calls the action with its tick value, so activity starts and finish run on
     * the UI thread; errors are ignored.
     */
    private void redirectToNextScreen(long delayMillis, Action1<Long> action1) {
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * If MetricComposer.appsFlyerCallbackComplete is already set, the check runs now. Otherwise it
     * runs once after 15000 ms on a new thread, whether or not the flag has been set by then.
     */
    private void scheduleImAlive() {
        if (MetricComposer.appsFlyerCallbackComplete) {
            sendImAliveIfDue();
        } else {
            Observable.timer(15000L, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Action1<Long>() {
                                   @Override
                                   public void call(Long aLong) {
                                       if (MetricComposer.isImAliveDue(sharedPrefHelper)) {
                                           statHelper.postImAliveSignal(false);
                                       }
                                   }
                               });
        }
    }

    /**
     * Called from the background routing callable, so the view work is posted to the UI thread.
     * With partner details loaded, light cobranding shows a subtitle and a bundled logo; otherwise
     * a stored splash logo URL is shown, and both animate before redirecting. With no logo or no
     * partner details, the container is hidden and the redirect follows after 200 ms. Partner
     * settings are then refreshed in every case, and the result is ignored.
     */
    private void setupPartnerViewAndRedirect(final Action1<Long> action1) {

        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sharedPrefHelper.partnerDetailsLoaded()) {
                    String partnerSplashLogo = null;

                    if (sharedPrefHelper.isLightCobranding()) {
                        partnerLogoContainer.setVisibility(View.VISIBLE);
                        partnerSubtitle.setVisibility(View.VISIBLE);
                        // The for_partner_from string is formatted with the affiliate name.
                        partnerSubtitle.setText(String.format(getString(R.string.for_partner_from), sharedPrefHelper.getAffiliateName()));
                        partnerLogo.setImageResource(R.drawable.mcafee_white);
                        triggerLogoAnimation(ANIM_DURATION, action1);
                    } else {
                        partnerSplashLogo = sharedPrefHelper.getSplashPartnerLogo();
                        if (partnerSplashLogo != null) {
                            partnerLogoContainer.setVisibility(View.VISIBLE);
                            partnerLogoContainer.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.splash_logo_container);
                            partnerLogoContainer.requestLayout();
                            partnerSubtitle.setVisibility(View.VISIBLE);
                            // The image is loaded from the URL, with a transparent drawable shown
                            // meanwhile.
                            ImageToolkit.assignFromImageUrl(partnerLogo, partnerSplashLogo, R.drawable.bg_transparent);
                            triggerLogoAnimation(ANIM_DURATION, action1);
                        } else {
                            partnerLogoContainer.setVisibility(View.GONE);
                            redirectToNextScreen(ANIMATED_TIME_MILLIS, action1);
                        }
                    }
                } else {
                    partnerLogoContainer.setVisibility(View.GONE);
                    redirectToNextScreen(ANIMATED_TIME_MILLIS, action1);
                }

                // Refresh the partner settings
                evviBexManager.get()
                        .loadPartnerSettings(sharedPrefHelper.getAttributionProperties().getAffiliateId(), LocalContextTools.isTablet(SplashActivity.this))
                        .subscribe(new Action1<Boolean>() {
                                       @Override
                                       public void call(Boolean loaded) {

                                       }
                                   },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                });
            }
        });
    }

    /**
     * Sending data to paint the view of the recent view of this activity
     */
    private void setupRecentView() {

        setTaskDescription(new ActivityManager.TaskDescription(getString(com.evvibex.android.R.string.app_name),
                BitmapFactory.decodeResource(getResources(), R.drawable.notification_white),
                getResources().getColor(R.color.tk_primary)));
    }

    /**
     * Posted to the UI thread because proceedToNextScreen calls it from a background thread. The
     * null check covers a stub that is no longer in the layout, as after an earlier inflate.
     */
    private void showDecryptingSection() {

        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ViewStub decryptingStub = (ViewStub) findViewById(R.id.screen_decrypting_stub);
                if (decryptingStub != null) {
                    decryptingStub.inflate();
                }

            }
        });
    }

    /**
     * Returns true for any non-null details, even with empty contents. Partner settings are stored
     * first, then the attribution properties, but only when that map is non-null. Null stores
     * nothing and returns false, which callers treat as a reason to wait.
     */
    private boolean storeReferralInfo(InstallationDetails details) {

        if (details != null) {
            sharedPrefHelper.storePartnerSettings(details.getPartnerSettings());

            final String branding = "Preinstalled  partner settings stored: " + sharedPrefHelper.partnerDetailsLoaded();

            final Map<String, Object> attribution = details.getAfProperties();

            final String attribListhoo = "Preinstalled af properties: " + attribution;

            if (attribution != null) {
                metricComposer.get().updateAttributionProperties(attribution);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The kill-switch flag is read when the timer fires, not when the action is built. In every
     * branch the splash finishes afterwards.
     */
    private Action1<Long> toAuthenticationActivity(final boolean resume) {
        return new Action1<Long>() {
            @Override
            public void call(Long generation) {
                if (sharedPrefHelper.isKillSwitchActivated()) {
                    KillSwitchActivity.startActivity(SplashActivity.this);
                } else {
                    // resume chooses between continuing an unfinished authentication and starting
                    // a new one.
                    if (resume) {
                        AuthenticationActivity.resumeAuthentication(SplashActivity.this);
                    } else {
                        AuthenticationActivity.startActivity(SplashActivity.this);
                    }
                }

                finish();
            }
        };
    }

    private Action1<Long> toMainActivity() {
        return new Action1<Long>() {
            @Override
            public void call(Long generation) {
                // Either kind of extra info selects SIGN_IN_MODE_WITH_EXTRA_INFO so MainActivity
                // handles it; otherwise plain SIGN_IN_MODE is used.
                if (extraInfoProvider.get().isExtraInstantLoginInfoAvailable()
                        || extraInfoProvider.get().isExtraSendActionInfoAvailable()) {
                    MainActivity.startMainActivity(SplashActivity.this, MainActivity.LaunchMode.SIGN_IN_MODE_WITH_EXTRA_INFO);
                } else {
                    MainActivity.startMainActivity(SplashActivity.this, MainActivity.LaunchMode.SIGN_IN_MODE);
                }
                finish();
            }
        };
    }

    private Action1<Long> toMasterPasswordResetActivity() {
        return new Action1<Long>() {
            @Override
            public void call(Long generation) {
                // Same kill-switch check as the other actions, then resumes the master-password
                // reset already in progress.
                if (sharedPrefHelper.isKillSwitchActivated()) {
                    KillSwitchActivity.startActivity(SplashActivity.this);
                } else {
                    MasterPasswordResetActivity.resumeAuthentication(SplashActivity.this);
                }

                finish();
            }
        };
    }

    private Action1<Long> toUpdateDetailActivity() {
        return new Action1<Long>() {
            @Override
            public void call(Long generation) {
                // Passes the current remote user's email to the update screen, then closes the
                // splash.
                UpdateDetailActivity.startActivity(SplashActivity.this, idVault.getCurrentRemoteUser().getEmail());
                finish();
            }
        };
    }

    private Action1<Long> toWelcomeActivity() {
        return new Action1<Long>() {
            @Override
            public void call(Long generation) {
                // Kill switch first, else the welcome screen; the splash finishes either way.
                if (sharedPrefHelper.isKillSwitchActivated()) {
                    KillSwitchActivity.startActivity(SplashActivity.this);
                } else {
                    WelcomeActivity.startActivity(SplashActivity.this);
                }
                finish();
            }
        };
    }

    /**
     * Example: the first call creates an animator from 0 to the container height over 1500 ms and
     * starts it. Because it is running, it gets an end listener, so the redirect comes about 1500
     * + 200 ms later. A call made after the animator has ended finds it not running and redirects
     * after 200 ms.
     */
    private void triggerLogoAnimation(long durationMillis, Action1<Long> action1) {
        final int newHeight = getResources().getDimensionPixelSize(R.dimen.splash_logo_container);

        if (animator == null) {
            animator = ValueAnimator.ofInt(0, newHeight);
            animator.setDuration(durationMillis);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame sets the container height in pixels and requests layout, so the
                    // logo area grows.
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    partnerLogoContainer.getLayoutParams().height = val;
                    partnerLogoContainer.requestLayout();
                }
            });
            animator.start();
        }

        // isRunning is true straight after start() here, since no start delay is set.
        if (animator != null && animator.isRunning()) {
            final Action1<Long> animAction = action1;
            animator.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    redirectToNextScreen(ANIMATED_TIME_MILLIS, animAction);
                }
            });

        } else {
            redirectToNextScreen(ANIMATED_TIME_MILLIS, action1);
        }
    }

    /**
     * The logo step runs unless light cobranding is on. Light cobranding sets the image and
     * subtitle and shows the container even when no logo URL is stored.
     */
    private void performRedirectionToWelcome() {

        // The three branches can't overlap, so each call schedules exactly one redirect. This
        // touches views directly, and every caller reaches it on the main thread.
        String partnerSplashLogo = sharedPrefHelper.getSplashPartnerLogo();
        if (partnerSplashLogo != null && !sharedPrefHelper.isLightCobranding()) {
            partnerLogoContainer.setVisibility(View.VISIBLE);
            ImageToolkit.assignFromImageUrl(partnerLogo, partnerSplashLogo, R.drawable.bg_transparent);
            triggerLogoAnimation(ANIM_DURATION, toWelcomeActivity());
        } else if (!sharedPrefHelper.isLightCobranding()) {
            partnerLogoContainer.setVisibility(View.GONE);
            redirectToNextScreen(ANIMATED_TIME_MILLIS, toWelcomeActivity());
        }

        if (sharedPrefHelper.isLightCobranding()) {
            partnerLogoContainer.setVisibility(View.VISIBLE);
            partnerSubtitle.setVisibility(View.VISIBLE);
            partnerSubtitle.setText(String.format(getString(R.string.for_partner_from), sharedPrefHelper.getAffiliateName()));
            partnerLogo.setImageResource(R.drawable.mcafee_white);
            triggerLogoAnimation(ANIM_DURATION, toWelcomeActivity());
        }
    }

    public void sendImAliveIfDue() {
        // Same check as the delayed path in scheduleImAlive.
        if (MetricComposer.isImAliveDue(sharedPrefHelper)) {
            statHelper.postImAliveSignal(false);
        }
    }

    /**
     * First-launch setup runs before any redirect, and the updated-screen flag is set so later
     * launches skip UpdateDetailActivity. With getPartnerDetails true, the welcome redirect waits
     * for a fresh partner-settings load on the main thread, and an error redirects all the same.
     */
    public void setupFirstTimePartnerViewAndRedirectToWelcome(boolean getPartnerDetails) {

        evviBexManager.get().runFirstLaunchInit();
        sharedPrefHelper.setHasSeenUpdatedScreenFlag(true);

        if (getPartnerDetails) {

            // Refresh the partner settings
            evviBexManager.get()
                    .loadPartnerSettings(sharedPrefHelper.getAttributionProperties().getAffiliateId(), LocalContextTools.isTablet(SplashActivity.this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                                   @Override
                                   public void call(Boolean loaded) {

                                       final String att = sharedPrefHelper.getAttributionProperties().getAffiliateId();
                                       performRedirectionToWelcome();

                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    performRedirectionToWelcome();
                                }
                            });
        } else {
            performRedirectionToWelcome();
        }
    }

    /**
     * Starts the five-second fallback and keeps it in timeoutSubscription, so
     * onSharedPreferenceChanged can cancel it if attribution arrives first. When it fires, it
     * stops listening and sends the user to welcome without refetching partner settings.
     */
    public void waitForAppFlyersResponse() {

        // wait for the listner to get the latest and greatest attribution
        // but, if the attribution does not arrive, we proceed as normal
        timeoutSubscription = Observable.timer(MAX_DISPLAY_SPLASH_IN_MILLIS, TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        sharedPrefHelper.getPrefs().unregisterOnSharedPreferenceChangeListener(SplashActivity.this);
                        setupFirstTimePartnerViewAndRedirectToWelcome(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * doInBackground only registers a completion listener. The Task API delivers that callback on
     * the main thread, so the token work runs there and the AsyncTask thread ends almost at once.
     */
    public class RegistrationTask extends AsyncTask<Void, Void, Void> {

        /**
         * Private, so only SplashActivity creates it, as onResume does.
         */
        private RegistrationTask() {
        }

        @Override
        public Void doInBackground(Void... voids) {

            // refresh the push token registration when the token differs from the stored one
            FirebaseInstanceId.getInstance()
                    .getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {

                            if (!task.isSuccessful()) {
                                // On failure the exception is fetched and nothing else happens;
                                // the refresh is skipped.
                                task.getException();
                            }else{
                                final String token = task.getResult().getToken();
                                final String prevToken = "acquired token "  +  token;
                                TokenLogger.log(token);

                                // A refresh is needed when no registration is stored or the stored
                                // one differs from the new token, ignoring case.
                                final String legacy = sharedPrefHelper.getGcmRegistration("GCM_SENDER_ID_PLACEHOLDER");
                                final String message = "legacy token " + legacy;
                                if (legacy == null || !legacy.equalsIgnoreCase(token)) {

                                    // Trusted device with a current user: session auth is
                                    // requested, then the refresh runs with the OAuth transaction
                                    // ID if the call succeeded and the ID is non-null. Untrusted
                                    // device or no current user: the refresh runs with no auth ID.
                                    // A null idVault does nothing.
                                    if(idVault != null) {
                                        if(idVault.getCurrentRemoteUser() != null) {
                                            if (idVault.currentDeviceIsTrusted()) {

                                                // The request runs on the io scheduler and its
                                                // result is handled on a new thread. Errors are
                                                // dropped, so no refresh happens then.
                                                idVault.getSessionAuth(idVault.getCurrentRemoteUser().getEmail(),
                                                        sharedPrefHelper.getAttributionProperties().getAffiliateId(),
                                                        LocalContextTools.isTablet(SplashActivity.this),
                                                        "EPHEMERAL_SHARED_KEY_PLACEHOLDER",
                                                        LocalContextTools.getApplicationLocale(SplashActivity.this))
                                                    .observeOn(Schedulers.newThread())
                                                    .subscribeOn(Schedulers.io())
                                                    .subscribe(new Action1<SessionAuthResponse>() {
                                                                   @Override
                                                                   public void call(SessionAuthResponse response) {

                                                                       if (response.succeeded()) {
                                                                           final String auth = response.getOAuthTransId();
                                                                           if (auth != null) {
                                                                               RegistrationIntentService.startForTokenRefresh(SplashActivity.this,
                                                                                       token, auth);
                                                                           }
                                                                       }
                                                                   }
                                                               },
                                                            new Action1<Throwable>() {
                                                                @Override
                                                                public void call(Throwable throwable) {
                                                                }
                                                            });
                                            } else {
                                                RegistrationIntentService.startForTokenRefresh(SplashActivity.this, token, null);
                                            }
                                        }else{
                                            RegistrationIntentService.startForTokenRefresh(SplashActivity.this, token, null);

                                        }
                                    }


                                }
                            }
                        }
                    });

            // Nothing is passed to onPostExecute; all results come through the callbacks above.
            return null;
        }
    }
}
