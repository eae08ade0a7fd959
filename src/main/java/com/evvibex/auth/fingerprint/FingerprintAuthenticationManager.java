/*
 * Runs the fingerprint step of a login. It checks the fingerprint hardware state and, when no
 * OAuth transaction id is known yet, starts a server session. It then unlocks a keystore RSA
 * private key through the fingerprint prompt. After a successful touch, the callback signs a JWT
 * with that key, verifies the signature against the keystore certificate under a second alias, and
 * sends "header.payload.signature" to the ID API. Results go out on three relays:
 * fpResultPublisher carries factor states, feedbackPublisher carries prompt messages and
 * authenticationResponsePublisher carries the final server response. A 20-second timer and
 * attemptCount, which the timer handler and the callback share, limit each prompt; startFlow
 * resets the count and launches, while restartFlow relaunches onto a fresh factor relay.
 */
package com.evvibex.auth.fingerprint;

import android.annotation.TargetApi;
import android.content.Context;
import android.security.keystore.UserNotAuthenticatedException;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.api.v0.crypto.CommonCryptoUtils;
import com.evvibex.auth.FactorManager;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.model.Operation;
import com.evvibex.intel.network.response.AuthenticationResponse;
import com.evvibex.intel.network.response.GeneralAuthenticationResponse;
import com.evvibex.intel.network.response.IdApiAuthenticationResponse;
import com.evvibex.intel.network.response.SessionAuthResponse;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.utils.StringUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.Base64Encoder;
import unnamed.GsonHolder;

/**
 * Holds one in-flight attempt at a time in the mutable fields below. A new launch overwrites
 * timeoutTimerSubscription, and each subscription to startListeningForAuthentication overwrites
 * fpCancellationSignal, so every cancel and timer check acts on the most recent attempt only.
 */
public class FingerprintAuthenticationManager extends FactorManager<FingerprintFactorResponse> {

    /**
     * Claim names that generateUnsignedJwt uses as keys in the payload map; the header keys and
     * values follow further down.
     */
    protected static final String CLAIM_EXP = "exp";
    protected static final String CLAIM_ISSUER = "iss";
    protected static final String CLAIM_ISSUED_AT = "iat";
    protected static final String CLAIM_SUBJECT = "sub" ;
    protected static final String CLAIM_AUDIENCE = "aud";
    protected static final String CLAIM_NOT_BEFORE = "nbf";
    protected static final String CLAIM_ID = "jti";
    protected static final String CLAIM_TYPE = "typ";
    /**
     * Goes under the payload's "typ" claim, which is separate from the header's "typ" that holds
     * HEADER_TYPE_VALUE_JWT.
     */
    protected static final String CLAIM_TYPE_VALUE = "application/fptruekeyclient";
    protected static final String CLAIM_CLIENT_ID_DATA = "cid";
    protected static final String CLAIM_EMAIL = "email";
    protected static final String CLAIM_UNIQUE_NAME = "unique_name";
    /**
     * Prefix joined to the device client id to form both the iss and the unique_name claims. For
     * example, client id "abc" gives this prefix directly followed by "abc", with no separator.
     */
    protected static final String CLAIM_VALUE_UNIQUE_NAME_PREFIX = "Intel_Security_EvviBex_Client_";
    protected static final String HEADER_TYPE = "typ";
    protected static final String HEADER_ALGORITHM = "alg";
    /**
     * The header's RS256 matches the SHA256withRSA signature that the keystore key produces in
     * startListeningForAuthentication.
     */
    protected static final String HEADER_ALGORITHM_VALUE_RSA_SHA256 = "RS256";
    protected static final String HEADER_TYPE_VALUE_JWT = "JWT";
    /**
     * Fixed audience claim placed in every token that generateUnsignedJwt builds.
     */
    protected static final String FP_CLAIM_VALUE_TK_AUDIENCE = "https://truekeyapi.intelsecurity.com";
    /**
     * Algorithm used for the local verification in triggerIdApiAuthentication.
     * startListeningForAuthentication passes the same algorithm name as a literal string, so the
     * two must be kept equal when either changes.
     */
    protected static final String SIGNATURE_ALGORITHM_SHA_256_WITH_RSA = "SHA256withRSA";


    /**
     * Props key under which the timeout and failure paths report attemptCount.
     */
    private static final String PROP_ATTEMPTS = "attempts";

    /**
     * Signal names posted through statHelper. The failure signal is shared by hardware errors,
     * software timeouts and unrecognised touches, which are told apart by their error_code prop.
     */
    private static final String DEBUG_FP_AUTH_SUCCEEDED = "Debug: fingerprint hw authentication prompted succeeded";

