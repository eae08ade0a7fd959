/*
 * Drives the fallback part of a multi-factor sign-in on top of BasicAuthenticationOrchestrator,
 * which supplies the shared authenticationData, currentAuthenticator, uiControllerGraph,
 * statHelper, context and mode fields. processUIFlow receives each UI result and either restarts a
 * factor through triggerAuthenticationFactor, publishes a failure, or opens a fallback picker. The
 * picker is built by generateFallbackSelection from the bit flags of getFallbackFactors.
 * launchFallbackUI maps the user's pick to a factor and starts out-of-band device or email
 * verification when one is chosen. A missing device list or an authenticator of the wrong type is
 * logged and routed to the password factor, while setupAuthenticationMode keeps the online/offline
 * mode in step with connectivity.
 */
package com.evvibex.auth;

import android.content.Context;

import androidx.annotation.Nullable;

import com.evvibex.api.v0.PmManager;
import com.evvibex.auth.oob.BasicFallbackSelectionUIDispatcher;
import com.evvibex.auth.oob.OOBAuthenticationManager;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.manager.BasicFaceBcaProvider;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.manager.storage.YapSettingsManager;
import com.evvibex.intel.network.request.GenericOobDevice;
import com.evvibex.intel.network.response.AuthenticationResponse;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.session.AccountRestorationManager;

import dagger.ObjectGraph;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.securepreferences.SecurePreferences;
import unnamed.AuthenticationFactor;

public class AuthenticationOrchestrator extends BasicAuthenticationOrchestrator<AuthUIResultType> {

    public AuthenticationOrchestrator(Context context, ObjectGraph injectionGraph,
                                      IDAPIManager idapiManager, YapSettingsManager settingsManager,
                                      StatHelper statHelper,
                                      SessionPreferencesManager sessionPreferencesManager,
                                      SharedPreferencesHelper helper, PmManager pmManager,
                                      AccountRestorationManager accountRestorationManager,
                                      ConnectivityBus connectivityBus, BasicFaceBcaProvider faceBcaProvider,
                                      SecurePreferences securePreferences) {
        // Every collaborator goes straight to the base class; this subclass declares no fields, so
        // all the state it reads and changes lives there.
        super(injectionGraph, sessionPreferencesManager, idapiManager, accountRestorationManager,
                helper, settingsManager, statHelper, context, pmManager, connectivityBus,
                faceBcaProvider, securePreferences);
    }

    /**
     * Returns null when getFallbackFactors reports 0, and launchFallbackUI treats that null as the
     * signal to go straight to the password factor. Otherwise it takes the picker dispatcher from
     * uiControllerGraph, calls setup on it before activateUI, and returns the Observable of the
     * user's choice.
     */
    @Nullable
    public Observable<UIResult<AuthUIResultType>> generateFallbackSelection(final UIResult<AuthUIResultType> uiResult) {
        // fallback selection
        int factors = getFallbackFactors();
        Observable<UIResult<AuthUIResultType>> observable = null;

        if (factors > 0) {
            // The reason starts at 1 and becomes 2 for FINGERPRINT_REMOVED or 3 for
            // FINGERPRINT_TIMEOUT_FAILED; every other result type keeps 1.
            int reason = 1;

            if (uiResult.getType() == AuthUIResultType.FINGERPRINT_REMOVED) {
                reason = 2;
            } else if (uiResult.getType() == AuthUIResultType.FINGERPRINT_TIMEOUT_FAILED) {
                reason = 3;
            }

            BasicFallbackSelectionUIDispatcher basicFallbackSelectionUIDispatcher =
                    uiControllerGraph.get(BasicFallbackSelectionUIDispatcher.class);
            basicFallbackSelectionUIDispatcher.setup(statHelper, uiControllerGraph);
            observable = basicFallbackSelectionUIDispatcher.activateUI(
                    context.get(), factors, authenticationData.getCurrentFactor(), reason);
        }
        return observable;
    }

    // region UI Processes

