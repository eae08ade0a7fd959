package com.intel.bca.client.lib;

/**
 * WifiInfo contains all information needed about a Wi-Fi AP that is in range of
 * the user Wi-Fi adapter.
 *
 */
public class WifiInfo {
    private String m_ssid;
    /**
     * Kept as a string in whatever format the caller supplies.
     */
    private String m_bssid;
    /**
     * Stored as given by the caller. No range or unit is checked.
     */
    private int m_rssi;
    private boolean m_connected;
    /**
     * May be null if the caller passes null, and GetAuthenticationAlgorithm then returns null.
     */
    private AuthenticationAlgorithm m_authAlgo;

    /**
     * Types of authentication algorithms.
     */
    public enum AuthenticationAlgorithm {
        /**
         * The Wi-Fi authentication algorithm is unknown.
         */
        WIFI_AUTHENTICATION_UNKNOWN,
        /**
         * The Wi-Fi AP is open without any authentication algorithm.
         */
        WIFI_AUTHENTICATION_OPEN,
        /**
         * The Wi-Fi AP authenticates clients via WEP.
         */
        WIFI_AUTHENTICATION_WEP,
        /**
         * The Wi-Fi AP authenticates clients via WPA.
         */
        WIFI_AUTHENTICATION_WPA,
        /**
         * The Wi-Fi AP authenticates clients via WPA-PSK.
         */
        WIFI_AUTHENTICATION_WPA_PSK,
        /**
         * The Wi-Fi AP authenticates clients via WPA2.
         */
        WIFI_AUTHENTICATION_WPA2,
        /**
         * The Wi-Fi AP authenticates clients via WPA2-PSK.
         */
        WIFI_AUTHENTICATION_WPA2_PSK
    }

    /**
     * All fields are set only here and no setters exist, so an instance does not change after
     * construction. Values, including a null ssid or bssid, are stored as passed.
     */
    public WifiInfo(final String ssid, final String bssid, final int rssi,
            final boolean connected, final AuthenticationAlgorithm algo) {
        this.m_ssid = ssid;
        this.m_bssid = bssid;
        this.m_rssi = rssi;
        this.m_connected = connected;
        this.m_authAlgo = algo;
    }

    /**
     * Gets the authentication algorithm the Wi-Fi AP used to authenticate.
     *
     * @return The authentication algorithm the Wi-Fi AP used to authenticate.
     */
    public AuthenticationAlgorithm GetAuthenticationAlgorithm() {
        return m_authAlgo;
    }

    /**
     * Gets the BSSID (Basic Service Set ID) of the Wi-Fi AP.
     *
     * @return The BSSID (Basic Service Set ID) of the Wi-Fi AP.
     */
    public String GetBssid() {
        return m_bssid;
    }

    /**
     * Gets the signal strength of the Wi-Fi AP.
     *
     * @return The signal strength of the Wi-Fi AP.
     */
    public int GetRssi() {
        return m_rssi;
    }

    /**
     * Gets the SSID (Service Set ID) of the Wi-Fi AP.
     *
     * @return SSID (Service Set ID) of the Wi-Fi AP.
     */
    public String GetSsid() {
        return m_ssid;
    }

    /**
     * Checks whether the Wi-Fi AP is currently connected.
     *
     * @return True if the Wi-Fi AP is currently connected; false otherwise.
     */
    public boolean IsConnected() {
        return m_connected;
    }
}
