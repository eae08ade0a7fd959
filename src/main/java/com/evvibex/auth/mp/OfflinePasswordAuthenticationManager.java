/*
 * Checks an email and master password against key material stored on the device, without any
 * network call. authenticate first checks whether local storage exists for the email. If it does,
 * work on the computation scheduler recovers the storage key from the password, restores the
 * customer key material, derives a key-encryption key and unwraps the content key with it. The
 * boolean result is handled on the main thread: success records the credentials and publishes a
 * success response, while failure publishes an invalid-password response and error TKA119.
 * startFlow creates the relay these results are published to, so it must be called before
 * authenticate.
 */
package com.evvibex.auth.mp;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.crypto.schemes.KEKDerivationScheme;
import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.exception.ArmVersionException;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.network.response.AuthResponseError;
import com.evvibex.intel.network.response.AuthenticationResponse;
import com.evvibex.intel.network.response.SimpleAuthenticationResponse;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.session.AccountRestorationManager;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.spongycastle.crypto.CryptoException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.AuthenticationFactor;

public class OfflinePasswordAuthenticationManager extends PasswordAuthenticationManager {
    private SessionPreferencesManager sessionPreferencesManager;
    private AccountRestorationManager accountRestorationManager;
    private PmManager pmManager;
    private StatHelper statHelper;

    /**
     * Created afresh by startFlow; both publish methods send to it.
     */
    private PublishRelay<AuthenticationResponse> authResponseRelay;
    private String email;
    /**
     * Kept in memory after authenticate and returned by getPassword.
     */
    private String password;

    public OfflinePasswordAuthenticationManager(AccountRestorationManager accountRestorationManager, SessionPreferencesManager sessionPreferencesManager, PmManager pmManager, SharedPreferencesHelper sharedPref, StatHelper statHelper, UserDataSource userDataSource, PublishRelay<PasswordFactorManagerResponse> passwordFactorManagerResponseRelay, PublishRelay<Integer> mpAttemptsRelay, AuthenticationData authenticationData) {
        super(passwordFactorManagerResponseRelay, mpAttemptsRelay, userDataSource, statHelper, sharedPref);
        this.sessionPreferencesManager = sessionPreferencesManager;
        this.accountRestorationManager = accountRestorationManager;
        this.pmManager = pmManager;
        // Held through a weak reference, so this manager does not keep the authentication data
        // alive on its own.
        this.authenticationData = new WeakReference<>(authenticationData);
        this.statHelper = statHelper;
    }

