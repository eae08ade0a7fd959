package com.evvibex.intel.services.gcm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayServiceUtil {
    /**
     * Request code handed to the error dialog so its result can be recognised when it returns.
     */
    public static final int GPS_SERVICES_REQUEST_CODE = 25;
    private static final String TAG = "com.evvibex.intel.services.gcm.GooglePlayServiceUtil";

    /**
     * Use this method to check if Google Play Services is both available AND up to date.
     *
     * Unlike {@link GooglePlayServiceUtil#getAssistingDialog(android.app.Activity)}, this method does not attempt to fix
     * the availability issue if it can be resolved.
     */
    public static boolean checkAvailability(Context context) {
        int googlePlayServicesCheck = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

        // 0 means the services are available
        return googlePlayServicesCheck == 0;
    }

    /**
     * Uses the {@link GoogleApiAvailability} to check the availability of
     * Google Play Services. If the issue can be resolved by the user, it shows an error dialog.
     *
     * @return if dialog is shown
     */
    public static boolean getAssistingDialog(Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        // The status check uses the application context, while the dialog itself needs the
        // Activity.
        Context context = activity.getApplicationContext();
        int googlePlayServicesCheck = availability.isGooglePlayServicesAvailable(context);

        // Unresolvable errors return false without any UI, so the caller must handle that case
        // itself.
        if (availability.isUserResolvableError(googlePlayServicesCheck)) {

            Dialog dialog = availability.getErrorDialog(activity, googlePlayServicesCheck, GooglePlayServiceUtil.GPS_SERVICES_REQUEST_CODE);
            dialog.show();

            return true;
        }

        return false;
    }
}
