/*
 * Drives a master password reset from the email check, through factor verification, to
 * re-encrypting the account's key material under a new password. The check and initiate calls to
 * the ID API fill the shared AuthenticationData with the email, the local user record, the
 * transaction id and the first factor, and a successful initiate publishes READY.
 * startFactorVerification hands that data to the orchestrator; when the result arrives it keeps
 * the cloud key and id token and publishes VERIFIED or NOT_VERIFIED. resetMasterPassword relies on
 * that cloud key and id token, so it only makes sense after VERIFIED, and reset clears all of this
 * and starts a fresh relay at INIT.
 */
package com.evvibex.reset.mp;

import android.app.Activity;
import android.content.Context;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.crypto.schemes.AuthenticationTokenScheme;
import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.auth.AuthenticationResult;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.manager.BasicFaceBcaProvider;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.manager.storage.YapSettingsManager;
import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.model.RemoteUser;
import com.evvibex.intel.network.response.IdApiResponse;
import com.evvibex.intel.network.response.InitiateMasterPasswordResetResponse;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.reset.mp.auth.MasterPasswordResetAuthenticationOrchestrator;
import com.evvibex.session.AccountRestorationManager;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.spongycastle.crypto.CryptoException;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.AuthenticationFactor;
import unnamed.HexCodec;
import com.securepreferences.SecurePreferences;

/**
 * This class manages the lifecycle of the master password reset process.
 */
public class MasterPasswordResetManager {

    /**
     * True from the start of factor verification until its result arrives; a second
     * startFactorVerification call in that window resumes the orchestrator instead of starting
     * another authentication.
     */
    protected boolean authStarted;
    private final IDAPIManager api;
    protected UserDataSource userDataSource;
    protected MasterPasswordResetAuthenticationOrchestrator orchestrator;
    /**
     * Replays the latest state to each new subscriber. reset replaces the relay itself, so
     * observers taken from getStatePublisher before a reset see no later states and must subscribe
     * again.
     */
    protected BehaviorRelay<MasterPasswordResetState> statePublisher;
    protected PmManager pmManager;
    /**
     * Shared request state: filled by checkMasterPasswordReset and initializeMasterPasswordReset,
     * handed to the orchestrator for verification, and read for the email throughout
     * resetMasterPassword.
     */
    protected AuthenticationData authenticationData;
    /**
     * Attempts left, as reported by the server on initiation; zero until then and again after
     * reset.
     */
    protected int remainingAttempts = 0;
    /**
     * Cloud key from the last authentication result; resetMasterPassword restores the LSEK from
     * it.
     */
    protected String cloudkey;
    protected AccountRestorationManager accountRestorationManager;
    /**
     * Id token from the last authentication result, sent with the reset request.
     */
    protected String idToken;
    /**
     * Null until a successful initiation sets it.
     */
    private Integer factorTimeOut;
    protected SessionPreferencesManager sessionPreferencesManager;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private StatHelper stateHelper;

    public MasterPasswordResetManager(IDAPIManager api, SharedPreferencesHelper sharedPreferenceHelper,
            Context context, YapSettingsManager settingsManager, SessionPreferencesManager sessionPreferencesManager, ConnectivityBus connectivityBus,
            StatHelper statHelper, UserDataSource userDataSource, PmManager pmManager, AccountRestorationManager keyManagerRestorationManager, BasicFaceBcaProvider bcaProvider, SecurePreferences securePreferences) {
        this.api = api;
        this.sharedPreferencesHelper = sharedPreferenceHelper;
        // Starts at INIT so that a subscriber gets a state at once.
        statePublisher = BehaviorRelay.create(MasterPasswordResetState.INIT);

        authenticationData = new AuthenticationData()
                .withClientId("YOUR_CLIENT_ID")
                .withCulture(LocalContextTools.getApplicationLocale(context))
                .withDistinctId(sharedPreferenceHelper.getAttributionProperties().getDistinctId())
                .withAffId(sharedPreferenceHelper.getAttributionProperties().getAffiliateId())
                .withDeviceType(LocalContextTools.isTablet(context));
        // The context must be a TKApplication or this cast throws ClassCastException; the
        // orchestrator's dependency graph comes from it.
        orchestrator = new MasterPasswordResetAuthenticationOrchestrator(((TKApplication) context).getMasterPasswordResetGraph(), sessionPreferencesManager, api,
                sharedPreferenceHelper, settingsManager, statHelper, context, connectivityBus, bcaProvider, securePreferences);
        this.userDataSource = userDataSource;
        this.pmManager = pmManager;
        this.accountRestorationManager = keyManagerRestorationManager;
        this.sessionPreferencesManager = sessionPreferencesManager;
        this.stateHelper = statHelper;

    }

