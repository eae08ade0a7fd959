/*
 * Runs the registration and sign-in flows and holds their state between calls from screens.
 * createUser and activateAuthenticationFactors each replace the previous flow: they unsubscribe
 * it, create a fresh BehaviorSubject, and publish every outcome, errors included, as a result
 * value, so subscribers never see onError. Sign-in keeps its orchestrator, AuthenticationData,
 * starting connectivity and in-progress flag in fields. resumeAuthentication,
 * restartAuthenticationForConnectivity and cancelAuthenticationResultSubscription read those
 * fields later, and cancelSignIn and clear reset them. Before a success is published,
 * keepDeviceUsers syncs the device's user list and ignores how that sync ends.
 */
package com.evvibex.session;

import android.app.Activity;
import android.content.Context;

import com.securepreferences.SecurePreferences;
import com.evvibex.api.v0.PmManager;
import com.evvibex.auth.AuthenticationOrchestrator;
import com.evvibex.auth.AuthenticationResult;
import com.evvibex.auth.RegistrationResult;
import com.evvibex.auth.SessionAuthenticatedResult;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.core.IDVault;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.SessionAccessMode;
import com.evvibex.intel.manager.BasicFaceBcaProvider;
import com.evvibex.intel.manager.DeviceOTPManager;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.manager.MigrationManager;
import com.evvibex.intel.manager.RegistrationManager;
import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.manager.storage.YapSettingsManager;
import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.model.RemoteUser;
import com.evvibex.intel.network.request.GetPartnerSettingsResponse;
import com.evvibex.intel.services.gcm.RegistrationIntentService;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.utils.StringUtils;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import dagger.Lazy;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import unnamed.AuthenticationFactor;
import unnamed.TrustedDevice;

/**
 * Owns the registration and sign-in flows. Each flow publishes to its own subject, created when
 * the flow starts; the latest result is replayed, so a screen recreated while the flow runs still
 * gets it.
 */
public class EvviBexManagerImpl implements EvviBexManager {

    private final Context context;
    private final IDAPIManager idapiManager;
    private final DeviceOTPManager deviceOTPManager;
    private final YapSettingsManager yapSettingsManager;
    private final StatHelper statHelper;
    private final SessionPreferencesManager sessionPreferencesManager;
    private final SharedPreferencesHelper sharedPreferencesHelper;
    private final PmManager pmManager;
    private final AccountRestorationManager accountRestorationManager;
    private final ConnectivityBus connectivityBus;
    private final BasicFaceBcaProvider faceBcaProvider;
    private final SecurePreferences securePreferences;
    private final IDVault idVault;
    private final UserDataSource userDataSource;
    /**
     * Handed on unresolved to RegistrationManager; this class never calls get on it.
     */
    private final Lazy<MigrationManager> migrationManagerLazy;

    /**
     * Replaced on every createUser and dropped by clear. A screen holding an older subject gets
     * nothing more once a new registration starts, so it must fetch the publisher again.
     */
    private BehaviorSubject<RegistrationResult> registrationResultPublisher;
    /**
     * Replaced on every sign-in start, including a restart for connectivity, and dropped by clear;
     * subscribers must fetch it again after either.
     */
    private BehaviorSubject<SessionAuthenticatedResult> signInResultPublisher;

    /**
     * Built for each sign-in, from the application's TK auth graph.
     */
    private AuthenticationOrchestrator orchestrator;
    /**
     * The data of the running or most recent sign-in. The connectivity restart reuses its email,
     * password and first factor, and the cancel path reads its transaction id.
     */
    private AuthenticationData authenticationData;
    /**
     * Still subscribed after a success, since endSignIn does not unsubscribe it; only cancelSignIn
     * does.
     */
    private Subscription signInSubscription;
    private Subscription registrationSubscription;
    /**
     * Volatile because endSignIn clears it on an io thread while screens read it on their own
     * threads. It is true from the start of a sign-in until its success, an error or a cancel; a
     * failed attempt leaves it true.
     */
    private volatile boolean authenticationInProgress;
    /**
     * The connectivity when the current sign-in started, compared with the live state to decide
     * whether to restart.
     */
    private boolean startedOnline;

