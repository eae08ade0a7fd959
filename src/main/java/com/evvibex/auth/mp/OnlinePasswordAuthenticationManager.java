/*
 * Runs the online master-password sign-in. authenticate stores the attempt, checks the
 * credentials, and for an active email sends a token derived from email and password to
 * idapiManager.authenticateWithPassword. Results go out on two channels:
 * PasswordFactorManagerResponse types on the inherited factor relay, and AuthenticationResponse
 * values on authResponseRelay, which startFlow creates and returns. startFlow must run before
 * authenticate, cancelAuthentication or either publish method, because those push into
 * authResponseRelay. On a successful check, the weakly held AuthenticationData is updated with the
 * email, password, first factor and matching local user.
 */
package com.evvibex.auth.mp;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.crypto.schemes.AuthenticationTokenScheme;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.model.RemoteUser;
import com.evvibex.intel.network.response.AuthResponseError;
import com.evvibex.intel.network.response.AuthenticationResponse;
import com.evvibex.intel.network.response.IdApiAuthenticationResponse;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.utils.StringUtils;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.AuthenticationFactor;

/**
 * Only the online path is handled here; every result, success or error, ends in
 * publishSuccessResult or publishErrorResult, which feed the stream returned by startFlow.
 */
public class OnlinePasswordAuthenticationManager extends PasswordAuthenticationManager {
    private final IDAPIManager idapiManager;

    /**
     * Both fields are set at the start of each authenticate call. currentPassword is set to null
     * once the server answers, whether or not the check passed, so it still holds the password
     * while a request is in flight or after a thrown error.
     */
    private transient String currentEmail;
    private transient String currentPassword;

    public OnlinePasswordAuthenticationManager(IDAPIManager idapiManager, AuthenticationData authenticationData, UserDataSource userDataSource, SharedPreferencesHelper sharedPreferencesHelper, StatHelper stat,
                                               PublishRelay<PasswordFactorManagerResponse> passwordManagerResults, PublishRelay<Integer> publishUIRequest) {
        //noinspection unchecked
        super(passwordManagerResults, publishUIRequest, userDataSource, stat, sharedPreferencesHelper);
        this.idapiManager = idapiManager;
        // The reference is weak, and every authenticationData.get() in this class except the one
        // in publishErrorResult assumes the object is still reachable.
        this.authenticationData = new WeakReference<>(authenticationData);
    }

    /**
     * This stays null until startFlow runs, and publishSuccessResult and publishErrorResult both
     * call it directly.
     */
    private PublishRelay<AuthenticationResponse> authResponseRelay;

    @Override
    public Observable<AuthenticationResponse> startFlow() {
        // Each call replaces both relays, so subscribers to an earlier flow's stream stop
        // receiving results.
        this.serverErrorPublisher = PublishRelay.create();
        authResponseRelay = PublishRelay.create();

        // Results are delivered on the Android main thread. Each one also posts a master_password
        // step stat: success, or failure with the response's error code and description.
        return authResponseRelay
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .doOnNext(new Action1<AuthenticationResponse>() {
                    @Override
                    public void call(AuthenticationResponse authenticationResponse) {
                        if (authenticationResponse.succeeded()) {
                            statHelper.postAttemptedLoginStepSuccess("master_password");
                        } else {
                            statHelper.postAttemptedLoginStepFailed("master_password", authenticationResponse.getErrorCode(), authenticationResponse.getErrorDescription());
                        }
                    }
                });

    }


    /**
     * Error handling for the below authenticate operation.
     */

