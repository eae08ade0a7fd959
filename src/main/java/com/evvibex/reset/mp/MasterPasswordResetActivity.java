/*
 * Hosts the master password reset flow. onCreate shows the init screen or, when launched through
 * resumeAuthentication, goes straight to factor verification. onResume subscribes to the manager's
 * state stream and to snackbar events on the bus, and onPause clears both, so state changes swap
 * the root fragment or finish the activity only while it is in the foreground. onCreateOptionsMenu
 * styles the action bar for the visible fragment and, while the out-of-band verification screen is
 * shown, arms a timer that replaces it with a timeout error. The handler and runnable fields are
 * shared by that method, onPause and onDestroy, which cancel the timer.
 */
package com.evvibex.reset.mp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.evvibex.android.R;
import com.evvibex.bus.BusTerminal;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.intel.EvviBexActivity;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.SnackBarNotification;
import com.evvibex.reset.mp.auth.MasterPasswordResetVerifyOOBFragment;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MasterPasswordResetActivity extends EvviBexActivity
{
    /**
     * ARG_EMAIL carries the address from startAuthentication into the init fragment, and
     * ARG_RESUME marks a launch from resumeAuthentication.
     */
    private static final String ARG_EMAIL = "arg_email";
    private static final String ARG_RESUME = "arg_resume";


    @Inject MasterPasswordResetManager masterPasswordResetManager;
    @Inject SubscriptionManager subscriptionManager;
    @Inject BusTerminal busTerminal;

    private CoordinatorLayout mainContainer;
    /**
     * Both stay null until the verification screen first rebuilds the menu, and they are always
     * assigned together, so each cancel site checks runnable and then uses handler.
     */
    private Handler handler;
    private Runnable runnable;

    /**
     * Gives the snackbar subscriber the view the snackbar attaches to; it is null until onCreate
     * has run findViewById.
     */
    public static CoordinatorLayout getMainContainer(MasterPasswordResetActivity masterPasswordResetActivity)
    {
        return masterPasswordResetActivity.mainContainer;
    }


    private void manageFragmentTransaction()
    {
        // The state subscription is stored under the state class name, and observeOn moves each
        // emission to the main thread so the fragment transactions below run there.
        subscriptionManager.addSubscription(MasterPasswordResetState.class.getName(),
                masterPasswordResetManager.getStatePublisher().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MasterPasswordResetState>() {
                    @Override
                    public void call(MasterPasswordResetState masterPasswordResetState)
                    {
                       String state = masterPasswordResetState.name();
                        Fragment fragment = FragmentUtils.getVisibleFragment(MasterPasswordResetActivity.this);
                        switch (masterPasswordResetState)
                        {
                            // If the init fragment is already visible, an intent carrying a data
                            // URI replaces it with the failure variant with no error, and with no
                            // data URI nothing changes. Any other visible fragment, or none, gets
                            // a fresh init screen built from the email extra.
                            case INIT:
                                {
                                    if(fragment != null && fragment instanceof MasterPasswordResetInitFragment)
                                    {
                                        if(getIntent().getData() != null) {
                                            FragmentUtils.displayRootFragment(getSupportFragmentManager(), MasterPasswordResetInitFragment.createFailure(null));
                                            break;
                                        }
                                    }  else {
                                        FragmentUtils.displayRootFragment(
                                                getSupportFragmentManager(),
                                                MasterPasswordResetInitFragment.create(getIntent().getStringExtra(ARG_EMAIL))
                                        );
                                        break;
                                    }
                                }
                                break;
                            case READY:
                                {
                                    // The activity passes itself so the manager can start
                                    // verification with it.
                                    masterPasswordResetManager.startFactorVerification(MasterPasswordResetActivity.this);
                                }
                                break;
                            case VERIFIED:
                                {
                                    FragmentUtils.displayRootFragment(getSupportFragmentManager(), new MasterPasswordResetFragment());
                                }
                                break;
                            case NOT_VERIFIED:
                                {
                                    // An error dialog already on screen, such as the factor
                                    // timeout, is kept rather than replaced by the generic
                                    // authentication failure.
                                    if (fragment != null && fragment instanceof MasterPasswordResetErrorDialogFragment) {
                                        break;
                                    }
                                    FragmentUtils.displayRootFragment(getSupportFragmentManager(), MasterPasswordResetInitFragment.createFailure(MasterPasswordResetError.AUTHENTICATION_FAILED));
                                }
                                break;
                            default:
                                {
                                    // Any state not matched above ends the activity.
                                    MasterPasswordResetActivity.this.finish();
                                }
                        }
                    }
                })
        );


        // Snackbar events from the bus are shown anchored to the coordinator layout; this
        // subscription is also removed by clearSubscriptions in onPause.
        subscriptionManager.addUISubscriptionByEvent(busTerminal, SnackBarNotification.class, new SubscriptionManager.SubscriptionFactory<SnackBarNotification>() {
            @Override
            public Subscription build(Observable<SnackBarNotification> observable) {
                    return observable.subscribe(new Action1<SnackBarNotification>() {
                        @Override
                        public void call(SnackBarNotification snackBarNotification) {
                            snackBarNotification.buildSnackBar( getMainContainer(MasterPasswordResetActivity.this)).show();
                        }
                    });

            }


        });
    }

    public static void resumeAuthentication(Context context)
    {
        // No email extra is set here, so onCreate sees ARG_RESUME as true and starts factor
        // verification instead of showing the init screen.
        Intent startIntent = new Intent(context, MasterPasswordResetActivity.class);
        startIntent.putExtra(ARG_RESUME, true);
        context.startActivity(startIntent);
    }

    public static void startAuthentication(Context context, String email) {
        Intent startIntent = new Intent(context, MasterPasswordResetActivity.class);
        startIntent.putExtra(ARG_EMAIL, email);
        context.startActivity(startIntent);
    }

    @Override
    public void onBackPressed() {
        Fragment visibleFragment = FragmentUtils.getVisibleFragment(this);
        // The init screen is matched by its simple class name; back there resets the manager's
        // state and closes the activity instead of popping a fragment.
        if(visibleFragment != null && visibleFragment.getClass().getSimpleName().contains("MasterPasswordResetInitFragment")){
            masterPasswordResetManager.reset();
            finish();
        } else if (visibleFragment instanceof BackableFragment){
            // A BackableFragment gets the first chance to handle back, and default handling runs
            // only when it returns false.
            if(!((BackableFragment)visibleFragment).onBackPressed()){
                super.onBackPressed();
            }

        } else {
            // With nothing left to pop, the flow is abandoned the same way as from the init
            // screen. Otherwise default back handling pops one entry.
            if(getSupportFragmentManager().getBackStackEntryCount() == 0){
                masterPasswordResetManager.reset();
                finish();
            }else{
                super.onBackPressed();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_mp_reset);
        mainContainer = (CoordinatorLayout) findViewById(R.id.main_container);
        // getBooleanExtra defaults to false, so a normal launch, or one without the extra, shows
        // the init screen; getStringExtra gives null when no email was passed.
        if (getIntent() != null && getIntent().getBooleanExtra(ARG_RESUME, false))
        {
            masterPasswordResetManager.startFactorVerification(MasterPasswordResetActivity.this);
        }
        else
        {
            FragmentUtils.displayRootFragment(
                    getSupportFragmentManager(),
                    MasterPasswordResetInitFragment.create(getIntent().getStringExtra(ARG_EMAIL))
            );
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        ActionBar supportActionBar = getSupportActionBar();

        Fragment fragment = FragmentUtils.getVisibleFragment(this);
        // Each branch except the verification one cancels any pending timeout, because the timer
        // applies only while that screen is visible.
        if(fragment != null && fragment instanceof MasterPasswordResetFragment){
            setActionBarTitle(R.string.mp_reset_action_bar_reset_title);
            if(supportActionBar != null) {
                supportActionBar.setHomeAsUpIndicator(R.drawable.ic_actionbar_back_arrow_black);
                supportActionBar.setHomeButtonEnabled(false);
                supportActionBar.setDisplayHomeAsUpEnabled(false);
            }
            if(runnable != null){
                handler.removeCallbacks(runnable);
            }
        }else if (fragment != null && fragment instanceof MasterPasswordResetVerifyOOBFragment){
            setActionBarTitle(R.string.mp_reset_action_bar_forgot_title);
            if(supportActionBar != null){
                supportActionBar.setHomeAsUpIndicator(R.drawable.ic_actionbar_back_arrow_black);
                supportActionBar.setHomeButtonEnabled(false);
                supportActionBar.setDisplayHomeAsUpEnabled(false);

                // The manager's value is taken as seconds and scaled for postDelayed, which takes
                // milliseconds; for example 120 becomes 120000 ms.
                long factorTimeOut = this.masterPasswordResetManager.getFactorTimeOut() * 1000;
                // A fresh handler and runnable replace the fields on every rebuild while this
                // screen is visible; any earlier pending timeout is cancelled first.
                if(runnable != null){
                    handler.removeCallbacks(runnable);
                }
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {

                        // When the timer fires, the error dialog becomes root, and a NOT_VERIFIED
                        // state arriving afterwards leaves it in place.
                        FragmentUtils.displayRootFragment(getSupportFragmentManager(),
                                MasterPasswordResetErrorDialogFragment.create(MasterPasswordResetError.FACTOR_TIMEOUT.getErrorCode()));

                    }
                };
                handler.postDelayed(runnable, factorTimeOut);
            }
        }else if(fragment != null && fragment instanceof MasterPasswordResetErrorDialogFragment){
            setActionBarTitle(R.string.mp_reset_action_bar_forgot_title);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_actionbar_back_arrow_black);
            supportActionBar.setHomeButtonEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(false);

            if(runnable != null){
                handler.removeCallbacks(runnable);
            }
        }else {
            // Any other screen, such as the init screen, enables the up arrow, which
            // onOptionsItemSelected routes to onBackPressed.
            setActionBarTitle(R.string.mp_reset_action_bar_forgot_title);

            if(supportActionBar != null) {
                supportActionBar.setHomeButtonEnabled(true);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeAsUpIndicator(R.drawable.ic_actionbar_back_arrow_white);
            }
            if(runnable != null){
                handler.removeCallbacks(runnable);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Cancelling before teardown keeps the timeout from running a fragment transaction on a
        // destroyed activity.
        if(runnable != null){
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the INIT handling read the data URI and email of the
        // latest launch rather than the first one.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            case android.R.id.home:
                // Up follows the same rules as back, so on the init screen it also resets the
                // manager and finishes.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(runnable != null){
            handler.removeCallbacks(runnable);
        }
        // Clearing here and subscribing again in onResume keeps a single pair of subscriptions
        // across repeated pause and resume cycles.
        subscriptionManager.clearSubscriptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // manageFragmentTransaction is called on every resume because onPause dropped the previous
        // subscriptions.
        manageFragmentTransaction();
    }
}
