/*
 * Manages the signed-in session: it refreshes customer and dashboard data through the ID API and
 * the PM sync, renews the JWT, and updates settings of the current trusted device. It also checks
 * and changes the master password, picks the post-login prompt, and ends the session on logout,
 * timeout or kill switch. Shared state lives in AccountState (JWT, customer, dashboard) and two
 * preference helpers. Network calls return RxJava streams run on io and delivered on the main
 * thread, with outcomes posted on the Otto bus or BusTerminal. Sign-in goes through
 * activatingSession, and forced ends go through sessionTimeout, logout(false) and
 * deactivatingSession.
 */
package com.evvibex.core;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.jakewharton.rxrelay.PublishRelay;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.otto.Bus;
import com.evvibex.android.R;
import com.evvibex.api.CommunicationResponse;
import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Customer;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.api.v0.modules.crud.ClaimInfo;
import com.evvibex.auth.face.ui.FaceEnrolmentFragment;
import com.evvibex.auth.fingerprint.TKFingerprintManager;
import com.evvibex.bus.BusTerminal;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.crypto.normalization.CryptoNormalizationRequestSignal;
import com.evvibex.dialog.linkdevice.ShowLinkDeviceDialogCondition;
import com.evvibex.intel.LifecycleHandler;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.analytics.BenchmarkEvent;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.event.ActivationCodeEvent;
import com.evvibex.intel.event.DashboardUpdatedEvent;
import com.evvibex.intel.event.FaceEnrollmentAttemptEvent;
import com.evvibex.intel.event.MasterPasswordChangedEvent;
import com.evvibex.intel.event.OnSecurityLevelChangedEvent;
import com.evvibex.intel.event.SecurityFactorConfirmedEvent;
import com.evvibex.intel.event.ServiceProgressIndicatorEvent;
import com.evvibex.intel.event.SessionModelUpdatedEvent;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.manager.storage.YapSettingsManager;
import com.evvibex.intel.model.RemoteUser;
import com.evvibex.intel.network.request.DeleteRequest;
import com.evvibex.intel.network.response.DeleteResponse;
import com.evvibex.intel.network.response.GetDashboardInfoResponse;
import com.evvibex.intel.network.response.IdApiAuthenticationResponse;
import com.evvibex.intel.network.response.IdApiResponse;
import com.evvibex.intel.network.response.SessionAuthResponse;
import com.evvibex.intel.network.response.UpdateProfileResponse;
import com.evvibex.intel.network.response.YapResponse;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.AutoLockManager;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.JwtUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.LocaleHelper;
import com.evvibex.intel.tools.SettingsUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.authentication.KillSwitchActivity;
import com.evvibex.intel.ui.browser.BrowserAccountSelectorDialogFragment;
import com.evvibex.session.AccountRestorationManager;
import com.evvibex.tracker.BehaviourTracker;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.spongycastle.crypto.CryptoException;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import unnamed.DashboardInformation;
import unnamed.DeviceUpdateBuilder;
import unnamed.AuthenticationFactor;
import unnamed.SecurityGroup;
import unnamed.FingerprintSecurityLevel;
import unnamed.TrustedDevice;

@Singleton
public class IDVault {
    /**
     * This value sets the cadence of the instant login popup. The popup is offered when
     * (loginCount + 1) is a multiple of this value.
     */
    private final static int ILI_LOGIN_REATTEMPT = 3;


    /**
     * These fields are set by the injection adapter only after the constructor returns. Nothing in
     * the constructor body may read them.
     */
    @Inject protected AccountRestorationManager accountRestorationManager;
    @Inject protected AccountState accountState;
    @Inject protected AutoLockManager autoLockManager;
    @Inject protected BehaviourTracker behaviourTracker;
    @Inject protected Bus bus;
    @Inject protected ConnectivityBus connectivityBus;
    @Inject protected Context context;
    @Inject protected IDAPIManager idAPI;
    /**
     * The handler is held behind Lazy, so it is only created when sessionTimeout first asks
     * whether the application is in the foreground.
     */
    @Inject Lazy<LifecycleHandler> lifecycleHandlerLazy;
    @Inject protected MixpanelAPI mixpanelAPI;
    @Inject protected PmManager pmAPI;
    @Inject protected SessionPreferencesManager sessionPreferencesManager;
    @Inject protected SessionStateProvider sessionStateProvider;
    @Inject protected SharedPreferencesHelper sharedPreferencesHelper;
    @Inject protected StatHelper statHelper;
    @Inject protected UserDataSource userDataSource;
    @Inject protected YapSettingsManager yapSettingsManager;
    /**
     * This holds the current subscription to the auto-lock expiry stream. setupAutolockExpiry
     * replaces it, and logout and deactivatingSession unsubscribe it, so at most one expiry
     * watcher can trigger sessionTimeout.
     */
    private Subscription autolockSubscription;
    /**
     * Receives true when a dashboard refresh finds that a premium account has lost premium and its
     * new subscription is expired. Readers get it through getSubscriptionExpiryPublisher or the
     * static getSubscriptionExpiryRelay.
     */
    private PublishRelay<Boolean> subscriptionExpiryPublisher =
            PublishRelay.create();
    protected BusTerminal busTerminal;

    /**
     * Tells updateProfileDevice which field of the stored device to copy from the request once the
     * server accepts it. IDLE has no case in that switch, so an IDLE update copies nothing
     * locally.
     */
    public enum UpdAction {
        ALIAS_NAME,
        OOB_ENABLE,
        SECURITY_LEVEL,
        AUTO_LOCK_TIME,
        IDLE,
        FP_ENABLE
    }

    public Observable<Boolean> refreshProfileData() {
        // Refreshes data for the customer whose email is currently held in AccountState.
        return refreshProfileData(accountState.getCustomerEmail());
    }

