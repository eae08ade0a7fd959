/*
 * Runs the sign-in screen around the session manager's state. onCreate either resumes a sign-in
 * already in progress or activates the factors again, and starts the password step at once when
 * both credentials came in the intent. onResume opens two named subscriptions, one for
 * connectivity and one for sign-in results, and onPause drops both. A result is handled only once,
 * because handledResult remembers the last result object. onSignInResult then closes the screen,
 * opens the kill-switch screen, or gives the visible factor fragment back for another try.
 * openSession turns a successful result into the matching launch of MainActivity or
 * MigrationActivity.
 */
package com.evvibex.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evvibex.android.R;
import com.evvibex.auth.mp.TKPasswordUIBus;
import com.evvibex.auth.mp.ui.TKPasswordFragment;
import com.evvibex.auth.oob.ui.TKOOBFragment;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.core.ExtraInfoProvider;
import com.evvibex.core.IDVault;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.SimpleEvviBexActivity;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.event.SessionAccessMode;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.NotLockableActivity;
import com.evvibex.intel.ui.authentication.KillSwitchActivity;
import com.evvibex.session.EvviBexManager;
import com.evvibex.utils.StringUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Hosts the sign-in. The session manager runs the factors, each of which shows its fragment in
 * lyt_main; this screen passes connectivity changes to the visible fragment, has a sign-in still at
 * its first factor started again when the device went online or offline, and routes the outcome: a
 * signed-in session opens MainActivity.
 */
public class AuthenticationActivity extends SimpleEvviBexActivity implements NotLockableActivity {

    /**
     * The extra key is also used as the key for the email in the saved-state bundle.
     */
    private static final String EXTRA_EMAIL = "AuthenticationActivity.extra_email";
    private static final String EXTRA_PASSWORD = "AuthenticationActivity.extra_password";
    private static final String EXTRA_RESUME = "AuthenticationActivity.extra_resume";
    /**
     * These names are the keys under which the two subscriptions are registered with
     * subscriptionManager.
     */
    private static final String CONNECTIVITY_SUBSCRIPTION = "authentication_connectivity_subscription";
    private static final String SIGN_IN_RESULT_SUBSCRIPTION = "authentication_sign_in_result_subscription";

    @Inject
    protected EvviBexManager evviBexManager;
    @Inject
    protected ConnectivityBus connectivityBus;
    @Inject
    protected SubscriptionManager subscriptionManager;
    @Inject
    protected IDVault idVault;
    @Inject
    protected ExtraInfoProvider extraInfoProvider;

    /**
     * Told of every connectivity change while it is the visible fragment.
     */
    public interface AuthConnectivityListener {
        void onConnectivityChange(ConnectivityState state);
    }

    private String email;
    /**
     * Only the email is written to saved state. After the activity is recreated, the password is
     * null until setCredentials sets it again.
     */
    private String password;
    /**
     * The last result handled; the publisher replays it on every new subscription.
     */
    private SessionAuthenticatedResult handledResult;

    public static void startActivity(Context context) {
        // Both extras are put as null. onCreate then reads null for each and activates the factors
        // without starting a sign-in.
        startActivity(context, null, null);
    }

    public static void startActivity(Context context, String email) {
        startActivity(context, email, null);
    }

