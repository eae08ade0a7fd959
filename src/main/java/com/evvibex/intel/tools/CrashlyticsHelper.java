/*
 * Static wrappers that start crash reporting for the application and forward exceptions, log lines
 * and key-value pairs to the CrashlyticsLogger instance.
 */
package com.evvibex.intel.tools;

import android.app.Application;

import com.evvibex.api.v0.crypto.CommonCryptoUtils;

import unnamed.CrashlyticsInit;
import unnamed.CrashlyticsLogger;
import unnamed.HexCodec;

public class CrashlyticsHelper {

    public static void initialize(Application application) {
        CrashlyticsInit.start(application);
        CrashlyticsLogger.getInstance().setCollectionEnabled(true);
    }

    public static void logException(Throwable ex) {
        CrashlyticsLogger.getInstance().logException(ex);
    }

    public static void log(String message) {
        CrashlyticsLogger.getInstance().log(message);
    }

    public static void setString(String key, String value) {
        CrashlyticsLogger.getInstance().setKeyValue(key, value);
    }

    public static void setInstallationId(String installationId) {
        // The id goes through a SHA-256 digest and hex encoding before it is stored under
        // installation_id, so the raw id is never passed to the logger.
        CrashlyticsHelper.setString("installation_id", HexCodec.encode(CommonCryptoUtils.getSHA256DigestFromString(installationId)));
    }
}
