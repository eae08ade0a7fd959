/*
 * Runs a multi-step login in which each step is one authentication factor, such as password, face,
 * fingerprint or an out-of-band device. authenticate() stores the shared AuthenticationData and
 * starts the first factor. triggerAuthenticationFactor() then picks a factor manager and UI
 * dispatcher for the current mode and factor, runs the manager's flow on an IO thread and handles
 * each response on the main thread. processResponse() and processNextStep() either publish a final
 * AuthenticationResult on the relay or trigger the next factor the server names. Subclasses set
 * the starting mode and handle invalid next steps and UI results.
 */
package com.evvibex.auth;

import android.app.Activity;
import android.content.Context;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.api.v0.PmManager;
import com.evvibex.auth.face.BasicFaceUIDispatcher;
import com.evvibex.auth.face.FaceAuthenticationManager;
import com.evvibex.auth.fingerprint.BasicFingerprintUIDispatcher;
import com.evvibex.auth.fingerprint.FingerprintAuthenticationManager;
import com.evvibex.auth.mp.BasicPasswordUIDispatcher;
import com.evvibex.auth.mp.OfflinePasswordAuthenticationManager;
import com.evvibex.auth.mp.OnlinePasswordAuthenticationManager;
import com.evvibex.auth.mp.PasswordAuthenticationManager;
import com.evvibex.auth.mp.PasswordFactorManagerResponse;
import com.evvibex.auth.oob.BasicOOBUIDispatcher;
import com.evvibex.auth.oob.OOBAuthenticationManager;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.manager.BasicFaceBcaProvider;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.manager.storage.DAOHelper;
import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.manager.storage.YapSettingsManager;
import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.network.response.AuthenticationResponse;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.session.AccountRestorationManager;
import com.evvibex.utils.StringUtils;

import dagger.ObjectGraph;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.OobDeviceType;
import com.securepreferences.SecurePreferences;
import unnamed.AuthenticationFactor;

/**
 * A brute force approach to the authentication orchestration processes
 */
public abstract class BasicAuthenticationOrchestrator<URT> {

    /**
     * Dispatchers are looked up in this graph by class, and the graph is also handed to each
     * dispatcher's setupAuthenticator.
     */
    protected final ObjectGraph uiControllerGraph;
    protected final SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * A PublishRelay does not replay, so a subscriber only receives results published after it
     * subscribed; clearAuthenticationResultPublisher replaces it and clearProcess may set it to
     * null.
     */
    protected PublishRelay<AuthenticationResult> authenticationResultPublisher;
    /**
     * Held weakly so an activity is not kept alive by this object; context.get() can return null
     * once the referent is collected.
     */
    protected WeakReference<Context> context;
    /**
     * Not assigned in this class, so it stays false unless a subclass sets it; it gates the
     * local-connection switch and the server-error subscription.
     */
    protected boolean enableLocalMode;
    /**
     * Read by the switch in triggerAuthenticationFactor; OFFLINE and LOCAL_CONNECTION both lead to
     * the offline password manager.
     */
    protected AuthenticationMode currentMode;
    /**
     * The same object is passed to every factor manager built in triggerAuthenticationFactor and
     * is updated between steps, so later factors see earlier results.
     */
    protected AuthenticationData authenticationData;

    //subscribed to in the triggerAuthenticationFactor() function by calling authenticator.startFlow()
    //responsible for performing the api call and handling the response
    protected Subscription authSubscription;

    /**
     * Only unsubscribed here, in clearAllSubscriptions; this class never assigns it.
     */
    protected Subscription connectivitySubscription;
    /**
     * Replaced on each triggered factor; resume() dereferences it, so a factor must have been
     * triggered before resume is called.
     */
    protected UIActionDispatcher currentUIActionDispatcher;

