/*
 * Client facade over the remote password-manager service. It builds two Retrofit APIs on one base
 * URL and interceptor, an ordinary one and one with a longer read timeout for normalization, and
 * hands itself to the asset, document and customer modules. The account state supplies the bearer
 * JWT, eTag and profile version that the sync, bulk asset and normalization requests carry.
 * Registration and migration derive key material and auth tokens locally and send only salts,
 * wrapped keys and tokens. Sync turns HTTP outcomes into result objects instead of errors, and
 * syncUserData passes successful results to the delta updater.
 */
package com.evvibex.api.v0;

import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.crypto.schemes.AuthenticationTokenScheme;
import com.evvibex.api.v0.crypto.schemes.KEKDerivationScheme;
import com.evvibex.api.v0.model.local.DeltaUpdater;
import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.api.v0.models.remote.DataSynchronizationResult;
import com.evvibex.api.v0.models.remote.DerivationRules;
import com.evvibex.api.v0.models.remote.EmailStatus;
import com.evvibex.api.v0.models.remote.NormalizationRequest;
import com.evvibex.api.v0.models.remote.NormalizationResponse;
import com.evvibex.api.v0.models.remote.NormalizationResult;
import com.evvibex.api.v0.models.remote.PmValidationResponse;
import com.evvibex.api.v0.models.remote.RockRequest;
import com.evvibex.api.v0.models.remote.RockResponse;
import com.evvibex.api.v0.models.remote.UserData;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.api.v0.modules.AssetsManagerModule;
import com.evvibex.api.v0.modules.CustomerManagerModule;
import com.evvibex.api.v0.modules.DocumentsManagerModule;
import com.evvibex.api.v0.network.BootstrapCustomerResponse;
import com.evvibex.api.v0.network.CustomerRegistrationRequest;
import com.evvibex.api.v0.network.MigrationRequest;
import com.evvibex.api.v0.network.TKServiceRequestInterceptor;
import com.evvibex.intel.network.RestServiceComponentProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.spongycastle.crypto.CryptoException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.GsonHolder;
import unnamed.HexCodec;

public class PmManager {
    /**
     * Compared case-insensitively with the errorCode of a 422 registration reply to tell a
     * migration case from other validation errors.
     */
    private static final String ERROR_MIGRATION_REQUIRED = "migration_required";
    protected static final int HTTP_SC_NOT_MODIFIED = 304;
    /**
     * Timeout for Heavy Network calls like normalization in seconds
     */
    private static final long HEAVY_NETWORK_CALL_TIMEOUT = 60;

    /**
     * Replaceable through setService; calls in this class that go through service or getService()
     * use the current value, while heavyPMApi keeps the client built in the constructor.
     */
    protected TKWebService service;
    protected HeavyPMApi heavyPMApi;
    /**
     * Fixed to the version-1 schemes in the constructor; the KEK scheme drives key derivation and
     * the scheme name sent in bootstrapCustomer.
     */
    private final AuthenticationTokenScheme authTokenScheme;
    private final KEKDerivationScheme kekDerivationScheme;

    /**
     * Source of the JWT bearer, eTag and profile version for sync, bulk asset and normalization
     * calls.
     */
    private transient AccountState accountState;
    protected DeltaUpdater deltaUpdater;

    private final AssetsManagerModule assetsManagerModule;
    private final DocumentsManagerModule documentsManagerModule;
    private final CustomerManagerModule customerManagerModule;

    public PmManager(final String baseUrl,
                     final boolean useDevelopmentApi,
                     final AccountState accountState,
                     final TKServiceRequestInterceptor interceptor,
                     final DeltaUpdater deltaUpdater) {
        // Get the service.
        service = buildService(baseUrl, useDevelopmentApi, interceptor);
        // Built as a separate client so that only normalization gets the 60-second read timeout.
        heavyPMApi = buildHeavyPmApi(baseUrl, useDevelopmentApi, interceptor);

        authTokenScheme = AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_EVVIBEX_VERSION_1;
        kekDerivationScheme = KEKDerivationScheme.KEK_DERIVATION_SCHEME_EVVIBEX_VERSION_1;
        this.accountState = accountState;
        this.deltaUpdater = deltaUpdater;
        // The modules receive this before construction finishes; at this point
        // customerManagerModule is still null, so module constructors see a partly built manager.
        assetsManagerModule = new AssetsManagerModule(this, this.deltaUpdater);
        documentsManagerModule = new DocumentsManagerModule(this, this.deltaUpdater);
        customerManagerModule = new CustomerManagerModule(this);
        this.accountState = accountState;
    }

