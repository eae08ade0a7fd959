/*
 * Sends the user to this app's Google Play listing, trying the market: scheme first and the https
 * web page when no activity resolves it. openAppStore builds each view intent with
 * createIntentActionView and starts it through sendIntent, which adds the new-task flag so a
 * Context that is not an Activity can launch it. When a launch throws, the exception goes to
 * Crashlytics and one more web intent is tried. If that also throws, a short toast reports the
 * problem.
 */
package com.evvibex.intel.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.evvibex.android.R;
import com.evvibex.tools.GeneralContextTools;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Opens the Google Play page of the app.
 */
public class AppStoreHelper {

    /**
     * Prefix of the Google Play URI of an app
     */
    private static final String STORE_GOOGLEPLAY_URI = "market://details?id=";

    /**
     * Prefix of the Google Play URL of an app
     */
    private static final String STORE_GOOGLEPLAY_URL = "https://play.google.com/store/apps/details?id=";

    public static boolean isGooglePlayAvailable(Context context) {
        // 0 is ConnectionResult.SUCCESS, so any other status, such as missing or outdated
        // services, yields false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    public static void openAppStore(Context context) {
        String uri = STORE_GOOGLEPLAY_URI + "com.evvibex.android";
        String url = STORE_GOOGLEPLAY_URL + "com.evvibex.android";
        try {
            Intent intent = createIntentActionView(Uri.parse(uri));
            // The web URL is used only when no installed app resolves the market: intent.
            boolean available = GeneralContextTools.isIntentAvailable(context, intent);
            if (available) {
                sendIntent(context, intent);
            } else {
                sendIntent(context, createIntentActionView(Uri.parse(url)));
            }
        } catch (Exception ex) {
            String message = "Could not open App Store URI or URL. Something went wrong: " + uri + " ; " + url + " ;";
            CrashlyticsHelper.logException(ex);
            try {
                sendIntent(context, createIntentActionView(Uri.parse(STORE_GOOGLEPLAY_URL)));
            } catch (Exception urlException) {
                Toast.makeText(context, R.string.error_communication_problem, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static Intent createIntentActionView(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    private static void sendIntent(Context context, Intent intent) {
        // Without this flag, starting an activity from a non-Activity Context such as the
        // application context fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