    //subscribed to in the triggerAuthenticationFactor() function by calling currentUIActionDispatcher.activateUI(...)
    //responsible for starting the requested ui fragment and listening for the ui callback
    protected Subscription uiFlowSubscription;
    //The authentication factor manager This is where we perform our api call
    protected FactorManager currentAuthenticator;
    protected SessionPreferencesManager sessionPreferencesManager;
    /**
     * After each trigger this holds the same dispatcher as currentUIActionDispatcher, typed so its
     * UI results reach processUIFlow.
     */
    protected UIAuthActionDispatcher<URT> uiAuthActionDispatcher;
    protected AccountRestorationManager accountRestorationManager;
    protected SecurePreferences securePreferences;
    protected BasicFaceBcaProvider faceBcaProvider;

    /**
     * Created lazily by getUserDataSource and then reused for every later factor.
     */
    protected UserDataSource userDataSource;

    protected IDAPIManager idAPI;
    protected YapSettingsManager yapSettingsManager;
    protected StatHelper statHelper;
    protected PmManager pmManager;
    protected ConnectivityBus connectivityBus;
    /**
     * Only set when enableLocalMode is true; it routes the manager's server-error requests to the
     * dispatcher's handler.
     */
    protected Subscription serverErrorSubscription;

    public BasicAuthenticationOrchestrator(ObjectGraph uiControllerGraph,
                                           SessionPreferencesManager sessionPreferencesManager,
                                           IDAPIManager idAPI,
                                           AccountRestorationManager accountRestorationManager,
                                           SharedPreferencesHelper sharedPreferencesHelper,
                                           YapSettingsManager yapSettingsManager,
                                           StatHelper statHelper, Context context,
                                           PmManager pmManager, ConnectivityBus connectivityBus,
                                           BasicFaceBcaProvider faceBcaProvider,
                                           SecurePreferences securePreferences) {
        // Runs before any field below is assigned, so a subclass implementation gets the bus and
        // context as parameters and must not read this class's fields yet.
        setupAuthenticationMode(connectivityBus, context);
        this.uiControllerGraph = uiControllerGraph;
        this.sessionPreferencesManager = sessionPreferencesManager;
        this.idAPI = idAPI;
        this.accountRestorationManager = accountRestorationManager;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.authenticationResultPublisher = PublishRelay.create();
        this.yapSettingsManager = yapSettingsManager;
        this.statHelper = statHelper;
        this.context = new WeakReference<>(context);
        this.pmManager = pmManager;

        this.connectivityBus = connectivityBus;
        this.securePreferences = securePreferences;
        this.faceBcaProvider = faceBcaProvider;
    }


    /**
     * The first non-null call fixes the DAOHelper's context; later calls return the cached source,
     * ignoring their argument.
     */
    private UserDataSource getUserDataSource(Context c) {
        if (userDataSource == null) {
            userDataSource = new UserDataSource(new DAOHelper(c));
        }
        return userDataSource;
    }


    /**
     * Starts the authentication flow.
     *
     * @param authData The authentication data to use in this flow
     */
    public Observable<AuthenticationResult> authenticate(AuthenticationData authData) {
        this.authenticationData = authData;
        // This only changes the mode when local mode is enabled and the client id matches;
        // otherwise currentMode keeps what setupAuthenticationMode set.
        changeCurrentAuthenticationMode(
                connectivityBus.getCurrentConnectivityState(context.get()).isConnected() ?
                AuthenticationMode.ONLINE : AuthenticationMode.OFFLINE);

        //stat
        statHelper.recordAndPostInitiatedLogin(authData.getClientId());

        triggerAuthenticationFactor(authenticationData.getFirstFactor(), false);

        // Results arrive later on the main thread. A failure for a null first factor is published
        // before this returns, so the caller receives it here instead.
        if (authenticationData.getFirstFactor() == null) {
            return Observable.just(AuthenticationResult.createFailure("TK107"));
        }
        return authenticationResultPublisher;
    }


    /**
     * Change app to connect to local or remote Yap
     *
     * Note: The local mode switching is behind a feature flag and will not execute during app usual operation
     */