    /**
     * Static accessor used from the anonymous Callable in performCryptoNormalization to read this
     * manager's account state.
     */
    public static AccountState accountStateOf(PmManager v1ServicesManager) {
        return v1ServicesManager.accountState;
    }

    public AssetsManagerModule assets() {
        return assetsManagerModule;
    }

    /**
     * Runs the registration request synchronously on the calling thread and never throws: any
     * exception, whether from key derivation, the network or JSON parsing, becomes an error
     * response.
     */
    public BootstrapCustomerResponse bootstrapCustomer(final String clearTextPassword,
                                                       final String email, final String websiteUrl,
                                                       final String idToken,
                                                       final Map<String, Object> afParams) {
        try {
            // Register the customer.
            final KeyMaterial keyMaterial;
            // A fresh salt and wrapped content key are made here; only the hex salt and base64
            // wrapped key are sent, and the success response carries keyMaterial so the caller
            // keeps the keys.
            keyMaterial = KeyMaterial.deriveKeyMaterialForNewAccount(clearTextPassword,
                    getKekDerivationScheme());
            final String pbKekSalt = keyMaterial.getKeyEncryptionKeyDerivationSaltAsHexString();
            final String pbkKek = keyMaterial.getWrappedContentEncryptionKeyAsBase64();

            final CustomerRegistrationRequest request = new CustomerRegistrationRequest(
                    kekDerivationScheme.getSchemeName(),
                    pbKekSalt,
                    pbkKek,
                    email,
                    websiteUrl,
                    afParams);

            final Response<Void> httpResponse = service.registerCustomer(request,
                    AccountState.getIdTokenAsBearer(idToken)).execute();
            new StringBuilder("About to register customer - response received: ")
                    .append(httpResponse.isSuccessful());
            // Check http status code.
            if (httpResponse.isSuccessful()) {
                return BootstrapCustomerResponse.createSuccessfulResponse(keyMaterial);
            } else if (httpResponse.code() == 422) {
                // A 422 whose errorCode is "migration_required" in any case yields a migration
                // response; any other 422 falls through to the error response below.
                PmValidationResponse messageResponse = GsonHolder.gson
                        .fromJson(httpResponse.errorBody().charStream(), PmValidationResponse.class);
                if (messageResponse != null && ERROR_MIGRATION_REQUIRED
                        .equalsIgnoreCase(messageResponse.errorCode)) {
                    return BootstrapCustomerResponse.createMigrationResponse();
                }
            }

            // Reached for every non-2xx reply that is not a migration case; the error body text
            // becomes the IOException message.
            return BootstrapCustomerResponse.createErrorResponse(
                    new IOException(httpResponse.errorBody().string()));
        } catch (Exception e) {
            return BootstrapCustomerResponse.createErrorResponse(e);
        }
    }

