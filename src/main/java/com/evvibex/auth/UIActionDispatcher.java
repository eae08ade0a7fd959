/*
 * Drives one authentication UI flow: activateUI prepares the subclass through initDispatcher,
 * launches its fragment and returns a stream of the UIResult values published on
 * uiResultPublisher. Subclasses receive their FactorManager through setup, reached via
 * setupAuthenticator. They use the relays exposed by the provide methods to pass state change
 * actions and results between screens. handleServerError builds the handler that asks the user
 * whether to continue offline after a server error and reports the choice to the factor manager.
 */
package com.evvibex.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.android.R;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.ui.AlertMessage;

import dagger.ObjectGraph;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class UIActionDispatcher<URT, SCA extends StateChangeAction, FMR extends FactorManagerResponse, FM extends FactorManager<FMR>> implements UIAuthActionDispatcher<URT> {
    /**
     * Not assigned in this class, but the provide methods and handleServerError dereference it, so
     * it must be set before they are used.
     */
    protected FM factorManager;

    /**
     * This class only clears this subscription, in deactivateUI.
     */
    protected Subscription stateChangeSubscription;
    /**
     * A PublishRelay emits only to current subscribers and never errors or completes, so values
     * sent before a subscription are not replayed.
     */
    protected PublishRelay<SCA> stateChangeActionPublisher = PublishRelay.create();
    protected PublishRelay<UIResult<URT>> uiResultPublisher = PublishRelay.create();

    @Override
    public Observable<UIResult<URT>> activateUI(Context context, Object... objects) {
        // initDispatcher runs before launchFragment, so subclass state is ready when the fragment
        // starts.
        this.initDispatcher();
        this.launchFragment(context, objects);

        // The caller subscribes only after launchFragment returns, so results published during
        // launch do not reach it; emissions are delivered on the Android main thread.
        return uiResultPublisher.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public void deactivateUI() {
        // The null and isUnsubscribed checks make every call after the first do nothing.
        if (stateChangeSubscription != null && !stateChangeSubscription.isUnsubscribed()) {
            stateChangeSubscription.unsubscribe();
            stateChangeSubscription = null;
        }
    }

    public abstract void initDispatcher();

    public Action1<ServerErrorUIRequest> handleServerError(final Context context, final StatHelper statHelper) {
        return new Action1<ServerErrorUIRequest>() {
            @Override
            public void call(final ServerErrorUIRequest serverErrorUIRequest) {
                try {
                    // Without a context, no dialog is shown and the factor manager is not called.
                    if (context == null) {
                        return;
                    }

                    // Dismissing any of the three dialogs reports a decision not to connect
                    // locally.
                    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            factorManager.handleLocalConnectionDecision(serverErrorUIRequest.authenticationResponse, false);
                        }
                    };

                    // The untrusted-device check comes first, so a device that is untrusted and
                    // also cached in advanced mode gets the not-trusted wording. Only devices that
                    // pass both checks are offered offline sign-in.
                    if (!serverErrorUIRequest.authenticationData.isCurrentDeviceTrusted()) {
                        // Offline sign-in is unavailable on an untrusted device
                        final View dialog = View.inflate(context, R.layout.dialog_alert_local_connection_unavailable, null);
                        (dialog.<TextView>findViewById(R.id.local_connection_unavailable_subtitle)).setText(R.string.local_connection_alert_unavailable_subtitle_not_trusted);
                        (dialog.<TextView>findViewById(R.id.local_connection_unavailable_reason)).setText(R.string.local_connection_alert_unavailable_content_not_trusted);
                        AlertMessage.displayView(context, dialog, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.btn_ok) {
                                    factorManager.handleLocalConnectionDecision(serverErrorUIRequest.authenticationResponse, false);
                                }
                            }
                        }, dismissListener);
                    } else if (serverErrorUIRequest.authenticationData.isUserCachedInAdvancedMode()) {
                        final View dialog = View.inflate(context, R.layout.dialog_alert_local_connection_unavailable, null);
                        (dialog.<TextView>findViewById(R.id.local_connection_unavailable_subtitle)).setText(R.string.local_connection_alert_unavailable_subtitle_advanced);
                        (dialog.<TextView>findViewById(R.id.local_connection_unavailable_reason)).setText(R.string.local_connection_alert_unavailable_content_advanced);
                        AlertMessage.displayView(context, dialog, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.btn_ok) {
                                    factorManager.handleLocalConnectionDecision(serverErrorUIRequest.authenticationResponse, false);
                                }
                            }
                        }, dismissListener);
                    } else {
                        // In this handler, only the offline-fallback branch records analytics: one
                        // screen view here and one button click per choice below.
                        statHelper.postSimpleSignal("Viewed screen", new Props(
                                "view_context", "offline_fallback"
                        ));

                        AlertMessage.displayView(context, R.layout.dialog_alert_local_connection, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // btn_cancel means try again and reports false; btn_ok means sign
                                // in offline and is the only path in this handler that reports
                                // true.
                                switch (v.getId()) {
                                    // Try again
                                    case R.id.btn_cancel:
                                        statHelper.postSimpleSignal("Clicked button", new Props(
                                                "view_context", "offline_fallback",
                                                "button_intent", "try_again"
                                        ));
                                        factorManager.handleLocalConnectionDecision(serverErrorUIRequest.authenticationResponse, false);
                                        break;

                                    // Sign in offline
                                    case R.id.btn_ok:
                                        statHelper.postSimpleSignal("Clicked button", new Props(
                                                "view_context", "offline_fallback",
                                                "button_intent", "sign_in_offline"
                                        ));
                                        factorManager.handleLocalConnectionDecision(serverErrorUIRequest.authenticationResponse, true);
                                        break;
                                }
                            }
                        }, dismissListener);
                    }
                } catch (Exception e) {
                    // Any exception while building or showing a dialog reports false, so the flow
                    // still gets a decision, and then the exception is logged.
                    factorManager.handleLocalConnectionDecision(serverErrorUIRequest.authenticationResponse, false);
                    CrashlyticsHelper.logException(e);
                }
            }
        };
    }

    @SuppressWarnings(value = "unchecked")
    public <A> void setupAuthenticator(A authenticator, ObjectGraph graph) {
        setup((FM) authenticator, graph);
    }

    public abstract void setup(FM authenticator, ObjectGraph graph);

    public abstract void setupUiBus(ObjectGraph graph);

    public FM provideFactorManager() {
        return factorManager;
    }

    /**
     * Delegates to the factor manager, so factorManager must already be set.
     */
    public PublishRelay<FMR> provideFactorManagerResponsePublisher() {
        return factorManager.provideFactorManagerResponsePublisher();
    }

    public PublishRelay<SCA> provideStateChangeActionPublisher() {
        return stateChangeActionPublisher;
    }

    public PublishRelay<UIResult<URT>> provideUIResultPublisher() {
        return uiResultPublisher;
    }
}