    @Inject
    public EvviBexManagerImpl(Context context, IDAPIManager idapiManager, DeviceOTPManager deviceOTPManager,
                              YapSettingsManager yapSettingsManager, StatHelper statHelper,
                              SessionPreferencesManager sessionPreferencesManager,
                              SharedPreferencesHelper sharedPreferencesHelper, PmManager pmManager,
                              AccountRestorationManager accountRestorationManager, ConnectivityBus connectivityBus,
                              BasicFaceBcaProvider faceBcaProvider, SecurePreferences securePreferences,
                              IDVault idVault, UserDataSource userDataSource,
                              Lazy<MigrationManager> migrationManagerLazy) {
        this.context = context;
        this.idapiManager = idapiManager;
        this.deviceOTPManager = deviceOTPManager;
        this.yapSettingsManager = yapSettingsManager;
        this.statHelper = statHelper;
        this.sessionPreferencesManager = sessionPreferencesManager;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.pmManager = pmManager;
        this.accountRestorationManager = accountRestorationManager;
        this.connectivityBus = connectivityBus;
        this.faceBcaProvider = faceBcaProvider;
        this.securePreferences = securePreferences;
        this.idVault = idVault;
        this.userDataSource = userDataSource;
        this.migrationManagerLazy = migrationManagerLazy;
    }

    /**
     * Asks the registration service to register this device's push token for out-of-band
     * sign-in requests; the service does the work on its own thread.
     */
    public static void scheduleOOBRegistration(Context context) {
        RegistrationIntentService.startRegistration(context, "YOUR_GCM_SENDER_ID");
    }

    /**
     * Enrols this installation's software device token in the background, so that the first
     * sign-up or sign-in does not wait for it.
     */
    @Override
    public void runFirstLaunchInit() {
        deviceOTPManager.initSoftwareDeviceToken();
    }