    private static final String DEBUG_FP_AUTH_HELP = "Debug: fingerprint hw authentication prompted help";

    private static final String DEBUG_FP_AUTH_FAILED = "Debug: fingerprint hw authentication failed";

    private static final String DEBUG_FP_TIMEOUT = "Debug: fingerprint timed out";

    private static final String DEBUG_FP_AUTH_USER_ERROR = "Debug: user profile uid could not identify fp";

    /**
     * Message passed to the callback's onAuthenticationError when the 20-second timer, rather than
     * the hardware, ends an attempt.
     */
    protected final static String SOFTWARE_TIMEOUT = "software_timeout";

    /**
     * Outcome of trying to arm the prompt. startListeningForAuthentication reports the exceptions
     * it catches as these values instead of as errors, so subscribers branch on the value.
     */
    public enum AuthenticationState {
        VALID,
        ERROR_KEY_STORE,
        ERROR_FINGERPRINT_REMOVED,
        /**
         * Produced only on the session path of launchFingerprintAuthentication, after that path
         * has already published its own failure. The subscriber skips it to avoid reporting twice.
         */
        ERROR_SESSION_AUTH_FAILED
    }

    /**
     * Returns the prompt-feedback relay. Only the constructor assigns it, so one subscription
     * lasts across startFlow and restartFlow.
     */
    public PublishRelay<FingerprintFeedback> provideFingerprintFeedback() {
        return feedbackPublisher;
    }

    /**
     * Snapshot of the transaction id taken in startFlow, used as a fallback when
     * authenticationData holds none at launch time.
     */
    private String oAuthTransactionId;

    private final TKFingerprintManager fingerprintManager;
    private final StatHelper statHelper;
    private final IDAPIManager idapiManager;
    private final AuthenticationData authenticationData;
    protected Operation currentOperation;
    /**
     * One-based count of the current try. Both the timeout handler and onAuthenticationFailed
     * increment it; once it reaches 3, the next timeout or failure cancels the prompt and sends
     * feedback code 7.
     */
    protected int attemptCount;
    /**
     * Timer for the current launch. publishErrorResult, publishSuccessResult and cancelIfActive
     * set it back to null, and onAuthenticationSucceeded refuses to continue while it is null.
     */
    private Subscription timeoutTimerSubscription;
    private PublishRelay<FingerprintFeedback> feedbackPublisher;

    private FingerprintManagerCompat.AuthenticationCallback fpAuthenticationCallback;

    /**
     * Created anew on each subscription to startListeningForAuthentication; cancelIfActive and
     * isCanceled read it.
     */
    private CancellationSignal fpCancellationSignal;


    /**
     * restartFlow replaces this relay, so anything subscribed before a restart stops receiving
     * factor states.
     */
    protected PublishRelay<FingerprintFactorResponse> fpResultPublisher;

    /**
     * Carries the final server response; startFlow returns it, and publishErrorResult and
     * publishSuccessResult feed it.
     */
    protected PublishRelay<AuthenticationResponse> authenticationResponsePublisher;

    public FingerprintAuthenticationManager(Context context,
                                            AuthenticationData authenticationData,
                                            StatHelper statHelper,
                                            IDAPIManager idapiManager) {
        // Initialises the relay inherited from FactorManager.
        serverErrorPublisher = PublishRelay.create();
        fpResultPublisher = PublishRelay.create();
        fpResultPublisher.onBackpressureLatest();
        this.authenticationData = authenticationData;
        this.statHelper = statHelper;
        this.idapiManager = idapiManager;

        authenticationResponsePublisher = PublishRelay.create();
        feedbackPublisher = PublishRelay.create();
        fpAuthenticationCallback = new FpAuthenticationCallback();
        fingerprintManager = new TKFingerprintManager(context);
        // An empty transaction id selects a plain match; an existing one selects a second-factor
        // match.
        currentOperation = StringUtils.isEmpty(authenticationData.getOauthTransId()) ?
                Operation.OPERATION_MATCH : Operation.OPERATION_2ND_FACTOR_MATCH;
        // startFlow sets the count back to 1 as well, so each new flow starts counting from one.
        attemptCount = 1;
    }

