/*
 * Counts activity lifecycle callbacks across the app to decide whether it is visible, in the
 * foreground or backgrounded, and keeps one connectivity receiver registered only while some
 * activity is resumed. Resume and pause counters are compared on each transition. When every
 * resumed activity has paused, the receiver is unregistered and a delayed task is scheduled that
 * marks the app backgrounded unless a later start cancels it. The receiver is created lazily from
 * the injected buses and held by a weak reference. Subscription-aggregating activities get their
 * subscriptions created on resume and cleared on pause.
 */
package com.evvibex.intel;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.os.Bundle;

import com.squareup.otto.Bus;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.intel.services.managers.ConnectivityMonitor;
import com.evvibex.intel.tools.ThreadUtil;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    public final static int EVAL_BG_DELAY_MS = 5000; // time after backgrounding until the app is considered to be backgrounded

    protected int resumed;
    protected int paused;
    protected int started;
    protected int stopped;
    /**
     * Starts true, so before the first resume isApplicationBackgrounded reports true (resumed 0 <=
     * paused 0).
     */
    protected boolean backgroundTimeoutReached = true;

    protected WeakReference<ConnectivityMonitor> connectivityMonitor;

    private final ConnectivityBus connectivityBus;
    private final Bus bus;

    @Inject
    public LifecycleHandler(ConnectivityBus connectivityBus, Bus bus) {
        this.connectivityBus = connectivityBus;
        this.bus = bus;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++started;
        // Cancelling here keeps a quick switch between activities from counting as backgrounding:
        // A pauses and schedules the task, then B starts and removes it before the 5000 ms pass.
        ThreadUtil.cancelRunnable(backgroundTimeoutTask);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        backgroundTimeoutReached = false;
        ++resumed;

        // Example: A resumes, 1 > 0, so the receiver is registered on A. A pauses, 1 <= 1, so it
        // is unregistered. B then resumes, 2 > 1, so it is registered again, this time on B's
        // context.
        if (resumed > paused) {
            try {
                activity.registerReceiver(getConnectivityMonitor(),
                        new IntentFilter(CONNECTIVITY_CHANGE));
            } catch (Throwable t) {
                // Receiver already registered
            }
        }

        if (activity instanceof SubscriptionManager.SubscriptionAggregator) {
            ((SubscriptionManager.SubscriptionAggregator) activity).createSubscriptions();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof SubscriptionManager.SubscriptionAggregator) {
            ((SubscriptionManager.SubscriptionAggregator) activity).getSubscriptionManager().clearSubscriptions();
        }

        ++paused;
        // Reached only when no activity is left resumed, so the receiver is dropped and the
        // background countdown begins.
        if (resumed <= paused) {
            unregisterConnectivityMonitor(activity);
            ThreadUtil.runOnUiThread(backgroundTimeoutTask, EVAL_BG_DELAY_MS);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stopped;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    private Runnable backgroundTimeoutTask = new Runnable() {
        public void run() {
            // Checks the counters again because an activity may have resumed between scheduling
            // and running without a start cancelling the task.
            if (resumed <= paused) {
                backgroundTimeoutReached = true;
            }
        }
    };

    private void unregisterConnectivityMonitor(Activity activity) {
        if (hasConnectivityMonitor()) {
            try {
                activity.unregisterReceiver(getConnectivityMonitor());
            } catch (IllegalArgumentException e) {
                // Receiver already unregistered
            }
        }
    }

    /**
     * Builds a new monitor from the two buses when no reference is held or the previous monitor
     * has been collected.
     */
    public ConnectivityMonitor getConnectivityMonitor() {
        if (!hasConnectivityMonitor()) {
            connectivityMonitor = new WeakReference<>(new ConnectivityMonitor(bus, connectivityBus));
        }
        return connectivityMonitor.get();
    }

    public boolean hasConnectivityMonitor() {
        return connectivityMonitor != null && connectivityMonitor.get() != null;
    }

    public boolean isApplicationBackgrounded() {
        return resumed <= paused && backgroundTimeoutReached;
    }

    public boolean isApplicationInForeground() {
        return !isApplicationBackgrounded();
    }

    public boolean isApplicationVisible() {
        // Depends only on start and stop counts and ignores the background timeout.
        return started > stopped;
    }
}