    /**
     * Starts the registration. Results come through the registration publisher.
     */
    @Override
    public Observable<RegistrationResult> createUser(String fullName, String email, String password, String locale) {
        // A registration still running is unsubscribed, so its result can no longer reach any
        // subject.
        if (registrationSubscription != null && !registrationSubscription.isUnsubscribed()) {
            registrationSubscription.unsubscribe();
        }
        // A fresh subject per attempt stops an earlier attempt's result from being replayed to the
        // new screen.
        final BehaviorSubject<RegistrationResult> publisher = BehaviorSubject.create();
        registrationResultPublisher = publisher;
        RegistrationManager registrationManager = new RegistrationManager(statHelper, sharedPreferencesHelper, pmManager,
                userDataSource, idapiManager, accountRestorationManager, idVault, migrationManagerLazy);
        // The chain is started on an io thread. Only a success waits for the device-user sync; a
        // failure is passed straight on.
        registrationSubscription = registrationManager.triggerRegistration(fullName, email, password, locale)
                .flatMap(new Func1<RegistrationResult, Single<RegistrationResult>>() {
                    @Override
                    public Single<RegistrationResult> call(RegistrationResult result) {
                        return result.succeeded() ? keepDeviceUsers(result).toSingle() : Single.just(result);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<RegistrationResult>() {
                    @Override
                    public void call(RegistrationResult registrationResult) {
                        publisher.onNext(registrationResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CrashlyticsHelper.logException(throwable);
                        // Any error becomes a failure result with a fixed code, so the subject
                        // never terminates and keeps replaying.
                        publisher.onNext(RegistrationResult.createFailure("TK107"));
                    }
                });
        return publisher.asObservable();
    }

    /**
     * Starts a sign-in with the factors the server asks for, beginning with the user's first
     * factor; with no e-mail given, the user is the one this device keeps. Failed attempts are
     * published and the flow stays open for another try; a success is published after the
     * account is synchronized, and ends the flow.
     */
    @Override
    public void activateAuthenticationFactors(Activity hostActivity, String email, String password, boolean mobileOnly) {
        // A new orchestrator for each sign-in, so that it starts online or offline as the device
        // is now.
        cancelSignIn();
        // Recorded first, for the check in restartAuthenticationForConnectivity.
        startedOnline = connectivityBus.getCurrentConnectivityState(context).isConnected();
        // The old orchestrator's subscriptions are cleared before the field is overwritten,
        // because it cannot be reached afterwards.
        if (orchestrator != null) {
            orchestrator.clearAllSubscriptions();
        }
        orchestrator = new AuthenticationOrchestrator(context, ((TKApplication) context.getApplicationContext()).getTKAuthGraph(),
                idapiManager, yapSettingsManager, statHelper, sessionPreferencesManager, sharedPreferencesHelper,
                pmManager, accountRestorationManager, connectivityBus, faceBcaProvider, securePreferences);

        // Example: called with an empty email while a customer email is stored, the stored email
        // is used and its RemoteUser is looked up. With neither, the email stays empty, no user is
        // looked up, and the first factor is PASSWORD.
        if (StringUtils.isEmpty(email)) {
            email = sessionPreferencesManager.getStoredCustomerEmail();
        }
        RemoteUser remoteUser = StringUtils.isEmpty(email) ? null : userDataSource.findByEmail(email);
        authenticationData = new AuthenticationData()
                .withClientId("YOUR_CLIENT_ID")
                .withCulture(LocalContextTools.getApplicationLocale(context))
                .withDistinctId(sharedPreferencesHelper.getAttributionProperties().getDistinctId())
                .withAffId(sharedPreferencesHelper.getAttributionProperties().getAffiliateId())
                .withDeviceType(LocalContextTools.isTablet(context))
                .withEmail(email)
                .withPassword(password)
                .withCurrentRemoteUser(remoteUser)
                .withFirstFactor(remoteUser != null && remoteUser.getFirstSecurityFactor() != null
                        ? remoteUser.getFirstSecurityFactor() : AuthenticationFactor.PASSWORD);

        final BehaviorSubject<SessionAuthenticatedResult> publisher = BehaviorSubject.create();
        signInResultPublisher = publisher;
        // Built once per sign-in, with the device type fixed at this moment.
        final AccountSynchronizer accountSynchronizer = new AccountSynchronizer(idVault, idapiManager, accountRestorationManager,
                sessionPreferencesManager, sharedPreferencesHelper, statHelper, LocalContextTools.isTablet(context), userDataSource);

        // Set before authenticate is subscribed, so a screen resumed during the first factor
        // already sees the flow as running.
        authenticationInProgress = true;
        // The orchestrator gets the host activity and has its result publisher cleared before
        // authenticate is subscribed.
        orchestrator.refreshContext(hostActivity);
        orchestrator.clearAuthenticationResultPublisher();
        // Results are handled on io threads. concatMap keeps them in order and waits for one
        // account sync to finish before handling the next result.
        signInSubscription = orchestrator.authenticate(authenticationData)
                .observeOn(Schedulers.io())
                .concatMap(new Func1<AuthenticationResult, Observable<SessionAuthenticatedResult>>() {
                    @Override
                    public Observable<SessionAuthenticatedResult> call(AuthenticationResult authenticationResult) {
                        // A null result publishes nothing and leaves the flow open.
                        if (authenticationResult == null) {
                            return Observable.empty();
                        }
                        // A failed attempt is published with the orchestrator's error code while
                        // the flag stays true, so the user can retry within the same flow.
                        if (!authenticationResult.didSucceed()) {
                            return Observable.just(SessionAuthenticatedResult.createFailResult(authenticationResult.getErrorCode()));
                        }
                        // An empty id token takes the offline path instead of a server sync.
                        if (StringUtils.isEmpty(authenticationResult.getIdToken())) {
                            return Observable.just(openOfflineSession(authenticationResult));
                        }
                        // With a token, the existing account is synchronized against the current
                        // account state, and only a successful sync then waits for the device-user
                        // sync.
                        return accountSynchronizer.synchronizeExistingAccount(authenticationResult, pmManager.getAccountState())
                                .concatMap(new Func1<SessionAuthenticatedResult, Observable<SessionAuthenticatedResult>>() {
                                    @Override
                                    public Observable<SessionAuthenticatedResult> call(SessionAuthenticatedResult result) {
                                        return result.isSuccess() ? keepDeviceUsers(result) : Observable.just(result);
                                    }
                                });
                    }
                })
                .subscribe(new Action1<SessionAuthenticatedResult>() {
                    @Override
                    public void call(SessionAuthenticatedResult result) {
                        // endSignIn runs before onNext, so a subscriber reacting to the success
                        // already sees isAuthenticationInProgress return false.
                        if (result.isSuccess()) {
                            endSignIn();
                        }
                        publisher.onNext(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CrashlyticsHelper.logException(throwable);
                        // An error ends the flow like a success does, but it is published as a
                        // failure with a fixed code; the subject is never completed.
                        endSignIn();
                        publisher.onNext(SessionAuthenticatedResult.createFailResult("TK107"));
                    }
                });
    }

    /**
     * A sign-in checked offline against this device's key material (no server token): the account
     * is opened from its local storage, with the storage key that sign-in unlocked.
     */
    private SessionAuthenticatedResult openOfflineSession(AuthenticationResult authenticationResult) {
        // On a failed restoration a failure with a fixed code is returned, and activatingSession
        // is not called.
        if (!accountRestorationManager.restoreAccountStateWithLsek(authenticationResult.getEmail(), AccountRestorationManager.FOR_OFFLINE)) {
            return SessionAuthenticatedResult.createFailResult("TKA117");
        }
        idVault.activatingSession();
        return SessionAuthenticatedResult.createSuccessResult(authenticationResult, SessionAccessMode.STANDARD);
    }

    /**
     * After a sign-in or registration succeeded, keeps the accounts the server knows on this
     * device (for a later offline sign-in), then passes the result on; a failed sync is ignored.
     */
    private <T> Observable<T> keepDeviceUsers(final T result) {
        // Emits the given result once for every value the sync emits. Example: a sync that throws
        // is logged and turned into false, and the caller still receives its success unchanged.
        return idapiManager.syncDeviceUserData()
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        CrashlyticsHelper.logException(throwable);
                        return false;
                    }
                })
                .map(new Func1<Boolean, T>() {
                    @Override
                    public T call(Boolean synced) {
                        return result;
                    }
                });
    }

    /**
     * Finishes a flow that reached its end: the flag drops and the orchestrator's authentication
     * subscriptions are cleared, while signInSubscription, the orchestrator and the data stay set.
     */
    private void endSignIn() {
        authenticationInProgress = false;
        if (orchestrator != null) {
            orchestrator.clearAuthenticationSubscriptions();
        }
    }

    /**
     * Aborts the current flow. Unsubscribing first means none of its results reach its subject
     * afterwards; the orchestrator's process is then cleared, but the orchestrator and data stay
     * in their fields.
     */
    private void cancelSignIn() {
        if (signInSubscription != null && !signInSubscription.isUnsubscribed()) {
            signInSubscription.unsubscribe();
        }
        signInSubscription = null;
        authenticationInProgress = false;
        if (orchestrator != null) {
            orchestrator.clearProcess();
        }
    }

    /**
     * Null until a registration was started.
     */
    @Override
    public Observable<RegistrationResult> getRegistrationResultPublisher() {
        // asObservable hides the subject, so callers cannot push results into it.
        return registrationResultPublisher == null ? null : registrationResultPublisher.asObservable();
    }

    /**
     * Null until a sign-in was started.
     */
    @Override
    public Observable<SessionAuthenticatedResult> getSignInResultPublisher() {
        return signInResultPublisher == null ? null : signInResultPublisher.asObservable();
    }

    /**
     * Drops both flows and their results.
     */
    @Override
    public void clear() {
        cancelSignIn();
        if (registrationSubscription != null && !registrationSubscription.isUnsubscribed()) {
            registrationSubscription.unsubscribe();
        }
        registrationSubscription = null;
        // After clear, both getters return null again; the orchestrator itself is kept.
        registrationResultPublisher = null;
        signInResultPublisher = null;
        authenticationData = null;
    }

    /**
     * Loads the settings of the partner the app was installed through and keeps them; true when
     * the server answered with settings.
     */
    @Override
    public Observable<Boolean> loadPartnerSettings(String affiliateId, boolean isTablet) {
        // The first argument is always null here, and the device type is TABLET or PHONE according
        // to isTablet. Any error becomes false, so the observable never fails.
        return idapiManager.getPartnerSettings(null, affiliateId, isTablet ? TrustedDevice.Type.TABLET : TrustedDevice.Type.PHONE)
                .map(new Func1<GetPartnerSettingsResponse, Boolean>() {
                    @Override
                    public Boolean call(GetPartnerSettingsResponse response) {
                        // Settings are stored as a side effect of the mapping, and only when the
                        // response succeeded and carries settings.
                        if (response.succeeded() && response.getPartnerSettings() != null) {
                            sharedPreferencesHelper.storePartnerSettings(response.getPartnerSettings());
                            return true;
                        }
                        return false;
                    }
                })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reopens the session saved on this device with its stored local storage key, while its token
     * has not expired.
     */
    @Override
    public Single<Boolean> restoreSession() {
        // The callable runs on an io thread when the Single is subscribed, not when restoreSession
        // is called.
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String email = sessionPreferencesManager.getStoredCustomerEmail();
                // The checks run in order and stop at the first false: an empty stored email skips
                // restoration, and the token expiry is read only after restoration succeeded.
                if (StringUtils.isEmpty(email)
                        || !accountRestorationManager.restoreAccountStateWithLsek(email, AccountRestorationManager.FOR_SESSION_RESTORE)
                        || pmManager.getAccountState().hasJwtExpired()) {
                    return false;
                }
                idVault.activatingSession();
                return true;
            }
        }).onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                // Any exception, whether from restoration or from the token check, gives false.
                CrashlyticsHelper.logException(throwable);
                return false;
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public boolean isAuthenticationInProgress() {
        return authenticationInProgress;
    }