    public void changeCurrentAuthenticationMode(AuthenticationMode mode) {
        // The client id is compared case-insensitively. Outside this check, calls such as the one
        // in authenticate() leave the mode untouched.
        if(enableLocalMode && "YOUR_LOCAL_CLIENT_ID".equalsIgnoreCase(authenticationData.getClientId())) {
            AuthenticationMode previousMode = currentMode;

            if (previousMode != mode) {
                currentMode = mode;

                // Example: switching to LOCAL_CONNECTION marks the bus local and publishes
                // DISCONNECTED, then the PASSWORD trigger below falls into the OFFLINE case and
                // builds an OfflinePasswordAuthenticationManager.
                if (mode == AuthenticationMode.LOCAL_CONNECTION) {
                    connectivityBus.setLocalMode(true);
                    connectivityBus.publishConnectivityState(ConnectivityState.DISCONNECTED);
                }

                // The old factor and UI flows are unsubscribed first, so responses from the
                // abandoned flow no longer reach processResponse.
                clearAuthenticationSubscriptions();
                triggerAuthenticationFactor(AuthenticationFactor.PASSWORD, true);
            }
        }
    }


    /**
     * Ends the authentication flows and the connectivity subscription, but keeps the result relay
     * and the authentication data.
     */
    public void clearAllSubscriptions() {
        // Clear all state regarding authentication
        clearAuthenticationSubscriptions();

        // Clear the connectivity subscription
        if (connectivitySubscription != null && !connectivitySubscription.isUnsubscribed()) {
            connectivitySubscription.unsubscribe();
            connectivitySubscription = null;
        }
    }


    /**
     * Subscribers of the old relay get nothing further; callers must subscribe to the new one.
     */
    public void clearAuthenticationResultPublisher() {
        // Clears state by creating a new publisher.
        authenticationResultPublisher = PublishRelay.create();
    }

    /**
     * Each subscription is unsubscribed at most once and set to null, so repeated calls are
     * harmless.
     */
    public void clearAuthenticationSubscriptions() {
        // Clear the server error subscription
        if (serverErrorSubscription != null && !serverErrorSubscription.isUnsubscribed()) {
            serverErrorSubscription.unsubscribe();
            serverErrorSubscription = null;
        }

        //clear the authentication subscription
        if (authSubscription != null && !authSubscription.isUnsubscribed()) {
            authSubscription.unsubscribe();
            authSubscription = null;
        }

        //clear the currently running ui flow
        if (uiFlowSubscription != null && !uiFlowSubscription.isUnsubscribed()) {
            uiFlowSubscription.unsubscribe();
            uiFlowSubscription = null;
        }
    }

    /**
     * Clears any currently running account flow. This has no effect on someone that is not
     * currently authenticating an account.
     */
    public void clearProcess() {
        clearAuthenticationSubscriptions();

        if (authenticationResultPublisher != null && !authenticationResultPublisher.hasObservers()) {
            authenticationResultPublisher.call(null);
            authenticationResultPublisher = null;
        }

        if (authenticationData != null) {
            authenticationData.clear();
        }
    }

    /**
     * Requires authenticate() to have set authenticationData.
     */
    public AuthenticationFactor getCurrentFactor() {
        return authenticationData.getCurrentFactor();
    }

    public UIActionDispatcher getCurrentUIActionDispatcher() {
        return currentUIActionDispatcher;
    }

