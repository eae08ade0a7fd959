/*
 * Holds a process-wide debug switch taken from the application's debuggable flag. printDebugLogs
 * does its work only when the switch is on, while the error and warning methods always run, each
 * joining tag and message as "tag - message".
 */
package com.intel.bca.client.lib;

import android.content.Context;

/*!
 * Class encapsulate library debug-related methods.
 *
 */
public class Utility {
    /**
     * Stays false until setDebugMode is called with a Context.
     */
    private static boolean debuggable = false;

    public static final String LOG_TAG = "BCA_LIB";

    public static void setDebugMode(Context mContext) {
        // A nonzero result after masking with FLAG_DEBUGGABLE means the app was built debuggable.
        debuggable = (0 != (mContext.getApplicationInfo().flags &
                android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE));
    }

    public static void printDebugLogs(final String tag, final String message) {
        if (debuggable) {
            StringBuilder debugLog = new StringBuilder();
            debugLog.append(tag);
            debugLog.append(" - ");
            debugLog.append(message);
        }
    }

    public static void printErrorLogs(final String tag, final String message) {
        StringBuilder errorLog = new StringBuilder();
        errorLog.append(tag);
        errorLog.append(" - ");
        errorLog.append(message);
    }

    public static void printWarningLogs(final String tag, final String message) {
        StringBuilder warningLog = new StringBuilder();
        warningLog.append(tag);
        warningLog.append(" - ");
        warningLog.append(message);
    }
}