    public HeavyPMApi buildHeavyPmApi(final String baseUrl,
                                      final boolean useDevelopment,
                                      final TKServiceRequestInterceptor requestInterceptor) {
        // Adds the interceptor to the basic builder itself and sets the read timeout to 60
        // seconds.
        return new Retrofit.Builder().baseUrl(baseUrl).client(RestServiceComponentProvider
                .basicOkHttpClientBuilder(useDevelopment)
                .addInterceptor(requestInterceptor)
                .readTimeout(HEAVY_NETWORK_CALL_TIMEOUT, TimeUnit.SECONDS)
                .build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(RestServiceComponentProvider.basicGsonConverterFactory())
                .build()
                .create(HeavyPMApi.class);
    }

    public TKWebService buildService(final String baseUrl,
                                     final boolean useDevelopment,
                                     final TKServiceRequestInterceptor requestInterceptor) {
        // The ordinary client comes from okHttpClient with the interceptor; no timeout is set
        // here.
        return new Retrofit.Builder().baseUrl(baseUrl)
                .client(RestServiceComponentProvider
                        .okHttpClient(requestInterceptor, useDevelopment))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(RestServiceComponentProvider.basicGsonConverterFactory())
                .build()
                .create(TKWebService.class);
    }

    public Single<EmailStatus> checkEmailStatus(final String email) {
        // Answers INVALID at once, with no request, when customer() returns null.
        if (customer() == null) {
            return Single.just(EmailStatus.INVALID);
        }
        return customer().checkEmailStatus(email);
    }

    /**
     * Builds but does not execute the migration confirmation call, so the caller must run the
     * returned Call. Throws CryptoException when no derivation rules can be found for the old
     * wrapped key.
     */
    public Call<Void> completeMigration(final String email, final String clearTextPassword,
                                        final String newClearTextPassword, final String idToken,
                                        final RockResponse response,
                                        final AuthenticationTokenScheme pmAuthTokenScheme,
                                        final Map<String, Object> afParams)
            throws CryptoException {
        // Set change password auth token
        final String changePasswordAuthToken = SimpleCryptoUtils
                .deriveAuthenticationToken(email, newClearTextPassword,
                        AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_EVVIBEX_VERSION_1);
        // Set old auth token
        final String oldAuthToken = SimpleCryptoUtils
                .deriveAuthenticationToken(email, clearTextPassword, pmAuthTokenScheme);
        // The new wrapped key is always described by the version-1 KEK scheme, whatever
        // pmAuthTokenScheme was used for the old token.
        KEKDerivationScheme derivationScheme = KEKDerivationScheme.KEK_DERIVATION_SCHEME_EVVIBEX_VERSION_1;
        final DerivationRules derivationRules = new DerivationRules(
                derivationScheme.getFirstPassDerivationIterationCount(),
                derivationScheme.getMainPassDerivationIterationCount(),
                derivationScheme.getSchemeName()
        );
        // Rules for unwrapping the old key come from the rock response when it has them; otherwise
        // inferDerivationRules tries fixed candidates against the old password.
        DerivationRules derivationRulesToInfer = response.getDerivationRules();
        // Infer derivationRules
        if (derivationRulesToInfer == null || derivationRulesToInfer.isEmpty()) {
            derivationRulesToInfer = inferDerivationRules(clearTextPassword,
                    response.getPbKekSalt(),
                    response.getPbKKek());
        }
        // Just to make sure
        if (derivationRulesToInfer == null || derivationRulesToInfer.isEmpty()) {
            // Both sources failed, so the old wrapped key cannot be unwrapped and no payload is
            // built.
            throw new CryptoException("Unable to perform migration");
        }

        // Set new pbKKek by decrypting and encrypting data
        final String changePasswordPbkKek = SimpleCryptoUtils.
                convertKekForMigration(clearTextPassword,
                        derivationRulesToInfer.getDerivationScheme(),
                        response.getPbKekSalt(),
                        derivationRulesToInfer.getFirstPassIterations(),
                        derivationRulesToInfer.getMainPassIterations(), newClearTextPassword,
                        response.getPbKKek());

        // Set migration change password payload
        final MigrationRequest payload = new MigrationRequest(
                email,
                oldAuthToken,
                response.getPbKKek(),
                response.getPbKekSalt(),
                derivationRulesToInfer,
                changePasswordAuthToken,
                changePasswordPbkKek,
                derivationRules,
                afParams);

        // The Bearer prefix is added inline to the raw id token.
        return service.rollMigration(payload, "Bearer " + idToken);
    }

    /**
     * Starts one creation request per asset; merge with maxConcurrent 3 keeps at most three
     * subscribed at once, so 10 assets run with at most 3 in flight. Results come out in
     * completion order, and the first failure ends the merged stream.
     */
    public Observable<Asset> createBulkAssets(List<Asset> assetsToAdd) {
        final List<Observable<Asset>> individualAssetCreationCalls = new ArrayList<>();
        for (final Asset asset : assetsToAdd) {
            individualAssetCreationCalls.add(assets()
                    .createAsset(asset, accountState.getJwtAsBearer()).toObservable());
        }
        return Observable.merge(individualAssetCreationCalls, 3);
    }

    public CustomerManagerModule customer() {
        return customerManagerModule;
    }

    public DocumentsManagerModule documents() {
        return documentsManagerModule;
    }


    public AccountState getAccountState() {
        return accountState;
    }

    public AuthenticationTokenScheme getAuthTokenScheme() {
        return authTokenScheme;
    }

    /**
     * Return the data from the cloud.
     *
     * @param accountState The account state for the user whose data is to be fetched.
     * @return The data to be fetched.
     */
    public Single<DataSynchronizationResult> getData(final AccountState accountState) {
        // Runs on Schedulers.io; errors, including the HttpException for unexpected status codes,
        // become syncFailed, so the Single itself only succeeds.
        return Single.fromCallable(new Callable<DataSynchronizationResult>() {
            @Override
            public DataSynchronizationResult call() throws Exception {
                // Ensure that the customer data is initialized.
                accountState.initPmCustomerData();
                // With no customer the eTag header is null and the local-data version is -1.
                final Response<UserData> httpResponse = service.getUserData(
                        accountState.getJwtAsBearer(),
                        accountState.getCustomer() == null ? null
                                : accountState.getCustomer().getEtag(),
                        accountState.getCustomer() == null ? -1
                                : accountState.getCustomer().getProfileVersion()).execute();
                // A 304 means the sent eTag still matches and is reported as notChanged, with no
                // body.
                if (httpResponse.code() == HTTP_SC_NOT_MODIFIED) {
                    return DataSynchronizationResult.notChanged();
                } else if (httpResponse.isSuccessful()
                        || httpResponse.code() == TKServiceRequestInterceptor.HTTP_NORMALIZATION_REQUIRED) {
                    // The normalization-required status is also returned as a sync result, so
                    // callers get the response instead of a failure.
                    return DataSynchronizationResult.syncResult(httpResponse);
                } else {
                    throw new HttpException(httpResponse);
                }
            }
        }).onErrorReturn(new Func1<Throwable, DataSynchronizationResult>() {
            @Override
            public DataSynchronizationResult call(Throwable throwable) {
                return DataSynchronizationResult.syncFailed(throwable);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Return the data from the cloud.
     *
     * @param accountState The account state for the user whose data is to be fetched.
     * @return The data to be fetched.
     */
    public Single<DataSynchronizationResult> getDataForLocalCryptoNormalization(final AccountState accountState) {
        // Same request as getData but with no eTag and with LOCAL_DATA_VERSION_CRYPTO (3); a 304
        // is not 2xx here and so ends as syncFailed.
        return Single.fromCallable(new Callable<DataSynchronizationResult>() {
            @Override
            public DataSynchronizationResult call() throws Exception {
                final Response<UserData> httpResponse = service.getUserData(
                        accountState.getJwtAsBearer(),
                        null,
                        TKWebService.LOCAL_DATA_VERSION_CRYPTO).execute();
                if (httpResponse.isSuccessful()) {
                    return DataSynchronizationResult.syncResult(httpResponse);
                } else {
                    throw new HttpException(httpResponse);
                }
            }
        }).onErrorReturn(new Func1<Throwable, DataSynchronizationResult>() {
            @Override
            public DataSynchronizationResult call(Throwable throwable) {
                return DataSynchronizationResult.syncFailed(throwable);
            }
        }).subscribeOn(Schedulers.io());
    }

    public KEKDerivationScheme getKekDerivationScheme() {
        return kekDerivationScheme;
    }

    public TKWebService getService() {
        return service;
    }

    public Single<UserData> getUserDataForLocalCryptoNormalization() {
        // Uses the manager's own accountState and unwraps the result's data; a failed result is
        // mapped the same way, so the caller then gets whatever getData returns for it.
        return getDataForLocalCryptoNormalization(accountState).map(new Func1<DataSynchronizationResult, UserData>() {
            @Override
            public UserData call(DataSynchronizationResult dataSynchronizationResult) {
                return dataSynchronizationResult.getData();
            }
        });
    }

    /**
     * Tries four fixed candidate rule sets in order and returns the first whose derived key
     * decrypts pbKKek, or null if none does. Example: if (0, 1) throws on decryption and (500,
     * 9498) succeeds, the second set is returned and the last two are never tried.
     */
    public DerivationRules inferDerivationRules(String password,
                                                String pbKekSalt,
                                                String pbKKek) {
        DerivationRules[] derivationRulesArray = {
                new DerivationRules(0, 1, "sha256"),
                new DerivationRules(500, 9498, "sha256"),
                new DerivationRules(500, 9998, "sha256"),
                new DerivationRules(0, 9998, "sha256"),
        };

        for (DerivationRules derivationRules : derivationRulesArray) {
            try {
                final byte[] pbKek = SimpleCryptoUtils.deriveKeyEncryptionKey(
                        password,
                        derivationRules.getDerivationScheme(),
                        pbKekSalt,
                        derivationRules.getFirstPassIterations(),
                        derivationRules.getMainPassIterations());

                // Successful decryption is the only test, and the decrypted bytes are discarded;
                // the derived key is passed hex-encoded.
                SimpleCryptoUtils.decryptData(pbKKek, HexCodec.encode(pbKek));
                return derivationRules;
            } catch (Exception e) {
                // Decryption failed with these rules; try the next candidate.
            }
        }
        return null;
    }

    public Single<NormalizationResult> performCryptoNormalization(final NormalizationRequest request) {
        // There is no subscribeOn here, so the blocking request runs on whatever thread
        // subscribes.
        return Single.fromCallable(new Callable<NormalizationResult>() {
            @Override
            public NormalizationResult call() throws Exception {
                // Sends the JWT, the If-Match eTag and the profile version; with no customer the
                // getCustomer() dereference throws and the error path returns (false, -1).
                final Response<NormalizationResponse> response = heavyPMApi.normalization(accountStateOf(
                        PmManager.this).getJwtAsBearer(),
                        accountStateOf(PmManager.this).getCustomer().getEtag(),
                        accountStateOf(PmManager.this).getCustomer().getProfileVersion(),
                        request).execute();
                // For a non-2xx response Retrofit leaves body() null, so this line throws and the
                // result is again (false, -1); a success carries the profile version from the
                // body.
                return new NormalizationResult(response.isSuccessful(), response.body().getProfileVersion());
            }
        }).onErrorReturn(new Func1<Throwable, NormalizationResult>() {
            @Override
            public NormalizationResult call(Throwable throwable) {
                return new NormalizationResult(false, -1);
            }
        });
    }

    /**
     * Returns an unexecuted Call through getService(), so a service set by setService is used.
     */
    public Call<RockResponse> rock(final RockRequest request) {
        return getService().rock(request);
    }

    public void setService(final TKWebService service) {
        this.service = service;
    }

    /**
     * Syncs local repository with the data in the cloud.
     *
     * @return A boolean value indicating whether the sync was successful or not.
     */
    public Single<Boolean> syncUserData() {
        // Only a synced result reaches the delta updater, and its batchUpdate return value is
        // emitted; any other result emits FALSE.
        return getData(accountState).map(new Func1<DataSynchronizationResult, Boolean>() {
            @Override
            public Boolean call(final DataSynchronizationResult data) {
                if (data.synced()) {
                    return deltaUpdater.batchUpdate(data.getData());
                }
                return Boolean.FALSE;
            }
        });
    }

    /**
     * Update collection of assets in the cloud model.
     * @param updatedAssets collection of assets to be updated
     * @return Result of UpdateBulkAssets operation
     */
    public Observable<Asset> updateBulkAssets(final List<Asset> updatedAssets) {
        // Same pattern as createBulkAssets: at most three update requests in flight, with
        // emissions in completion order.
        final List<Observable<Asset>> assetUpdateObservable = new ArrayList<>();
        for (final Asset asset : updatedAssets) {
            assetUpdateObservable.add(assets()
                    .updateAsset(asset, accountState.getJwtAsBearer()).toObservable());
        }
        return Observable.merge(assetUpdateObservable, 3);
    }
}
