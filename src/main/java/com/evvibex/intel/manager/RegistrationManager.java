/*
 * Registers a new account through a reactive chain that begins at triggerRegistration. The email
 * is checked against the local user store and then the remote service, and only an unused address
 * goes on to createCustomer. createCustomer builds the request, registers the user, bootstraps the
 * customer and may divert into migration. A successful result then passes through processAuth,
 * which stores the token, writes restoration files, refreshes the profile, seeds partner assets
 * and sets the session access mode. The AccountState taken from PmManager at construction receives
 * key material and the token along the way, and errors reaching the end of the chain become a
 * failure result.
 */
package com.evvibex.intel.manager;

import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.api.v0.models.remote.EmailStatus;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.api.v0.modules.MigrationResult;
import com.evvibex.api.v0.network.BootstrapCustomerResponse;
import com.evvibex.auth.RegistrationResult;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.SessionAccessMode;
import com.evvibex.intel.exception.BcaResyncError;
import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.network.request.DefaultAsset;
import com.evvibex.intel.network.request.PartnerAssetSettings;
import com.evvibex.intel.network.request.UserRegistrationRequest;
import com.evvibex.intel.network.response.UserRegistrationResponse;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.JsonHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.session.AccountRestorationManager;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import unnamed.AuthenticationFactor;

public class RegistrationManager {

    private final IDAPIManager idapiManager;
    /**
     * Read once from pmManager in the constructor. createCustomer writes key material into this
     * same object, processAuth writes the token into it, and the access-mode decision reads it
     * back.
     */
    private AccountState accountState;
    private StatHelper statHelper;
    private final SharedPreferencesHelper sharedPrefHelper;
    private final PmManager pmManager;
    private UserDataSource userDataSource;
    private final AccountRestorationManager accountRestorationManager;
    private IDVault idVault;
    /**
     * Resolved only when a bootstrap response asks for migration, so a normal registration never
     * builds the migration manager.
     */
    private final Lazy<MigrationManager> migrationManagerLazy;

    /**
     * The account state is read from pmManager here, so pmManager must already hold it when this
     * object is built.
     */
    public RegistrationManager(StatHelper statHelper,
                               SharedPreferencesHelper sharedPrefHelper,
                               PmManager pmManager,
                               UserDataSource userDataSource,
                               IDAPIManager idapiManager,
                               AccountRestorationManager accountRestorationManager,
                               IDVault idVault,
                               Lazy<MigrationManager> migrationManagerLazy) {
        this.statHelper = statHelper;
        this.sharedPrefHelper = sharedPrefHelper;
        this.pmManager = pmManager;
        this.userDataSource = userDataSource;
        this.idapiManager = idapiManager;
        this.accountState = pmManager.getAccountState();
        this.accountRestorationManager = accountRestorationManager;
        this.idVault = idVault;
        this.migrationManagerLazy = migrationManagerLazy;
    }

    /**
     * Reports ALREADY_USED only when the local store knows the address. Every other case is OTHER,
     * which validateEmail treats as a cue to ask the server.
     */
    private Single<EmailStatus> checkLocalDb(final String email) {
        if (this.userDataSource.findByEmail(email) != null) {
            return Single.just(EmailStatus.ALREADY_USED);
        }
        return Single.just(EmailStatus.OTHER);
    }

