/*
 * Turns each connectivity broadcast into a ConnectivityState and hands it to two channels: the
 * ConnectivityBus through publishConnectivityState and the Otto Bus through post. onReceive first
 * injects the receiver's two bus fields from the application graph. It then classifies the active
 * network with getConnectionType, which other code can also call directly as a static helper.
 */
package com.evvibex.intel.services.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.squareup.otto.Bus;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.tools.CrashlyticsHelper;

/**
 * Class that listens to connectivity broadcasts and sends connectivity state objects through the
 * bus and event bus.
 *
 */
public class ConnectivityMonitor extends BroadcastReceiver
{
    protected Bus eventBus;

    protected ConnectivityBus bus;

    /**
     * Leaves both buses null, so onReceive relies on the graph injection to fill them before they
     * are used.
     */
    public ConnectivityMonitor()
    {
    }

    public ConnectivityMonitor(Bus eventBus, ConnectivityBus bus)
    {
        this.eventBus = eventBus;
        this.bus = bus;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        ((TKApplication) context.getApplicationContext()).getApplicationGraph().inject(this);

        ConnectivityState state = getConnectionType(context);
        String message = "Connectivity broadcast received: " + state.name() + "(connected=" + state.isConnected() + ")";

        // A missing bus is logged through CrashlyticsHelper instead of being thrown, so the other
        // bus still receives the state.
        if (bus != null)
        {
            bus.publishConnectivityState(state);
        }
        else
        {
            CrashlyticsHelper.logException(new IllegalStateException("Null bus on Connectivity Monitor"));
        }

        if (eventBus != null)
        {
            eventBus.post(state);
        }
        else
        {
            CrashlyticsHelper.logException(new IllegalStateException("Null eventBus on Connectivity Monitor"));
        }
    }

    /**
     * Checks disconnection first, then transport type, then link quality. For example, an active
     * Wi-Fi network in VERIFYING_POOR_LINK gives CONNECTED_WIFI_POOR, while a connected mobile
     * network in any other detailed state gives CONNECTED_OTHER; every non-Wi-Fi type lands in the
     * OTHER states.
     */
    public static ConnectivityState getConnectionType(Context context)
    {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();

        if (null == info || !info.isConnected())
        {
            return ConnectivityState.DISCONNECTED;
        }

        NetworkInfo.DetailedState detailedState = info.getDetailedState();
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
        {
            if (detailedState == NetworkInfo.DetailedState.VERIFYING_POOR_LINK)
            {
                return ConnectivityState.CONNECTED_WIFI_POOR;
            }

            return ConnectivityState.CONNECTED_WIFI;
        }
        else
        {
            if (detailedState == NetworkInfo.DetailedState.VERIFYING_POOR_LINK)
            {
                return ConnectivityState.CONNECTED_OTHER_POOR;
            }

            return ConnectivityState.CONNECTED_OTHER;
        }
    }
}
