/*
 * Robolectric shadow that replaces GoogleApiAvailability.isGooglePlayServicesAvailable, so tests
 * that list it in @Config see Play services as present and up to date.
 */
package com.evvibex.intel.services.gcm;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's part for the push tests: Google Play services are installed and up to date, which
 * the served library can only learn from a signed system package the host does not have.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowPlayServicesPresent {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        // 0 is ConnectionResult.SUCCESS, returned for every context.
        return 0;
    }
}