    /**
     * Validates the current JWT with the ID API. On success it stores any new id token and
     * persists the local account state. Without a loaded customer it emits false straight away and
     * makes no request.
     */
    public Observable<Boolean> validateIdToken() {
        if (accountState.getCustomer() != null) {
            String customerEmail = accountState.getCustomerEmail();
            String jwtString = accountState.getJwt();
            return idAPI.validateIdToken(customerEmail, "YOUR_CLIENT_ID",
                    jwtString,
                    sharedPreferencesHelper
                            .getAttributionProperties()
                            .getAffiliateId())
                    .map(new Func1<IdApiAuthenticationResponse, Boolean>() {
                        @Override
                        public Boolean call(IdApiAuthenticationResponse
                                                    getIdJwtResponse) {
                            if (getIdJwtResponse.succeeded()) {
                                if (!StringUtils.isEmpty(getIdJwtResponse
                                        .getIdToken())) {
                                    // The new token is written both to the session info and to
                                    // AccountState. The value returned by setSessionInfo becomes
                                    // the second argument of setJwt, so the preferences are
                                    // written first.
                                    accountState.setJwt
                                            (getIdJwtResponse.getIdToken(),
                                                    sharedPreferencesHelper
                                                            .setSessionInfo
                                                                    (getIdJwtResponse
                                                                            .getIdToken()));
                                }
                                // Persists the account state in the background once validation
                                // succeeds, whether or not a new token came back.
                                updateLocalAccountState(3);
                            } else {
                                // Error code E3014 ends the session. Any other failure only makes
                                // the stream emit false.
                                if ("E3014".equals(getIdJwtResponse
                                        .getErrorCode())) {
                                    sessionTimeout();
                                }
                            }
                            return getIdJwtResponse.succeeded();
                        }
                    }).onErrorReturn(new Func1<Throwable, Boolean>() {
                        @Override
                        public Boolean call(Throwable throwable) {
                            return false;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        } else {
            return Observable.just(false);
        }
    }

    /**
     * Combines a PM data sync with a dashboard fetch and emits true only when both succeed. An
     * expired token short-circuits to a session timeout and false, without any request. On
     * completion, the customer captured before the refresh is compared with the refreshed one to
     * detect a changed key.
     */
    public Observable<Boolean> refreshProfileData(final String customerEmail) {
        // This check runs before any request, so an expired token never reaches the server.
        if (accountState.hasJwtExpired()) {
            accountState.getExpirationInfo();
            sessionTimeout();
            return Observable.just(false);
        } else {
            // This is a snapshot of the customer before the refresh. The completion handler below
            // compares its id and KKek with those of the refreshed customer.
            final Customer formerCustomer = accountState.getCustomer();
            // combineLatest only calls the combining function once both the PM sync and the
            // dashboard call have produced a value. The dashboard call passes true as its final
            // flag, the same flag reloadDashboard exposes as updateRemoteUser.
            return Observable.combineLatest(syncPmData().toObservable(),
                            idAPI.getDashboardInfo(customerEmail,
                                    "YOUR_CLIENT_ID",
                                    accountState.getJwt(),
                                    sharedPreferencesHelper
                                            .getAttributionProperties()
                                            .getAffiliateId(), true)
                                    .doOnNext(new Action1<GetDashboardInfoResponse>() {
                                        @Override
                                        public void call(GetDashboardInfoResponse
                                                                 response) {
                                            accountState.getJwt();
                                        }
                                    })
                                    .doOnError(new Action1<Throwable>() {
                                        @Override
                                        public void call(final Throwable throwable) {
                                        }
                                    })
                                    .map(new Func1<GetDashboardInfoResponse,
                                            Boolean>() {
                                        @Override
                                        public Boolean call(final
                                                            GetDashboardInfoResponse response) {
                                            // A failed response is logged with its error code, and
                                            // E3014 also ends the session. In both cases the
                                            // stored dashboard information is left untouched.
                                            if (!response.succeeded()) {
                                                CrashlyticsHelper.log("Failed to refresh dashboard Info: " +
                                                        response.getErrorCode());
                                                new StringBuilder().append("Dashboard update failed: ")
                                                        .append(response.getErrorCode());
                                                if ("E3014".equals(response.getErrorCode())) {
                                                    sessionTimeout();
                                                }
                                            } else {
                                                // On success, a downgrade is detected by comparing
                                                // the stored dashboard with the new one. Example:
                                                // stored premium, new not premium and new
                                                // subscription expired gives a token revalidation
                                                // plus true on the expiry relay. Stored premium, new
                                                // not premium and not expired gives only the
                                                // revalidation. With no stored dashboard, neither
                                                // happens.
                                                DashboardInformation dashboardInformation =
                                                        accountState.getDashboardInformation();
                                                if (dashboardInformation != null) {
                                                    DashboardInformation
                                                            remoteDashboardInformation =
                                                            response.getDashboardInformation();
                                                    if (remoteDashboardInformation != null) {
                                                        if (dashboardInformation.isPremium() &&
                                                                !remoteDashboardInformation.isPremium()) {
                                                            // The revalidation is started without waiting for
                                                            // it, so the dashboard below is replaced before its
                                                            // result is known.
                                                            validateIdToken().subscribe();
                                                            if (remoteDashboardInformation
                                                                    .getSubscription().isExpired()) {
                                                                getSubscriptionExpiryRelay(IDVault
                                                                        .this).call(true);
                                                            }
                                                        }
                                                    }
                                                }
                                                // The server copy replaces the stored dashboard even
                                                // when there was no earlier copy. This is how the
                                                // first refresh fills it in.
                                                accountState.setDashboardInformation(response
                                                        .getDashboardInformation());
                                            }
                                            new StringBuilder().append("Updated dashboard info: ")
                                                    .append(response.succeeded());
                                            return response.succeeded();
                                        }
                                    })

                            , new Func2<Boolean,
                                    Boolean,
                                    Boolean>() {
                                // The first argument is the PM sync result and the second is the
                                // dashboard result, in the order the sources were passed to
                                // combineLatest.
                                @Override
                                public Boolean call(Boolean
                                                            refreshSuccessful,
                                                    Boolean getIdJwtSuccessful) {
                                    // The level read here comes from the dashboard just stored.
                                    // The mapping is BASIC_FACE and ADVANCED_MP_FACE to BASIC_MP,
                                    // and ADVANCED_FACE_FINGERPRINT to ADVANCED_MP_FINGERPRINT.
                                    // Each migration goes through updateSecurityLevel, which sends
                                    // the change and reloads the dashboard asynchronously. Its
                                    // boolean result is not used here.
                                    FingerprintSecurityLevel
                                            fingerprintSecurityLevel =
                                            accountState.getDashboardInformation().getSecurityLevel();
                                    // Face-based security levels are moved to their non-face counterparts
                                    if (fingerprintSecurityLevel == FingerprintSecurityLevel.BASIC_FACE ||
                                            fingerprintSecurityLevel == FingerprintSecurityLevel.ADVANCED_MP_FACE) {
                                            new StringBuilder().append("id vault _ security level.")
                                                    .append(fingerprintSecurityLevel.name().toString());
                                            updateSecurityLevel(FingerprintSecurityLevel.BASIC_MP);
                                    } else if (fingerprintSecurityLevel == FingerprintSecurityLevel.ADVANCED_FACE_FINGERPRINT) {
                                            new StringBuilder().append("id vault _ security level.")
                                                    .append(fingerprintSecurityLevel.name().toString());
                                           updateSecurityLevel(FingerprintSecurityLevel.ADVANCED_MP_FINGERPRINT);
                                    }

                                    // For an active session, local state is persisted if at least
                                    // one of the two sources succeeded, but the emitted value
                                    // still requires both. Example: sync false and dashboard true
                                    // saves state and emits false. Both false returns false
                                    // without saving.
                                    if (sessionStateProvider
                                            .getSessionState() == SessionState
                                            .ACTIVE) {
                                        if (!getIdJwtSuccessful &&
                                                !refreshSuccessful) {
                                            return false;
                                        }
                                        updateLocalAccountState(3);
                                    }
                                    return refreshSuccessful
                                            && getIdJwtSuccessful;
                                }
                            })
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            busTerminal.dispatch(MainActivity.SessionUIState.SYNCING);
                            Single.fromCallable(new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    bus.post(new
                                            BenchmarkEvent(BenchmarkEvent.Type
                                            .REFRESH_MODEL, BenchmarkEvent.Step
                                            .INITIATED));
                                    return null;
                                }
                            })
                                    .subscribeOn(AndroidSchedulers
                                            .mainThread())
                                    .subscribe();
                        }
                    })
                    .onErrorReturn(new Func1<Throwable, Boolean>() {
                        @Override
                        public Boolean call(Throwable throwable) {
                            CrashlyticsHelper.log("Unable to update the model");
                            CrashlyticsHelper.logException(throwable);
                            return false;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            if (sessionStateProvider.getSessionState() ==
                                    SessionState.ACTIVE) {
                                Customer currentCustomer = accountState
                                        .getCustomer();
                                if (formerCustomer != null &&
                                        currentCustomer != null &&
                                        currentCustomer.getId().equals
                                                (formerCustomer.getId()) &&
                                        !currentCustomer.getKKek().equals(formerCustomer.getKKek())) {
                                    sessionTimeout();
                                } else {
                                    busTerminal.dispatch(MainActivity.SessionUIState.NONE);
                                    bus.post(new SessionModelUpdatedEvent());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * This performs the same token validation as validateIdToken() but for a given email. It skips
     * the loaded-customer check and does not persist local state after success.
     */
    public Observable<Boolean> validateIdToken(String customerEmail) {
        String jwtString = accountState.getJwt();
        return idAPI.validateIdToken(customerEmail, "YOUR_CLIENT_ID",
                jwtString,
                sharedPreferencesHelper
                        .getAttributionProperties()
                        .getAffiliateId())
                .map(new Func1<IdApiAuthenticationResponse, Boolean>() {
                    @Override
                    public Boolean call(IdApiAuthenticationResponse
                                                getIdJwtResponse) {
                        if (getIdJwtResponse.succeeded()) {
                            if (!StringUtils.isEmpty(getIdJwtResponse
                                    .getIdToken())) {
                                accountState.setJwt(getIdJwtResponse
                                                .getIdToken(),
                                        sharedPreferencesHelper
                                                .setSessionInfo
                                                        (getIdJwtResponse
                                                                .getIdToken()));
                            }
                        } else {
                            if ("E3014".equals(getIdJwtResponse
                                    .getErrorCode())) {
                                sessionTimeout();
                            }
                        }
                        return getIdJwtResponse.succeeded();
                    }
                }).onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Inject
    public IDVault(BusTerminal busTerminal) {
        this.busTerminal = busTerminal;
        // Listens for communication responses on a new thread. A kill switch or unauthorized
        // access ends the session, and the two crypto cases are sent back on the same terminal as
        // normalization signals. Other values are ignored. The subscription is not stored, so
        // nothing here ever unsubscribes it.
        this.busTerminal.getEventBus(CommunicationResponse.class, Schedulers.newThread())
                .subscribe(new Action1<CommunicationResponse>() {
                    @Override
                    public void call(CommunicationResponse response) {
                        switch (response) {
                            case KILL_SWITCH_TRIGGERED:
                                handleKillSwitch();
                                break;
                            case UNAUTHORIZED_ACCESS:
                                sessionTimeout();
                                break;
                            case NEED_CRYPTO_NORMALIZATION:
                                IDVault.this.busTerminal.dispatch
                                        (CryptoNormalizationRequestSignal
                                                .createPerformCryptoNormalizationSignal());
                                break;
                            case LOCAL_DATA_OUT_OF_SYNC:
                                IDVault.this.busTerminal.dispatch
                                        (CryptoNormalizationRequestSignal
                                                .createRefreshLocalDataSignal());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Static accessor for the same relay that getSubscriptionExpiryPublisher exposes. It uses the
     * raw PublishRelay type so callers can push a value with call(true).
     */
    public static PublishRelay getSubscriptionExpiryRelay(final IDVault
                                                                  idVault) {
        return idVault.subscriptionExpiryPublisher;
    }


    /**
     * Builds the handler reloadDashboard uses. On success it runs the same premium-downgrade check
     * as refreshProfileData, without revalidating the token. It then stores the new dashboard,
     * persists local state and posts DashboardUpdatedEvent. On E3014 it ends the session, and
     * other failures are ignored.
     */
    private Action1<GetDashboardInfoResponse> buildGDIRefreshAction() {
        return new Action1<GetDashboardInfoResponse>() {
            @Override
            public void call(final GetDashboardInfoResponse dashboardInfoResponse) {
                new StringBuilder().append("dashboardInfoResponse received: %s")
                        .append(dashboardInfoResponse.toString());
                if (dashboardInfoResponse.succeeded()) {
                    DashboardInformation oldDashboardInformation = getDashboardInformation();
                    DashboardInformation dashboardInformation = dashboardInfoResponse
                            .getDashboardInformation();
                    if (oldDashboardInformation != null) {
                        if (oldDashboardInformation.isPremium() &&
                                !dashboardInformation.isPremium()) {
                            if (dashboardInformation.getSubscription().isExpired()) {
                                getSubscriptionExpiryRelay(IDVault.this).call(true);
                            }
                        }
                    }
                    accountState.setDashboardInformation(dashboardInformation);
                    updateLocalAccountState(3);
                    bus.post(new DashboardUpdatedEvent(dashboardInfoResponse));
                } else {
                    if ("E3014".equals(dashboardInfoResponse.getErrorCode()))
                    {
                        sessionTimeout();
                    }
                }
            }
        };
    }

    /**
     * Stops auto-lock first. Then, only when the account data is consistent and a JWT exists, it
     * logs out on the server, clears the token and decides which local data to keep. The last
     * three steps run in either case.
     */
    private void logout(final boolean isIntentional) {
        autoLockManager.stopAutolock();
        if (accountState.isDataConsistent() && accountState.getJwt() != null) {

            // The session is marked inactive before the server call. deactivatingSession below
            // also deactivates it on the path without a JWT.
            sessionStateProvider.deactivateSession();
            if (autolockSubscription != null && !autolockSubscription
                    .isUnsubscribed()) {
                autolockSubscription.unsubscribe();
            }
            // The JWT is read here before setJwt(null, null) below clears it, so the server logout
            // must start first. Its response is only inspected, and errors are logged wrapped in
            // an IllegalStateException.
            idAPI.logout(accountState.getJwt())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Action1<IdApiResponse>() {
                                   @Override
                                   public void call(IdApiResponse
                                                            idApiResponse) {
                                       if (idApiResponse != null) {
                                           idApiResponse.succeeded();
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    CrashlyticsHelper.logException(new
                                            IllegalStateException
                                            ("Logout error", throwable));
                                }
                            });
            accountState.setJwt(null, null);

            // manualLogout passes its clearLocalStorageData flag here, while sessionTimeout always
            // passes false. Only a manual logout can wipe the account's stored data.
            if (isIntentional) {
                // Intentional logout: all the stored data of this account is removed
                accountRestorationManager.clearAllStorageForEmail
                        (accountState.getCustomerEmail());
                sharedPreferencesHelper.clearSessionInfo();
                sessionPreferencesManager.clearLocalStorageEncryptionKey();
            } else {
                // Keep the account state stored locally before clearing the session keys
                try {
                    // The account state is saved only when the storage key is non-empty. The
                    // finally block clears the session info and the key whether saving succeeded,
                    // failed or was skipped.
                    if (sessionPreferencesManager
                            .getLocalStorageEncryptionKey().length > 0) {
                        accountRestorationManager.saveAccountState
                                (sessionPreferencesManager
                                        .getLocalStorageEncryptionKey(), 3);
                    }
                } catch (Exception savingStorageException) {
                    CrashlyticsHelper.logException
                            (savingStorageException);
                } finally {
                    sharedPreferencesHelper.clearSessionInfo();
                    sessionPreferencesManager.clearLocalStorageEncryptionKey();
                }
            }
        }

        // These three steps run even when the account data was inconsistent or no JWT existed, so
        // the in-memory session is reset on every logout. Local mode is then switched off.
        deactivatingSession();
        connectivityBus.setLocalMode(false);
        statHelper.postImAliveSignal(false);
    }

    /**
     * Stores the current customer's email and full name in the session preferences. When the
     * stored email differs, including when none was stored yet, the previous user's dependent
     * preferences, auto-lock value and displayed flag, and web cookies are cleared first.
     */
    private void saveCustomerEmail() {
        if (accountState.getCustomer() != null) {
            String customerEmail = accountState.getCustomerEmail();
            if (!StringUtils.isEmpty(customerEmail)) {
                boolean isSavedUserTheSameThanTheCurrentUser = customerEmail
                        .equals(sessionPreferencesManager
                                .getStoredCustomerEmail());
                sessionPreferencesManager.getStoredCustomerEmail();
                if (!isSavedUserTheSameThanTheCurrentUser) {
                    // if the mail is different - current session is a new user
                    sharedPreferencesHelper.clearUserDependantValues();
                    autoLockManager.resetAutolockValue();
                    autoLockManager.setAutolockStateDisplayed(false);
                    try {
                        // removes cookies stored over an old user session
                        CookieSyncManager.createInstance(context);
                        CookieManager.getInstance().removeAllCookie();
                    } catch (Exception e) {
                        // failing to remove cookies does not stop the process
                    }
                }
                // The email is saved after the comparison above, so the next login compares
                // against this user.
                sessionPreferencesManager.setStoredCustomerEmail
                        (customerEmail);
                sessionPreferencesManager.setCustomerUserName
                        (accountState.getCustomerFullName());
            }
        }
    }

    /**
     * Builds an update of the current device that changes only the auto-lock time. Without
     * dashboard information or a current device, it emits false and makes no request.
     */
    private Observable<Boolean> updateAutolockTime(final long autolockTime) {
        if (accountState != null && accountState.getDashboardInformation()
                != null && accountState.getDashboardInformation().getCurrentDevice() != null) {
            final TrustedDevice trustedDeviceInfo = new TrustedDevice
                    (accountState.getDashboardInformation().getCurrentDevice());
            DeviceUpdateBuilder builder = new DeviceUpdateBuilder
                    (trustedDeviceInfo).withAutoLockTime(autolockTime);
            return updateProfileDevice(builder, UpdAction.AUTO_LOCK_TIME);

        }
        return Observable.just(false);
    }

    /**
     * Sends the changed device to the server. Only on success does it copy the field named by
     * action onto the device stored in the dashboard, and then store any id token returned. Any
     * error is logged and becomes false.
     */
    private Observable<Boolean> updateProfileDevice(final TrustedDevice
                                                            trustedDeviceInfo, final UpdAction action) {
        return idAPI.updateProfile(accountState.getCustomerEmail(),
                trustedDeviceInfo,
                "YOUR_CLIENT_ID", accountState.getJwt(),
                sharedPreferencesHelper.getAttributionProperties()
                        .getAffiliateId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Func1<UpdateProfileResponse, Boolean>() {
                    @Override
                    public Boolean call(UpdateProfileResponse
                                                updateProfileResponse) {
                        if (updateProfileResponse.succeeded()) {
                            TrustedDevice savedTrustedDeviceInfo = accountState
                                    .getDashboardInformation()
                                    .getDeviceById(trustedDeviceInfo
                                            .getDeviceId());
                            // Only the field that the action changed is copied, so the stored
                            // device keeps its other local values. SECURITY_LEVEL copies both the
                            // security group and the authentication factor.
                            switch (action) {
                                case AUTO_LOCK_TIME:
                                    savedTrustedDeviceInfo.setAutoLockTime(trustedDeviceInfo
                                            .getAutoLockTime());
                                    break;
                                case OOB_ENABLE:
                                    savedTrustedDeviceInfo
                                            .setOobEnabled(trustedDeviceInfo.isOobEnabled());
                                    break;
                                case ALIAS_NAME:
                                    savedTrustedDeviceInfo.setAliasName(trustedDeviceInfo.getAliasName());
                                    break;
                                case FP_ENABLE:
                                    savedTrustedDeviceInfo.setFingerprintEnabled(trustedDeviceInfo.isFingerprintEnabled());
                                    break;
                                case SECURITY_LEVEL:
                                    savedTrustedDeviceInfo.setSecurityGroup(trustedDeviceInfo.getSecurityGroup());
                                    savedTrustedDeviceInfo.setAuthenticationFactor(trustedDeviceInfo.getAuthenticationFactor());
                                    break;
                                default:
                                    break;
                            }
                            // The modified device is written back into the dashboard information,
                            // replacing the stored entry for that device.
                            accountState.getDashboardInformation()
                                    .updateDevice(savedTrustedDeviceInfo);
                            if (!StringUtils.isEmpty(updateProfileResponse
                                    .getIdToken())) {
                                accountState.setJwt(updateProfileResponse
                                                .getIdToken(),
                                        sharedPreferencesHelper
                                                .setSessionInfo
                                                        (updateProfileResponse
                                                                .getIdToken()));
                            }
                        }
                        return updateProfileResponse.succeeded();
                    }
                })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        CrashlyticsHelper.logException(throwable);
                        return false;
                    }
                });
    }

    /**
     * Called after sign-in. On the first login it applies partner defaults, then updates the login
     * counters and behaviour tracking. It then either times the session out when no PM customer
     * data is loaded, or stores the customer, starts auto-lock and marks the session active.
     */
    public void activatingSession() {
        CrashlyticsHelper.log("Activating session");

        // Partner defaults only apply on the first login on this install and only once partner
        // details are loaded. Affiliate id 1265 skips them.
        if (!sharedPreferencesHelper.hasLoggedInOnceFlag() && sharedPreferencesHelper.partnerDetailsLoaded()) {
            if (!"1265".equals(sharedPreferencesHelper.getAttributionProperties().getAffiliateId())) {
                /*
                Setting default Liveness type per affiliate Id starts
                 */
                yapSettingsManager.saveFaceLivenessTypeToDataBase(sharedPreferencesHelper.getDefaultLivenessType(), accountState.getCustomerEmail());

            /*
            Setting default autolock time starts
             */
                if (AutoLockManager.validateAutolockValue(sharedPreferencesHelper.getDefaultAutolockTime())) {
                    updateAutolockTime(sharedPreferencesHelper.getDefaultAutolockTime()).onErrorReturn(new Func1<Throwable, Boolean>() {
                        @Override
                        public Boolean call(Throwable throwable) {
                            return false;
                        }
                    }).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean autolockTimeUpdate) {
                            if (autolockTimeUpdate) {
                                autoLockManager.setAutoLockTime(sharedPreferencesHelper.getDefaultAutolockTime());
                            }
                        }
                    });
                }
            /*
            Setting default autolock time stops
             */
            }
        }

        // The flag is set after the first-login check above, so that check still sees the previous
        // value. The login count raised here feeds locateUserInformationRequest.
        sharedPreferencesHelper.setHasLoggedInOnceFlag(true);
        sharedPreferencesHelper.increaseLoginCount();

        // Claims are read from the current JWT. When they cannot be extracted, consecutive-week
        // tracking is skipped for this login.
        ClaimInfo claims = JwtUtils.extractClaims(accountState.getJwt());

        if (claims != null) {
            behaviourTracker.trackConsecutiveWeekLogin(claims.getIssuedTimeInSeconds());
        }

        behaviourTracker.scheduleRepromptLinkDeviceEmail(false);

        // A session cannot start without PM customer data, so in that case it is timed out instead
        // of activated.
        if (accountState.getPmCustomerData() == null) {
            sessionTimeout();
        } else {
            saveCustomerEmail();
            sharedPreferencesHelper.setEmailConfirmed(accountState
                    .getDashboardInformation().getEmailStatus().isConfirmed());
            sharedPreferencesHelper.getAttributionProperties().processCohort(accountState.getCustomer().getCohort());
            sharedPreferencesHelper.getAttributionProperties().
                    updateDistinctIdGlobal(mixpanelAPI, sharedPreferencesHelper.
                            getAttributionProperties().getDistinctId());
            // Auto-lock is restarted and its expiry watched only outside local mode.
            if (!connectivityBus.isLocalMode()) {
                autoLockManager.restartAutoLock();
                setupAutolockExpiry();
            }
            statHelper.postImAliveSignal(false);
            // The session becomes active only after the customer, attribution and auto-lock have
            // been set up above.
            sessionStateProvider.activateSession();

            CrashlyticsHelper.setInstallationId(sharedPreferencesHelper != null ? sharedPreferencesHelper
                    .getAttributionProperties().getDistinctId() : "new installation");
        }
    }

    /**
     * Sends a new auto-lock time. On success it stores the selected value locally and re-arms the
     * expiry watcher. When AUTOLOCK_IMMEDIATE is selected, the server receives DEFAULT_AUTOLOCK,
     * but the local setting still records AUTOLOCK_IMMEDIATE.
     */
    public Observable<Boolean> changeAutoLockTime(final long selectedAutolockTime) {
        long autolockDefaultTime = selectedAutolockTime;
        if (selectedAutolockTime == AutoLockManager.AUTOLOCK_IMMEDIATE) {
            // special value: one hour is sent to the server while the local value keeps the selected option
            autolockDefaultTime = AutoLockManager.DEFAULT_AUTOLOCK;
        }

        // changing autolock times spans over a web service, show message spinner
        bus.post(new ServiceProgressIndicatorEvent
                (ServiceProgressIndicatorEvent.State.STARTED,
                        ServiceProgressIndicatorEvent.Type
                                .UPDATING_AUTOLOCK_CONFIG));
        // The STARTED progress event is posted before this check, so callers see it even when the
        // token has expired and the method returns false.
        if (accountState.hasJwtExpired()) {
            sessionTimeout();
            return Observable.just(false);
        }
        return updateAutolockTime(autolockDefaultTime)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean updated) {
                        if (updated) {
                            autoLockManager.setAutoLockTime
                                    (selectedAutolockTime);
                            setupAutolockExpiry();
                        }
                    }
                });
    }

    public void changeMasterPassword(final String currentPassword, final String newPassword) {
        // Identical old and new passwords fail immediately with a FAIL event and no request.
        if (currentPassword.equals(newPassword)) {
            bus.post(new MasterPasswordChangedEvent
                    (MasterPasswordChangedEvent.State.FAIL));
        } else {
            bus.post(new ServiceProgressIndicatorEvent
                    (ServiceProgressIndicatorEvent.State.STARTED,
                            ServiceProgressIndicatorEvent.Type
                                    .CHANGING_MASTER_PASSWORD));
            // The change runs on the computation scheduler through the PM customer module and
            // authenticates with the JWT as a bearer value. Results are handled on the main
            // thread.
            pmAPI.customer().changeMasterPassword
                    (currentPassword, newPassword, getCurrentCustomerEmail(),
                            accountState.getJwtAsBearer())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean
                                                 dataUpdatePerformed) {
                            // A null or false result counts as failure and posts FAIL plus
                            // CANCELLED. On success the offline bundle is re-saved, state
                            // persisted, a stat sent and the profile refreshed in the background,
                            // and only then is FINISHED posted.
                            if (dataUpdatePerformed != null && dataUpdatePerformed) {
                                try {
                                    // The bundle is rebuilt from the new password together with
                                    // the stored device key and storage key, so offline unlock
                                    // follows the changed password.
                                    accountRestorationManager.savePasswordKeyMaterialBundle
                                            (accountState.getCustomerEmail(),
                                                    sessionPreferencesManager.getLocalDeviceKey(),
                                                    newPassword,
                                                    sessionPreferencesManager.getLocalStorageEncryptionKey());
                                } catch (IOException | CryptoException e) {
                                    // skip storing master password bundle offline
                                }
                                updateLocalAccountState(3);
                                StatService.postSimpleSignal(context, "Modified master password");
                                refreshProfileData().subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(Actions.empty(), Actions.empty());
                                bus.post(new ServiceProgressIndicatorEvent
                                        (ServiceProgressIndicatorEvent.State.FINISHED,
                                                ServiceProgressIndicatorEvent.Type
                                                        .CHANGING_MASTER_PASSWORD));
                            } else {
                                bus.post(new MasterPasswordChangedEvent
                                        (MasterPasswordChangedEvent.State.FAIL));
                                bus.post(new ServiceProgressIndicatorEvent
                                        (ServiceProgressIndicatorEvent.State.CANCELLED,
                                                ServiceProgressIndicatorEvent.Type
                                                        .CHANGING_MASTER_PASSWORD));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            bus.post(new ServiceProgressIndicatorEvent
                                    (ServiceProgressIndicatorEvent.State.CANCELLED,
                                            ServiceProgressIndicatorEvent.Type.CHANGING_MASTER_PASSWORD));
                            bus.post(new MasterPasswordChangedEvent
                                    (MasterPasswordChangedEvent.State.FAIL));
                        }
                    });
        }
    }