    /**
     * Shows the running sign-in's current factor in the given activity; one still at its first
     * factor is started again when the device went online or offline since it started.
     */
    @Override
    public void resumeAuthentication(Activity activity) {
        // The restart check comes first. When it restarts the sign-in, the new flow replaces the
        // old one and nothing is resumed.
        if (authenticationInProgress && orchestrator != null && !restartAuthenticationForConnectivity(activity)) {
            orchestrator.resume(activity);
        }
    }

    /**
     * Example: a sign-in started online, the device is now offline, and the orchestrator is still
     * at the first factor. The sign-in then starts again with the same email and password and
     * mobileOnly false, which builds a new orchestrator and a new subject.
     */
    @Override
    public boolean restartAuthenticationForConnectivity(Activity activity) {
        // authenticationInProgress is true only while an orchestrator and its data are set
        if (!authenticationInProgress
                || startedOnline == connectivityBus.getCurrentConnectivityState(context).isConnected()
                || orchestrator.getCurrentFactor() != authenticationData.getFirstFactor()) {
            return false;
        }
        // Subscribers of the old sign-in subject must fetch the new one through
        // getSignInResultPublisher.
        activateAuthenticationFactors(activity, authenticationData.getEmail(), authenticationData.getPassword(), false);
        return true;
    }

    /**
     * Abandons the running sign-in. Unless skipLogout is set, its pending transaction is also
     * ended on the server.
     */
    @Override
    public void cancelAuthenticationResultSubscription(boolean skipLogout) {
        // The transaction id and email are read before cancelSignIn runs. The server-side cancel
        // is skipped when there is no transaction id, as when no sign-in ever started.
        AuthenticationData abandoned = authenticationData;
        String transactionId = abandoned == null ? null : abandoned.getOauthTransId();
        String email = abandoned == null ? null : abandoned.getEmail();
        cancelSignIn();
        if (!skipLogout && !StringUtils.isEmpty(transactionId)) {
            idapiManager.cancelRPStepUp(email, abandoned.getClientId(), transactionId);
        }
    }
}
