/*
 * Provides static logging helpers keyed by class name; setLogMode, which BcaSvc calls in onCreate,
 * enables the debug level only for debuggable apps.
 */
package com.intel.bca.client.bcasvc;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Logger {

	public static final String LOG_TAG = "BCA_SERVICE";
	/**
	 * False until setLogMode runs; only printDebugLogs reads it.
	 */
	private static boolean isLog=false;

	// Output is disabled: each message is built and discarded
	public static void printDebugLogs(String className, String message) {
		if (isLog)
			new StringBuilder().append(className).append(" - ").append(message);
	}

	public static void printErrorLogs(String className, String message) {
		new StringBuilder().append(className).append(" - ").append(message);

	}

	public static void printInfoLogs(String className, String message) {
		new StringBuilder().append(className).append(" - ").append(message);

	}

	public static void printWarningLogs(String className, String message) {
		new StringBuilder().append(className).append(" - ").append(message);

	}
	


	public static void setLogMode(Context ctx) {
		// For example, an app built debuggable has the FLAG_DEBUGGABLE bit set, the masked value
		// is nonzero, and isLog becomes true.
		if (0 != (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))
			isLog = true;
		else
			isLog=false;
	}
}
