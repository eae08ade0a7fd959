/*
 * Enumerates the network states ConnectivityMonitor can report, each carrying a connected flag and
 * a poor-connectivity flag; isWifiConnection is derived from the constant itself.
 */
package com.evvibex.intel.services.managers;

public enum ConnectivityState
{
    /**
     * Disconnected counts as poor connectivity, so hasPoorConnectivity is also true when there is
     * no network.
     */
    DISCONNECTED(false, true),
    CONNECTED_WIFI(true, false),
    CONNECTED_OTHER(true, false),
    CONNECTED_WIFI_POOR(true, true),
    CONNECTED_OTHER_POOR(true, true);

    private boolean connected;
    private final boolean poorConnectivity;

    ConnectivityState(boolean connected, boolean poorConnectivity)
    {
        this.connected = connected;
        this.poorConnectivity = poorConnectivity;
    }

    public boolean hasPoorConnectivity()
    {
        return poorConnectivity;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public boolean isWifiConnection()
    {
        return this == CONNECTED_WIFI || this == CONNECTED_WIFI_POOR;
    }
}