    /**
     * The emailStatus passed here comes from pmManager's own check, not from validateEmail. Only
     * ALREADY_USED_PB selects neutral subscription data; every other status goes through
     * processCohortData.
     */
    private UserRegistrationRequest composeCustomerRequest(String fullName,
                                                           final String email,
                                                           String password,
                                                           String clientId,
                                                           EmailStatus emailStatus,
                                                           String locale) {
        UserRegistrationRequest request = new UserRegistrationRequest();
        // Cohort data is built fresh on each call, and building it may rotate the stored distinct
        // id.
        Map<String, Object> cohortData = createRegistrationCohort(statHelper, sharedPrefHelper);
        if (emailStatus == EmailStatus.ALREADY_USED_PB) {
            request.initNeutralSubscriptionData(cohortData, locale);

        } else {
            request.processCohortData(cohortData, locale);
        }
        // Trimming and lower-casing with Locale.ROOT keeps the address independent of the device
        // language. An input padded with spaces or in mixed case yields the same address and the
        // same derived token as its normalised form. The request receives only the derived token,
        // not the raw password.
        String lowerCaseEmail = email.trim().toLowerCase(Locale.ROOT);
        String pass = SimpleCryptoUtils.deriveAuthenticationToken(lowerCaseEmail, password, pmManager.getAuthTokenScheme());
        request.setUserData(fullName, lowerCaseEmail, pass, clientId);

        return request;
    }

    /**
     * The request is composed once per email-status result and captured by the retried chain, so a
     * retry resends the same cohort data and distinct id.
     */
    private Single<RegistrationResult> createCustomer(final String fullName,
                                                      final String email,
                                                      final String password,
                                                      final String clientId,
                                                      final String locale) {

        // pmManager performs its own email status check here. Its answer only steers request
        // composition, not whether registration proceeds.
        return this.pmManager.customer().checkEmailStatus(email)
                .flatMap(new Func1<EmailStatus, Single<? extends RegistrationResult>>() {
                    @Override
                    public Single<? extends RegistrationResult> call(EmailStatus emailStatus) {
                        final UserRegistrationRequest request = composeCustomerRequest(fullName, email, password, clientId, emailStatus, locale);
                        return idapiManager.registerUser(request)
                                .flatMap(new Func1<UserRegistrationResponse, Single<RegistrationResult>>() {
                                    @Override
                                    public Single<RegistrationResult> call(UserRegistrationResponse userCreateResponse) {
                                        if (userCreateResponse.succeeded()) {
                                            BootstrapCustomerResponse customerResponse = pmManager.bootstrapCustomer(
                                                    password,
                                                    request.getAffiliateId(),
                                                    request.getDistinctId(),
                                                    userCreateResponse.getIdToken(),
                                                    userCreateResponse.getCohortData());

                                            // Full success needs all three conditions: the
                                            // bootstrap succeeded, the registration reports no
                                            // further step, and key material came back. Otherwise
                                            // a bootstrap that asks for migration is tried next,
                                            // and anything else, including a successful bootstrap
                                            // with a pending step, fails with the bootstrap error.
                                            if (customerResponse.succeeded() && userCreateResponse.hasNoNextStep() && customerResponse.getKeyMaterial() != null) {
                                                accountState.setKeyMaterial(customerResponse.getKeyMaterial());
                                                // The cloud key travels on the result so processAuth
                                                // can pass it to the restoration files.
                                                return Single.just(RegistrationResult.createSuccess(userCreateResponse.getIdToken(), userCreateResponse.getCloudKey()));

                                            } else if (customerResponse.mustMigrate()) {
                                                final MigrationManager migrationManager = migrationManagerLazy.get();
                                                // The credentials, token and cloud key are handed to
                                                // the migration manager before validation starts.
                                                // The outcome is always a migration-required result
                                                // carrying the cohort data, flagged as rocked or not
                                                // by the migration result.
                                                migrationManager.setMigrationData(new MigrationManager.MigrationData(email, password, userCreateResponse.getIdToken(), userCreateResponse.getCloudKey()));

                                                // subscribeOn moves the validation call onto the io
                                                // scheduler.
                                                return migrationManager.rockValidation(password, userCreateResponse.getCohortData())
                                                        .subscribeOn(Schedulers.io())
                                                        .map(new Func1<MigrationResult, RegistrationResult>() {
                                                            @Override
                                                            public RegistrationResult call(MigrationResult migrationResult) {
                                                                if (migrationResult.wasRocked())
                                                                    return RegistrationResult.createMigrationRequiredRocked(userCreateResponse.getCohortData());
                                                                else
                                                                    return RegistrationResult.createMigrationRequired(userCreateResponse.getCohortData());
                                                            }
                                                        });
                                            } else {
                                                return Single.just(RegistrationResult.createFailure(customerResponse.getError()));
                                            }
                                        } else {
                                            // succeeded() is already false in this branch, so only
                                            // the next step decides. A resync step becomes an
                                            // error carrying the resync token, so the retry below
                                            // can resubscribe.
                                            if (!userCreateResponse.succeeded()
                                                    && userCreateResponse.getNextStep() == AuthenticationFactor.NEXT_STEP_RESYNC) {
                                                return Single.error(new BcaResyncError(userCreateResponse.getBcaResyncToken()));
                                            } else {
                                                // E3000 is reported as TKA107, the same code
                                                // triggerRegistration returns when validateEmail
                                                // finds the address already used.
                                                if ("E3000".equals(userCreateResponse.getErrorCode())) {
                                                    return Single.just(RegistrationResult.createFailure("TKA107"));
                                                }
                                                return Single.just(RegistrationResult.createFailure(userCreateResponse.getErrorCode()));
                                            }
                                        }
                                    }
                                }).retry(new Func2<Integer, Throwable, Boolean>() {
                                    @Override
                                    public Boolean call(Integer integer, Throwable throwable) {
                                        // RxJava passes a 1-based attempt count, so a
                                        // BcaResyncError is retried once. Attempt 1 resubscribes
                                        // to the registration call; at attempt 2 the predicate
                                        // fails and the error reaches the onErrorReturn in
                                        // triggerRegistration. Other errors are not retried.
                                        if (throwable instanceof BcaResyncError && integer < 2) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    }
                                });
                    }
                });
    }