    public void launchFallbackUI(final UIResult<AuthUIResultType> uiResult) {
        // fallback selection
        Observable<UIResult<AuthUIResultType>> observable = generateFallbackSelection(uiResult);

        // A null observable means no fallback factor exists, so the else branch restarts the
        // password factor instead of showing a picker.
        if (observable != null) {
            observable.subscribe(new Action1<UIResult<AuthUIResultType>>() {
                @Override
                public void call(final UIResult<AuthUIResultType> uiResult) {
                    // switches on the ordinal of the selected AuthUIResultType
                    switch (uiResult.getType().ordinal()) {
                        // Cases match the ordinal rather than the constant, so reordering or
                        // inserting AuthUIResultType constants changes which branch runs. Ordinal
                        // 4 hands the result back to processUIFlow, and ordinals 11 and 12 both
                        // restart the password factor.
                        case 4:
                            processUIFlow(uiResult);
                            break;
                        case 11:
                            triggerAuthenticationFactor(AuthenticationFactor.PASSWORD, true);
                            break;
                        case 12:
                            triggerAuthenticationFactor(AuthenticationFactor.PASSWORD, true);
                            break;
                        // A null device list logs and falls back to password, more than one device
                        // opens device selection, and an empty list logs and falls back to
                        // password. Because the size check comes before isEmpty, the final else
                        // sees exactly one device. For example, a two-device list reaches
                        // OOB_DEVICE_SELECTION without sending anything.
                        case 8: {
                            if (authenticationData.getDevices() == null) {
                                CrashlyticsHelper.logException(new IllegalStateException("OOB devices null while triggering OOB"));
                                triggerAuthenticationFactor(AuthenticationFactor.PASSWORD, true);
                            } else if (authenticationData.getDevices().size() > 1) {
                                triggerAuthenticationFactor(AuthenticationFactor.OOB_DEVICE_SELECTION, false);
                            } else if (authenticationData.getDevices().isEmpty()) {
                                CrashlyticsHelper.logException(new IllegalStateException("OOB device size 0 while starting oob user fallback"));
                                triggerAuthenticationFactor(AuthenticationFactor.PASSWORD, true);
                            } else {
                                triggerAuthenticationFactor(AuthenticationFactor.OOB_DEVICE, false);
                                // currentAuthenticator is read only after the trigger call. The
                                // verification is sent only when it is an
                                // OOBAuthenticationManager, using the id of the first list entry
                                // cast to GenericOobDevice.
                                FactorManager authenticator = AuthenticationOrchestrator.this.currentAuthenticator;
                                if (authenticator instanceof OOBAuthenticationManager) {
                                    ((OOBAuthenticationManager) authenticator).sendOOBDeviceVerification(((GenericOobDevice) authenticationData.getDevices().get(0)).getDeviceId());
                                } else {
                                    CrashlyticsHelper.logException(new IllegalStateException("OOB Authenticator is not properly created while handling fallback"));
                                    triggerAuthenticationFactor(AuthenticationFactor.PASSWORD, true);
                                }
                            }
                            break;
                        }
                        // Any ordinal not listed above starts email verification and asks the OOB
                        // authenticator to send the email, and it drops to password if the
                        // authenticator has the wrong type.
                        default: {
                            triggerAuthenticationFactor(AuthenticationFactor.EMAIL_VERIFICATION, false);
                            FactorManager currentAuthenticator = AuthenticationOrchestrator.this.currentAuthenticator;
                            if (currentAuthenticator instanceof OOBAuthenticationManager) {
                                ((OOBAuthenticationManager) currentAuthenticator).sendOOBEmail();
                            } else {
                                CrashlyticsHelper.logException(new IllegalStateException("OOB Authenticator is not properly created while handling fallback"));
                                triggerAuthenticationFactor(AuthenticationFactor.PASSWORD, true);
                            }
                            break;
                        }
                    }
                }
            }, new Action1<Throwable>() {
                // A picker error is only logged here and no factor is triggered, whereas the spoof
                // path in processUIFlow also restarts the password factor.
                @Override
                public void call(Throwable throwable) {
                    CrashlyticsHelper.logException(throwable);
                }
            });
        } else {
            triggerAuthenticationFactor(AuthenticationFactor.PASSWORD, true);
        }
    }

