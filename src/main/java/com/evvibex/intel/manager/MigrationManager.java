/*
 * Drives an account migration in asynchronous steps that all read and update one MigrationData, so
 * setMigrationData has to be called before any of them. rockValidation lowercases the email and
 * sends a rock request with a token derived from the PB password, falling back once to the older
 * token scheme. On success it writes the password, scheme and response back into the
 * MigrationData. migrate requires that data to be complete and posts it to
 * PmManager.completeMigration with a registration cohort. activateSession installs the id token as
 * the session JWT, writes restoration files, validates the token and profile through IDVault, then
 * installs key material; failures come back as MigrationResult error codes.
 */
package com.evvibex.intel.manager;

import com.google.gson.JsonSyntaxException;
import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.crypto.schemes.AuthenticationTokenScheme;
import com.evvibex.api.v0.models.remote.PmValidationResponse;
import com.evvibex.api.v0.models.remote.RockRequest;
import com.evvibex.api.v0.models.remote.RockResponse;
import com.evvibex.api.v0.modules.MigrationResult;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.session.AccountRestorationManager;
import com.evvibex.utils.StringUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Single;
import rx.functions.Func1;

import unnamed.GsonHolder;

public class MigrationManager {
    /**
     * Error code that shouldBlockMigration looks for in a 422 error body, compared ignoring case.
     */
    private static final String CRYPTO_NORMALIZATION_REQUIRED = "crypto_normalization_required";

    protected PmManager pmManager;

    /**
     * Null until setMigrationData is called. Every instance flow dereferences it, and
     * rockValidation fills in pbPassword, scheme and rockResponse, which migrate's isValid check
     * needs.
     */
    private MigrationData migrationData;

    private SharedPreferencesHelper sharedPrefHelper;

    private AccountRestorationManager accountRestorationManager;

    private IDVault idVault;

    private StatHelper statHelper;

    @Inject
    public MigrationManager(PmManager pmManager,
                            AccountRestorationManager accountRestorationManager,
                            SharedPreferencesHelper sharedPrefHelper,
                            IDVault idVault, StatHelper statHelper) {
        this.pmManager = pmManager;
        this.sharedPrefHelper = sharedPrefHelper;
        this.accountRestorationManager = accountRestorationManager;
        this.idVault = idVault;
        this.statHelper = statHelper;
    }