    /**
     * Verifies a password by deriving the key-encryption key from it, the stored salt and the PM
     * derivation scheme, then decrypting the wrapped content key with it. Success means the
     * decryption did not throw. Any exception or missing key material gives false.
     */
    public boolean checkMasterPassword(String plainTextKek) {
        try {
            KeyMaterial keyMaterial = accountState.getKeyMaterial();
            if (keyMaterial != null) {
                SimpleCryptoUtils.decryptData(keyMaterial
                        .getWrappedContentEncryptionKeyAsBase64(),
                        SimpleCryptoUtils.deriveKeyEncryptionKey
                                (plainTextKek, keyMaterial
                                                .getKeyEncryptionKeyDerivationSaltAsHexString(),
                                        pmAPI.getKekDerivationScheme()
                                )
                );
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * Checks whether the passed master password matches against the persisted one
     * @param plainPassword The plain text representation of the master password
     * @return A single object which signals the result of the operation.
     */
    public Single<Boolean> checkMasterPasswordAsync(final String plainPassword) {
        // The check runs when the Single is subscribed, on whatever scheduler the caller picks.
        // checkMasterPassword already catches its own exceptions, and onErrorReturn maps anything
        // else to false.
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return checkMasterPassword(plainPassword);
            }
        }).onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                return false;
            }
        });
    }

    /**
     * Prefers the flag from the dashboard information. Without it, the method falls back to the
     * locally stored user record for the email saved at session start.
     */
    public boolean currentDeviceIsTrusted() {
        if (accountState != null && accountState
                .getDashboardInformation() != null) {
            return accountState.getDashboardInformation().isCurrentDeviceTrusted();
        }
        return getCurrentRemoteUser().isTrustedDevice();
    }

    /**
     * Uses the dashboard when it is loaded. Otherwise it reads the stored user record, and a
     * missing record counts as not enrolled.
     */
    public boolean currentUserHasEnrolledFace() {
        if (accountState.getDashboardInformation() != null) {
            return accountState
                    .getDashboardInformation().hasEnrolledFace();
        }
        RemoteUser remoteUser = userDataSource.findByEmail
                (sessionPreferencesManager.getStoredCustomerEmail());
        return remoteUser != null && remoteUser.getFaceAvailable();
    }

    /**
     * Clears the session info, the storage encryption key and the in-memory account state,
     * deactivates the session and stops the auto-lock expiry watcher. logout calls it last, after
     * any account state has been saved with the key.
     */
    public void deactivatingSession() {
        sharedPreferencesHelper.clearSessionInfo();
        sessionPreferencesManager.clearLocalStorageEncryptionKey();
        accountState.resetAccountState();
        sessionStateProvider.deactivateSession();
        if (autolockSubscription != null && !autolockSubscription.isUnsubscribed()) {
            autolockSubscription.unsubscribe();
        }
    }

    public Observable<DeleteResponse> deleteAccount(final DeleteRequest
                                                            deleteRequest) {
        return idAPI.deleteAccount(deleteRequest);
    }

    public Observable<IdApiAuthenticationResponse> enrollFingerprint(String customerEmail, String serverKek, String name, String deviceId) {
        return idAPI.enrollFingerprint(customerEmail, serverKek, name, deviceId);
    }

    public String getCurrentCustomerEmail() {
        return accountState.getCustomerEmail();
    }

    /**
     * Looks up the stored user by the email saved at session start. It returns null, without a
     * query, when that email is empty.
     */
    public RemoteUser getCurrentRemoteUser() {
        String email = sessionPreferencesManager.getStoredCustomerEmail();
        if (StringUtils.isEmpty(email)) {
            return null;
        }
        return userDataSource.findByEmail(email);
    }

    /**
     * Without dashboard information, the level is rebuilt from the stored user. In the ADVANCED
     * group it is ADVANCED_MP_FINGERPRINT when the alternate first step is the fingerprint factor,
     * else ADVANCED_MP_FACE. Outside ADVANCED, a password first step gives BASIC_MP and anything
     * else BASIC_FACE. No stored user gives BASIC_MP.
     */
    public FingerprintSecurityLevel getCurrentSecurityLevel() {
        if (accountState.getDashboardInformation() != null) {
            return accountState.getDashboardInformation().getSecurityLevel();
        }
        RemoteUser remoteUser = userDataSource.findByEmail(sessionPreferencesManager.getStoredCustomerEmail());
        if (remoteUser == null) {
            return FingerprintSecurityLevel.BASIC_MP;
        }
        int security = remoteUser.getSecurityLevel();
        if (security == SecurityGroup.ADVANCED.getCode()) {
            // Stored factors are compared as enum ordinals, the same form updateSecurityLevel
            // writes. Reordering AuthenticationFactor would change the meaning of values already
            // stored.
            if (remoteUser
                    .getAlternateFirstStep() == AuthenticationFactor.FINGERPRINT
                    .ordinal()) {
                return FingerprintSecurityLevel.ADVANCED_MP_FINGERPRINT;
            }

            return FingerprintSecurityLevel.ADVANCED_MP_FACE;
        }
        if (remoteUser.getFirstStep() == AuthenticationFactor.PASSWORD
                .ordinal()) {
            return FingerprintSecurityLevel.BASIC_MP;
        }
        return FingerprintSecurityLevel.BASIC_FACE;
    }

    public Customer getCustomer() {
        return accountState.getCustomer();
    }

    public DashboardInformation getDashboardInformation() {
        return accountState.getDashboardInformation();
    }

     public Single<SessionAuthResponse> getSessionAuth(String email, String
             password, boolean rememberDevice, String deviceId, String
             appVersion) {
         return idAPI.startSessionAuth(email, password, rememberDevice,
                 deviceId, appVersion);
    }

    /**
     * The relay is returned typed as an Observable, so callers of this method subscribe to it
     * rather than push values.
     */
    public Observable<Boolean> getSubscriptionExpiryPublisher() {
        return subscriptionExpiryPublisher;
    }

    public void handleKillSwitch() {
        // The kill switch is recorded in preferences before the session ends, and the kill switch
        // screen is opened last with the injected context.
        sharedPreferencesHelper.activateKillSwitch();
        if (accountState != null) {
            sessionTimeout();
        }
        if (context != null) {
            KillSwitchActivity.startActivity(context);
        }
    }

    public boolean isCustomerLoaded() {
        return accountState.getCustomer() != null;
    }

    /**
     * Chooses the single prompt to show after login, testing in a fixed order where the first
     * match wins. The order is fingerprint fallback, fingerprint offer, face enrolment, factor
     * change warning, second-device link, instant login popup, auto-lock info, instant login
     * notification, then NO_INFO. Everything after the fallback needs an active session and a
     * login count other than 1. Nothing runs until the Single is subscribed.
     */
    public Single<AdditionalInfo> locateUserInformationRequest(final ShowLinkDeviceDialogCondition showLinkDeviceDialogCondition, final boolean fpFallback) {
        return Single.fromCallable(new Callable<AdditionalInfo>() {
            @Override
            public AdditionalInfo call() throws Exception {
                if (fpFallback) {
                    return AdditionalInfo.FINGERPRINT_FACTOR_FALLBACK;
                }

                int loginCount = sharedPreferencesHelper.getLoginCount();
                if (sessionStateProvider.getSessionState() == SessionState.ACTIVE && loginCount != 1) {
                    // The asset count stays 0 when there is no PM customer data or asset list.
                    // That zero blocks the auto-lock prompt below, which needs more than one
                    // asset.
                    int numberOfAssets = 0;
                    // Count the assets of the PM customer data
                    if (accountState != null &&
                            accountState.getPmCustomerData() != null &&
                            accountState.getPmCustomerData().getAssets() != null) {
                        numberOfAssets = accountState.getPmCustomerData().getAssets
                                ().size();
                    }

                    // Offer fingerprint when the hardware is available and the upgrade was not displayed yet
                    if (accountState != null &&
                       accountState.getDashboardInformation() != null &&
                       accountState.getDashboardInformation().getCurrentDevice() != null &&
                       !accountState.getDashboardInformation().getCurrentDevice().isFingerprintEnabled() &&
                       !sharedPreferencesHelper.isFingerprintUpgradeDisplayed() &&
                       TKFingerprintManager.isFingerprintHwAvailable(context)) {
                            // Whether the fingerprint unlock is already active decides between
                            // offering an upgrade and a fresh install of the fingerprint factor.
                            if (sharedPreferencesHelper.isUnlockFingerprintActive()) {
                                return AdditionalInfo.FINGERPRINT_FACTOR_SPASS_UPGRADE;
                            } else {
                                return AdditionalInfo.FINGERPRINT_FACTOR_INSTALL;
                            }
                    }
                    // User has not enrolled a face and the prompt was not shown before
                    else if(!currentUserHasEnrolledFace() &&
                            !sharedPreferencesHelper.faceEnrolIsShown() ){
                        return AdditionalInfo.FACE_ENROLL;
                    } else if (getCurrentRemoteUser() != null &&
                            getCurrentRemoteUser()
                            .getFactorChangeWarning() != 0) {
                        // Security level changed
                        return AdditionalInfo.FACTOR_CHANGE_WARNING;
                    } else {
                        // Check to show link to second device talk
                        if (showLinkDeviceDialogCondition != null && showLinkDeviceDialogCondition.isSatisfied()) {
                            return AdditionalInfo.SHOW_LINK_TO_SECOND_DEVICE;
                        }

                        if (sharedPreferencesHelper.canDisplayInstantLoginPopup()) {
                            if (!SettingsUtils.areInstantLogInPermissionsEnabled(context)) {
                                // Example: loginCount 2 gives (2 + 1) % 3 == 0, so the popup
                                // shows. loginCount 3 gives 1, so the check falls through to the
                                // auto-lock condition.
                                if ((loginCount + 1) % ILI_LOGIN_REATTEMPT == 0) {
                                    return AdditionalInfo.INSTANT_LOG_IN;
                                }
                            }

                        }
                        // The auto-lock notice needs at least two logins, more than one asset and
                        // a trusted current device. Neither the auto-lock popup nor the security
                        // level notice may have been shown before. Choosing it marks it as
                        // displayed, so it is offered once.
                        if (loginCount >= 2 &&
                                !autoLockManager.autolockPopupWasDisplayed()
                                && numberOfAssets > 1
                                && currentDeviceIsTrusted()
                                && !sharedPreferencesHelper
                                .isSecurityLevelNoticeDisplayed()) {
                            // Show Auto Lock configuration info
                            autoLockManager.setAutolockStateDisplayed(true);
                            return AdditionalInfo.AUTO_LOCK;
                        } else if (!sharedPreferencesHelper.canDisplayInstantLoginPopup() &&
                                sharedPreferencesHelper.canDisplayInstantLoginNotification() &&
                                !SettingsUtils.areInstantLogInPermissionsEnabled(context) &&
                                sharedPreferencesHelper.canRequestPermissionForInstantLogIn()) {
                            // Show notification bar
                            return AdditionalInfo.INSTANT_LOG_IN_NOTIFICATION;
                        }
                    }
                }
                return AdditionalInfo.NO_INFO;
            }
        });

    }


    /**
     * Shows the logged-out toast on the main thread, then logs out and posts a manual logout stat.
     * Stored account data is wiped when clearLocalStorageData is true.
     */
    public void manualLogout(final boolean clearLocalStorageData) {
        Single.just(R.string.you_have_been_logged_out)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer stringId) {
                        Toast.makeText(context, stringId, Toast.LENGTH_LONG).show();
                    }
                });
        logout(clearLocalStorageData);
        statHelper.postSimpleSignal("Logged out", new Props("logout_source",
                "manual"));
    }

    /**
     * Records activity only while the token is valid. When recordActivity returns true and the
     * auto-lock manager asks to extend the session, a logged-in user's id token is revalidated in
     * the background.
     */
    public void recordLastUserActivity() {
        if (!accountState.hasJwtExpired()
                && autoLockManager.recordActivity(false)) {
            // Extends the id token session when the autolock manager asks for it
            boolean shouldExtendSession =
                    autoLockManager.shouldExtendIdTokenSession();
            if (shouldExtendSession && sharedPreferencesHelper.isLoggedIn()) {
                validateIdToken().subscribe();
            }
        }
    }

    public void reloadDashboard(final boolean updateRemoteUser) {
        // The dashboard is fetched only when the stored dashboard data is consistent. The response
        // is handled by buildGDIRefreshAction on the main thread.
        if (accountState.isDashboardDataConsistent()) {
            idAPI.getDashboardInfo(accountState.getCustomerEmail(), "YOUR_CLIENT_ID", accountState.getJwt(), sharedPreferencesHelper.getAttributionProperties().getAffiliateId(), updateRemoteUser)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(buildGDIRefreshAction(), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Removes a device from the profile. When the removed device was trusted, the stored user is
     * marked untrusted. If it is also the current device, its trusted flag is cleared and local
     * state is persisted.
     */
    public Observable<Boolean> removeTrustedDevice(final TrustedDevice device) {
        return idAPI
                .removeProfileDevice(accountState.getCustomerEmail(), device
                                .getDeviceId(),
                        "YOUR_CLIENT_ID",
                        accountState.getJwt(),
                        sharedPreferencesHelper.getAttributionProperties().getAffiliateId())
                .map(new Func1<YapResponse, Boolean>() {
                    @Override
                    public Boolean call(YapResponse response) {
                        if (response.succeeded()) {
                            if (device.isTrusted()) {
                                RemoteUser currentUser = userDataSource.findByEmail(accountState.getCustomerEmail());
                                if (currentUser != null) {
                                    currentUser.setTrustedDevice(false);
                                    userDataSource.insertOrUpdate(currentUser);
                                }
                                if (accountState.getDashboardInformation().getCurrentDevice() != null
                                        && accountState.getDashboardInformation()
                                        .getCurrentDevice().getDeviceId().equals
                                                (device.getDeviceId())) {
                                    accountState.getDashboardInformation()
                                            .getCurrentDevice().setTrusted
                                            (false);
                                    updateLocalAccountState(3);

                                }

                            }
                        }
                        return response.succeeded();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public void resetCurrentUserFactorChangeWarning() {
        // Setting the warning to 0 stops locateUserInformationRequest from choosing
        // FACTOR_CHANGE_WARNING.
        userDataSource.updateFactorChangeWarning
                (sessionPreferencesManager.getStoredCustomerEmail(),
                        0);
    }

    public Observable<Boolean> sendDownloadEmail() {
        // The email is trimmed and lower-cased with Locale.ROOT, so the sent value does not depend
        // on the device locale.
        return idAPI
                .sendDownloadEmail(accountState.getCustomerEmail().trim()
                                .toLowerCase(Locale.ROOT), "YOUR_CLIENT_ID",
                        accountState.getJwt(),
                        sharedPreferencesHelper.getAttributionProperties().getAffiliateId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Func1<YapResponse, Boolean>() {
                    @Override
                    public Boolean call(YapResponse response) {
                        return response.succeeded();
                    }
                });
    }

    /**
     * The entry point for forced session ends. The toast and the stat are produced only while the
     * app is in the foreground, but logout(false) runs every time, keeping the stored account
     * data.
     */
    public void sessionTimeout() {
        if (lifecycleHandlerLazy.get().isApplicationInForeground()) {
            Single.just(R.string.error_session_expired)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer stringId) {
                            Toast.makeText(context, stringId, Toast.LENGTH_LONG).show();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
            statHelper.postSimpleSignal("Logged out", new Props("logout_source",
                    "autolock_expiration"));
        }
        logout(false);
    }

    public Observable<Boolean> setCurrentDeviceAsTrusted(String customerEmail,
                                                         String
                                                                 evviBexLocalStorageSerializedKey, String
                                                                 idTokenString) {
        // The trusted flag is set locally only after the server accepts and only when a current
        // device exists. The serialized storage key and id token are passed to the ID API as
        // received.
        return idAPI.setDeviceAsTrusted(customerEmail,
                evviBexLocalStorageSerializedKey,
                "YOUR_CLIENT_ID",
                accountState.getJwt(),
                idTokenString)
                .map(new Func1<YapResponse, Boolean>() {
                    @Override
                    public Boolean call(YapResponse response) {
                        if (response.succeeded()
                                && accountState.getDashboardInformation().getCurrentDevice() != null) {
                            accountState.getDashboardInformation()
                                    .getCurrentDevice().setTrusted
                                    (true);
                        }
                        return response.succeeded();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> setDeviceOOBState(final TrustedDevice trustedDeviceInfo, final boolean checked) {
        DeviceUpdateBuilder builder = new DeviceUpdateBuilder
                (trustedDeviceInfo).withOobEnabled(checked);
        // The stat event is posted only when the server accepted the OOB change.
        return updateProfileDevice(builder, UpdAction.OOB_ENABLE).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean updated) {
                if(updated){
                    statHelper.postSimpleSignal("Edited trusted device", new Props("edited_option",
                            "two_factor_authentification"));
                }
            }
        });
    }

    /**
     * Replaces any earlier expiry subscription, so only one watcher can call sessionTimeout. Every
     * value the publisher emits ends the session, whatever its Boolean.
     */
    public void setupAutolockExpiry() {
        if (autolockSubscription != null && !autolockSubscription.isUnsubscribed()) {
            autolockSubscription.unsubscribe();
        }
        autolockSubscription = autoLockManager.getAutolockExpiryPublisher()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean expired) {
                        sessionTimeout();
                    }
                });
    }

    public boolean shouldShowPremiumPopup() {
        if (accountState != null) {
            return accountState.getDashboardInformation().shouldShowPremiumPopup();
        } else {
            return false;
        }
    }

    public Single<Boolean> syncPmData() {
        // Sync failures become false, so refreshProfileData's combined stream is not broken by
        // them. A JsonSyntaxException also wipes the stored data for the current email.
        return pmAPI.syncUserData().onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable error) {
                if (error instanceof JsonSyntaxException) {
                    CrashlyticsHelper.log("Error Decrypting documents");
                    CrashlyticsHelper.logException(error);
                    // stored data could not be read, so it is cleared
                    accountRestorationManager.clearAllStorageForEmail
                            (accountState.getCustomerEmail());
                }
                return false;
            }
        });
    }

    public void triggerFaceEnrollment(Activity applicationActivity, FaceEnrollmentAttemptEvent.Source source) {
        FragmentUtils.displayFragment(applicationActivity, FaceEnrolmentFragment.create(source.name()));
    }

    public void triggerSecurityFactorInInAppBrowser
            (SecurityFactorConfirmedEvent.TriggerContext unlocking,
             SecurityFactorConfirmedEvent.Action launching,
             final LocalAsset assetSelected,
             BrowserAccountSelectorDialogFragment
                     browserAccountSelectorDialogFragment) {
        // The unlock stat is posted for every asset. Only assets requiring a password reprompt
        // also post a SecurityFactorConfirmedEvent already marked as updated with MASTER_PASSWORD
        // status.
        statHelper.postSimpleSignal("Initiated asset unlock",
                new Props("asset_title", assetSelected.getAsset().getName(),
                        "website_url", assetSelected.getAsset().getUrl(),
                        "is_asset_favorited", assetSelected.isFavorite()));

        if (assetSelected.getAsset().requiresPasswordReprompt()) {
            SecurityFactorConfirmedEvent confirmedEvent = new
                    SecurityFactorConfirmedEvent
                    (unlocking, assetSelected,
                            launching);
            confirmedEvent.setStatus(SecurityFactorConfirmedEvent.Status
                    .MASTER_PASSWORD);
            confirmedEvent.setUpdated(true);
            bus.post(confirmedEvent);
        }
    }

    public void triggerSecurityFactorInEvviBex
            (SecurityFactorConfirmedEvent
                     .TriggerContext unlocking, SecurityFactorConfirmedEvent
                     .Action launching, LocalAsset evviBexAssetSelected) {
        // Follows the same steps as the in-app browser variant, for an asset selected in the app's
        // own screens.
        statHelper.postSimpleSignal("Initiated asset unlock",
                new Props("asset_title", evviBexAssetSelected.getAsset().getName(),
                        "website_url", evviBexAssetSelected.getAsset().getUrl(),
                        "is_asset_favorited", evviBexAssetSelected.isFavorite()));

        if (evviBexAssetSelected.getAsset().requiresPasswordReprompt()) {
            SecurityFactorConfirmedEvent confirmedEvent = new
                    SecurityFactorConfirmedEvent
                    (unlocking,
                            evviBexAssetSelected, launching);
            confirmedEvent.setStatus(SecurityFactorConfirmedEvent.Status
                    .MASTER_PASSWORD);
            confirmedEvent.setUpdated(true);
            bus.post(confirmedEvent);
        }
    }

    public Observable<Boolean> updateDeviceName(String deviceName, final
    TrustedDevice
            trustedDeviceInfo) {
        DeviceUpdateBuilder builder = new DeviceUpdateBuilder
                (trustedDeviceInfo).withAliasName(deviceName);
        // The stat event is posted only when the server accepted the new alias name.
        return updateProfileDevice(builder, UpdAction.ALIAS_NAME).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean updated) {
                if(updated){

                    statHelper.postSimpleSignal("Edited trusted device",
                            new Props("edited_option", "name"));
                }
            }
        });
    }

    /**
     * Saves the account state with the local storage key on the computation scheduler. The caller
     * does not wait, and any failure is dropped. dataOptions is passed straight to
     * saveAccountState, and every caller in this class passes 3.
     */
    public void updateLocalAccountState(final int dataOptions) {
        Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                accountRestorationManager.saveAccountState(sessionPreferencesManager
                        .getLocalStorageEncryptionKey(), dataOptions);
                return true;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.newThread())
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return false;
                    }
                }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean updated) {
                updated.booleanValue();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     *  Updates the user's dashboard information for the current device to use a new security level.
     *  This operation requires that user's idToken has not expired. If the token has expired,
     *  user is logged out and his session timed out.
     *
     *  User's dashboard is reloaded once the new security level has been updated.
     *
     * @param securityLevel Security level that the local dashboard should be updated to.
     * @return True if the operation has been successfully started, false if otherwise.
     */
    public boolean updateSecurityLevel(final FingerprintSecurityLevel securityLevel) {
        if (accountState.hasJwtExpired()) {
            sessionTimeout();
            return false;
        }

        final TrustedDevice trustedDeviceInfo = accountState
                        .getDashboardInformation().getCurrentDevice();


        if (trustedDeviceInfo == null) {
            // no current device information: only the dashboard is reloaded
            reloadDashboard(true);
            return false;
        }

        // The request carries the group code and authentication factor of the new level. On
        // success the stored user record and the current device in the dashboard are patched to
        // match before the dashboard is reloaded.
        final DeviceUpdateBuilder updateDeviceInfo = new DeviceUpdateBuilder
                (trustedDeviceInfo).withSecurityGroup(securityLevel.getSecurityGroup()
                .getCode()).withAuthenticationFactor(securityLevel.getAuthenticationFactor());
        updateProfileDevice(updateDeviceInfo, UpdAction.SECURITY_LEVEL)
                .subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean updateSucceeded) {
                if (updateSucceeded) {
                    // update local user information
                    RemoteUser localUserData = userDataSource.findByEmail(accountState.getCustomerEmail());
                    if (localUserData != null) {
                        // The first step is stored as an enum ordinal: FACE2D for BASIC_FACE and
                        // PASSWORD for any other level. getCurrentSecurityLevel reads it back.
                        localUserData.setFirstStep((updateDeviceInfo.getSecurityLevel() ==
                                FingerprintSecurityLevel.BASIC_FACE) ?
                                AuthenticationFactor.FACE2D.ordinal() :
                                AuthenticationFactor.PASSWORD.ordinal());
                        localUserData.setSecurityLevel(updateDeviceInfo.getSecurityLevel()
                                .getSecurityGroup().getCode());
                        userDataSource.insertOrUpdate(localUserData);
                    }
                    // update the current device in the local dashboard information
                    accountState.getDashboardInformation().getCurrentDevice()
                            .setSecurityGroup(updateDeviceInfo.getSecurityGroup());
                    accountState.getDashboardInformation().getCurrentDevice()
                            .setAuthenticationFactor(updateDeviceInfo.getAuthenticationFactor());
                    // Levels that hide the security notice also mark it as displayed, which in
                    // turn blocks the auto-lock prompt in locateUserInformationRequest.
                    if (securityLevel.hidesSecurityLevelNotice()) {
                        sharedPreferencesHelper
                                .setSecurityLevelNoticeDisplayed(true);
                    }
                    // The dashboard is reloaded without the remote-user flag, after the local copy
                    // was already patched above.
                    reloadDashboard(false);
                    bus.post(new OnSecurityLevelChangedEvent(updateDeviceInfo.getSecurityLevel()));
                } else {
                    bus.post(new OnSecurityLevelChangedEvent(false));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                bus.post(new OnSecurityLevelChangedEvent(false));
            }
        }, new Action0() {
            // The completion callback posts FINISHED for the generic progress indicator. The error
            // path posts only the failure event.
            @Override
            public void call() {
                bus.post(new ServiceProgressIndicatorEvent
                        (ServiceProgressIndicatorEvent.State.FINISHED,
                                ServiceProgressIndicatorEvent.Type
                                        .GENERIC_PROGRESS));
            }
        });

        return true;
    }

    /**
     * Asks the server to redeem the provided activation code on user's account.
     *
     * @param activationCode The activation code that user wants to activate on his account.
     */
    public void validateActivationCode(String activationCode) {
        if (accountState.hasJwtExpired()) {
            sessionTimeout();
        } else {
            // The request sends the tablet flag, the culture from LocaleHelper and the constant 2
            // alongside the code and token.
            idAPI.redeemSubscriptionCode(accountState.getCustomerEmail(),
                    activationCode, accountState.getJwt(), sharedPreferencesHelper.getAttributionProperties().getAffiliateId(),
                    LocalContextTools.isTablet(context),
                    LocaleHelper.getCulture(), (2))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<IdApiResponse>() {
                        @Override
                        public void call(IdApiResponse idApiResponse) {
                            // FINISHED is posted for any server response, successful or not,
                            // before the result is examined.
                            bus.post(new ServiceProgressIndicatorEvent
                                    (ServiceProgressIndicatorEvent.State.FINISHED,
                                            ServiceProgressIndicatorEvent.Type.GENERIC_PROGRESS));
                            new StringBuilder().append("Received activation code result, succeeded: ")
                                    .append(idApiResponse.succeeded());
                            if (!idApiResponse.succeeded()) {
                                bus.post(ActivationCodeEvent
                                        .createInvalidActivationCode
                                                (idApiResponse.getErrorCode()));
                            } else {
                                // After a successful redemption, the customer leaves trial with an
                                // assets limit of -1 and the token is revalidated. The valid event
                                // is posted without waiting for the revalidation. If revalidation
                                // fails, an invalid event with E7000 follows later.
                                accountState.getCustomer().setTrial(false);
                                accountState.getCustomer().setAssetsLimit(-1L);
                                validateIdToken().subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean refreshSuccessful) {

                                        if (!refreshSuccessful) {
                                            bus.post(ActivationCodeEvent
                                                    .createInvalidActivationCode("E7000"));
                                        } else {
                                            accountState.getDashboardInformation()
                                                    .setActivated(true);
                                        }
                                    }
                                });
                                bus.post(ActivationCodeEvent
                                        .createValidActivationCode());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Transport errors cancel the progress indicator and report E7000 as
                            // the invalid code.
                            bus.post(new ServiceProgressIndicatorEvent
                                    (ServiceProgressIndicatorEvent.State.CANCELLED,
                                            ServiceProgressIndicatorEvent.Type.GENERIC_PROGRESS));
                            bus.post(ActivationCodeEvent
                                    .createInvalidActivationCode("E7000"));
                        }
                    });
        }
    }
}
