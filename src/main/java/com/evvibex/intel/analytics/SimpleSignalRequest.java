/*
 * Carries a named signal and optional properties through an Intent and hands them on as a metric.
 * The static build method sets the action and extras on the caller's intent. getAction reports
 * that same action, and execute reads the two extras back and passes them to the service's
 * sendMetric.
 */
package com.evvibex.intel.analytics;

import android.content.Intent;
import android.os.Parcelable;

import org.json.JSONObject;

public class SimpleSignalRequest implements StatService.StatRequest {
    private static final String JOB_TAG = "SimpleSignalRequest_JOB";

    // Simple intent action identifier
    private static final String ACTION_SIMPLE_SIGNAL = "com.evvibex.stat.action.SIMPLE_SIGNAL";

    // Extras for logging
    private static final String EXTRA_PARAM_SIGNAL = "com.evvibex.stat.param.SIGNAL";
    private static final String EXTRA_PARAM_SIGNAL_PROPERTIES = "com.evvibex.stat.param.SIGNAL_PROPERTIES";


    public static void build(Intent intent, String signal, Parcelable signalProperties) {
        intent.setAction(ACTION_SIMPLE_SIGNAL);
        intent.putExtra(EXTRA_PARAM_SIGNAL, signal);

        if (signalProperties != null) {
            intent.putExtra(EXTRA_PARAM_SIGNAL_PROPERTIES, signalProperties);
        }
    }

    @Override
    public String getAction() {
        return ACTION_SIMPLE_SIGNAL;
    }

    @Override
    public void execute(Intent intent, StatService service) {
        // When build left out the properties, getParcelableExtra returns null and sendMetric
        // receives null for them.
        service.sendMetric(intent.getStringExtra(EXTRA_PARAM_SIGNAL),
                (JSONObject) intent.getParcelableExtra(EXTRA_PARAM_SIGNAL_PROPERTIES));
    }
}