    /**
     * The stages run in order once the Single is subscribed. First the callable writes the JWT and
     * restoration files. Next the id token is validated and profile data refreshed. Last the key
     * material is installed. A false from either IDVault check gives TK109. An exception from the
     * callable or from the IDVault observables reaches onErrorReturn and gives TK106.
     */
    public Single<MigrationResult> activateSession() {
        return Single.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // setSessionInfo is called with the id token first, and its return value becomes
                // setJwt's second argument.
                pmManager.getAccountState().setJwt(
                        migrationData.getIdToken(),
                        sharedPrefHelper.setSessionInfo(
                                migrationData.getIdToken()));
                // Restoration files are created with the fixed CURRENT_MIGRATION_VERSION of 4,
                // before the token has been validated.
                accountRestorationManager.createFreshRestorationFiles(
                        migrationData.getEmail(),
                        migrationData.getTkPassword(),
                        migrationData.getCloudKey(),
                        MigrationData.CURRENT_MIGRATION_VERSION);

                return null;
            }
        }).flatMap(new Func1<Void, Single<? extends MigrationResult>>() {
            @Override
            public Single<? extends MigrationResult> call(Void aVoid) {
                return idVault.validateIdToken(migrationData.getEmail()).toSingle()
                        .flatMap(new Func1<Boolean, Single<? extends Boolean>>() {
                            @Override
                            public Single<? extends Boolean> call(Boolean idTokenValid) {
                                // Profile data is refreshed only for a valid token; an invalid one
                                // passes false straight on to the next stage.
                                if (!idTokenValid) return Single.just(false);

                                return idVault.refreshProfileData(migrationData.getEmail()).toSingle();
                            }
                        })
                        .flatMap(new Func1<Boolean, Single<MigrationResult>>() {
                            @Override
                            public Single<MigrationResult> call(Boolean id_token_valid) {
                                // False here means either the token was invalid or
                                // refreshProfileData emitted false.
                                if (!id_token_valid) {
                                    return Single.just(
                                            MigrationResult.createError("TK109"));
                                }
                                // A JsonSyntaxException wipes stored data for the email and
                                // deactivates the session. Any other exception only deactivates
                                // the session. Both return TK109 from inside this function, so
                                // neither reaches onErrorReturn.
                                try {
                                    accountRestorationManager.updateAccountStateKeyMaterial(
                                            migrationData.getEmail(),
                                            migrationData.getTkPassword(),
                                            migrationData.getCloudKey());
                                } catch (JsonSyntaxException e) {
                                    CrashlyticsHelper.log("Error Decrypting documents");
                                    CrashlyticsHelper.logException(e);
                                    accountRestorationManager.clearAllStorageForEmail(migrationData.getEmail());
                                    idVault.deactivatingSession();
                                    return Single.just(
                                            MigrationResult.createError("TK109"));
                                } catch (Exception e) {
                                    CrashlyticsHelper.log("Error while syncing the session");
                                    CrashlyticsHelper.logException(e);
                                    idVault.deactivatingSession();
                                    return Single.just(
                                            MigrationResult.createError("TK109"));
                                }

                                // Reached only after the key material was installed without an
                                // exception.
                                idVault.activatingSession();
                                return Single.just(
                                        MigrationResult.createRolledResult(migrationData.getOauthTransId()));
                            }
                        });
            }
        }).onErrorReturn(new Func1<Throwable, MigrationResult>() {
            @Override
            public MigrationResult call(Throwable throwable) {
                // Handles errors from the earlier stages by clearing stored data for the email
                // before answering TK106.
                CrashlyticsHelper.logException(throwable);
                accountRestorationManager.clearAllStorageForEmail(migrationData.getEmail());
                return MigrationResult.createError("TK106");
            }
        });
    }

    /**
     * Static and stateless; rockValidation calls it once for each token scheme it tries.
     */
    public static String buildPbAuthToken(String email, String pbPassword, AuthenticationTokenScheme scheme) {
        return SimpleCryptoUtils.deriveAuthenticationToken(email, pbPassword, scheme);
    }

    /**
     * The completeness check runs when migrate is called, so incomplete data returns TK103 at
     * once. The network call itself runs only when the returned Single is subscribed.
     */
    public Single<MigrationResult> migrate(final Map<String, Object> appendCohortItems) {
        // isValid needs rockResponse and pbPassword, which rockValidation stores on success, so a
        // successful rockValidation normally has to come first.
        if (!migrationData.isValid()) {
            migrationData.getPBPassword();
            migrationData.getTkPassword();
            migrationData.getCloudKey();
            migrationData.getEmail();
            migrationData.getRockResponse();
            return Single.just(
                    MigrationResult.createError("TK103"));
        }

        final Map<String, Object> registrationCohort;
        // A null map gets a default cohort built from stats and preferences. A non-null map is
        // used as it is, not merged with the default.
        if (appendCohortItems == null) {
            registrationCohort = RegistrationManager.createRegistrationCohort(statHelper, sharedPrefHelper);
        } else {
            registrationCohort = appendCohortItems;
        }

        return Single.fromCallable(new Callable<MigrationResult>() {

            @Override
            public MigrationResult call() throws Exception {
                try {
                    // Retrofit's execute() runs the request synchronously on the subscribing
                    // thread.
                    Response<Void> response =
                            pmManager.completeMigration(migrationData.getEmail(),
                                    migrationData.getPBPassword(),
                                    migrationData.getTkPassword(), migrationData.getIdToken(),
                                    migrationData.getRockResponse(), migrationData.getScheme(),
                                    registrationCohort).execute();
                    response.isSuccessful();

                    if (response.isSuccessful()) {
                        return MigrationResult.createRolledResult(MigrationData.getOauthTransIdOf(migrationData));
                    }

                    // The raw error body text becomes the error code, so callers may receive
                    // server text rather than a TK code.
                    return MigrationResult.createError(response.errorBody().string());
                } catch (Exception e) {
                    // Any exception becomes an error result carrying the exception message, which
                    // can be null.
                    CrashlyticsHelper.logException(e);
                    return MigrationResult.createError(e.getMessage());
                }
            }

        });
    }

    /**
     * Reads the error body, parses it as PmValidationResponse and compares its error code with
     * crypto_normalization_required. Reading consumes the body. An IOException counts as not
     * blocking, and a JSON parse exception is not caught here, so it propagates to the caller.
     */
    private boolean shouldBlockMigration(Response response) {
        String errorString = null;

        try {
            errorString = response.errorBody().string();
            PmValidationResponse genericResponse = GsonHolder.gson.fromJson(errorString, PmValidationResponse.class);

            return CRYPTO_NORMALIZATION_REQUIRED.equalsIgnoreCase(genericResponse.getErrorCode());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stores the scheme the server accepted along with the password and response. These are the
     * fields that isValid needs beyond the four set by the constructor.
     */
    private void updateMigrationData(String pbPassword, AuthenticationTokenScheme scheme, RockResponse rockResponse) {
        migrationData.setScheme(scheme);
        migrationData.setPBPassword(pbPassword);
        migrationData.setRockResponse(rockResponse);
    }

    /**
     * Sends a PBOX_VERSION_1 token first and falls back to PBOX_VERSION_0 only when the first
     * answer is neither successful nor a blocking 422. It returns TKM100 when either answer is a
     * 422 with crypto_normalization_required. It returns TK103 for an empty email or when both
     * attempts fail, and TK105 on an IOException.
     */
    public final Single<MigrationResult> rockValidation(final String pbPassword,
                                                        final Map<String, Object> registrationCohort) {
        if (StringUtils.isEmpty(migrationData.getEmail())) {
            return Single.just(MigrationResult.createError("TK103"));
        }

        // Normalizes in place, so later steps see the trimmed lowercase address; for example "
        // AbC " becomes "abc". Locale.ROOT keeps the result independent of the device locale.
        MigrationData.setEmailOf(migrationData,
                MigrationData.getEmailOf(migrationData).trim().toLowerCase(Locale.ROOT));

        // The first request and its token are built now, when rockValidation is called; only the
        // network calls wait for subscription.
        return Single.just(
                new RockRequest(MigrationData.getEmailOf(migrationData),
                        MigrationManager.buildPbAuthToken(MigrationData.getEmailOf(migrationData),
                                pbPassword, AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_PBOX_VERSION_1),
                        registrationCohort)).flatMap(
                new Func1<RockRequest, Single<MigrationResult>>() {
                    @Override
                    public Single<MigrationResult> call(RockRequest rockRequest) {
                        try {
                            Response<RockResponse> response = pmManager.rock(rockRequest).execute();

                            // Checking success and the 422 code first means the error body is read
                            // only for a 422.
                            if (response.isSuccessful() == false
                                    && response.code() == 422 && shouldBlockMigration(response)) {
                                return Single.just(MigrationResult.createError("TKM100"));
                            }

                            // MigrationData is updated before the result is returned, so a
                            // following migrate sends the accepted scheme.
                            if (response.isSuccessful()) {
                                updateMigrationData(pbPassword,
                                        AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_PBOX_VERSION_1, response.body());
                                return Single.just(MigrationResult.createRockedResult(response.body(),
                                        AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_PBOX_VERSION_1));
                            }

                            // Retry with the older token scheme
                            RockRequest catchRequest = new RockRequest(MigrationData.getEmailOf(migrationData),
                                    MigrationManager.buildPbAuthToken(MigrationData.getEmailOf(migrationData), pbPassword, AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_PBOX_VERSION_0),
                                    registrationCohort);

                            // The fallback answer replaces the first one and gets the same 422
                            // check and success handling, this time with PBOX_VERSION_0.
                            response = pmManager.rock(catchRequest).execute();

                            if (response.isSuccessful() == false
                                    && response.code() == 422 && shouldBlockMigration(response)) {
                                return Single.just(MigrationResult.createError("TKM100"));
                            }

                            if (response.isSuccessful()) {
                                updateMigrationData(pbPassword,
                                        AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_PBOX_VERSION_0, response.body());
                                return Single.just(MigrationResult.createRockedResult(response.body(), AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_PBOX_VERSION_0));
                            }

                            // Both schemes were rejected for some reason other than a blocking
                            // 422.
                            return Single.just(MigrationResult.createError("TK103"));
                        } catch (IOException e) {
                            // Covers an IOException from either execute() call. Other exceptions,
                            // such as a parse failure in shouldBlockMigration, fail the returned
                            // Single instead.
                            return Single.just(MigrationResult.createError("TK105"));
                        }
                    }
                });
    }

    /**
     * The object is held by reference, so changes made by rockValidation are visible to the
     * caller's instance too.
     */
    public void setMigrationData(MigrationData migrationData) {
        this.migrationData = migrationData;
    }

    /**
     * The constructor sets email, tkPassword, idToken and cloudKey, and the remaining fields are
     * set later through setters. Every field except scheme is transient, so Gson's default
     * settings skip them when serializing.
     */
    public static class MigrationData {
        /**
         * activateSession passes this to createFreshRestorationFiles as the migration version.
         */
        private static final int CURRENT_MIGRATION_VERSION = 4;

        private transient String email;

        private transient String pbPassword;

        private transient String tkPassword;

        /**
         * No constructor parameter sets this; only setOauthTransId does, and both rolled results
         * read it.
         */
        private transient String oauthTransId;

        private transient String cloudKey;

        private transient String idToken;

        private AuthenticationTokenScheme scheme;

        private transient RockResponse rockResponse;

        public MigrationData(String email, String tkPassword, String idToken, String cloudKey) {
            this.email = email;
            this.tkPassword = tkPassword;
            this.idToken = idToken;
            this.cloudKey = cloudKey;
        }

        /**
         * Static counterparts of getEmail and setEmail that rockValidation uses; they dereference
         * the argument, so a null MigrationData throws NullPointerException.
         */
        public static String getEmailOf(MigrationData migrationData) {
            return migrationData.email;
        }

        public static void setEmailOf(MigrationData migrationData, String email) {
            migrationData.email = email;
        }

        public static String getOauthTransIdOf(MigrationData migrationData) {
            return migrationData.oauthTransId;
        }

        public String getCloudKey() {
            return cloudKey;
        }

        public String getEmail() {
            return email;
        }

        public String getIdToken() {
            return idToken;
        }

        public String getOauthTransId() {
            return oauthTransId;
        }

        public String getPBPassword() {
            return pbPassword;
        }

        public RockResponse getRockResponse() {
            return rockResponse;
        }

        public AuthenticationTokenScheme getScheme() {
            return scheme;
        }

        public String getTkPassword() {
            return tkPassword;
        }

        /**
         * True only when email, pbPassword, tkPassword, cloudKey and idToken all pass
         * StringUtils.isEmpty as non-empty and rockResponse is set. scheme and oauthTransId are
         * not checked. A newly constructed object fails until pbPassword and rockResponse are set.
         */
        public boolean isValid() {
            boolean check = (StringUtils.isEmpty(email) == false)
                    && (StringUtils.isEmpty(pbPassword) == false)
                    && (StringUtils.isEmpty(tkPassword) == false)
                    && (rockResponse != null)
                    && (StringUtils.isEmpty(cloudKey) == false)
                    && (StringUtils.isEmpty(idToken) == false);
            return check;
        }

        public void setCloudKey(String cloudKey) {
            this.cloudKey = cloudKey;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setIdToken(String idToken) {
            this.idToken = idToken;
        }

        public void setOauthTransId(String oauthTransId) {
            this.oauthTransId = oauthTransId;
        }

        public void setPBPassword(String pbPassword) {
            this.pbPassword = pbPassword;
        }

        public void setRockResponse(RockResponse rockResponse) {
            this.rockResponse = rockResponse;
        }

        public void setScheme(AuthenticationTokenScheme scheme) {
            this.scheme = scheme;
        }

        public void setTkPassword(String tkPassword) {
            this.tkPassword = tkPassword;
        }
    }

}
