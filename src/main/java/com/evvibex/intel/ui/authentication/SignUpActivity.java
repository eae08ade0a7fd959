/*
 * Activity that hosts the sign-up screens and shows an offline banner while the device has no
 * connection. Each onResume clears the master password reset state, shows a SignUpFragment if the
 * back stack is empty, and may post a "Viewed sign-up form" signal. It also subscribes to
 * connectivity changes under a fixed key. onPause clears the subscriptions, so banner updates only
 * arrive between onResume and onPause. Back presses go first to a visible BackableFragment. A back
 * press on the root SignUpFragment finishes the activity.
 */
package com.evvibex.intel.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.evvibex.android.R;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.intel.SimpleEvviBexActivity;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.NotLockableActivity;
import com.evvibex.reset.mp.MasterPasswordResetManager;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SignUpActivity extends SimpleEvviBexActivity implements NotLockableActivity {
    /**
     * Intent extra read in onResume to prefill the email. startActivity here never sets it, so in
     * that case it reads as null.
     */
    private static final String EXTRA_EMAIL = "EXTRA_EMAIL";
    /**
     * Key under which the connectivity subscription is added, so each resume registers the same
     * named entry.
     */
    private static final String CONNECTIVITY_SUBSCRIPTION = "signup_connectivity_subscription";
    @Inject
    protected ConnectivityBus connectivityBus;
    @Inject
    protected SubscriptionManager subscriptionManager;
    @Inject
    protected MasterPasswordResetManager masterPasswordResetManager;
    /**
     * Orientation seen at the last onResume. It is null before the first resume and is used to
     * decide whether to post the view signal.
     */
    private Integer orientation;
    private View offlineIndicatorView;

    /**
     * offlineIndicatorView is set in onCreate, and the subscription that calls this method starts
     * in onResume, so the view is already there.
     */
    private void onConnectivityChange(ConnectivityState state) {
        if (!state.isConnected()) {
            offlineIndicatorView.setVisibility(View.VISIBLE);
        } else {
            offlineIndicatorView.setVisibility(View.GONE);
        }
    }

    public static void startActivity(Context context) {
        final Intent intent = new Intent(context, SignUpActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // A visible BackableFragment may handle the back press itself by returning true. Then the
        // activity does nothing more.
        Fragment fragment = FragmentUtils.getVisibleFragment(this);
        if (fragment != null && fragment instanceof BackableFragment) {
            BackableFragment backableFragment = (BackableFragment) fragment;

            if (backableFragment.onBackPressed()) {
                return;
            }

        }

        // SignUpFragment is treated as the root screen, so back closes the activity instead of
        // popping the fragment stack.
        if (FragmentUtils.getVisibleFragment(this) instanceof SignUpFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_main_container);
        offlineIndicatorView = findViewById(R.id.view_offline_header);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getSupportActionBar();
        setActionBarTitle(R.string.tk_sign_up_title);
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_actionbar_back_arrow_white);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar home arrow acts like the back key. The result of the superclass
                // call is still returned.
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the connectivity updates while paused. onResume adds them again, so there is one
        // active subscription per resume.
        subscriptionManager.clearSubscriptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        masterPasswordResetManager.reset();
        // A new SignUpFragment is shown only when the back stack is empty, so fragments already
        // pushed, such as a confirmation screen, are kept on resume.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (getIntent() != null) {
                // Passes an empty name and the email extra. If the extra is missing it is null,
                // and SignUpFragment then prefills neither field, because it needs both values to
                // be non-null.
                FragmentUtils.displayFragment(this, SignUpFragment.newInstance("", getIntent().getStringExtra(EXTRA_EMAIL)));
            } else {
                FragmentUtils.displayFragment(this, new SignUpFragment());
            }
        }
        int newOrientation = getResources().getConfiguration().orientation;
        // The signal is posted on the first resume, when orientation is null, or when the
        // orientation matches the last resume. For example, with 1 recorded before and 2 now, the
        // signal is skipped. Integer == int unboxes here, so the values are compared, not the
        // references.
        if (orientation == null || orientation == newOrientation) {
            statHelper.postSimpleSignal("Viewed sign-up form",
                    new Props("view_context", "signup_original")
            );
        }
        orientation = newOrientation;
        // Connectivity updates are moved to the main thread before the banner visibility changes,
        // because views may only be touched on the UI thread.
        subscriptionManager.addSubscription(CONNECTIVITY_SUBSCRIPTION, connectivityBus.getConnectivityPublisher()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConnectivityState>() {
                    @Override
                    public void call(ConnectivityState connectivityState) {
                        dispatchConnectivityChange(SignUpActivity.this, connectivityState);
                    }
                }));
    }

    /**
     * Static entry point that forwards to the private onConnectivityChange handler of the given
     * activity.
     */
    public static void dispatchConnectivityChange(SignUpActivity context, ConnectivityState connectivityState) {
        context.onConnectivityChange(connectivityState);
    }
}
