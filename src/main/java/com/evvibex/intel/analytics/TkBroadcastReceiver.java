/*
 * Broadcast receiver that reacts to autolock alarms, device and boot events, and
 * clipboard-clearing requests. Each onReceive first injects its fields from the application graph
 * and then dispatches on the intent action. The autolock alarm checks expiry. User-present and
 * power-connected send ImAlive when it is due. Boot does both and records first-install data. The
 * clear-history action overwrites the clipboard repeatedly by re-broadcasting to itself with a
 * growing counter carried in an extra.
 */
package com.evvibex.intel.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evvibex.intel.LifecycleHandler;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.services.local.BrowserTabStateStorageService;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.AutoLockManager;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TkBroadcastReceiver extends BroadcastReceiver {

    private static final String EXTRA_INSERT_COUNT = "com.evvibex.android.EXTRA_INSERT_COUNT";
    /**
     * With a 400 ms delay and a limit of 20, counters 0 to 20 give 21 clipboard writes spread over
     * about 8 seconds.
     */
    private static final long CLEAR_CLIP_BOARD_DELAY = 400;
    private static final int MAX_CLEAR_CALLS = 20;

    // injected from the application graph
    @Inject protected Lazy<AutoLockManager> autoLockManager;
    @Inject protected Lazy<LifecycleHandler> lifecycleHandler;
    @Inject protected Lazy<BrowserTabStateStorageService> browserTabStateStorageService;
    @Inject protected Lazy<SessionPreferencesManager> sessionPreferencesManager;
    @Inject protected SharedPreferencesHelper sharedPrefHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fields are filled from the application graph right after the action is read, before any
        // branch uses them.
        final String action = intent.getAction();
        ((TKApplication) context.getApplicationContext()).getApplicationGraph().inject(this);

        if ("com.android.evvibex.AUTOLOCK_ALARM_ACTION".equals(action)) {
            checkAutolockExpiration();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)

                || Intent.ACTION_POWER_CONNECTED.equals(action)) {
            postImAliveIfDue(context);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            postImAliveIfDue(context);

            // A stored last version code of 0 marks the first boot after install; the install date
            // and version code are recorded only then.
            if (sharedPrefHelper.getAttributionProperties().getLastVersionCode() == 0) {
                //Set current Date and Version code only on first Boot (after install)
                sharedPrefHelper.setAppInstallDate(System.currentTimeMillis());
                sharedPrefHelper.getAttributionProperties()
                                .setLastVersionCode(319761);
            }

            checkAutolockExpiration();
        } else if ("com.evvibex.android.action.ACTION_CLEAR_HISTORY".equals(intent.getAction())) {
            // Clipboard clearing runs only when LocalContextTools.acceptsEmptyStrings() is false
            // and the user preference is enabled.
            if (!LocalContextTools.acceptsEmptyStrings()) {

                SharedPreferences defaultSharedPreferences = PreferenceManager
                        .getDefaultSharedPreferences(context);
                if (defaultSharedPreferences
                        .getBoolean("pref_clear_clipboard_history", false)) {
                    // A missing counter extra starts the sequence at 0.
                    final int counter = intent.getIntExtra(EXTRA_INSERT_COUNT, 0);

                    // Alternating one and two spaces makes each write differ from the previous
                    // one.
                    LocalContextTools.copyToClipboard(context, (counter % 2 == 0) ? " " : "  ");

                    // Once the counter reaches 20, no further broadcast is sent, which ends the
                    // loop.
                    if (counter < MAX_CLEAR_CALLS) {
                        // Copied to a final local so the anonymous Action1 can capture it.
                        final Context c = context;
                        // After the delay, the re-broadcast is sent on the main thread to this
                        // receiver class, carrying counter+1; timer errors are ignored.
                        Observable.timer(CLEAR_CLIP_BOARD_DELAY, TimeUnit.MILLISECONDS)
                                  .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        Intent myIntent = new Intent(
                                                "com.evvibex.android.action.ACTION_CLEAR_HISTORY");
                                        myIntent.putExtra(EXTRA_INSERT_COUNT, counter + 1);
                                        myIntent.setClass(c, TkBroadcastReceiver.class);
                                        c.sendBroadcast(myIntent);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // do nothing
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Expired with the app in the background clears stored tabs and the storage key; expired while
     * in the foreground does nothing; not expired arms the next alarm.
     */
    private void checkAutolockExpiration() {
        if (autoLockManager.get().hasExpired()) {
            if (!lifecycleHandler.get().isApplicationInForeground()) {
                clearLocalValues();
            }
        } else {
            autoLockManager.get().createNextEstimatedAlarm();
        }
    }

    /**
     * Wipes browser tab state and the local storage encryption key.
     */
    private void clearLocalValues() {
        browserTabStateStorageService.get().clearAllTabs();
        sessionPreferencesManager.get().clearLocalStorageEncryptionKey();
    }

    /**
     * When ImAlive is due, the logged-in flag is set to true exactly when autolock has not
     * expired, and a flushed ImAlive signal is posted.
     */
    private void postImAliveIfDue(Context context) {
        if (MetricComposer.isImAliveDue(sharedPrefHelper)) {
            // The variable holds the negation of hasExpired(), so it is true while the session is
            // still valid.
            boolean hasExpired = !autoLockManager.get().hasExpired();
            sharedPrefHelper.setLoggedIn(hasExpired);
            StatService.postImAliveSignal(context, true);
        }
    }
}