    /**
     * With a password, the sign-in is started with these credentials at once.
     */
    public static void startActivity(Context context, String email, String password) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_PASSWORD, password);
        context.startActivity(intent);
    }

    /**
     * Shows the sign-in that is already running, at its current factor.
     */
    public static void resumeAuthentication(Context context) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        intent.putExtra(EXTRA_RESUME, true);
        context.startActivity(intent);
    }

    public ConnectivityState getConnectivityState() {
        // Reads the current state from the bus for this context. Unlike the subscription in
        // onResume, it does not wait for a change.
        return connectivityBus.getCurrentConnectivityState(this);
    }

    /**
     * Keeps the credentials of the last attempt; a sign-in restarted after this screen was
     * recreated starts with this email.
     */
    public void setCredentials(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_authentication);

        // A recreated screen keeps only its email; the intent's extras are not read again.
        if (savedInstanceState != null) {
            email = savedInstanceState.getString(EXTRA_EMAIL);
        } else {
            email = getIntent().getStringExtra(EXTRA_EMAIL);
            password = getIntent().getStringExtra(EXTRA_PASSWORD);
        }

        // Resume is asked for by a recreation or by the resume extra. Both still fall back to a
        // fresh activation when no sign-in is in progress. For example, resumeAuthentication after
        // the sign-in has ended activates the factors with a null email and password.
        boolean resume = savedInstanceState != null || getIntent().getBooleanExtra(EXTRA_RESUME, false);
        if (resume && evviBexManager.isAuthenticationInProgress()) {
            evviBexManager.resumeAuthentication(this);
        } else {
            evviBexManager.activateAuthenticationFactors(this, email, password, false);
            // The password step is started directly only when the intent carried both an email and
            // a password.
            if (!StringUtils.isEmpty(email) && !StringUtils.isEmpty(password)) {
                ((TKApplication) getApplicationContext()).getTKAuthGraph().get(TKPasswordUIBus.class).startSignIn(email, password);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_EMAIL, email);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing in onResume and clearing in onPause means connectivity changes reach the
        // screen only while it is in the foreground. Delivery is on the main thread because the
        // handler touches fragments.
        subscriptionManager.addSubscription(CONNECTIVITY_SUBSCRIPTION, connectivityBus.getConnectivityPublisher()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConnectivityState>() {
                    @Override
                    public void call(ConnectivityState connectivityState) {
                        // Only the fragment currently visible is told of the change; fragments in
                        // the back stack are not.
                        Fragment fragment = FragmentUtils.getVisibleFragment(AuthenticationActivity.this);
                        if (fragment instanceof AuthConnectivityListener) {
                            ((AuthConnectivityListener) fragment).onConnectivityChange(connectivityState);
                        }
                        // When the manager reports that it restarted the sign-in, the result
                        // publisher is fetched and subscribed again. subscribeToSignInResults
                        // reads it anew on every call.
                        if (evviBexManager.restartAuthenticationForConnectivity(AuthenticationActivity.this)) {
                            subscribeToSignInResults();
                        }
                    }
                }));
        // Also run on every resume, so a result published while the screen was paused is received
        // when it comes back.
        subscribeToSignInResults();
    }

    private void subscribeToSignInResults() {
        Observable<SessionAuthenticatedResult> results = evviBexManager.getSignInResultPublisher();
        // With no publisher, for example when no sign-in is running, nothing is subscribed.
        if (results != null) {
            subscriptionManager.addSubscription(SIGN_IN_RESULT_SUBSCRIPTION, results
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SessionAuthenticatedResult>() {
                        @Override
                        public void call(SessionAuthenticatedResult result) {
                            // The comparison is by identity. Suppose a failure result arrives,
                            // then the screen pauses and resumes: the replayed result is the same
                            // object, so the form is not reset a second time.
                            if (result != handledResult) {
                                handledResult = result;
                                onSignInResult(result);
                            }
                        }
                    }));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears everything registered with this manager, which includes both named subscriptions.
        subscriptionManager.clearSubscriptions();
    }

    /**
     * A fragment may take the back press (the second factor goes back to the first one); else the
     * sign-in is abandoned.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = FragmentUtils.getVisibleFragment(this);
        // The fragment's own onBackPressed is called only when the fragment implements
        // BackableFragment. A false answer falls through to cancelling the sign-in.
        if (fragment instanceof BackableFragment && ((BackableFragment) fragment).onBackPressed()) {
            return;
        }
        // The result subscription is cancelled before finish, so no result is routed after the
        // screen has gone.
        evviBexManager.cancelAuthenticationResultSubscription(false);
        finish();
    }

    private void onSignInResult(SessionAuthenticatedResult result) {
        if (result.isSuccess()) {
            // MainActivity or MigrationActivity is started before this screen finishes, and the
            // password in memory is dropped.
            openSession(result);
            password = null;
            finish();
        } else if ("TK113".equals(result.getErrorCode())) {
            // canceled by the user
            finish();
        } else if ("TKA128".equals(result.getErrorCode())) {
            // The kill-switch screen replaces this one, and no session is opened.
            KillSwitchActivity.startActivity(this);
            finish();
        } else {
            // The factor screens show their own errors; a failure after them (synchronizing the
            // account) is told here. The form is given back for another try.
            if ("TKA117".equals(result.getErrorCode()) || "TKA118".equals(result.getErrorCode())
                    || "TKA127".equals(result.getErrorCode())) {
                Toast.makeText(this, R.string.error_server_login_failed, Toast.LENGTH_LONG).show();
            }
            // Only the two known factor fragments are given back for another try; any other
            // visible fragment is left as it is.
            Fragment fragment = FragmentUtils.getVisibleFragment(this);
            if (fragment instanceof TKPasswordFragment) {
                ((TKPasswordFragment) fragment).resetPasswordForm();
            } else if (fragment instanceof TKOOBFragment) {
                ((TKOOBFragment) fragment).showVerificationCanceled();
            }
        }
    }

    /**
     * Picks MainActivity's launch mode from the session's access mode. A sign-in that needed a
     * second factor on a device the account does not trust yet passes its transaction, so that
     * MainActivity offers to trust this device.
     */
    private void openSession(SessionAuthenticatedResult result) {
        String transactionId = result.getAuthTransactionId();
        // A result with no access mode is handled as STANDARD and goes to the default branch.
        SessionAccessMode accessMode = result.getSessionAccessMode() == null ? SessionAccessMode.STANDARD : result.getSessionAccessMode();
        switch (accessMode) {
            case REQUIRES_MIGRATION:
            case REQUIRES_MIGRATION_ROCKED:
                // Both migration modes open MigrationActivity, and the boolean tells it which of
                // the two applies.
                MigrationActivity.startActivity(this, accessMode == SessionAccessMode.REQUIRES_MIGRATION_ROCKED);
                break;
            case ACTIVATION_CODE_VALID:
                MainActivity.startMainActivity(this, MainActivity.LaunchMode.SIGN_IN_VALID_ACTIVATION_CODE, transactionId);
                break;
            case ACTIVATION_CODE_INVALID:
                MainActivity.startMainActivity(this, MainActivity.LaunchMode.SIGN_IN_INVALID_ACTIVATION_CODE, transactionId);
                break;
            case PROMO_ID_VALID:
            case DISPLAY_GIFT:
                MainActivity.startMainActivity(this, MainActivity.LaunchMode.SIGN_IN_PROMO_ID, transactionId);
                break;
            case FINGERPRINT_FALLBACK:
                // This launch passes no transaction id, unlike the activation-code and promo
                // modes.
                MainActivity.startMainActivity(this, MainActivity.LaunchMode.SIGN_IN_FINGERPRINT_FALLBACK);
                break;
            default:
                // The checks in the default branch are ordered. An untrusted device with a
                // transaction id wins over any extra info, and the plain sign-in launch is the
                // last resort.
                if (!StringUtils.isEmpty(transactionId) && !idVault.currentDeviceIsTrusted()) {
                    MainActivity.startMainActivity(this, MainActivity.LaunchMode.SIGN_IN_VALIDATE_TRUSTED_DEVICE, transactionId);
                } else if (extraInfoProvider.isExtraInstantLoginInfoAvailable() || extraInfoProvider.isExtraSendActionInfoAvailable()) {
                    MainActivity.startMainActivity(this, MainActivity.LaunchMode.SIGN_IN_MODE_WITH_EXTRA_INFO_FROM_AUTH);
                } else {
                    MainActivity.startMainActivity(this, MainActivity.LaunchMode.SIGN_IN_MODE_FROM_AUTH);
                }
                break;
        }
    }
}
