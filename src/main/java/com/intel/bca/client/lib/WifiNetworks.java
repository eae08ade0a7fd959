package com.intel.bca.client.lib;

import java.util.ArrayList;

/**
 * The Wi-Fi networks a scan or query reported, one WifiInfo per access point, in the order the
 * provider sent them.
 */
public class WifiNetworks extends ArrayList<WifiInfo> {
}
