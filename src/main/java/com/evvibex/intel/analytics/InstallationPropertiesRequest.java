/*
 * Sends a map of installation properties to StatService. build stores the HashMap as one
 * serializable extra, and execute casts it back before calling postInstallProperties.
 */
package com.evvibex.intel.analytics;

import android.content.Intent;

import java.util.HashMap;

public class InstallationPropertiesRequest implements StatService.StatRequest {
    private static final String ACTION_INSTALLATION_PROPERTIES = "com.evvibex.stat.action.INSTALLATION_PROPERTIES";
    private static final String EXTRA_PARAM_INSTALLATION_PROPERTIES = "com.evvibex.stat.param.INSTALLATION_PROPERTIES";

    // Analytics installation properties
    public static void build(Intent intent, HashMap<String, Object> installPropertiesHashMap) {
        intent.setAction(ACTION_INSTALLATION_PROPERTIES);
        // The whole HashMap is written as one Serializable extra, so every value in it must be
        // serializable whenever the Intent is parcelled.
        intent.putExtra(EXTRA_PARAM_INSTALLATION_PROPERTIES, installPropertiesHashMap);
    }

    @Override
    public void execute(Intent request, StatService worker) {
        // Without the extra, postInstallProperties receives null.
        worker.postInstallProperties((HashMap<String, Object>) request.getSerializableExtra(EXTRA_PARAM_INSTALLATION_PROPERTIES));
    }

    @Override
    public String getAction() {
        return ACTION_INSTALLATION_PROPERTIES;
    }
}