    /**
     * Reads partner default assets from preferences and creates them in one bulk call. Missing
     * settings or a missing list yield true, while a list with no usable entry yields false.
     */
    private Single<Boolean> createPartnerBulkAssets() {
        PartnerAssetSettings partnerAssetSettings = sharedPrefHelper.getPartnerAssetSettings();
        if (partnerAssetSettings != null && partnerAssetSettings.getDefaultAssetList() != null) {
            final List<Asset> assets = new ArrayList<>();
            for (DefaultAsset defaultAsset : partnerAssetSettings.getDefaultAssetList()) {
                // Entries lacking a name or URL are dropped rather than failing the batch.
                if (!StringUtils.isEmpty(defaultAsset.getName()) && !StringUtils.isEmpty(defaultAsset.getUrl())) {
                    assets.add(new Asset()
                            .withName(defaultAsset.getName())
                            .withUrl(defaultAsset.getUrl())
                            .withSettings(true, defaultAsset.getAndroidPackageName(), defaultAsset.getAllowDeletion(), defaultAsset.getAlwaysOnTop()));
                }
            }
            if (assets.isEmpty()) {
                return Single.just(false);
            } else {
                // A single id is shared by every asset-created event of this batch, so all events
                // of one batch carry the same bulk id.
                final String bulkId = UUID.randomUUID().toString();
                return pmManager.createBulkAssets(assets)
                        .map(new Func1<Asset, Boolean>() {
                            // The bulk call emits created assets one at a time, and each emission
                            // posts an analytics event.
                            @Override
                            public Boolean call(Asset asset) {
                                statHelper.postMultipleAssetCreatedEvent(asset, bulkId, "automatic_partner_bulk");
                                return true;
                            }
                        })
                        .onErrorReturn(new Func1<Throwable, Boolean>() {
                            // An error ends the stream with one false value instead of an error,
                            // so asset creation cannot fail the registration chain in processAuth.
                            @Override
                            public Boolean call(Throwable throwable) {
                                return false;
                            }
                        })
                        .collect(new Func0<Boolean>() {
                            // collect reduces the stream to a single Boolean seeded with true. The
                            // accumulator leaves the seed unchanged, so toSingle emits that seed
                            // once the stream ends.
                            @Override
                            public Boolean call() {
                                return true;
                            }
                        }, new Action2<Boolean, Boolean>() {
                            @Override
                            public void call(Boolean aBoolean, Boolean aBoolean2) {
                            }
                        })
                        .toSingle();
            }
        } else {
            return Single.just(true);
        }
    }

