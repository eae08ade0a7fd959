/*
 * Handles customer account operations: changing the master password and checking an email address
 * with the server. changeMasterPassword re-wraps the current content encryption key under a key
 * derived from the new password. It sends that wrapped key with authentication tokens derived from
 * the old and new passwords, and on success replaces the stored key material and the customer's
 * wrapped key. checkEmailStatus asks the server to validate an address and turns the answer into
 * an EmailStatus, reporting failures as EmailStatus.ERROR rather than as errors.
 */
package com.evvibex.api.v0.modules;

import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.api.v0.models.remote.ChangeMasterPasswordPayload;
import com.evvibex.api.v0.models.remote.Customer;
import com.evvibex.api.v0.models.remote.DerivationRules;
import com.evvibex.api.v0.models.remote.EmailStatus;
import com.evvibex.api.v0.models.remote.PmValidationResponse;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import unnamed.GsonHolder;

public class CustomerManagerModule extends AbstractManagerModule {

    public CustomerManagerModule(PmManager pmManager) {
        super(pmManager);
    }

    /**
     * Emits true and completes when the server accepts the change, and false and completes on a
     * non-success status. It signals an error when there is no customer or the exchange throws.
     * Local state changes only on true, so after false or an error the old key material stays in
     * place.
     */
    public Observable<Boolean> changeMasterPassword(final String oldMasterPassword, final String newMasterPassword,
                                                    final String username, final String jwt) {
        final AccountState accountState = parentManager.getAccountState();

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Read at subscription, not when the Observable is created, so it sees whichever
                // customer is loaded by then.
                Customer customer = accountState.getCustomer();

                if (customer != null) {
                    // Uses the same username and scheme as the old token below; only the password
                    // differs between the two.
                    final String authToken = SimpleCryptoUtils.deriveAuthenticationToken(username, newMasterPassword,
                            parentManager.getAuthTokenScheme());

                    final DerivationRules rules = customer.getDerivationRules();
                    // Salt, scheme and iteration counts come from the existing customer, so only
                    // the password changes the derived key.
                    byte[] keyEncryptionKey = SimpleCryptoUtils.deriveKeyEncryptionKey(newMasterPassword,
                            rules.getDerivationScheme(),
                            customer.getSalt(),
                            rules.getFirstPassIterations(),
                            rules.getMainPassIterations());

                    ChangeMasterPasswordPayload changeMasterPasswordPayload = new ChangeMasterPasswordPayload();

                    try {

                        String wrappedContentEncryptionKey = null;
                        // The current content encryption key is reused and only the key wrapping
                        // it changes. With no stored key material this throws and ends in onError.
                        wrappedContentEncryptionKey = SimpleCryptoUtils.encryptData(
                                accountState.getKeyMaterial().getContentEncryptionKeyAsHexString(), keyEncryptionKey);

                        changeMasterPasswordPayload.setWrappedContentEncryptionKey(wrappedContentEncryptionKey);
                        changeMasterPasswordPayload.setNewAuthToken(authToken);

                        String oldAuthToken = SimpleCryptoUtils.deriveAuthenticationToken(username,
                                oldMasterPassword, parentManager.getAuthTokenScheme());

                        changeMasterPasswordPayload.setOldAuthToken(oldAuthToken);

                        // Derived before the request, so a failure here ends the operation before
                        // the server is contacted.
                        KeyMaterial updatedKeyMaterial = KeyMaterial.deriveKeyMaterialForExistingAccount(newMasterPassword, customer.getSalt(),
                                wrappedContentEncryptionKey, rules.getFirstPassIterations(),
                                rules.getMainPassIterations(), rules.getDerivationScheme());

                        // The jwt argument is sent exactly as given; the profile version is read
                        // from the account state again here.
                        Call<Void> changeMasterPasswordCall =
                                parentManager.getService().changeMasterPassword(jwt, changeMasterPasswordPayload,
                                        accountState.getCustomer().getProfileVersion());

                        Response<Void> changeMasterPasswordResponse = changeMasterPasswordCall.execute();

                        if (changeMasterPasswordResponse.isSuccessful()) {
                            // everything as expected, store the new key material (the customer's
                            // wrapped key too, which the next sign-in unwraps with the password)
                            accountState.setKeyMaterial(updatedKeyMaterial);
                            customer.setKKek(wrappedContentEncryptionKey);
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        } else {
                            // A rejected change is reported as false, not as an error, and leaves
                            // key material and customer untouched.
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                        }
                    } catch (Throwable throwable) {
                        subscriber.onError(throwable);
                    }
                } else {
                    subscriber.onError(new IllegalStateException("Null customer instance"));
                }
            }
        });
    }

    /**
     * subscribeOn moves the blocking execute onto the computation scheduler instead of the
     * subscriber's thread.
     */
    public Single<EmailStatus> checkEmailStatus(final String email) {
        return Single.create(new Single.OnSubscribe<EmailStatus>() {
            @Override
            public void call(SingleSubscriber<? super EmailStatus> singleSubscriber) {
                try {
                    // Stays UNUSED when the response has no error body, because the status is
                    // parsed only from an error body.
                    EmailStatus statusFromServer = EmailStatus.UNUSED;

                    Call<PmValidationResponse> checkVerificationCall = parentManager.getService()
                            .validateEmail(email);

                    Response<PmValidationResponse> checkVerificationResponse = checkVerificationCall.execute();
                    if (checkVerificationResponse.errorBody() != null) {
                        String bodyAsString = checkVerificationResponse.errorBody().string();
                        // The error body must parse as a PmValidationResponse; a body that does
                        // not parse, or parses to null, falls into the catch and yields ERROR.
                        statusFromServer = GsonHolder.gson.fromJson(bodyAsString, PmValidationResponse.class)
                                .getEmailStatus();
                    }

                    checkVerificationCall.cancel();
                    singleSubscriber.onSuccess(statusFromServer);
                } catch (Throwable throwable) {
                    // Every failure, network errors included, becomes a successful ERROR result,
                    // so subscribers never receive onError from this Single.
                    singleSubscriber.onSuccess(EmailStatus.ERROR);
                }
            }
        }).subscribeOn(Schedulers.computation());
    }
}