    /**
     * The analytics signal is posted when this method is called, not when the Single is
     * subscribed. On success the email and its local user record are stored for the later steps;
     * on failure nothing is stored and the server's error code is carried in the result.
     */
    public Single<CheckMasterPasswordResetResult> checkMasterPasswordReset(final String email) {
        stateHelper.postSimpleSignal("Initiated master password recovery");
        return api.checkMasterPasswordReset(email, sharedPreferencesHelper.getAttributionProperties().getAffiliateId())
                .map(new Func1<IdApiResponse, CheckMasterPasswordResetResult>() {
                    @Override
                    public CheckMasterPasswordResetResult call(IdApiResponse response) {
                        if (response.succeeded()) {
                            authenticationData.setCurrentRemoteUser(userDataSource.findByEmail(email));
                            authenticationData.setEmail(email);
                            return CheckMasterPasswordResetResult.createSuccessResult();
                        } else
                            return CheckMasterPasswordResetResult.createFailureResult(response.getErrorCode());
                    }
                });
    }

    public RemoteUser getCurrentRemoteUser() {
        return authenticationData.getRemoteUser();
    }

    public String getCurrentUserEmail() {
        return authenticationData.getEmail();
    }

    /**
     * Unboxes factorTimeOut, which is null before a successful initializeMasterPasswordReset, so
     * call this only after READY has been published.
     */
    public int getFactorTimeOut() {
        return factorTimeOut;
    }

    public int getRemainingAttempts() {
        return remainingAttempts;
    }

    public Observable<MasterPasswordResetState> getStatePublisher() {
        return statePublisher.asObservable();
    }