    /**
     * Dispatches on the enum constant itself, not its ordinal. A cancel result publishes a failure
     * only when the cancelled screen matches the current factor, and otherwise it does nothing.
     */
    @Override
    public void processUIFlow(UIResult<AuthUIResultType> uiResult) {
        AuthenticationResult authenticationResult;

        uiResult.getType();
        authenticationData.getCurrentFactor();
        switch (uiResult.getType()) {
            case USE_MASTER_PASSWORD:
                // USE_MASTER_PASSWORD resets the data to the master password, while CHANGE_USER
                // clears it to the password factor; both then restart the password factor.
                authenticationData.resetToMasterPassword();
                triggerAuthenticationFactor(AuthenticationFactor.PASSWORD, true);
                break;
            case CHANGE_USER:
                authenticationData.clearToPasswordFactor();
                triggerAuthenticationFactor(AuthenticationFactor.PASSWORD, true);
                break;
            case FACE_CANCELED:
                if (authenticationData.getCurrentFactor() == AuthenticationFactor.FACE2D) {
                    // Failure code TK113 is published only when face is the current factor; a face
                    // cancel arriving while another factor is current is ignored.
                    authenticationResult = AuthenticationResult.createFailure("TK113");
                    publishAuthenticationResult(authenticationResult);
                } else {
                    uiResult.getType();
                    authenticationData.getCurrentFactor();
                }
                break;
            case PASSWORD_CANCELED:
                if (authenticationData.getCurrentFactor() == AuthenticationFactor.PASSWORD) {
                    authenticationResult = AuthenticationResult.createFailure("TK113");
                    publishAuthenticationResult(authenticationResult);
                } else {
                    uiResult.getType();
                    authenticationData.getCurrentFactor();
                }
                break;
            case USE_ANOTHER_FACTOR:
                launchFallbackUI(uiResult);
                break;
            case FINGERPRINT_REMOVED:
                // There is no break, so after the fingerprint is marked failed, control falls
                // through to the timeout case and also launches the fallback picker.
                authenticationData.setFingerprintFailed();
            case FINGERPRINT_TIMEOUT_FAILED:
                launchFallbackUI(uiResult);
                break;
            case FALLBACK_SELECTION_CANCELED:
                triggerAuthenticationFactor(authenticationData.getFirstFactor(), true); // go back to the first factor
                break;
            case SPOOF_DETECTED:
                // Spoof detection opens the picker with the fixed value 16 instead of computed
                // factor flags. OOB_START_DEVICE follows the same device-count rules as
                // launchFallbackUI, FALLBACK_SELECTION_CANCELED re-enters processUIFlow to return
                // to the first factor, and any other choice starts email verification.
                final BasicFallbackSelectionUIDispatcher basicFallbackSelectionUIDispatcher =
                        uiControllerGraph.get(BasicFallbackSelectionUIDispatcher.class);
                basicFallbackSelectionUIDispatcher.setup(statHelper, uiControllerGraph);
                Observable<UIResult<AuthUIResultType>> observableSpoof =
                        basicFallbackSelectionUIDispatcher.activateUI(context.get(), 16);
                observableSpoof
                        .subscribe(new Action1<UIResult<AuthUIResultType>>() {
                            @Override
                            public void call(UIResult<AuthUIResultType> uiResult) {
                                if (uiResult.getType() == AuthUIResultType.OOB_START_DEVICE) {
                                    if (authenticationData.getDevices() == null) {
                                        CrashlyticsHelper.logException(new IllegalStateException("OOB devices null while triggering OOB"));
                                        triggerAuthenticationFactor(AuthenticationFactor.PASSWORD, true);
                                    } else if (authenticationData.getDevices().size() > 1) {
                                        triggerAuthenticationFactor(AuthenticationFactor.OOB_DEVICE_SELECTION, false);
                                    } else if (authenticationData.getDevices().isEmpty()) {
                                        CrashlyticsHelper.logException(new IllegalStateException("OOB device size 0 while starting oob user fallback"));
                                        triggerAuthenticationFactor(AuthenticationFactor.PASSWORD, true);
                                    } else {
                                        triggerAuthenticationFactor(AuthenticationFactor.OOB_DEVICE, false);
                                        FactorManager authenticator = AuthenticationOrchestrator.this.currentAuthenticator;
                                        if (authenticator instanceof OOBAuthenticationManager) {
                                            ((OOBAuthenticationManager) authenticator).sendOOBDeviceVerification(((GenericOobDevice) authenticationData.getDevices().get(0)).getDeviceId());
                                        } else {
                                            CrashlyticsHelper.logException(new IllegalStateException("OOB Authenticator is not properly created while handling fallback"));
                                            triggerAuthenticationFactor(AuthenticationFactor.PASSWORD, true);
                                        }
                                    }
                                } else if (uiResult.getType() == AuthUIResultType.FALLBACK_SELECTION_CANCELED) {
                                    processUIFlow(uiResult);
                                } else {
                                    triggerAuthenticationFactor(AuthenticationFactor.EMAIL_VERIFICATION, false);
                                    FactorManager currentAuthenticator = AuthenticationOrchestrator.this.currentAuthenticator;
                                    if (currentAuthenticator instanceof OOBAuthenticationManager) {
                                        ((OOBAuthenticationManager) currentAuthenticator).sendOOBEmail();
                                    } else {
                                        CrashlyticsHelper.logException(new IllegalStateException("OOB Authenticator is not properly created while handling fallback"));
                                        triggerAuthenticationFactor(AuthenticationFactor.PASSWORD, true);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            // Unlike in launchFallbackUI, a picker error here is logged and also
                            // restarts the password factor.
                            @Override
                            public void call(Throwable throwable) {
                                CrashlyticsHelper.logException(throwable);
                                triggerAuthenticationFactor(AuthenticationFactor.PASSWORD, true);
                            }
                        });
                break;
            default:
                break;
        }
    }
    // endregion

    // region Fallback selection

    /**
     * factors available for the fallback
     *
     * @return bit flags of the fallback factors, 0 if there is none
     */
    public int getFallbackFactors() {
        // Worked examples: current FINGERPRINT with first FINGERPRINT returns 4. Current
        // FINGERPRINT with first FACE2D and no devices returns 1. Current FINGERPRINT with first
        // PASSWORD, two devices and face enrolled gives 1|2|8 = 11. Current FACE2D with first
        // PASSWORD and devices present returns 1|2 = 3.
        if (authenticationData.getCurrentFactor() == AuthenticationFactor.FINGERPRINT) {
            if (authenticationData.getFirstFactor() == AuthenticationFactor.FINGERPRINT) {// FP -> FP
                return 4;
            } else if (authenticationData.getFirstFactor() == AuthenticationFactor.FACE2D) { // FACE -> FP
                if (authenticationData.getDevices() == null || authenticationData.getDevices().isEmpty()) {
                    return 1;
                }
            }
            // From here bit 1 is always set. Bit 2 is added only when devices exist, and bit 8
            // only when face is enrolled and the first factor was not face, so FACE2D then
            // FINGERPRINT with devices yields 3.
            int factors = 1;
            if (authenticationData.getDevices() == null || authenticationData.getDevices().isEmpty()) {
                factors = 1;
            } else {
                factors |= 2;
            }
            if (authenticationData.isFaceEnrolled() && authenticationData.getFirstFactor() != AuthenticationFactor.FACE2D) {
                factors |= 8;
            }
            return factors;
        } else if (authenticationData.getCurrentFactor() == AuthenticationFactor.FACE2D) {
            if (authenticationData.getFirstFactor() == AuthenticationFactor.FACE2D) { // FACE -> FACE
                return 4;
            }
            if (authenticationData.getDevices() == null || authenticationData.getDevices().isEmpty()) {
                return 1;
            }
            return 1 | 2;
        }

        // Any current factor other than fingerprint or face returns 0, which makes
        // generateFallbackSelection return null and sends launchFallbackUI straight to password.
        return 0;
    }

    // endregion

    /* handling fallback scenarios */
    @Override
    public void handleInvalidNextStepFailure(final AuthenticationResponse response) {
        // fallback selection
        response.getNextFactor();
        response.getErrorCode();

        // The response is applied to the shared data before the OAuth id is cleared and before
        // getFirstFactor is read for the restart.
        updateAuthenticationData(response);
        authenticationData.clearOAuthId(); // reset oauth after use

        triggerAuthenticationFactor(authenticationData.getFirstFactor(), false);
    }

    @Override
    public void setupAuthenticationMode(ConnectivityBus connectivityBus, Context context) {
        // The subscription is kept in the inherited connectivitySubscription field and its
        // emissions are observed on the main thread. Each emission switches between ONLINE and
        // OFFLINE unless the mode is LOCAL_CONNECTION, which connectivity changes never override.
        connectivitySubscription = connectivityBus.getConnectivityPublisher()
                .subscribeOn(Schedulers.immediate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConnectivityState>() {
                    @Override
                    public void call(ConnectivityState connectivityState) {
                        if (currentMode != AuthenticationMode.LOCAL_CONNECTION) {
                            changeCurrentAuthenticationMode(connectivityState.isConnected() ? AuthenticationMode.ONLINE : AuthenticationMode.OFFLINE);
                        }
                    }
                });
        enableLocalMode = true;
        // The starting mode is set directly from the current connectivity state, independent of
        // any emission from the publisher.
        currentMode = connectivityBus.getCurrentConnectivityState(context).isConnected() ? AuthenticationMode.ONLINE : AuthenticationMode.OFFLINE;
    }

}