    /**
     * Inspects the state of the fingerprint manager object for any problems launching
     * fingerprint. The possible errors result in the publishing of
     * fpResultPublisher.
     */
    private boolean launchFingerprintAuthentication() {

        // Prefers the id currently on authenticationData, which the session path may have filled,
        // and falls back to the startFlow snapshot.
        String oAuthTransId = authenticationData.getOauthTransId();
        if(StringUtils.isEmpty(oAuthTransId)) {
            oAuthTransId = oAuthTransactionId;
        }

        // Only hardware state 2 goes on to arm the prompt. Any other state is reported as
        // FP_REMOVED with failure code TKA102, and the method returns false.
        if(fingerprintManager.getState() == 2) {

            //Start a timeout timer for our launch of the hw prompt. If the prompt does not return
            //a result, we will time out the hw prompt and throw a software error.
            timeoutTimerSubscription =  Observable.timer(20000, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.newThread())
                .subscribe(handleAuthenticationTimeout(),
                        new Action1<Throwable>() {
                            // Timer errors are swallowed. Observable.timer emits a single value,
                            // so handleAuthenticationTimeout runs at most once per launch.
                            @Override
                            public void call(Throwable throwable) {}
                        });

            // With no transaction id, a server session is started first and its id is stored
            // before the prompt is armed; otherwise the prompt is armed directly.
            if(StringUtils.isEmpty(oAuthTransId)) {

                idapiManager.startSessionAuth(authenticationData.getEmail(),
                    authenticationData.getAffId(),
                    authenticationData.isTablet(),
                    authenticationData.getClientId(),
                    authenticationData.getCulture())
                    .flatMap(new Func1<SessionAuthResponse, Single<AuthenticationState>>() {
                        @Override
                        public Single<AuthenticationState> call(SessionAuthResponse sessionAuthResponse) {
                            boolean retCode = sessionAuthResponse.succeeded();
                            // Storing the new id on authenticationData matters because
                            // triggerIdApiAuthentication later reads it from there as the jti
                            // claim of the token.
                            if (sessionAuthResponse.succeeded()) {
                                authenticationData.setOauthTransId(sessionAuthResponse.getOAuthTransId());
                                return startListeningForAuthentication(fpAuthenticationCallback);
                            } else {
                                // A session failure is reported on all three relays: ERROR on the
                                // factor relay, an unknown-error feedback, and the server's error
                                // code on the result relay. publishErrorResult also stops the
                                // timer.
                                fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.ERROR));
                                feedbackPublisher.call(new FingerprintFeedback(FingerprintFeedback.TYPE_ERROR, null, FingerprintFeedback.ERROR_TYPE_UNKNOWN));
                                publishErrorResult(new GeneralAuthenticationResponse((sessionAuthResponse.getErrorCode())));
                                // This sentinel tells the subscriber below that the failure has
                                // already been published.
                                return Single.just(AuthenticationState.ERROR_SESSION_AUTH_FAILED);
                            }
                        }
                    })
                    .observeOn(Schedulers.newThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<AuthenticationState>() {
                                   @Override
                                   public void call(AuthenticationState authenticationResponse) {
                                       // VALID means the prompt is armed, which is reported as
                                       // HW_LAUNCHED. Either keystore outcome is reported as
                                       // FP_REMOVED with TKA102, and ERROR_SESSION_AUTH_FAILED is
                                       // passed over.
                                       if(authenticationResponse == AuthenticationState.VALID) {
                                           fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.HW_LAUNCHED));
                                       } else if(authenticationResponse != AuthenticationState.ERROR_SESSION_AUTH_FAILED) {
                                           fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.FP_REMOVED));
                                           statHelper.postAttemptedLoginStepFailed("fingerprint", "TKA102");
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                       // Any error from the session call or from arming the prompt
                                       // is reported on all three relays as the generic code
                                       // TK107; publishErrorResult also stops the timer.
                                       fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.ERROR));
                                       feedbackPublisher.call(new FingerprintFeedback(FingerprintFeedback.TYPE_ERROR, null, FingerprintFeedback.ERROR_TYPE_UNKNOWN));
                                       publishErrorResult(new GeneralAuthenticationResponse("TK107"));
                                   }
                            });
            } else {
                    // No scheduler is set on this path, so the keystore lookup and prompt start
                    // run on the thread that called startFlow or restartFlow.
                    startListeningForAuthentication(fpAuthenticationCallback)
                            .subscribe(
                                    authenticationStateHandler(),
                                    new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.ERROR));
                                            feedbackPublisher.call(new FingerprintFeedback(FingerprintFeedback.TYPE_ERROR, null, FingerprintFeedback.ERROR_TYPE_UNKNOWN));
                                            publishErrorResult(new GeneralAuthenticationResponse("TK107"));
                                        }
                                    });
             }
            // True only means the launch began; whether the prompt was armed arrives later on the
            // relays.
            return true;
        } else {
            fingerprintManager.getStateAsString();
            // Hardware that is not ready is treated the same as a removed fingerprint, so the
            // caller can fall back to another factor.
            fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.FP_REMOVED));
            statHelper.postAttemptedLoginStepFailed("fingerprint", "TKA102");
            return false;

        }
    }

    /**
     * Same mapping as the session-path subscriber. ERROR_SESSION_AUTH_FAILED cannot arise on the
     * direct path, so it has no case here.
     */
    private Action1<? super AuthenticationState> authenticationStateHandler() {
        return new Action1<AuthenticationState>() {
            @Override
            public void call(AuthenticationState authenticationState) {
                switch (authenticationState) {
                    case ERROR_KEY_STORE:
                        fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.FP_REMOVED));
                        statHelper.postAttemptedLoginStepFailed("fingerprint", "TKA102");
                        break;
                    case ERROR_FINGERPRINT_REMOVED:
                        fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.FP_REMOVED));
                        statHelper.postAttemptedLoginStepFailed("fingerprint", "TKA102");
                        break;
                    case VALID:
                        fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.HW_LAUNCHED));
                        break;
                }
            }
        };
    }

    /**
     * Starts an authentication callback against the fingerprint hw.
     */
    public Single<AuthenticationState> startListeningForAuthentication(
            final FingerprintManagerCompat.AuthenticationCallback fpAuthenticationCallback) {

        // The profile uid is read when this method is called; the key lookup happens later, on
        // each subscription.
        final String user = authenticationData.getProfileUid();
        // Deferred: nothing touches the keystore or the hardware until a subscriber arrives, and
        // every subscription arms a separate prompt.
        return Single.create(new Single.OnSubscribe<AuthenticationState>() {
            @TargetApi(23)
            @Override
            public void call(SingleSubscriber<? super AuthenticationState> singleSubscriber) {
                try {

                    // The new signal is assigned before anything can throw, so cancelIfActive
                    // always targets this attempt's signal.
                    fpCancellationSignal = new CancellationSignal();
                    KeyStore keyStore = null;

                    keyStore = KeyStore.getInstance("AndroidKeyStore");

                    // The Android keystore must be loaded, with a null parameter, before any key
                    // can be read from it.
                    keyStore.load(null);

                    PrivateKey key = null;
                    Signature signature = null;
                    FingerprintManagerCompat.CryptoObject cryptoObject = null;

                    new StringBuilder().append("Profile UID: ").append(authenticationData.getProfileUid());

                    // With no user id, no key alias can be formed, so the case is treated as a
                    // removed fingerprint and the prompt is never started.
                    String userId =
                            TKFingerprintManager.extractUserId(
                                    authenticationData.getProfileUid());

                    new StringBuilder().append("User id: ").append(userId);

                    if(StringUtils.isEmpty(userId)) {
                        String profileUid = authenticationData.getProfileUid();
                        singleSubscriber.onSuccess(AuthenticationState.ERROR_FINGERPRINT_REMOVED);
                        return;
                    }
                    // The private-key alias has no separator: user id "42" gives "tk_fp_key42",
                    // while triggerIdApiAuthentication reads the certificate under
                    // "tk_fp_public_key_42".
                    key = (PrivateKey)keyStore.getKey("tk_fp_key" + userId, null);
                    signature = Signature.getInstance("SHA256withRSA");
                    signature.initSign(key);
                    // The initialised Signature travels inside the CryptoObject, and the prompt
                    // returns it through the AuthenticationResult to onAuthenticationSucceeded,
                    // where it signs the token.
                    cryptoObject = new FingerprintManagerCompat.CryptoObject(signature);


                    fingerprintManager.startAuthentication(cryptoObject,
                            fpCancellationSignal,
                            fpAuthenticationCallback);

                    // VALID means the hardware prompt was started, not that a finger matched.
                    singleSubscriber.onSuccess(AuthenticationState.VALID);

                    } catch (KeyStoreException e) {
                        // Keystore, not-authenticated, unrecoverable-key and null-pointer failures
                        // map to ERROR_FINGERPRINT_REMOVED; certificate, algorithm, IO and
                        // invalid-key failures map to ERROR_KEY_STORE. Both subscribers report
                        // either value as FP_REMOVED, and each exception is logged first.
                        CrashlyticsHelper.logException(e);
                        singleSubscriber.onSuccess(AuthenticationState.ERROR_FINGERPRINT_REMOVED);
                    } catch (UserNotAuthenticatedException e) {
                        CrashlyticsHelper.logException(e);
                        singleSubscriber.onSuccess(AuthenticationState.ERROR_FINGERPRINT_REMOVED);
                    } catch (CertificateException e) {
                        CrashlyticsHelper.logException(e);
                        singleSubscriber.onSuccess(AuthenticationState.ERROR_KEY_STORE);
                    } catch (NoSuchAlgorithmException e) {
                        CrashlyticsHelper.logException(e);
                        singleSubscriber.onSuccess(AuthenticationState.ERROR_KEY_STORE);
                    } catch (IOException e) {
                        CrashlyticsHelper.logException(e);
                        singleSubscriber.onSuccess(AuthenticationState.ERROR_KEY_STORE);
                    } catch (InvalidKeyException e) {
                        CrashlyticsHelper.logException(e);
                        singleSubscriber.onSuccess(AuthenticationState.ERROR_KEY_STORE);
                    } catch (UnrecoverableKeyException e) {
                        CrashlyticsHelper.logException(e);
                        singleSubscriber.onSuccess(AuthenticationState.ERROR_FINGERPRINT_REMOVED);
                    } catch (NullPointerException e) {
                        CrashlyticsHelper.logException(e);
                        singleSubscriber.onSuccess(AuthenticationState.ERROR_FINGERPRINT_REMOVED);
                    }
                }
            }
        );
    }

    /**
     * Runs when the 20-second timer fires. The first signal reports attemptCount - 1, which means
     * 0 on a first timeout. Trace: a timeout at count 1 or 2 goes through the callback with code 3
     * and software_timeout, cancels, and raises the count by one; a timeout at count 3 or more
     * cancels and sends feedback code 7.
     */
    private Action1<Long> handleAuthenticationTimeout() {
        return new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                statHelper.postSimpleSignal(DEBUG_FP_TIMEOUT,
                        new Props(PROP_ATTEMPTS, attemptCount - 1));
                // At or past the third try, the prompt is ended for good and code 7 is sent
                // straight to feedback instead of going through the callback.
                if(attemptCount >= 3) {
                    cancelIfActive();
                    feedbackPublisher.call(new FingerprintFeedback(FingerprintFeedback.TYPE_ERROR, null, 7));
                    statHelper.postSimpleSignal(DEBUG_FP_AUTH_FAILED,
                            new Props(
                                    "error_message", "Fp authentication timed out max",
                                    "error_code", 7,
                                    PROP_ATTEMPTS, attemptCount));
                } else {
                    statHelper.postSimpleSignal(DEBUG_FP_AUTH_FAILED,
                            new Props(
                                    "error_message", "Fp authentication timed out",
                                    "error_code", 3,
                                    PROP_ATTEMPTS, attemptCount));
                    // Routed through the same callback as hardware errors, so the UI receives an
                    // ordinary error feedback. Code 3 is not the cancellation code, so the
                    // feedback is published.
                    fpAuthenticationCallback.onAuthenticationError(
                            3, SOFTWARE_TIMEOUT);
                    cancelIfActive();
                }
                // A later launch's timeout or failure sees the raised count, because restartFlow
                // does not reset it; only startFlow does.
                attemptCount++;
            }
        };

    }

    /**
     * Cancels only a signal that is not yet cancelled, and stops the timer only in that case. If
     * the signal was already cancelled, the timer subscription is left as it is.
     */
    public void cancelIfActive() {
        if(fpCancellationSignal != null) {
            fpCancellationSignal.isCanceled();
        }
        if(fpCancellationSignal != null && !fpCancellationSignal.isCanceled()) {
            fpCancellationSignal.cancel();
            if(timeoutTimerSubscription != null && !timeoutTimerSubscription.isUnsubscribed()) {
                timeoutTimerSubscription.unsubscribe();
                timeoutTimerSubscription = null;
            }
        }
    }

    /**
     * False before any prompt has been armed, because the signal is still null then.
     */
    public boolean isCanceled() {
        return (fpCancellationSignal != null) && fpCancellationSignal.isCanceled();
    }

    /**
     * Runs after a fingerprint match. It builds the unsigned token, signs it with the Signature
     * that the prompt unlocked, and checks that signature locally with the stored certificate.
     * Only when the check passes does it send the token to the server.
     */
    private void triggerIdApiAuthentication(FingerprintManagerCompat.AuthenticationResult result) {
        try {
            KeyStore keyStore = null;
            try {
                authenticationData.getProfileUid();
                // The device client id feeds the iss, cid and unique_name claims.
                String clientId = idapiManager.fetchTkDeviceId();

                String userId =
                        TKFingerprintManager.extractUserId(
                                authenticationData.getProfileUid());

                // Same empty-user-id rule as when the prompt is armed: with no usable alias, the
                // case is reported as a removed fingerprint.
                if(StringUtils.isEmpty(userId)) {
                    statHelper.postSimpleSignal(DEBUG_FP_AUTH_USER_ERROR);
                    fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.FP_REMOVED));
                    statHelper.postAttemptedLoginStepFailed("fingerprint", "TKA102");
                    return;
                }

                String keyAlias = "tk_fp_public_key_" + userId;
                String unsignedJwt = generateUnsignedJwt(authenticationData.getEmail(),
                        authenticationData.getOauthTransId(),
                        clientId,
                        authenticationData.getProfileUid());
                // This Signature was initialised with the private key in
                // startListeningForAuthentication; update and sign on it succeed only after the
                // prompt hands it back.
                Signature signature = result.getCryptoObject().getSignature();
                byte[] unsignedJwtBytes = CommonCryptoUtils.getBytesFromString(unsignedJwt);
                signature.update(unsignedJwtBytes);

                byte[] sigBytes = signature.sign();
                // Despite its name, signedJwt holds only the encoded signature bytes; the full
                // token is assembled at the confirm call below.
                String signedJwt =  Base64Encoder.encoder.encode(sigBytes);
                keyStore = KeyStore.getInstance("AndroidKeyStore");

                keyStore.load(null);

                // Verifying against the certificate under the public-key alias confirms the
                // signature matches the stored key pair before anything is sent. A mismatch is
                // reported as FP_REMOVED.
                Certificate certificate = keyStore.getCertificate(keyAlias);
                Signature finalSigAttempt = Signature.getInstance(SIGNATURE_ALGORITHM_SHA_256_WITH_RSA);
                finalSigAttempt.initVerify(certificate);
                finalSigAttempt.update(unsignedJwtBytes);

                boolean signatureCheck = finalSigAttempt.verify(sigBytes);

                if(signatureCheck) {
                    // Token layout is unsigned header.payload, then a dot, then the signature,
                    // which gives three dot-separated parts.
                    confirmFingerprintAuthentication(unsignedJwt + "." + signedJwt);
                } else {
                    fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.FP_REMOVED));
                    statHelper.postAttemptedLoginStepFailed("fingerprint", "TKA102");
                    CrashlyticsHelper.logException(new IllegalStateException("Signature not validated before fp authentication request"));
                }
            } catch (KeyStoreException e) {
                // Keystore and signature failures count as a removed fingerprint. Any other
                // exception falls through to the outer catch, which reports ERROR with TK107 and
                // publishes an error result.
                fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.FP_REMOVED));
                statHelper.postAttemptedLoginStepFailed("fingerprint", "TKA102");
                CrashlyticsHelper.logException(new IllegalStateException("Signature not validated before fp authentication request", e));
            } catch (SignatureException e) {
                fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.FP_REMOVED));
                statHelper.postAttemptedLoginStepFailed("fingerprint", "TKA102");
                CrashlyticsHelper.logException(new IllegalStateException("Signature not validated before fp authentication request", e));
            }

        } catch (Exception e) {
            fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.ERROR));
            statHelper.postAttemptedLoginStepFailed("fingerprint", "TK107");
            CrashlyticsHelper.logException(new IllegalStateException("Unable to create jwt based on the provided cert", e));
            publishErrorResult(new GeneralAuthenticationResponse("TK107"));
        }
    }

    /**
     * Builds the first two token parts: the header map and the claims map are each serialised to
     * JSON with Gson, turned into bytes and encoded, then joined with a dot. Because HashMap is
     * used, the key order inside each JSON object is not fixed. jti carries the transaction id and
     * sub carries the profile uid passed as subject.
     */
    public static String generateUnsignedJwt(String email,
                                 String oAuthTransactionId,
                                 String clientId,
                                 String subject) {
        Map header = new HashMap();
        header.put(HEADER_ALGORITHM, HEADER_ALGORITHM_VALUE_RSA_SHA256);
        header.put(HEADER_TYPE, HEADER_TYPE_VALUE_JWT);
        Map keyValues = new HashMap();
        Calendar now = Calendar.getInstance();
        Calendar expTime = (Calendar)now.clone();
        expTime.add(Calendar.MINUTE, 15);
        // Times are whole seconds since the epoch. For example, a clock at 1,000,000,000,123 ms
        // gives iat and nbf of 1,000,000,000 and, fifteen minutes later, exp of 1,000,000,900.
        keyValues.put(CLAIM_ISSUED_AT, now.getTimeInMillis() / 1000);
        keyValues.put(CLAIM_AUDIENCE, FP_CLAIM_VALUE_TK_AUDIENCE);
        keyValues.put(CLAIM_EXP, expTime.getTimeInMillis() / 1000);
        keyValues.put(CLAIM_NOT_BEFORE, now.getTimeInMillis() / 1000);
        keyValues.put(CLAIM_ID, oAuthTransactionId);
        keyValues.put(CLAIM_SUBJECT, subject);
        keyValues.put(CLAIM_ISSUER, CLAIM_VALUE_UNIQUE_NAME_PREFIX + clientId);
        keyValues.put(CLAIM_TYPE, CLAIM_TYPE_VALUE);
        keyValues.put(CLAIM_EMAIL, email);
        keyValues.put(CLAIM_CLIENT_ID_DATA, clientId);
        keyValues.put(CLAIM_UNIQUE_NAME, CLAIM_VALUE_UNIQUE_NAME_PREFIX + clientId);

        String unsignedJwt = Base64Encoder.encoder.encode(CommonCryptoUtils.getBytesFromString(GsonHolder.gson.toJson(header))) + "."
                + Base64Encoder.encoder.encode(CommonCryptoUtils.getBytesFromString(GsonHolder.gson.toJson(keyValues)));
        return unsignedJwt;
    }

    /**
     * Sends the signed token to the ID API and maps the reply. A null reply gives ERROR with
     * TKA131, success gives SUCCESS plus a success result, E3002 gives FP_REMOVED, and any other
     * code gives ERROR plus an error result carrying that code.
     */
    private void confirmFingerprintAuthentication(String signature) {
        idapiManager.authenticateWithFingerprint(authenticationData.getEmail(),
                        signature,
                        authenticationData)
                .observeOn(Schedulers.newThread()).subscribeOn(Schedulers.computation())
                .subscribe(new Action1<IdApiAuthenticationResponse>() {
                    @Override
                    public void call(IdApiAuthenticationResponse idApiAuthenticationResponse) {
                        if (idApiAuthenticationResponse == null) {
                            fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.ERROR));
                            CrashlyticsHelper.logException(new IllegalStateException("Null response from backend, unable to proceed"));
                            statHelper.postAttemptedLoginStepFailed("fingerprint", "TKA131", "No valid response from backend");
                            publishErrorResult(new GeneralAuthenticationResponse("TKA131"));
                        } else {
                            String errorCode = idApiAuthenticationResponse.getErrorCode();
                            boolean successful = idApiAuthenticationResponse.succeeded();
                            if (idApiAuthenticationResponse.succeeded()) {
                                fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.SUCCESS));
                                publishSuccessResult(idApiAuthenticationResponse);

                            } else {
                                // E3002 is reported only on the factor relay as FP_REMOVED;
                                // nothing is published on the result relay, so the timer is not
                                // stopped on this branch.
                                if ("E3002".equals(idApiAuthenticationResponse.getErrorCode())) {
                                    fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.FP_REMOVED));
                                    statHelper.postAttemptedLoginStepFailed("fingerprint", idApiAuthenticationResponse.getErrorCode());
                                    CrashlyticsHelper.logException(new IllegalStateException("Fp removed, unable to confirm(E3002)"));
                                } else {
                                    fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.ERROR));
                                    CrashlyticsHelper.logException(new IllegalStateException("Fp removed, unable to confirm (" +
                                            idApiAuthenticationResponse.getErrorCode() +
                                            ", " + idApiAuthenticationResponse.getErrorDescription() + ")"));
                                    statHelper.postAttemptedLoginStepFailed("fingerprint", idApiAuthenticationResponse.getErrorCode(), idApiAuthenticationResponse.getErrorDescription());
                                    publishErrorResult(new GeneralAuthenticationResponse(idApiAuthenticationResponse.getErrorCode()));
                                }
                            }
                        }
                    }
                },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A transport or processing error is reported as TK107 on both the
                                // factor relay and the result relay.
                                fpResultPublisher.call(FingerprintFactorResponse.create(FingerprintFactorResponse.Type.ERROR));
                                CrashlyticsHelper.logException(throwable);
                                statHelper.postAttemptedLoginStepFailed("fingerprint", "TK107");
                                publishErrorResult(new GeneralAuthenticationResponse("TK107"));
                            }
                        });
    }

    /**
     * Stopping the timer first keeps a late timeout from sending feedback after the result is out.
     */
    @Override
    public void publishErrorResult(AuthenticationResponse response) {
        if(timeoutTimerSubscription != null && !timeoutTimerSubscription.isUnsubscribed()) {
            timeoutTimerSubscription.unsubscribe();
            timeoutTimerSubscription = null;
        }
        authenticationResponsePublisher.call(response);
    }

    /**
     * Also stops the timer and records a successful fingerprint step before passing the response
     * on.
     */
    @Override
    public void publishSuccessResult(AuthenticationResponse response) {
        if(timeoutTimerSubscription != null && !timeoutTimerSubscription.isUnsubscribed()) {
            timeoutTimerSubscription.unsubscribe();
            timeoutTimerSubscription = null;
        }
        statHelper.postAttemptedLoginStepSuccess("fingerprint");
        authenticationResponsePublisher.call(response);
    }

    /**
     * Resets the attempt count, takes the transaction-id snapshot, and launches the prompt. The
     * boolean returned by launchFingerprintAuthentication is ignored here, because failures
     * already go to the factor relay.
     */
    @Override
    public Observable<AuthenticationResponse> startFlow() {
        attemptCount = 1;
        statHelper.postInitiatedLoginStep("fingerprint");
        oAuthTransactionId = authenticationData.getOauthTransId();
        this.launchFingerprintAuthentication();
        return authenticationResponsePublisher;
    }

    /**
     * Attemps to restart the Fingerprint process and reclaim the hardware.
     * @return the publisher of the factor manager's responses.
     */
    public PublishRelay<FingerprintFactorResponse> restartFlow() {
        fpResultPublisher = PublishRelay.create();
        fpResultPublisher.onBackpressureLatest();
        this.launchFingerprintAuthentication();
        return fpResultPublisher;
    }

    @Override
    public PublishRelay<FingerprintFactorResponse> provideFactorManagerResponsePublisher() {
        return fpResultPublisher;
    }

    /**
     * Records that the user switched from fingerprint to the master password.
     */
    public void trackUseMasterPassword(boolean fromDefaultOption) {
        statHelper.postAuthSignal("Changed login factor",
                new Props("from_factor_type", "fingerprint",
                        "to_factor_type", "master_password"));
    }

    public Operation getCurrentOperation() {
        return currentOperation;
    }

    /**
     * Inner class, so it reads and changes the manager's attemptCount, relays and timer fields
     * directly.
     */
    public class FpAuthenticationCallback extends FingerprintManagerCompat.AuthenticationCallback {

        /**
         * Private constructor: only the enclosing manager builds this callback, once, in its
         * constructor.
         */
        private FpAuthenticationCallback() {}

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errorMessage) {
            // 5 is the error reported when the prompt was cancelled
            if(errorCode != 5) {
                feedbackPublisher.call(new FingerprintFeedback(FingerprintFeedback.TYPE_ERROR, errorMessage.toString(), errorCode));
            }
            // Every error is posted as a signal, including cancellations, which are kept out of
            // the feedback relay.
            statHelper.postSimpleSignal(DEBUG_FP_AUTH_FAILED,
                    new Props("error_message", errorMessage,
                            "error_code", errorCode));
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpMessage) {
            // Hardware guidance, such as a partial touch, is sent as non-error feedback together
            // with its help code.
            feedbackPublisher.call(new FingerprintFeedback(FingerprintFeedback.TYPE_FEEDBACK, helpMessage.toString(), helpCode));
            statHelper.postSimpleSignal(DEBUG_FP_AUTH_HELP,
                    new Props("error_message", helpMessage,
                            "error_code", helpCode));
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            statHelper.postSimpleSignal(DEBUG_FP_AUTH_SUCCEEDED);
            // Continues only while both the timer subscription and the signal exist. A match that
            // arrives after a published result or a cancel, both of which clear the timer field,
            // is ignored.
            if(timeoutTimerSubscription != null && fpCancellationSignal != null) {
                triggerIdApiAuthentication(result);
            }
        }

        @Override
        public void onAuthenticationFailed() {
            // Unrecognised touches share the count with timeouts. Counts 1 and 2 send the
            // not-recognised feedback; at count 3 the prompt is cancelled and code 7 is sent
            // instead.
            if(attemptCount >= 3) {
                cancelIfActive();
                statHelper.postSimpleSignal(DEBUG_FP_AUTH_FAILED,
                        new Props(
                                "error_message", "Fp authentication failed",
                                "error_code", 7,
                                PROP_ATTEMPTS, attemptCount));
                feedbackPublisher.call(new FingerprintFeedback(FingerprintFeedback.TYPE_ERROR, null, 7));
            } else {
                statHelper.postSimpleSignal(DEBUG_FP_AUTH_FAILED,
                        new Props("error_message", "Fp authentication failed",
                                "error_code", 102));
                feedbackPublisher.call(new FingerprintFeedback(FingerprintFeedback.TYPE_FAILURE, null, FingerprintFeedback.ERROR_FP_NOT_RECOGNIZED));
            }
            // The count goes up after every unrecognised touch, whichever branch ran.
            attemptCount++;
        }

    }
}
