/*
 * Carries an Instant Log-In overlay event to the StatService inside an Intent. buildViewed or
 * buildClicked writes the event as extras under one action, and execute later reads those extras
 * back into Props and sends a single metric. The signal name travels as an extra and becomes the
 * metric name, and the presence of the action extra is what tells a click from a view when the
 * properties are rebuilt.
 */
package com.evvibex.intel.analytics;

import android.content.Intent;

import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.utils.StringUtils;

/**
 * Instant Log-In overlay shown or clicked.
 */
public class OverlayRequest implements StatService.StatRequest {

    private static final String ACTION_OVERLAY = "com.evvibex.stat.action.OVERLAY";

    private static final String EXTRA_PARAM_SIGNAL = "com.evvibex.stat.param.SIGNAL";
    private static final String EXTRA_PARAM_OVERLAY_TYPE = "com.evvibex.stat.param.OVERLAY_TYPE";
    private static final String EXTRA_PARAM_URL = "com.evvibex.stat.param.URL";
    private static final String EXTRA_PARAM_DOMAIN = "com.evvibex.stat.param.DOMAIN";
    private static final String EXTRA_PARAM_HAS_USERNAME = "com.evvibex.stat.param.HAS_USERNAME";
    private static final String EXTRA_PARAM_CHANGE_PASSWORD = "com.evvibex.stat.param.CHANGE_PASSWORD";
    private static final String EXTRA_PARAM_ACTION = "com.evvibex.stat.param.ACTION";
    private static final String EXTRA_PARAM_PASSWORD_LENGTH = "com.evvibex.stat.param.PASSWORD_LENGTH";

    /**
     * The username itself is not sent, only whether there is one.
     */
    public static void buildViewed(Intent intent, ExtraInstantLogInInformation.Type overlayType, String url,
                                   String domainName, String username, int changePasswordRequested) {
        intent.setAction(ACTION_OVERLAY);
        intent.putExtra(EXTRA_PARAM_SIGNAL, "Viewed overlay");
        // The enum travels by its name; a null type is stored as a null extra, which execute reads
        // back as null.
        intent.putExtra(EXTRA_PARAM_OVERLAY_TYPE, overlayType == null ? null : overlayType.name());
        intent.putExtra(EXTRA_PARAM_URL, url);
        intent.putExtra(EXTRA_PARAM_DOMAIN, domainName);
        intent.putExtra(EXTRA_PARAM_HAS_USERNAME, !StringUtils.isEmpty(username));
        intent.putExtra(EXTRA_PARAM_CHANGE_PASSWORD, changePasswordRequested);
    }

    public static void buildClicked(Intent intent, ExtraInstantLogInInformation.Type overlayType, String url,
                                    String domainName, String username, int changePasswordRequested,
                                    String action, int passwordLength) {
        // Must run first: it sets the signal to Viewed overlay, and the next line replaces that
        // value under the same key; in the other order the click would be sent as a view.
        buildViewed(intent, overlayType, url, domainName, username, changePasswordRequested);
        intent.putExtra(EXTRA_PARAM_SIGNAL, "Clicked overlay");
        intent.putExtra(EXTRA_PARAM_ACTION, action);
        intent.putExtra(EXTRA_PARAM_PASSWORD_LENGTH, passwordLength);
    }

    @Override
    public String getAction() {
        return ACTION_OVERLAY;
    }

    @Override
    public void execute(Intent intent, StatService service) {
        Props props = new Props("overlay_type", intent.getStringExtra(EXTRA_PARAM_OVERLAY_TYPE),
                "website_url", intent.getStringExtra(EXTRA_PARAM_URL),
                "domain", intent.getStringExtra(EXTRA_PARAM_DOMAIN),
                "has_username", intent.getBooleanExtra(EXTRA_PARAM_HAS_USERNAME, false),
                "change_password_requested", intent.getIntExtra(EXTRA_PARAM_CHANGE_PASSWORD, 0));
        // Only buildClicked adds the action extra, so viewed events carry neither button_intent
        // nor password_length.
        if (intent.hasExtra(EXTRA_PARAM_ACTION)) {
            props.put("button_intent", intent.getStringExtra(EXTRA_PARAM_ACTION));
            props.put("password_length", intent.getIntExtra(EXTRA_PARAM_PASSWORD_LENGTH, 0));
        }
        // The signal extra becomes the metric name, so an intent not filled by buildViewed or
        // buildClicked sends a null name.
        service.sendMetric(intent.getStringExtra(EXTRA_PARAM_SIGNAL), props);
    }
}
