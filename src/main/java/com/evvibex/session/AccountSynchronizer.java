/*
 * Completes sign-in for an existing account. It stores the new token and picks an access mode by
 * restoring local state, redeeming pending promotions or refreshing the profile. It then writes
 * encryption key material and restoration files and returns a success or failure result.
 * synchronizeExistingAccount is the entry point: it chooses one of three paths that emit a
 * SessionAccessMode, and a shared flatMap turns that mode into a SessionAuthenticatedResult.
 * Premium status comes from idVault's profile refresh, and each failure result is paired with
 * idVault.deactivatingSession.
 */
package com.evvibex.session;

import com.google.gson.JsonSyntaxException;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.auth.AuthenticationResult;
import com.evvibex.auth.SessionAuthenticatedResult;
import com.evvibex.core.IDVault;
import com.evvibex.exception.ArmVersionException;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.SessionAccessMode;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.model.RemoteUser;
import com.evvibex.intel.network.response.IdApiResponse;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.LocaleHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.utils.StringUtils;

import org.spongycastle.crypto.InvalidCipherTextException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccountSynchronizer {

    protected StatHelper statHelper;

    protected IDVault idVault;

    protected SessionPreferencesManager sessionPreferencesManager;

    protected SharedPreferencesHelper sharedPreferencesHelper;

    protected IDAPIManager idApiManager;

    protected AccountRestorationManager accountRestorationManager;

    protected UserDataSource userDataSource;

    /**
     * Passed to each subscription-code redemption call.
     */
    private final boolean isTablet;

    public AccountSynchronizer(
            IDVault idVault,
            IDAPIManager idApiManager,
            AccountRestorationManager accountRestorationManager,
            SessionPreferencesManager sessionPreferencesManager,
            SharedPreferencesHelper sharedPreferencesHelper,
            StatHelper statHelper, boolean isTablet,
            UserDataSource userDataSource) {
        this.idVault = idVault;
        this.accountRestorationManager = accountRestorationManager;
        this.sessionPreferencesManager = sessionPreferencesManager;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.statHelper = statHelper;
        this.idApiManager = idApiManager;
        this.isTablet = isTablet;
        this.userDataSource = userDataSource;
    }

    /**
     * The final onErrorReturn converts errors from upstream stages into failure results, so
     * subscribers receive failure codes rather than onError from those sources.
     */
    public Observable<SessionAuthenticatedResult> synchronizeExistingAccount(final AuthenticationResult authenticationResult, final AccountState accountState) {
        Observable<SessionAccessMode> resultAccessMode;

        // The token and the session info derived from it are recorded before any path is chosen.
        // The same step is repeated after a local encryption key is restored.
        accountState.setJwt(authenticationResult.getIdToken(), sharedPreferencesHelper.setSessionInfo(authenticationResult.getIdToken()));

        sharedPreferencesHelper.getSessionInfo();

        // May be null when no stored user matches the email; the check below treats that like an
        // untrusted device.
        RemoteUser userData = userDataSource.findByEmail(authenticationResult.getEmail());

        // A password login on an account that cannot be restored goes to a profile refresh or to
        // promotion redemption. A login without a password, or one whose account can be restored,
        // goes through restoreAndSync.
        if (!StringUtils.isEmpty(authenticationResult.getPassword()) && !accountRestorationManager.canBeRestored(authenticationResult)) {
            if (userData != null && userData.isTrustedDevice()) {
                // On a trusted device, promotion redemption is skipped and only the profile is
                // refreshed; the emitted Boolean reports premium status.
                resultAccessMode = idVault.refreshProfileData(authenticationResult.getEmail()).map(new Func1<Boolean, SessionAccessMode>() {
                    @Override
                    public SessionAccessMode call(Boolean hasPremium) {

                        // Premium users get STANDARD, or FINGERPRINT_FALLBACK when fingerprint
                        // authentication failed; everyone else gets INVALID_ACCESS.
                        if (hasPremium) {
                            return authenticationResult.didFingerprintFail() ? SessionAccessMode.FINGERPRINT_FALLBACK : SessionAccessMode.STANDARD;
                        }

                        return SessionAccessMode.INVALID_ACCESS;
                    }

                });
            }
            else {
                // For an untrusted device or an unknown user, any pending activation code or promo
                // id is applied first.
                resultAccessMode = redeemAndSync(authenticationResult);
            }
        }
        else {
            resultAccessMode = restoreAndSync(authenticationResult);
        }

        return resultAccessMode
                .flatMap(new Func1<SessionAccessMode, Observable<SessionAuthenticatedResult>>() {
                    @Override
                    public Observable<SessionAuthenticatedResult> call(SessionAccessMode sessionAccessMode) {

                        // Without premium the session ends before any key material is written. The
                        // code TKA127 is also used for JSON errors and stream errors below.
                        if (sessionAccessMode == SessionAccessMode.INVALID_ACCESS) {
                            idVault.deactivatingSession();
                            return Observable.just(SessionAuthenticatedResult.createFailResult("TKA127"));
                        }

                        try {
                            // Key material is refreshed from the credentials before local storage
                            // is checked or written.
                            accountRestorationManager.updateAccountStateKeyMaterial(authenticationResult.getEmail(), authenticationResult.getPassword(), authenticationResult.getCloudKey());

                            // Existing local storage is unlocked and saved again; otherwise new
                            // restoration files are created from the credentials.
                            if (accountRestorationManager.localAccountStorageAvailable(authenticationResult.getEmail())) {
                                byte[] lsek = null;
                                // The password takes precedence, and the cloud key is used only
                                // when the password is empty.
                                if (!StringUtils.isEmpty(authenticationResult.getPassword())) {
                                    lsek = accountRestorationManager.restoreLSEKFromPassword(authenticationResult.getEmail(), authenticationResult.getPassword());
                                } else {
                                    lsek = accountRestorationManager.restoreLSEKFromCloudKey(authenticationResult.getEmail(), authenticationResult.getCloudKey());
                                }

                                // The key is stored in session preferences only when one was
                                // recovered.
                                if (lsek != null) {
                                    sessionPreferencesManager.setLocalStorageEncryptionKey(lsek);
                                }

                                // The token is recorded again now that the encryption key has been
                                // set.
                                accountState.setJwt(authenticationResult.getIdToken(), sharedPreferencesHelper.setSessionInfo(authenticationResult.getIdToken()));

                                accountRestorationManager.saveAccountState(lsek, 3);
                            } else {
                                accountRestorationManager.createFreshRestorationFiles(authenticationResult.getEmail(), authenticationResult.getPassword(), authenticationResult.getCloudKey(), 3);
                            }

                            // The kill switch is checked only after storage has been written. A
                            // blocked login therefore keeps the restoration files but deactivates
                            // the session with TKA128.
                            if (!sharedPreferencesHelper.isKillSwitchActivated()) {
                                idVault.activatingSession();
                                return Observable.just(SessionAuthenticatedResult.createSuccessResult(authenticationResult, sessionAccessMode));
                            } else {
                                idVault.deactivatingSession();
                                return Observable.just(SessionAuthenticatedResult.createFailResult("TKA128"));
                            }
                        } catch (ArmVersionException | InvalidCipherTextException e) {
                            // Version or decryption failures mean the stored data for this email
                            // cannot be used, so all of its storage is cleared before failing with
                            // TKA117.
                            CrashlyticsHelper.log("Error while restoring and syncing the session");
                            CrashlyticsHelper.logException(e);
                            accountRestorationManager.clearAllStorageForEmail(authenticationResult.getEmail());
                            idVault.deactivatingSession();
                            return Observable.just(SessionAuthenticatedResult.createFailResult("TKA117"));

                        } catch (JsonSyntaxException e) {
                            // Malformed JSON in stored data also clears the email's storage, then
                            // fails with TKA127.
                            CrashlyticsHelper.log("Error Decrypting documents");
                            CrashlyticsHelper.logException(e);
                            accountRestorationManager.clearAllStorageForEmail(authenticationResult.getEmail());
                            idVault.deactivatingSession();
                            return Observable.just(SessionAuthenticatedResult.createFailResult("TKA127"));
                        } catch (Exception e) {
                            // Any other exception fails with TKA118 and leaves stored data in
                            // place. This catch must stay last, since Java rejects a subtype catch
                            // placed after one for Exception.
                            CrashlyticsHelper.log("Error while restoring and syncing the session");
                            CrashlyticsHelper.logException(e);
                            idVault.deactivatingSession();
                            return Observable.just(SessionAuthenticatedResult.createFailResult("TKA118"));
                        }
                    }
                }).onErrorReturn(new Func1<Throwable, SessionAuthenticatedResult>() {
                    // Errors raised upstream, such as a failed profile refresh or redemption
                    // request, end the session and become a TKA127 failure.
                    @Override
                    public SessionAuthenticatedResult call(Throwable throwable) {
                        CrashlyticsHelper.log("Error while restoring and syncing the session");
                        CrashlyticsHelper.logException(throwable);
                        idVault.deactivatingSession();
                        return SessionAuthenticatedResult.createFailResult("TKA127");
                    }
                });
    }

    /**
     * Redeems at most one stored attribution code. An activation code wins over a promo id, and
     * with neither present STANDARD is emitted without a network call. The two redemptions pass
     * different numeric type arguments to redeemSubscriptionCode.
     */
    private Observable<SessionAccessMode> applyPromotionsToUser(final AuthenticationResult authenticationResult, final String idToken) {
        if (!StringUtils.isEmpty(sharedPreferencesHelper.getAttributionProperties().getActivationCode())) {
            // apply the activation code
            statHelper.postAuthSignal("Debug has promotion", new Props("type", "activation_code"));
            return idApiManager.redeemSubscriptionCode(
                    authenticationResult.getEmail(),
                    sharedPreferencesHelper.getAttributionProperties().getActivationCode(),
                    idToken,
                    sharedPreferencesHelper.getAttributionProperties().getAffiliateId(),
                    isTablet,
                    LocaleHelper.getCulture(),
                    2)
                    .flatMap(new Func1<IdApiResponse, Observable<SessionAccessMode>>() {
                        @Override
                        public Observable<SessionAccessMode> call(IdApiResponse response) {

                            // A rejected activation code becomes ACTIVATION_CODE_INVALID, which
                            // still grants access later if the profile shows premium.
                            if (!response.succeeded()) {
                                return Observable.just(SessionAccessMode.ACTIVATION_CODE_INVALID);
                            }

                            return Observable.just(SessionAccessMode.ACTIVATION_CODE_VALID);
                        }

                    });
        } else if (!StringUtils.isEmpty(sharedPreferencesHelper.getAttributionProperties().getPromoId())) {
            // A promo id is tried only when no activation code is stored.
            statHelper.postAuthSignal("Debug has promotion", new Props("type", "promo_id"));
            // apply the promotion code
            return idApiManager.redeemSubscriptionCode(
                    authenticationResult.getEmail(),
                    sharedPreferencesHelper.getAttributionProperties().getPromoId(),
                    idToken,
                    sharedPreferencesHelper.getAttributionProperties().getAffiliateId(),
                    isTablet,
                    LocaleHelper.getCulture(),
                    6)
                    .flatMap(new Func1<IdApiResponse, Observable<SessionAccessMode>>() {
                        @Override
                        public Observable<SessionAccessMode> call(IdApiResponse response) {

                            // A rejected promo id is not an error, and login proceeds as STANDARD.
                            if (!response.succeeded()) {
                                return Observable.just(SessionAccessMode.STANDARD);
                            }

                            return Observable.just(SessionAccessMode.PROMO_ID_VALID);
                        }

                    });

        } else {
            return Observable.just(SessionAccessMode.STANDARD);
        }
    }

    /*
     * Applies any pending activation code or promo id, then refreshes the profile data.
     */
    private Observable<SessionAccessMode> redeemAndSync(final AuthenticationResult authenticationResult) {

        // we can sync the promotion after redeeming the code...
        return applyPromotionsToUser(
                authenticationResult,
                authenticationResult.getIdToken()
        )
                .flatMap(new Func1<SessionAccessMode, Observable<SessionAccessMode>>() {
                             // The profile refresh starts only after the redemption response has
                             // produced a mode.
                             @Override
                             public Observable<SessionAccessMode> call(final SessionAccessMode currentSessionAccessMode) {

                                 return idVault.refreshProfileData(authenticationResult.getEmail())
                                         .map(new Func1<Boolean, SessionAccessMode>() {
                                             @Override
                                             public SessionAccessMode call(Boolean hasPremium) {

                                                 // The payment analytics event is sent only when an
                                                 // activation code is stored. It reports success when
                                                 // redemption yielded ACTIVATION_CODE_VALID.
                                                 if (!StringUtils.isEmpty(sharedPreferencesHelper.getAttributionProperties().getActivationCode())) {
                                                     statHelper.postSimpleSignal("Attempted payment",
                                                             new Props(
                                                                     "payment_successful",
                                                                     currentSessionAccessMode == SessionAccessMode.ACTIVATION_CODE_VALID,
                                                                     "view_context",
                                                                     "payment_activation_code_code_upon_login",
                                                                     "subscription_id",
                                                                     sharedPreferencesHelper.getAttributionProperties().getActivationCode(),
                                                                     "subscription_type",
                                                                     "activation_code"));
                                                 }

                                                 // Premium decides access regardless of redemption.
                                                 // ACTIVATION_CODE_VALID without premium becomes
                                                 // INVALID_ACCESS, while ACTIVATION_CODE_INVALID with
                                                 // premium passes through unchanged.
                                                 return hasPremium ? currentSessionAccessMode : SessionAccessMode.INVALID_ACCESS;
                                             }

                                         });
                             }
                         }
                );
    }

    /*
     * Account Restoration is required for sync
     */
    private Observable<SessionAccessMode> restoreAndSync(final AuthenticationResult authenticationResult) {

        return accountRestorationManager
                .restoreAccountStateWithAuthenticationResult(
                        authenticationResult
                )
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    // Restoration errors are logged and treated as not restored, so the flow falls
                    // back to a blocking profile refresh instead of failing.
                    @Override
                    public Boolean call(Throwable throwable) {
                        CrashlyticsHelper.logException(throwable);
                        return false;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<SessionAccessMode>>() {
                    @Override
                    public Observable<SessionAccessMode> call(Boolean restored) {

                        // When restored, local state grants access at once. The profile refresh
                        // runs detached on the io scheduler, and both its result and its errors
                        // are ignored.
                        if (restored) {
                            // background sync profile data
                            idVault.refreshProfileData(authenticationResult.getEmail()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Actions.empty(), Actions.empty());
                            return Observable.just(
                                    authenticationResult.didFingerprintFail() ? SessionAccessMode.FINGERPRINT_FALLBACK : SessionAccessMode.STANDARD
                            );
                        } else {
                            // must sync
                            return idVault.refreshProfileData(authenticationResult.getEmail())
                                    .map(new Func1<Boolean, SessionAccessMode>() {
                                        @Override
                                        public SessionAccessMode call(Boolean hasPremium) {

                                            // When not restored, access waits for the refresh and
                                            // requires premium, with the same mapping as the
                                            // trusted-device path.
                                            if (hasPremium) {
                                                return authenticationResult.didFingerprintFail() ? SessionAccessMode.FINGERPRINT_FALLBACK : SessionAccessMode.STANDARD;
                                            }

                                            return SessionAccessMode.INVALID_ACCESS;
                                        }

                                    });
                        }
                    }
                });
    }

}