    /**
     * Subscribes at once and keeps no handle to the subscription. The outcome reaches the UI
     * either as a READY state on the relay or as a fragment shown through the given context.
     */
    public void initializeMasterPasswordReset(final String email, final Context context) {
        api.initiateMasterPasswordReset(email, sharedPreferencesHelper.getAttributionProperties().getAffiliateId()).subscribe(new Action1<InitiateMasterPasswordResetResponse>() {
            @Override
            public void call(InitiateMasterPasswordResetResponse response) {
                if (response.succeeded()) {
                    //set the email in authentication data
                    authenticationData.setEmail(email);
                    // the account's local record: its profile id names the fingerprint key
                    authenticationData.setCurrentRemoteUser(userDataSource.findByEmail(email));
                    authenticationData.withOauthTransId(response.getoAuthTransId());
                    // The first and the current factor both start as the server's next step.
                    authenticationData.setFirstFactor(AuthenticationFactor.fromString(response.getNextStep()));
                    authenticationData.setCurrentFactor(AuthenticationFactor.fromString(response.getNextStep()));
                    // Attempts and timeout come from the same response; the timeout is kept both
                    // here, for getFactorTimeOut, and in authenticationData for the verification
                    // flow.
                    remainingAttempts = response.getAttemptLeft();
                    factorTimeOut = response.getFactorTimeout();
                    authenticationData.setFactorTimeOut(response.getFactorTimeout());
                    moveToReady();
                } else if (response.getErrorCode().equalsIgnoreCase("E8000")) {
                    FragmentUtils.displayFragment(context, MasterPasswordResetInitFragment.createFailure(MasterPasswordResetError.EMAIL_NOT_EXIST));
                } else {
                    FragmentUtils.displayFragment(context, MasterPasswordResetErrorDialogFragment.create(response.getErrorCode()));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // no answer from the server (no network, server error): the generic error screen
                FragmentUtils.displayFragment(context, MasterPasswordResetErrorDialogFragment.create(MasterPasswordResetError.UNKNOWN_ERROR.getErrorCode()));
            }
        });

    }

    public boolean isAuthInProgress() {
        return authStarted;
    }

    public void moveToNotVerified() {
        statePublisher.call(MasterPasswordResetState.NOT_VERIFIED);
    }

    public void moveToReady() {
        statePublisher.call(MasterPasswordResetState.READY);
    }

    public void moveToVerified() {
        statePublisher.call(MasterPasswordResetState.VERIFIED);
    }

    /**
     * Returns the manager to its starting point: clears the attempt count, cloud key and id token,
     * drops the orchestrator's subscriptions and the shared request data, and installs a new relay
     * at INIT.
     */
    public void reset() {
        authStarted = false;
        remainingAttempts = 0;
        cloudkey = "";
        idToken = "";
        if (orchestrator != null) {
            orchestrator.clearAllSubscriptions();
        }
        authenticationData.reset();
        statePublisher = BehaviorRelay.create(MasterPasswordResetState.INIT);

    }

    /**
     * Builds the new key material on the computation scheduler, then sends it to the server. From
     * the email, the cloud key and the new password it derives an authentication token, restores
     * the LSEK and then the content encryption key, and wraps that key under a key encryption key
     * made from the new password and a freshly generated salt. Any exception from the crypto steps
     * or from the request ends as false, so callers only ever see true or false.
     */
    public Single<Boolean> resetMasterPassword(final String newPassword) {
        return Single.fromCallable(new Callable<ResetMasterPasswordRequestBundle>() {
            @Override
            public ResetMasterPasswordRequestBundle call() throws Exception {
                String authToken =
                        SimpleCryptoUtils
                                .deriveAuthenticationToken(authenticationData.getEmail(),
                                        newPassword, AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_EVVIBEX_VERSION_1);
                //restore lsek
                byte[] lsek = accountRestorationManager.restoreLSEKFromCloudKey(authenticationData.getEmail(), cloudkey);

                //restore cek with lsek
                byte[] cek = accountRestorationManager.restoreCustomerKeyMaterial(authenticationData.getEmail(), lsek).getContentEncryptionKey();
                // A new salt is generated on every call, so each retry wraps the CEK under a
                // different key encryption key.
                String kekSalt = HexCodec.toHex(SimpleCryptoUtils.generateFreshKEKDerivationSalt());
                // encrypt cek with the new password
                byte[] kek = SimpleCryptoUtils.deriveKeyEncryptionKey(newPassword, kekSalt, pmManager.getKekDerivationScheme());
                String cekKek = SimpleCryptoUtils.encryptData(HexCodec.toHex(cek), kek);

                return new ResetMasterPasswordRequestBundle(lsek, cek, kekSalt, cekKek, authToken);
            }
        }).subscribeOn(Schedulers.computation()).flatMap(new Func1<ResetMasterPasswordRequestBundle, Single<Boolean>>() {
            @Override
            public Single<Boolean> call(final ResetMasterPasswordRequestBundle bundle) {
                // The id token stored by startFactorVerification goes with the request; it is
                // empty after reset.
                return api.resetMasterPassword(authenticationData.getEmail(), sharedPreferencesHelper.getAttributionProperties().getAffiliateId(),
                        bundle.getCekKekAsBase64(), bundle.getKekSaltAsHexString(), bundle.getAuthToken(), idToken).map(new Func1<IdApiResponse, Boolean>() {
                    @Override
                    public Boolean call(IdApiResponse response) {
                        stateHelper.postSimpleSignal("Completed master password recovery", new Props("recovery_successful", Boolean.valueOf(response.succeeded())));
                        // if the reset succeeded, we want to persist the key material locally too
                        if (response.succeeded()) {
                            // The local key material mirrors what was sent: the same salt and
                            // encrypted CEK, plus the plain CEK in hex.
                            KeyMaterial keyMaterial = new KeyMaterial(bundle.getKekSaltAsHexString(),
                                    bundle.getCekKekAsBase64(),
                                    HexCodec.toHex(bundle.getCek()));
                            try {
                                accountRestorationManager.saveCustomerDataBundle(authenticationData.getEmail(),
                                        bundle.getLsek(),
                                        keyMaterial);
                            } catch (IOException | CryptoException e) {
                                // on failure, clear all stored data for this email
                                accountRestorationManager.clearAllStorageForEmail(authenticationData.getEmail());
                            }
                        }
                        // The result reflects only the server response: if the local save fails,
                        // the email's local storage is cleared and true is still returned.
                        return response.succeeded();
                    }
                });
            }
        }).onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                return Boolean.FALSE;
            }
        });
    }

    /**
     * The activity is passed to the orchestrator each time, either to resume a run already in
     * progress or as the context for a new one.
     */
    public void startFactorVerification(Activity activity) {
        if (authStarted) {
            orchestrator.resume(activity);
        } else {
            authStarted = true;
            orchestrator.refreshContext(activity);
            orchestrator.clearAuthenticationResultPublisher();
            orchestrator.authenticate(authenticationData)
                    .onErrorReturn(new Func1<Throwable, AuthenticationResult>() {
                        @Override
                        public AuthenticationResult call(Throwable throwable) {
                            // Any error in authentication becomes a failure result with code
                            // TK107, so the subscriber below always runs and the state always
                            // moves on.
                            return AuthenticationResult.createFailure("TK107");
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AuthenticationResult>() {
                @Override
                public void call(AuthenticationResult authenticationResult) {
                    // Runs on the main thread. The cloud key and id token are stored even on
                    // failure; only VERIFIED should lead on to resetMasterPassword.
                    authStarted = false;
                    cloudkey = authenticationResult.getCloudKey();
                    idToken = authenticationResult.getIdToken();
                    orchestrator.clearAllSubscriptions();
                    if (authenticationResult.didSucceed()) {
                        moveToVerified();
                    } else {
                        moveToNotVerified();
                    }
                }
            });
        }

    }

    /**
     * Carries the values computed in resetMasterPassword's crypto step to the server request and,
     * on success, to the local save.
     */
    public static class ResetMasterPasswordRequestBundle {
        final byte[] lsek;
        final byte[] cek;
        final String kekSaltAsHexString;
        final String cekKekAsBase64;
        final String authToken;

        public ResetMasterPasswordRequestBundle(byte[] lsek, byte[] cek, String kekSaltAsHexString, String cekKekAsBase64, String authToken) {
            this.lsek = lsek;
            this.cek = cek;
            this.kekSaltAsHexString = kekSaltAsHexString;
            this.cekKekAsBase64 = cekKekAsBase64;
            this.authToken = authToken;
        }

        public String getAuthToken() {
            return authToken;
        }

        public byte[] getCek() {
            return cek;
        }

        public String getCekKekAsBase64() {
            return cekKekAsBase64;
        }

        public String getKekSaltAsHexString() {
            return kekSaltAsHexString;
        }

        public byte[] getLsek() {
            return lsek;
        }


    }
}