    //updates the state of the AuthenticationData object by looking at the AuthResponse
    //and then either publishes the result or calls triggerAuthenticationFactor()
    public void processNextStep(AuthenticationResponse authResponse) {
        // Transaction id and email only overwrite stored values when non-empty, so an empty field
        // in a later response keeps the value from an earlier step.
        if (!StringUtils.isEmpty(authResponse.getAuthTransactionId())) {
            authenticationData.setOauthTransId(authResponse.getAuthTransactionId());
        }

        if (!StringUtils.isEmpty(authResponse.getEmail())) {
            authenticationData.setEmail(authResponse.getEmail());
        }


        // SUCCESS ends the flow; the affiliate and distinct ids come from the stored attribution
        // properties, unlike the NONE branch below.
        if (authResponse.getNextFactor() == AuthenticationFactor.SUCCESS) {
            AuthenticationResult authResult = AuthenticationResult
                    .createSuccess(authResponse.getCloudKey(), authResponse.getIdToken(),
                            authenticationData.getEmail(),
                            authenticationData.getPassword(),
                            authenticationData.getOauthTransId(),
                            authenticationData.getFingerprintFailed(),
                            sharedPreferencesHelper.getAttributionProperties().getAffiliateId(),
                            sharedPreferencesHelper.getAttributionProperties().getDistinctId());

            authResult.didFingerprintFail();
            publishAuthenticationResult(authResult);
        }
        else if (authResponse.getNextFactor() == AuthenticationFactor.NONE) {
            if (authResponse.succeeded()) {
                AuthenticationResult authResult = AuthenticationResult
                        .createSuccess(authResponse.getCloudKey(), authResponse.getIdToken(),
                                authenticationData.getEmail(),
                                authenticationData.getPassword(),
                                authenticationData.getOauthTransId(),
                                authenticationData.getFingerprintFailed(),
                                authenticationData.getAffId(),
                                authenticationData.getDistinctId());


                authResult.didFingerprintFail();
                publishAuthenticationResult(authResult);
            }
            else {
                handleInvalidNextStepFailure(authResponse);
            }
        }
        else if (authResponse.getNextFactor() == null) {
            authResponse.setNextFactor(AuthenticationFactor.ERROR);
            handleInvalidNextStepFailure(authResponse);
        }
        else {
            // Any other factor is a further step, for example OOB_DEVICE: the devices in the
            // response are stored first, then triggerAuthenticationFactor builds an OOB manager of
            // type OOB_DEVICE.
            updateAuthenticationData(authResponse);
            triggerAuthenticationFactor(authResponse.getNextFactor(), false);
        }

    }

    /**
     * Routes each manager response: an ERROR while on EMAIL_DEVICE publishes nothing; ERROR,
     * NEXT_STEP_RESYNC or a null next factor publish a failure carrying the response's error code;
     * anything else goes to processNextStep.
     */
    public void processResponse(AuthenticationResponse response) {
        if (authenticationData.getCurrentFactor() == AuthenticationFactor.EMAIL_DEVICE &&
                response.getNextFactor() == AuthenticationFactor.ERROR) {
            authenticationData.setOauthTransId(authenticationData.getOauthTransId());
        }
        else if (response.getNextFactor() == AuthenticationFactor.ERROR || response.getNextFactor() ==  AuthenticationFactor.NEXT_STEP_RESYNC || response.getNextFactor() == null) {
            AuthenticationResult result = AuthenticationResult.createFailure(response.getErrorCode());
            publishAuthenticationResult(result);
        }
        else {
            processNextStep(response);
        }
    }

    public abstract void handleInvalidNextStepFailure(AuthenticationResponse authResponse);

    public abstract void processUIFlow(UIResult<URT> result);

    /**
     * Synchronized so publishing cannot interleave with another call on this object; the null
     * check covers the relay having been cleared by clearProcess.
     */
    public synchronized void publishAuthenticationResult(AuthenticationResult result) {
        if (authenticationResultPublisher != null) {
            authenticationResultPublisher.call(result);
        }
    }


    /**
     * When we return to an activity, this keeps the context up to date and prevents memory leaks.
     */
    public void refreshContext(Activity activity) {
        // Gives later steps the returned activity as their context, again held weakly.
        context = new WeakReference<>((Context) activity);
    }


    /**
     * Points the current dispatcher at the current manager again and relaunches its fragment in
     * the given activity. A null authenticator is only logged and is still passed on.
     */
    public void resume(Activity activity) {
        if(currentAuthenticator == null) {
            CrashlyticsHelper.log("Current authenticator is null during resume");
        }
        currentUIActionDispatcher.setupAuthenticator(currentAuthenticator, uiControllerGraph);
        currentUIActionDispatcher.launchFragment(activity);
        context = new WeakReference<>((Context) activity);
    }

    /**
     * Called from the constructor before any field is assigned; expected to establish currentMode,
     * which triggerAuthenticationFactor switches on.
     */
    public abstract void setupAuthenticationMode(ConnectivityBus connectivityBus, Context context);

