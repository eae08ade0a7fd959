/*
 * Enrolls a fingerprint by creating a per-user RSA signing key in the Android key store and
 * sending its Base64 certificate through IDVault. The enrollment call also sends the customer's
 * email, affiliate id and JWT, and on success it marks both the dashboard and the stored user as
 * fingerprint-enabled. startListeningForEnrollment first publishes the sensor state and then
 * starts a fingerprint read through TKFingerprintManager. When a finger is recognized, it cancels
 * the read, runs enrollFingerprint, and turns every outcome into a FingerprintFeedback on a
 * replaying relay. The relay and the CancellationSignal are replaced on each listening session and
 * shared with stopListening, while errorCount lives for the whole instance. Certificate generation
 * may switch the process-wide default Locale to US for one retry, and it always restores the
 * Locale it captured.
 */
package com.evvibex.auth.fingerprint;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.Nullable;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.jakewharton.rxrelay.ReplayRelay;
import com.evvibex.api.v0.crypto.CommonCryptoUtils;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;
import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.model.RemoteUser;
import com.evvibex.intel.network.response.IdApiAuthenticationResponse;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.utils.StringUtils;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.ProviderException;
import java.security.cert.Certificate;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.security.auth.x500.X500Principal;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import org.spongycastle.util.encoders.Base64;

public class FingerprintEnrolManager {
    /**
     * Captured each time generateCertificate assembles its chain, before the callable runs, so
     * doOnTerminate can restore it after the retry predicate changes the default.
     */
    private Locale defaultLocale;
    private IDVault idVault;
    private AccountState accountState;
    /**
     * Current session's feedback stream; every callback in startListeningForEnrollment publishes
     * here, including the async enrollment result.
     */
    private ReplayRelay<FingerprintFeedback> feedbackPublisher;
    /**
     * Current session's read signal; it is cancelled on a recognized finger or by stopListening.
     */
    private CancellationSignal cancellationSignal;
    private Context context;
    /**
     * Counts failed reads for this instance; it is set to 0 only in the constructor and only ever
     * incremented after that.
     */
    private int errorCount;
    private UserDataSource userDataSource;
    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * These fields feed startListeningForEnrollment, which passes them on to enrollFingerprint as
     * arguments.
     */
    public FingerprintEnrolManager(Context context, final IDVault idVault, final AccountState accountState, SharedPreferencesHelper sharedPreferencesHelper,
                                   UserDataSource userDataSource) {
        this.idVault = idVault;
        this.context = context;
        this.userDataSource = userDataSource;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.accountState = accountState;
        errorCount = 0;
    }