    /**
     * Later putAll calls overwrite earlier keys, so unsynced attribution properties win over
     * global analytics properties with the same name.
     */
    public static Map<String, Object> createRegistrationCohort(StatHelper statHelper, SharedPreferencesHelper sharedPrefHelper) {
        Map<String, Object> cohort = new HashMap<String, Object>();

        JSONObject mpGlobalCohort = statHelper.retrieveMixpanelGlobalProperties();
        // If the global properties cannot be converted, they are left out and the map continues
        // with the attribution properties.
        try {
            cohort.putAll(JsonHelper.toMap(mpGlobalCohort));
        } catch (JSONException e) {
        }
        cohort.putAll(sharedPrefHelper.getAttributionProperties().getCohortUnsyncedProperties());

        // After an earlier login on this device, a fresh distinct_id is generated and stored in
        // the attribution properties. The cohort entry is overwritten with it, replacing any
        // distinct_id copied above.
        if (sharedPrefHelper.hasLoggedInOnceFlag()) {
            String newDistinctId = UUID.randomUUID().toString();
            sharedPrefHelper.getAttributionProperties().updateDistinctId(newDistinctId);
            cohort.put("distinct_id", newDistinctId);
        }
        return cohort;
    }

    /**
     * Runs only for a successful createCustomer result. status is mutated with a session access
     * mode and returned as the final result. The steps run in order: token, restoration files,
     * profile refresh, partner assets, access mode.
     */
    private Single<RegistrationResult> processAuth(final String email, final String password, final RegistrationResult status) {
        // The token is stored in preferences and in the account state before restoration files are
        // written.
        accountState.setJwt(status.getIdToken(), sharedPrefHelper.setSessionInfo(status.getIdToken()));
        try {
            // A failure here wipes what was stored for this email and logs the exception. The
            // chain then ends with TK106 without refreshing the profile.
            accountRestorationManager.createFreshRestorationFiles(email, password, status.getCloudKey(), 4);
        } catch (Exception e) {
            accountRestorationManager.clearAllStorageForEmail(email);
            CrashlyticsHelper.logException(e);

            return Single.just(RegistrationResult.createFailure("TK106"));
        }
        // toSingle requires the profile refresh to emit exactly one value. A false result ends
        // with TK109 and skips session activation.
        return idVault.refreshProfileData(email)
                .toSingle()
                .flatMap(new Func1<Boolean, Single<RegistrationResult>>() {
             @Override
             public Single<RegistrationResult> call(Boolean success) {
                 if (!success){
                     return Single.just(RegistrationResult.createFailure("TK109"));
                 }
                 idVault.activatingSession();
                 // The partner asset outcome is not used: the access mode is decided whether bulk
                 // creation succeeded, failed or was skipped.
                 return createPartnerBulkAssets()
                         .subscribeOn(Schedulers.newThread())
                         .flatMap(new Func1<Boolean, Single<RegistrationResult>>() {
                             @Override
                             public Single<RegistrationResult> call(Boolean bulkCreated) {
                                 /// Determine which session access mode we are in.
                                 if (accountState.isDataConsistent() && accountState.getDashboardInformation().isPremium()) {
                                     status.setSessionAccessMode(SessionAccessMode.DISPLAY_GIFT);
                                 } else {
                                     // Reached when data is inconsistent or the account is not
                                     // premium. For example, a non-premium account with a stored
                                     // activation code posts the signal with payment_successful
                                     // false and gets ACTIVATION_CODE_INVALID. An inconsistent
                                     // premium account with a code posts it with true and keeps
                                     // its mode, and without a code nothing changes.
                                     String activationCode = sharedPrefHelper.getAttributionProperties().getActivationCode();
                                     if (!StringUtils.isEmpty(activationCode)) {
                                         statHelper.postSimpleSignal("Attempted payment",
                                                 new Props(
                                                         "payment_successful", accountState.getDashboardInformation().isPremium(),
                                                         "view_context", "payment_activation_code_code_upon_signup",
                                                         "subscription_id", sharedPrefHelper.getAttributionProperties().getActivationCode(),
                                                         "subscription_type", "activation_code"));

                                         // ACTIVATION_CODE_INVALID is set only when an activation
                                         // code exists and isPremium() is false; the payment signal is
                                         // posted in both cases.
                                         if (!accountState.getDashboardInformation().isPremium()) {
                                             status.setSessionAccessMode(SessionAccessMode.ACTIVATION_CODE_INVALID);
                                         }
                                     }
                                 }
                                 return Single.just(status);
                             }
                         });
             }
         });
    }