    //sets up a new subscription to execute when a login step is needed
    public void triggerAuthenticationFactor(AuthenticationFactor factor,
                                                   boolean isLocalModeSwitch) {
        // A null factor publishes failure TK107 and stops; this is the failure authenticate()
        // returns directly for a null first factor.
        if (factor == null) {
            CrashlyticsHelper.logException(new InvalidParameterException("Security factor is null"));
            publishAuthenticationResult(AuthenticationResult.createFailure("TK107"));
            return;
        }
        else {
            //stat
            if (isLocalModeSwitch) {
                statHelper.postAttemptedLogin("close_factor", false);
                statHelper.recordAndPostInitiatedLogin(authenticationData.getClientId());
                authenticationData.clearOAuthId();
            }
        }
        // Stored before the manager is built, because the new manager receives this same
        // authenticationData.
        authenticationData.setCurrentFactor(factor);
        PublishRelay<PasswordFactorManagerResponse> factorManagerResponsePublisher = null;
        PublishRelay<Integer> uiPublisher = null;

        // If the outgoing manager is a password manager, its response and UI relays are handed to
        // the password manager built below; otherwise null is passed for both.
        if (currentAuthenticator != null && currentAuthenticator instanceof PasswordAuthenticationManager) {
            factorManagerResponsePublisher = ((PasswordAuthenticationManager) currentAuthenticator).provideFactorManagerResponsePublisher();
            uiPublisher = ((PasswordAuthenticationManager) currentAuthenticator).getUiPublisher();
        }

        // currentMode must be set before this point, since switching on a null enum throws
        // NullPointerException.
        switch (currentMode) {
            case OFFLINE: case LOCAL_CONNECTION:
                // Offline and local modes use the offline password manager whatever factor was
                // asked for.
                currentAuthenticator = new OfflinePasswordAuthenticationManager(accountRestorationManager, sessionPreferencesManager,
                        pmManager, sharedPreferencesHelper, statHelper, getUserDataSource(context.get()),
                        factorManagerResponsePublisher, uiPublisher, authenticationData);
                currentUIActionDispatcher = uiControllerGraph.get(BasicPasswordUIDispatcher.class);
            break;
            case ONLINE:
                // Online, the factor picks both the manager and the dispatcher class fetched from
                // the graph.
                switch (factor) {
                    case PASSWORD:
                        currentAuthenticator = new OnlinePasswordAuthenticationManager(idAPI, authenticationData, getUserDataSource(context.get()), sharedPreferencesHelper, statHelper,factorManagerResponsePublisher, uiPublisher);
                        ((OnlinePasswordAuthenticationManager)currentAuthenticator).setEmail(authenticationData.getEmail());
                        ((OnlinePasswordAuthenticationManager)currentAuthenticator).setPassword(authenticationData.getPassword());
                        currentUIActionDispatcher = uiControllerGraph.get(BasicPasswordUIDispatcher.class);
                    break;
                    case FACE2D:
                        // The user's own liveness setting is the one the face match runs with.
                        authenticationData.setLivenessState(yapSettingsManager.getFaceLivenessTypeFromDataBase(authenticationData.getEmail()));
                        currentAuthenticator = new FaceAuthenticationManager(authenticationData, statHelper, faceBcaProvider, securePreferences);
                        currentUIActionDispatcher = uiControllerGraph.get(BasicFaceUIDispatcher.class);
                    break;
                    case FINGERPRINT:
                        currentAuthenticator = new FingerprintAuthenticationManager(context.get(), authenticationData, statHelper, idAPI);
                        currentUIActionDispatcher = uiControllerGraph.get(BasicFingerprintUIDispatcher.class);
                    break;
                    case EMAIL_DEVICE:
                        currentAuthenticator = new OOBAuthenticationManager(idAPI, authenticationData, statHelper)
                        .withType(OobDeviceType.EMAIL_DEVICE);
                        currentUIActionDispatcher = uiControllerGraph.get(BasicOOBUIDispatcher.class);
                    break;
                    // These three factors share one dispatcher; the manager gets no device type
                    // for selection, OOB_DEVICE for OOB_DEVICE and EMAIL for email verification.
                    case OOB_DEVICE_SELECTION: case OOB_DEVICE: case EMAIL_VERIFICATION:
                    if (factor == AuthenticationFactor.OOB_DEVICE_SELECTION) {
                        currentAuthenticator =
                                new OOBAuthenticationManager(idAPI, authenticationData, statHelper);
                    } else if (factor == AuthenticationFactor.OOB_DEVICE){
                        currentAuthenticator =
                                new OOBAuthenticationManager(idAPI, authenticationData, statHelper)
                        .withType(OobDeviceType.OOB_DEVICE);
                    } else {
                        currentAuthenticator =
                                new OOBAuthenticationManager(idAPI, authenticationData, statHelper)
                        .withType(OobDeviceType.EMAIL);
                    }
                    currentUIActionDispatcher = uiControllerGraph.get(BasicOOBUIDispatcher.class);
                    break;
                    // Any other factor leaves the previous manager and dispatcher in place, and
                    // the code below reuses them.
                    default:
                        break;
                }
            break;
        }
        // Both dispatcher fields end up referring to the same object, which is bound to the
        // manager before either flow is subscribed.
        uiAuthActionDispatcher = currentUIActionDispatcher;
        currentUIActionDispatcher.setupAuthenticator(currentAuthenticator, uiControllerGraph);

        //based on the next auth factor start the flow of the factor manager
        authSubscription = currentAuthenticator
                .startFlow()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AuthenticationResponse>() {
                    @Override
                    public void call(AuthenticationResponse authenticationResponse) {
                        // With local mode on, a GoLocalConnectionResponse requests a switch
                        // instead of being processed; if the client-id check in
                        // changeCurrentAuthenticationMode fails, the response is dropped.
                        if (enableLocalMode && authenticationResponse instanceof GoLocalConnectionResponse) {
                            changeCurrentAuthenticationMode(AuthenticationMode.LOCAL_CONNECTION);
                        }
                        else {
                            processResponse(authenticationResponse);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the manager's flow ends the login with failure TK107.
                        CrashlyticsHelper.logException(throwable);
                        //fail
                        publishAuthenticationResult(AuthenticationResult.createFailure("TK107"));
                    }
                });

        // Server-error UI requests from the manager go to the dispatcher's handler only when local
        // mode is enabled.
        if (enableLocalMode) {
            serverErrorSubscription = currentAuthenticator.provideServerErrorUIRequestPublisher()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(currentUIActionDispatcher.handleServerError(context.get(), statHelper));
        }

        // Starts the dispatcher's UI with a one-element array holding null; each UI result goes to
        // the subclass through processUIFlow.
        uiFlowSubscription = uiAuthActionDispatcher
                .activateUI(context.get(), new Object[]{null})
                .subscribe(new Action1<UIResult<URT>>() {
                    @Override
                    public void call(UIResult<URT> oOBDeviceUIResult) {
                        processUIFlow(oOBDeviceUIResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // UI errors are only logged; no failure is published, so the result relay
                        // stays open.
                        CrashlyticsHelper.logException(throwable);
                    }
                });
    }

    //The api call got a response (AuthenticationResponse) and we need to modify authenticatonData
    //to reflect any necessary changes
    public void updateAuthenticationData(AuthenticationResponse authenticationResponse) {
        // Each field overwrites the stored value only when present, with strings also required to
        // be non-empty, so earlier values survive missing fields.
        if (authenticationResponse.getOobDevices() != null) {
            authenticationData.setDevices(authenticationResponse.getOobDevices());
        }

        if (authenticationResponse.getAuthTransactionId() != null && !authenticationResponse.getAuthTransactionId().isEmpty()) {
            authenticationData.setOauthTransId(authenticationResponse.getAuthTransactionId());
        }

        if (authenticationResponse.getEmail() != null && !authenticationResponse.getEmail().isEmpty()) {
            authenticationData.setEmail(authenticationResponse.getEmail());
        }
    }

    /**
     * LOCAL_CONNECTION is only entered through changeCurrentAuthenticationMode when local mode is
     * enabled.
     */
    public enum AuthenticationMode {
        LOCAL_CONNECTION, OFFLINE, ONLINE
    }
}
