/*
 * Checks whether Instant Log-In can run, and opens the settings screens where the user grants what
 * it needs. isInstantLogInFullyEnabled combines the user's stored switch with
 * areInstantLogInPermissionsEnabled, which in turn asks the overlay, accessibility and keyboard
 * checks. The accessibility and keyboard checks read colon-separated component lists from secure
 * settings and match them with containsComponent. Every launcher goes through startSettings, which
 * falls back to the general settings screen when the specific screen is absent.
 */
package com.evvibex.intel.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.evvibex.autofiller.EvviBexAccessibilityService;
import com.evvibex.intel.keyboard.SimpleKeyboard;

import java.util.List;

/**
 * The system settings Instant Log-In depends on (overlay, accessibility service, keyboard), and
 * the screens where the user turns them on.
 */
public class SettingsUtils {

    /**
     * Before Android 5 an accessibility service cannot set text in other apps' fields, so Instant
     * Log-In types through the app's own keyboard there.
     */
    public static boolean doesIliRequireKeyboard() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isInstantLogInFullyEnabled(Context context, SharedPreferencesHelper sharedPreferencesHelper) {
        return sharedPreferencesHelper.isInstantLogInEnabled() && areInstantLogInPermissionsEnabled(context);
    }

    /**
     * Overlay permission, the accessibility service, and the keyboard where Instant Log-In needs it.
     */
    public static boolean areInstantLogInPermissionsEnabled(Context context) {
        boolean accessibility = isEvviBexAccessibilityServiceActive(context)
                || isServiceRunning(context, EvviBexAccessibilityService.class);
        // The keyboard matters only where doesIliRequireKeyboard is true; on other versions this
        // value is always true.
        boolean keyboard = !doesIliRequireKeyboard() || isEvviBexKeyboardActive(context);
        return canDrawOverlays(context) && accessibility && keyboard;
    }

    /**
     * Before Android 6 the overlay permission is granted at install.
     */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isEvviBexAccessibilityServiceActive(Context context) {
        // A missing ACCESSIBILITY_ENABLED value reads as 0, which counts as off.
        if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return containsComponent(services, new ComponentName(context, EvviBexAccessibilityService.class));
    }

    public static boolean isEvviBexKeyboardActive(Context context) {
        String inputMethods = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_INPUT_METHODS);
        return containsComponent(inputMethods, new ComponentName(context, SimpleKeyboard.class));
    }

    private static boolean containsComponent(String colonSeparated, ComponentName component) {
        if (TextUtils.isEmpty(colonSeparated)) {
            return false;
        }
        // For example, "a.b/.Svc:c.d/c.d.Kbd" gives two entries; the short form with a leading dot
        // is expanded against its package before the comparison.
        for (String entry : colonSeparated.split(":")) {
            ComponentName enabled = ComponentName.unflattenFromString(entry);
            // An entry that cannot be parsed yields null, which never equals the component, so
            // that entry is skipped.
            if (component.equals(enabled)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, with no cap.
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            // Both the class name and the package must match, so a class with the same name in
            // another app does not count.
            if (serviceClass.getName().equals(service.service.getClassName())
                    && context.getPackageName().equals(service.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static void launchManageOverlayPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        startSettings(activity, intent);
    }

    public static void goToSettingsAccessibility(Activity activity) {
        startSettings(activity, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    public static void goToKeyboardSettings(Activity activity) {
        startSettings(activity, new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }

    public static void redirectToFingerprintEnrolment(Context context) {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        // The context may not be an activity, and starting an activity from such a context needs a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSettings(context, intent);
    }

    private static void startSettings(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            // The fallback keeps the original flags, so a new-task launch stays a new-task launch.
            intent = new Intent(Settings.ACTION_SETTINGS).addFlags(intent.getFlags());
        }
        context.startActivity(intent);
    }
}