    /**
     * Empty input yields INVALID without any lookup. A local hit stops at ALREADY_USED; otherwise
     * the remote check decides. A failed remote check becomes OTHER instead of an error, which
     * triggerRegistration then rejects with TKA125.
     */
    private Single<EmailStatus> validateEmail(final String email) {
        if (StringUtils.isEmpty(email)) {
            return Single.just(EmailStatus.INVALID);
        }
        return checkLocalDb(email).flatMap(new Func1<EmailStatus, Single<EmailStatus>>() {
            @Override
            public Single<EmailStatus> call(EmailStatus emailStatusLocal) {
                if (emailStatusLocal != EmailStatus.OTHER) {
                    return Single.just(emailStatusLocal);
                } else {
                    return idapiManager.checkEmail(email)
                            .map(new Func1<Boolean, EmailStatus>() {
                                @Override
                                public EmailStatus call(Boolean aBoolean) {
                                    return aBoolean ? EmailStatus.ALREADY_USED : EmailStatus.UNUSED;
                                }
                            })
                            .onErrorReturn(new Func1<Throwable, EmailStatus>() {
                                @Override
                                public EmailStatus call(Throwable throwable) {
                                    return EmailStatus.OTHER;
                                }
                            });
                }
            }
        });
    }


    /**
     * Blank name, email or password fails with TK103 before any lookup is made.
     */
    public Single<RegistrationResult> triggerRegistration(final String fullName, final String email, final String password, final String locale) {
        // validate fullName, email and password
        if (StringUtils.isEmpty(fullName) || StringUtils.isEmpty(email) || StringUtils.isEmpty(password)) {
            return Single.just(RegistrationResult.createFailure("TK103"));
        }
        return validateEmail(email).flatMap(new Func1<EmailStatus, Single<RegistrationResult>>() {
            @Override
            public Single<RegistrationResult> call(EmailStatus emailStatus) {
                // Only UNUSED proceeds to account creation; INVALID and OTHER fall to the default
                // branch.
                switch (emailStatus) {
                    case ALREADY_USED:
                        return Single.just(RegistrationResult.createFailure("TKA107"));

                    case UNUSED:
                        // A failed creation result is returned as it is; only success continues
                        // into processAuth.
                        return createCustomer(fullName, email, password, "YOUR_CLIENT_ID", locale)
                                .flatMap(new Func1<RegistrationResult, Single<RegistrationResult>>() {
                                    @Override
                                    public Single<RegistrationResult> call(RegistrationResult action) {
                                        if (action.succeeded()) {
                                            return processAuth(email, password, action);
                                        } else {
                                            return Single.just(action);
                                        }
                                    }

                                });
                    default:
                        return Single.just(RegistrationResult.createFailure("TKA125"));
                }
            }
        }).onErrorReturn(new Func1<Throwable, RegistrationResult>() {
            // Any error reaching this point, including a BcaResyncError left after the single
            // retry, is logged and turned into a failure whose code is the exception message.
            @Override
            public RegistrationResult call(Throwable throwable) {
                CrashlyticsHelper.logException(throwable);
                return RegistrationResult.createFailure(throwable.getMessage());
            }
        });
    }

}
