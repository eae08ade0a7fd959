/*
 * Keeps the session state in a volatile field and mirrors every change into a BehaviorRelay.
 * initSessionState chooses between AVAILABLE and NOT_AVAILABLE from stored data, while
 * activateSession and deactivateSession set ACTIVE and NOT_AVAILABLE. Every write goes through the
 * synchronized setSessionState, and readers either poll getSessionState or subscribe to the
 * publisher.
 */
package com.evvibex.core;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.evvibex.api.v0.modules.crud.JwtExpirationInfo;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.session.AccountRestorationManager;
import com.evvibex.utils.StringUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Holds the state of the session for the whole app. ACTIVE once the vault is open; AVAILABLE when
 * a session saved on this device can be restored without the master password; NOT_AVAILABLE
 * otherwise. Each subscriber gets the current state at once, then every change once.
 */
@Singleton
public class SessionStateProvider {

    private final SessionPreferencesManager sessionPreferencesManager;
    private final SharedPreferencesHelper sharedPreferencesHelper;
    private final AccountRestorationManager accountRestorationManager;

    /**
     * Starts at NOT_AVAILABLE like the field, so a subscriber that arrives before any change sees
     * NOT_AVAILABLE.
     */
    private final BehaviorRelay<SessionState> sessionStatePublisher = BehaviorRelay.create(SessionState.NOT_AVAILABLE);

    /**
     * Read from the splash routing thread, written from the main thread.
     */
    private volatile SessionState sessionState = SessionState.NOT_AVAILABLE;

    @Inject
    public SessionStateProvider(SessionPreferencesManager sessionPreferencesManager,
                                SharedPreferencesHelper sharedPreferencesHelper,
                                AccountRestorationManager accountRestorationManager) {
        this.sessionPreferencesManager = sessionPreferencesManager;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.accountRestorationManager = accountRestorationManager;
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    public Observable<SessionState> getSessionStatePublisher() {
        // asObservable hides the relay, so callers can watch the state but cannot push one.
        return sessionStatePublisher.asObservable();
    }

    /**
     * Called at launch. An active session stays active; otherwise the state tells whether a saved
     * session can be restored: the stored email, its local storage encryption key, the stored
     * token expiry information and the encrypted local storage of that email must all be there.
     */
    public void initSessionState() {
        // Stops a launch-time call from downgrading an open session to AVAILABLE.
        if (sessionState == SessionState.ACTIVE) {
            return;
        }

        final String email = sessionPreferencesManager.getStoredCustomerEmail();
        final byte[] lsek = sessionPreferencesManager.getLocalStorageEncryptionKey();
        final JwtExpirationInfo sessionInfo = sharedPreferencesHelper.getSessionInfo();

        // Example: a stored email and session info with an empty key array gives NOT_AVAILABLE.
        // The local storage check runs last, only after the cheaper checks pass.
        if (!StringUtils.isEmpty(email) && lsek != null && lsek.length > 0 && sessionInfo != null
                && accountRestorationManager.isLocalStorageAvailable(email)) {
            setSessionState(SessionState.AVAILABLE);
        } else {
            setSessionState(SessionState.NOT_AVAILABLE);
        }
    }

    public void activateSession() {
        setSessionState(SessionState.ACTIVE);
    }

    public void deactivateSession() {
        // Sets NOT_AVAILABLE rather than AVAILABLE, so a restorable session is reported again only
        // after a later initSessionState.
        setSessionState(SessionState.NOT_AVAILABLE);
    }

    /**
     * Publishes only a change, so repeated deactivations during a logout reach observers once.
     */
    private synchronized void setSessionState(SessionState newState) {
        // The comparison and the publish happen under one lock, so two threads cannot both publish
        // the same new state.
        if (sessionState != newState) {
            sessionState = newState;
            sessionStatePublisher.call(newState);
        }
    }
}