    @TargetApi(Build.VERSION_CODES.M)
    private Observable<String> generateCertificate() {
        // Read at assembly time rather than inside the callable, so the Locale saved is the one in
        // effect before any retry changes it.
        defaultLocale = Locale.getDefault();
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Certificate validity runs from now to five years later, e.g. a start of March 1
                // in one year gives an end of March 1 five years on.
                Calendar start = Calendar.getInstance(Locale.US);
                Calendar end = (Calendar) start.clone();
                end.add(Calendar.YEAR, 5);
                String profileUID = getProfileUid();
                String certificate = null;
                String userId = TKFingerprintManager.extractUserId(profileUID);
                // With no user id, no key is created and null is emitted; enrollFingerprint treats
                // that null as a failed certificate.
                if (StringUtils.isEmpty(userId)) {
                    return certificate;
                }

                // Both names are derived from the user id, so each user gets their own key entry
                // and certificate entry.
                String key_name = "tk_fp_key" + userId;
                String key_alias = "tk_fp_public_key_" + userId;

                X500Principal subject = new X500Principal("CN=localhost, O=Example Corp, C=CA");
                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
                // RSA 2048 with exponent F4 (65537), usable only for SHA-256 PKCS#1 signing and
                // verifying, and the private key requires user authentication before use; the
                // serial is a random int parsed as a base-10 BigInteger.
                keyPairGenerator.initialize(new KeyGenParameterSpec.Builder(key_name, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setUserAuthenticationRequired(true)
                        .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                        .setKeySize(2048)
                        .setCertificateSerialNumber(new BigInteger(Integer.toString(CommonCryptoUtils.getDefaultSecureRandom().nextInt()), 10))
                        .setCertificateSubject(subject)
                        .setCertificateNotBefore(start.getTime())
                        .setCertificateNotAfter(end.getTime())
                        .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                        .build());
                keyPairGenerator.generateKeyPair();

                // load(null) must be called before the AndroidKeyStore can be queried; the
                // certificate read here is the one created for key_name by the generator.
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                final Certificate keyPublic = keyStore.getCertificate(key_name);
                // Copies the generated key's certificate into its own trusted-certificate entry.
                // The Base64 form of that certificate is what gets sent to the server.
                keyStore.setCertificateEntry(key_alias, keyPublic);
                certificate = Base64.toBase64String(keyPublic.getEncoded());
                return certificate;
            }
        }).retry(new Func2<Integer, Throwable, Boolean>() {
            @Override
            public Boolean call(Integer integer, Throwable throwable) {
                // Key generation failing with an IllegalArgumentException cause is retried under Locale.US
                if ((throwable instanceof ProviderException) && (((ProviderException) throwable).getCause() instanceof IllegalArgumentException)
                        && integer < 2) {
                    Locale.setDefault(Locale.US);
                    return true;
                }
                // Any other error, or a second failure, is logged and then propagated as onError
                // through enrollFingerprint to its subscriber.
                CrashlyticsHelper.logException(new IllegalStateException("Certificate generation failed", throwable));
                return false;
            }
        }).doOnTerminate(new Action0() {
            @Override
            public void call() {
                // Runs on both completion and error, so the Locale saved at assembly is restored
                // even after the US retry.
                Locale.setDefault(defaultLocale);
            }
        });
    }

    @Nullable
    private String getProfileUid() {
        String profileUID = accountState.getDashboardInformation().getProfileUid();
        if (StringUtils.isEmpty(profileUID)) {

            if (accountState.getDashboardInformation().getProfiles() == null) {
                CrashlyticsHelper.log("ProfileUID not found for certificate, 0");
            } else {
                CrashlyticsHelper.log("ProfileUID not found for certificate: " + accountState.getDashboardInformation().getProfiles().size());
            }

            RemoteUser user = userDataSource.findByEmail(accountState.getCustomerEmail());
            if (user != null) {
                profileUID = user.getProfileId();

            } else {
                CrashlyticsHelper.log("ProfileUID not found for certificate, no RU");
            }
        }

        if (StringUtils.isEmpty(profileUID)) {
            CrashlyticsHelper.logException(new IllegalStateException("Unable track user id, no PUID"));
        }

        return profileUID;
    }

    /**
     * Uses its arguments rather than the instance fields; if certificate generation errors out
     * after the retry, the flatMap is skipped and the error reaches the subscriber.
     */
    public Observable<Boolean> enrollFingerprint(final AccountState accountState, final SharedPreferencesHelper helper, final UserDataSource userDataSource, final IDVault idVault) {
        return generateCertificate().flatMap(new Func1<String, Observable<? extends Boolean>>() {
            @Override
            public Observable<Boolean> call(String cert) {
                if (cert == null) {
                    CrashlyticsHelper.logException(new IllegalStateException("Unable to enroll fingerprint, certificate creation failed"));
                    return Observable.just(false);
                }

                // observeOn comes before map, so the response handling below runs on the main
                // thread, while subscribeOn places the request on the computation scheduler.
                return idVault.enrollFingerprint(accountState.getCustomerEmail(), helper.getAttributionProperties().getAffiliateId(), accountState.getJwt(), cert)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation())
                        .map(new Func1<IdApiAuthenticationResponse, Boolean>() {
                            @Override
                            public Boolean call(IdApiAuthenticationResponse response) {
                                response.getErrorCode();
                                response.getErrorDescription();
                                if (response.succeeded()) {
                                    // The in-memory dashboard flag is set even when no stored user
                                    // exists; only a found RemoteUser is persisted with both
                                    // fingerprint flags set.
                                    accountState.getDashboardInformation().setFpEnrolled(true);

                                    RemoteUser remoteUser = userDataSource.findByEmail(accountState.getCustomerEmail());

                                    CrashlyticsHelper.log("Succeeded for " + (remoteUser == null ? "untrusted" : "trusted") + " user");

                                    if (remoteUser != null) {
                                        remoteUser.setFpAvailable(true);
                                        remoteUser.setFpEnabled(true);
                                        userDataSource.insertOrUpdate(remoteUser);
                                    }
                                } else {
                                    CrashlyticsHelper.logException(new IllegalStateException("Error while enrolling fp: " + response.succeeded() + " "
                                            + response.getErrorCode() + " " + response.getErrorDescription()));
                                }
                                // The dashboard is reloaded after every response, whether it
                                // succeeded or failed.
                                idVault.reloadDashboard(true);

                                return response.succeeded();
                            }
                        });

            }
        });
    }

    /**
     * Each call replaces feedbackPublisher and cancellationSignal. Feedback from an earlier
     * session then goes to a publisher that is no longer returned. The subscription is not kept,
     * so stopListening is the only way to stop it. The publisher replays the session's feedback,
     * since the sensor status may be sent before the screen subscribes.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public Observable<FingerprintFeedback> startListeningForEnrollment() {
        // Fresh objects for each session, created before the async work starts, so the relay
        // returned below is the one that receives this session's events.
        feedbackPublisher = ReplayRelay.create();
        cancellationSignal = new CancellationSignal();
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                TKFingerprintManager fpManager = new TKFingerprintManager(context);
                final int state = fpManager.getState();
                fpManager.getStateAsString();

                // The status is published before the state check, so even a session that stops at
                // the check emits exactly one TYPE_FP_STATUS.
                feedbackPublisher.call(
                        new FingerprintFeedback(FingerprintFeedback.TYPE_FP_STATUS, state)
                );
                // Only state 2 goes on to start a read; any other value ends the session with
                // false and no further feedback.
                if (state != 2) {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                    return;
                }

                try {
                    fpManager.startEnrolment(cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            // Null or empty platform text is replaced with a fixed code string,
                            // while the platform error code is kept as the message id.
                            if (StringUtils.isEmpty(errString)) {
                                String erMessage = "TK107";
                                feedbackPublisher.call(new FingerprintFeedback(FingerprintFeedback.TYPE_ERROR, erMessage, errorCode));
                            } else {
                                FingerprintFeedback fpFeedback = new FingerprintFeedback(FingerprintFeedback.TYPE_ERROR, errString.toString(), errorCode);
                                feedbackPublisher.call(fpFeedback);
                            }
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            // The check runs before the increment, so failures one to three give
                            // TYPE_FAILURE with ERROR_FP_NOT_RECOGNIZED and the fourth onward
                            // gives TYPE_ERROR with message id 7.
                            if (errorCount >= 3) {
                                feedbackPublisher.call(new FingerprintFeedback(FingerprintFeedback.TYPE_ERROR, null, 7));
                            } else {
                                feedbackPublisher.call(new FingerprintFeedback(FingerprintFeedback.TYPE_FAILURE, null, FingerprintFeedback.ERROR_FP_NOT_RECOGNIZED));
                            }
                            errorCount++;
                        }

                        @Override
                        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                            // Platform help text and code are forwarded unchanged as
                            // TYPE_FEEDBACK.
                            feedbackPublisher.call(new FingerprintFeedback(FingerprintFeedback.TYPE_FEEDBACK, helpString.toString(), helpCode));
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                            // Order matters: detection is published, then the read is cancelled so
                            // no more callbacks arrive, and only then does the enrollment request
                            // start.
                            feedbackPublisher.call(FingerprintFeedback.createFeedback(FingerprintFeedback.TYPE_FP_DETECTED));
                            cancellationSignal.cancel();
                            enrollFingerprint(accountState, sharedPreferencesHelper, userDataSource, idVault)
                                    .observeOn(Schedulers.newThread())
                                    .subscribeOn(Schedulers.computation())
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean succeeded) {
                                            if (succeeded) {
                                                // TYPE_SUCCESS is used as both the type and the
                                                // message id.
                                                feedbackPublisher.call(new FingerprintFeedback(FingerprintFeedback.TYPE_SUCCESS, FingerprintFeedback.TYPE_SUCCESS));
                                            } else {
                                                feedbackPublisher.call(new FingerprintFeedback(FingerprintFeedback.TYPE_ERROR, FingerprintFeedback.ERROR_ID_API));
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            throwable.getMessage();
                                            // An error from certificate generation or from the
                                            // enroll request lands here, since enrollFingerprint
                                            // lets both propagate.
                                            feedbackPublisher.call(new FingerprintFeedback(FingerprintFeedback.TYPE_ERROR, FingerprintFeedback.ERROR_TYPE_UNKNOWN));
                                            CrashlyticsHelper.logException(new IllegalStateException("Error on fp enroll", throwable));
                                        }
                                    });

                        }
                    });
                    // True only means that reading has started; the subscriber below ignores the
                    // value.
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // A failure to start the read is reported as ERROR_ID_API.
                    CrashlyticsHelper.logException(e);
                    feedbackPublisher.call(FingerprintFeedback.createErrorType(FingerprintFeedback.ERROR_ID_API));
                }
            }
        }).onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                // Catches errors thrown outside the try block, such as those from creating the
                // manager or reading its state, and reports them as ERROR_FP_NOT_AVAILABLE.
                feedbackPublisher.call(FingerprintFeedback.createErrorType(FingerprintFeedback.ERROR_FP_NOT_AVAILABLE));
                CrashlyticsHelper.logException(throwable);
                return false;
            }
        }).subscribeOn(Schedulers.computation()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Noop
            }
        });

        // The caller observes this relay, and its replay lets the caller still see the status
        // published before it subscribed.
        return feedbackPublisher;
    }

    public void stopListening() {
        // Does nothing before the first session or once the read has already been cancelled, e.g.
        // after a recognized finger.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
    }
}