    @Override
    public void authenticate(final String email, final String password) {
        // Posted before the storage check, so attempts by unknown users are counted as initiated
        // too.
        statHelper.postInitiatedLoginStep("master_password");

        // track the email & password
        this.email = email;
        // Stored before any work starts, because responses from createAuthenticationResponse read
        // the email at call time.
        this.password = password;


        // Without a local store for this email, no background work runs and
        // MP_FAILED_OFFLINE_UNKNOWN_USERNAME is reported at once.
        if (accountRestorationManager.localAccountStorageAvailable(email)) {
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {

                    // Staying null means the password could not recover the key; the null check
                    // below turns that into a false result.
                    byte[] storageKey = null;

                    try {
                        storageKey = accountRestorationManager.restoreLSEKFromPassword(email, password);
                    } catch (IOException ie) {
                        // A missing or unreadable file is only logged, and the stored data is
                        // kept.
                        CrashlyticsHelper.logException(new IllegalStateException("Unable to perform localStorageKmbHandling - IOException, file didn't exist or wasn't readable", ie));

                    } catch (CryptoException e) {
                        // can't decrypt the storage key; storageKey stays null and the attempt fails
                    } catch (ArmVersionException e) {
                        // An ArmVersionException deletes all stored data for this email without
                        // logging it.
                        accountRestorationManager.clearAllStorageForEmail(email);

                    } catch (Exception e) {
                        // Any other exception both deletes the stored data and logs it.
                        accountRestorationManager.clearAllStorageForEmail(email);
                        CrashlyticsHelper.logException(e);
                    }


                    if (storageKey != null) {
                        // Saved into the session before the key material is checked, so it stays
                        // set even when the unwrap below fails.
                        sessionPreferencesManager.setLocalStorageEncryptionKey(storageKey);

                        try {
                            // The recovered storage key decrypts the stored key material, which
                            // supplies the wrapped content key and the salt.
                            KeyMaterial keyMaterial = accountRestorationManager.restoreCustomerKeyMaterial(email, storageKey);
                            String wrappedCekString = keyMaterial.getWrappedContentEncryptionKeyAsBase64();
                            String keySalt = keyMaterial.getKeyEncryptionKeyDerivationSaltAsHexString();
                            KEKDerivationScheme kdfScheme = pmManager.getKekDerivationScheme();

                            // Derive Key Encryption Key using the client's master password and derivation salt
                            byte[] key_encryption_key = SimpleCryptoUtils.deriveKeyEncryptionKey(password, keySalt, kdfScheme);

                            // Unwrap the user's CEK using the client's KEK
                            SimpleCryptoUtils.decryptData(wrappedCekString, key_encryption_key);

                            // Reaching this line means the unwrap threw no CryptoException, which
                            // is what counts as a correct password; the unwrapped key itself is
                            // not kept.
                            authenticationData.get().setEmail(email);
                            // The current user is looked up in the local user data by email.
                            authenticationData.get().setCurrentRemoteUser(userDataSource.findByEmail(email));
                            authenticationData.get().setPassword(password);

                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        } catch (IOException e) {
                            // failed
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                        } catch (ArmVersionException e) {
                            // A version error deletes the store and is then reported like an IO
                            // failure.
                            accountRestorationManager.clearAllStorageForEmail(email);
                            // store is broken blow it away as if it were an io exception
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                        } catch (CryptoException e) {
                            // failed
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                        }
                    } else {
                        // Reached when no storage key could be recovered.
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // Runs on the main thread because of the observeOn above.
                    if (aBoolean) {

                        // aBoolean is true here, so the response reports SUCCESS as the next
                        // factor.
                        publishSuccessResult(createAuthenticationResponse(aBoolean));

                        statHelper.postAttemptedLoginStepSuccess("master_password");
                    } else {

                        // The UI relay hears of the failure first, then the error goes out on the
                        // authentication relay.
                        passwordFactorManagerResponseRelay.call(PasswordFactorManagerResponse.create(PasswordFactorManagerResponse.Type.MP_FAILED_INVALID_PASSWORD));

                        publishErrorResult(new AuthResponseError("TKA119"));
                        statHelper.postAttemptedLoginStepFailed("master_password", "TKA119");
                    }
                }
            });
        } else {
            // For an unknown user the error response asks for PASSWORD as the next factor, and no
            // failure stat is posted.
            passwordFactorManagerResponseRelay.call(PasswordFactorManagerResponse.create(PasswordFactorManagerResponse.Type.MP_FAILED_OFFLINE_UNKNOWN_USERNAME));

            publishErrorResult(createAuthenticationResponse(false));

        }
    }

    /**
     * The email is read from this manager on each call, so a later authenticate changes what
     * earlier responses return. For example, true gives next factor SUCCESS and false gives
     * PASSWORD.
     */
    public AuthenticationResponse createAuthenticationResponse(final boolean succeeded) {
        return new SimpleAuthenticationResponse() {
            @Override
            public AuthenticationFactor getNextFactor() {
                return succeeded ? AuthenticationFactor.SUCCESS : AuthenticationFactor.PASSWORD;
            }

            @Override
            public boolean succeeded() {
                return succeeded;
            }

            @Override
            public String getEmail() {
                return OfflinePasswordAuthenticationManager.this.email;
            }

        };
    }


    @Override
    public String getDistinctId() {
        // Read from the attribution properties in shared preferences each time it is called.
        return sharedPrefHelper.getAttributionProperties().getDistinctId();
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public void publishErrorResult(AuthenticationResponse authenticationResponse) {
        // Clear existing authenticator
        authenticationData.get().clearOAuthId();

        // The OAuth id in the authentication data is cleared before the error is published.
        authResponseRelay.call(authenticationResponse);
    }

    @Override
    public void publishSuccessResult(AuthenticationResponse authenticationResponse) {
        // Unlike the error path, success leaves the OAuth id in place.
        authResponseRelay.call(authenticationResponse);
    }

    @Override
    public void sendMetrics(final String learn, final Props analyticsParams) {
        statHelper.postSimpleSignal(learn, analyticsParams);
    }

    @Override
    public Observable<AuthenticationResponse> startFlow() {

        // Each call replaces both relays, so subscribers to an earlier flow receive nothing from
        // later attempts.
        serverErrorPublisher = PublishRelay.create();
        authResponseRelay = PublishRelay.create();
        // Subscribers receive the responses on the main thread.
        return authResponseRelay.doOnNext(new Action1<AuthenticationResponse>() {
            @Override
            public void call(AuthenticationResponse authenticationResponse) {
                authenticationResponse.succeeded();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation());
    }

}
