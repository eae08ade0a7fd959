/*
 * Base for master-password factor managers. It holds the collaborators that subclasses share: the
 * user store, stats, preferences, a weakly held AuthenticationData, and two relays, one for UI
 * requests and one for factor responses. The constructor substitutes fresh relays for null ones,
 * so getUiPublisher and provideFactorManagerResponsePublisher never return null.
 * authenticationData is never assigned here, so a subclass must set it before userIsCached,
 * isUserCachedInAdvancedMode or refreshRemoteUser is called.
 */
package com.evvibex.auth.mp;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.auth.FactorManager;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.model.RemoteUser;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import java.lang.ref.WeakReference;

public abstract class PasswordAuthenticationManager extends FactorManager<PasswordFactorManagerResponse> {

    /**
     * Models inbound request types for a given fragment publisher, such that the response relays can properly subscribe.
     */
    protected PublishRelay<Integer> uiPublisher;

    protected UserDataSource userDataSource;
    protected PublishRelay<PasswordFactorManagerResponse> passwordFactorManagerResponseRelay;
    protected SharedPreferencesHelper sharedPrefHelper;
    protected StatHelper statHelper;
    /**
     * This is left null by this constructor. Because the reference is weak, get() can return null
     * once nothing else holds the data.
     */
    protected WeakReference<AuthenticationData> authenticationData;


    public PasswordAuthenticationManager(
            PublishRelay<PasswordFactorManagerResponse> passwordResponse,
            PublishRelay<Integer> uiPublisher,
            UserDataSource userDataSource,
            StatHelper statHelper,
            SharedPreferencesHelper preferencesHelper) {

        this.uiPublisher = uiPublisher;
        this.passwordFactorManagerResponseRelay = passwordResponse;

        // A null relay argument is replaced with a new relay, so a caller that passes null can
        // obtain the relay actually in use only through the getters.
        if (uiPublisher == null) {
            this.uiPublisher = PublishRelay.create();
        }

        if (this.passwordFactorManagerResponseRelay == null) {
            this.passwordFactorManagerResponseRelay = PublishRelay.create();
        }

        this.userDataSource = userDataSource;
        this.statHelper = statHelper;
        this.sharedPrefHelper = preferencesHelper;
    }

    public abstract void authenticate(String email, String password);

    /**
     * The default is a no-op. The online manager overrides it to emit a cancellation error.
     */
    public void cancelAuthentication() {
    }

    public abstract String getDistinctId();

    public abstract void sendMetrics(String trackId, Props p);

    public PublishRelay<Integer> getUiPublisher() {
        return this.uiPublisher;
    }

    /**
     * The null defaults apply to managers with no relying-party data. The online manager overrides
     * both getters.
     */
    public String getRpName() {
        return null;
    }

    public String getRpLogo() {
        return null;
    }

    public abstract String getPassword();

    public abstract String getEmail();

    public boolean userIsCached() {
        return this.authenticationData.get().isUserCached();
    }

    public boolean isUserCachedInAdvancedMode(){
        return this.authenticationData.get().isUserCachedInAdvancedMode();
    }

    public void trackViewedScreen() {
        statHelper.postAuthSignal(
                "Viewed login screen",
                new Props("view_context", "master_password"));
    }

    public boolean hasUserLoggedInOnce() {
        return sharedPrefHelper.hasLoggedInOnceFlag();
    }

    /**
     * The lookup result is stored as is, so an email with no local user sets the current remote
     * user to null.
     */
    public void refreshRemoteUser( String email ) {
        RemoteUser remoteUser = userDataSource.findByEmail(email);
        authenticationData.get().setCurrentRemoteUser( remoteUser );
    }

    public void trackAttemptedLogin(boolean couldOpenFinalResource, String authenticatedVia) {
        // The arguments are passed in postAttemptedLogin's order, which is the reverse of this
        // method's parameter order.
        statHelper.postAttemptedLogin(authenticatedVia, couldOpenFinalResource);
    }

    @Override
    public PublishRelay<PasswordFactorManagerResponse> provideFactorManagerResponsePublisher() {
        return passwordFactorManagerResponseRelay;
    }
}
