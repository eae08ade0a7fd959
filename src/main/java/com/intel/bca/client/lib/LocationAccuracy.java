/*
 * Names two location accuracy levels: a default one and a high one.
 */
package com.intel.bca.client.lib;

public enum LocationAccuracy {
	LOCATION_ACCURACY_DEFAULT,
	LOCATION_ACCURACY_HIGH
}