    private Action1<Throwable> quietOnErrorHandler() {
        // This is the thrown-error callback for the password request. It reports MP_FAILED_SERVER
        // on the factor relay, emits an AuthResponseError with an empty code, posts a failed step
        // with an empty code, and logs the throwable through CrashlyticsHelper.
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {

                passwordFactorManagerResponseRelay
                        .call(PasswordFactorManagerResponse.create(PasswordFactorManagerResponse.Type.MP_FAILED_SERVER));

                publishErrorResult(new AuthResponseError(""));
                statHelper.postAttemptedLoginStepFailed("master_password", "");
                CrashlyticsHelper.logException(t);

            }
        };
    }

    /**
     * Enumeration to track outcome of credential check at beginning of sign in flow
     */
    public enum SignInState {
        EMAIL_ACTIVE,
        CREDENTIAL_ERROR,
        EMAIL_INVALID_FOR_SIGN_IN
    }

    /**
     * An empty email or password returns CREDENTIAL_ERROR at once, with no lookup. An email found
     * in userDataSource is EMAIL_ACTIVE without a network call. Otherwise the Boolean from
     * idapiManager.checkEmail maps true to EMAIL_ACTIVE and false to EMAIL_INVALID_FOR_SIGN_IN.
     * Example: ("", "pw") gives CREDENTIAL_ERROR, while an unknown address that checkEmail reports
     * false gives EMAIL_INVALID_FOR_SIGN_IN.
     */
    private Single<SignInState> validateCredentials(String email, String password) {

        if (StringUtils.isEmpty(email) || StringUtils.isEmpty(password)) {
            return Single.just(SignInState.CREDENTIAL_ERROR);
        }
        RemoteUser localUser = userDataSource.findByEmail(email);

        if (localUser != null) {
            return Single.just(SignInState.EMAIL_ACTIVE);
        } else {
            return idapiManager.checkEmail(email).map(new Func1<Boolean, SignInState>() {
                @Override
                public SignInState call(Boolean isActive) {
                    if (isActive) {
                        return SignInState.EMAIL_ACTIVE;
                    } else {
                        return SignInState.EMAIL_INVALID_FOR_SIGN_IN;
                    }
                }
            });
        }
    }

    /**
     * Top Level entry-point for the sign in flow
     *
     * @param email    The email given to start sign in
     * @param password The password to sign in
     */
    @Override
    public void authenticate(final String email, final String password) {
        //Given we have a cached non-null email which is NOT equal to the given email to log in
        if( !StringUtils.isEmpty(email) &&
                !StringUtils.isEmpty(this.authenticationData.get().getEmail()) &&
                !email.equalsIgnoreCase(this.authenticationData.get().getEmail()) ) {
            statHelper.postAttemptedLogin("change_user", false);
            statHelper.recordAndPostInitiatedLogin(authenticationData.get().getClientId());
        }
        statHelper.postInitiatedLoginStep("master_password");

        // The attempt is stored before validation, so getEmail and getPassword reflect it even
        // when validation fails.
        currentEmail = email;
        currentPassword = password;

        //Kick off credential check and determine the state of the email given
        this.validateCredentials(email, password)
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<SignInState>() {
                               @Override
                               public void call(SignInState s) {
                                   switch (s) {

                                       case EMAIL_ACTIVE:
                                           // For an active email, the password result is handled
                                           // this way: a succeeded response is published as
                                           // success, a failed one goes to the inherited
                                           // checkForServerError with the current
                                           // AuthenticationData, and a thrown error goes to
                                           // quietOnErrorHandler.
                                           triggerAuthentication(email, password)
                                                   .doOnSuccess(new Action1<IdApiAuthenticationResponse>() {
                                                        @Override
                                                        public void call(IdApiAuthenticationResponse authenticationResponse) {
                                                            currentPassword = null;
                                                        }
                                                    })
                                                   .subscribe(
                                                           new Action1<AuthenticationResponse>() {
                                                               @Override
                                                               public void call(AuthenticationResponse authenticationResponse) {

                                                                   if (authenticationResponse.succeeded()) {
                                                                       publishSuccessResult(authenticationResponse);
                                                                   } else {
                                                                       checkForServerError(authenticationResponse, authenticationData.get());
                                                                   }
                                                               }
                                                           },
                                                           quietOnErrorHandler()
                                                   );
                                           break;

                                       // An address the server does not accept reports the
                                       // invalid-username type with code TKA119. An empty email or
                                       // password is reported as a server failure with code
                                       // TKA120.
                                       case EMAIL_INVALID_FOR_SIGN_IN:
                                           passwordFactorManagerResponseRelay
                                                   .call(PasswordFactorManagerResponse.create(PasswordFactorManagerResponse.Type.MP_FAILED_ONLINE_INVALID_USERNAME));
                                           publishErrorResult(new AuthResponseError("TKA119"));

                                           break;
                                       case CREDENTIAL_ERROR:
                                           passwordFactorManagerResponseRelay
                                                   .call(PasswordFactorManagerResponse.create(PasswordFactorManagerResponse.Type.MP_FAILED_SERVER));
                                           publishErrorResult(new AuthResponseError("TKA120"));

                                           break;
                                       default:
                                           // Direction of authentication request is handled elsewhere; avoid crashing. Dispatch user back to default state
                                           passwordFactorManagerResponseRelay
                                                   .call(PasswordFactorManagerResponse.create(PasswordFactorManagerResponse.Type.MP_UNKNOWN_ERROR));
                                           publishErrorResult(new AuthResponseError(""));
                                           break;

                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            // This covers errors thrown while validating, such as a failing
                            // checkEmail call. It reports MP_FAILED_SERVER with code TK105 and a
                            // failed step, but unlike quietOnErrorHandler it does not log the
                            // throwable.
                            @Override
                            public void call(Throwable t) {

                                passwordFactorManagerResponseRelay
                                        .call(PasswordFactorManagerResponse.create(PasswordFactorManagerResponse.Type.MP_FAILED_SERVER));
                                publishErrorResult(new AuthResponseError("TK105"));
                                statHelper.postAttemptedLoginStepFailed("master_password", "TK105");

                            }
                        });
    }


    /**
     * Triggers the validation of a given email and password against the Id API.
     *
     * @param email    The email to use for idapi authentication
     * @param password The password to use for idapi authentication
     * @return IdApiAuthenticationResponse indicating the success or failure of the credential check
     */
    public Single<IdApiAuthenticationResponse> triggerAuthentication(final String email, final String password) {
        // The token is derived locally with a fixed scheme, and only the token, not the password,
        // is passed to authenticateWithPassword.
        String authToken = SimpleCryptoUtils.deriveAuthenticationToken(email, password, AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_EVVIBEX_VERSION_1);

        //Give we don't have the same email, assume invalid OAuth ID
        if(!email.equalsIgnoreCase(this.authenticationData.get().getEmail())) {
            this.authenticationData.get().clearOAuthId();
        }

        return idapiManager.authenticateWithPassword(email, authToken, this.authenticationData.get())
                .doOnSuccess(new Action1<IdApiAuthenticationResponse>() {
                    @Override
                    public void call(IdApiAuthenticationResponse authResponse) {
                        // Failed responses other than E2001 push a factor type here: E3001 and
                        // E3002 give MP_FAILED_INVALID_PASSWORD, and any other code gives
                        // MP_FAILED_SERVER. Successes and E2001 failures push nothing. The
                        // response still flows downstream unchanged.
                        if (!authResponse.succeeded() && !"E2001".equals(authResponse.getErrorCode())) {

                            String errorCode = authResponse.getErrorCode();


                            if ("E3002".equals(errorCode) || "E3001".equals(errorCode)) {
                                passwordFactorManagerResponseRelay
                                        .call(PasswordFactorManagerResponse.create(PasswordFactorManagerResponse.Type.MP_FAILED_INVALID_PASSWORD));
                            } else {
                                String tk109 = authResponse.getErrorCode();
                                passwordFactorManagerResponseRelay
                                        .call(PasswordFactorManagerResponse.create(PasswordFactorManagerResponse.Type.MP_FAILED_SERVER));
                            }
                        }
                    }
                })
                .map(new Func1<IdApiAuthenticationResponse, IdApiAuthenticationResponse>() {
                    @Override
                    public IdApiAuthenticationResponse call(IdApiAuthenticationResponse idApiAuthenticationResponse) {

                        // Shared state changes only for a succeeded response whose next factor is
                        // neither ERROR nor NONE. Every other response is returned untouched.
                        if (idApiAuthenticationResponse.getNextFactor() == AuthenticationFactor.ERROR ||
                                idApiAuthenticationResponse.getNextFactor() == AuthenticationFactor.NONE ||
                                !idApiAuthenticationResponse.succeeded()) {
                            //NO OP
                        } else {
                            // Fill in the email when the response lacks one

                            if (StringUtils.isEmpty(idApiAuthenticationResponse.getEmail())) {
                                // When the response has no email, the typed email is used, so the
                                // equals call below never sees an empty response email.
                                idApiAuthenticationResponse.setEmail(email);
                            }

                            AuthenticationFactor nextFactor = idApiAuthenticationResponse.getNextFactor();

                            if (!idApiAuthenticationResponse.getEmail().equals(authenticationData.get().getEmail()))
                            {
                                String current = authenticationData.get().getEmail();
                                String responseEmail = idApiAuthenticationResponse.getEmail();
                                RemoteUser user = userDataSource.findByEmail(idApiAuthenticationResponse.getEmail());

                                if( user != null ) {

                                    String userEmail = user.getEmail();
                                    AuthenticationFactor userFactor = user.getFirstSecurityFactor();

                                    authenticationData.get().setFirstFactor( user.getFirstSecurityFactor() );
                                }
                                else {
                                    AuthenticationFactor newUserFactor = AuthenticationFactor.PASSWORD;
                                    authenticationData.get().setFirstFactor(newUserFactor);
                                }

                            }

                            // The typed email, not the response email, is stored. The current
                            // remote user is looked up by that typed email and may be null when it
                            // is not stored locally.
                            authenticationData.get().setEmail(email);

                            authenticationData.get().setPassword(password);

                            RemoteUser remoteUser = userDataSource.findByEmail(email);
                            authenticationData.get().setCurrentRemoteUser(remoteUser);

                        }
                        return idApiAuthenticationResponse;

                    }
                });
    }

    @Override
    public void cancelAuthentication() {
        // Cancelling emits a TK113 error result, which through publishErrorResult also clears the
        // stored OAuth id.
        publishErrorResult(new AuthResponseError("TK113"));
    }

    @Override
    public String getDistinctId() {
        return sharedPrefHelper.getAttributionProperties().getDistinctId();
    }

    @Override
    public void sendMetrics(String eventName, Props properties) {
        statHelper.postSimpleSignal(eventName, properties);
    }

    @Override
    public void publishSuccessResult(AuthenticationResponse result) {
        authResponseRelay.call(result);
    }

    @Override
    public void publishErrorResult(AuthenticationResponse result) {
        // This path null-checks the weak reference, because it can run after the
        // AuthenticationData has been released. The OAuth id is cleared on every error result
        // before it is emitted.
        if (authenticationData != null && authenticationData.get() != null) {
            authenticationData.get().clearOAuthId();
        }

        authResponseRelay.call(result);
    }

    public String getPassword() {
        return currentPassword;
    }

    public String getEmail() {
        return currentEmail;
    }

    public void setPassword(String password) {
        this.currentPassword = password;
    }

    public void setEmail(String email) {
        this.currentEmail = email;
    }

    @Override
    public String getRpName() {
        // Unlike the base class, which returns null, this reads the relying-party data from
        // AuthenticationData, so the getRpData result must be non-null.
        return authenticationData.get().getRpData().getRpName();
    }

    @Override
    public String getRpLogo() {
        return authenticationData.get().getRpData().getRpLogoUrl();
    }


}
