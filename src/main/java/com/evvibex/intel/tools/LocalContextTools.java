/*
 * Gathers small device queries and clipboard handling. All locale answers come from getLocale,
 * which reads the locale of the context's resource configuration; isLocaleSupported and
 * getApplicationLocale both build on it. The clipboard methods share one pattern: they fetch the
 * ClipboardManager and do nothing when it is missing. copyCredential writes the text first and
 * then hands the clearing to NotificationUtils with the given type.
 */
package com.evvibex.intel.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.evvibex.intel.oob.NotificationUtils;

import java.util.Locale;

/**
 * Device and locale facts, and the clipboard.
 */
public class LocalContextTools {

    /**
     * Languages the app's texts are written in; dates and numbers use the device locale only for
     * these and fall back to US formats otherwise.
     */
    private static final String[] SUPPORTED_LANGUAGES = {"en"};

    /**
     * Tablets: the smallest screen side is at least 600 dp.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The culture code ("en-US") of the locale the app's resources run with.
     */
    public static String getApplicationLocale(Context context) {
        return LocaleHelper.toCulture(getLocale(context));
    }

    public static boolean isLocaleSupported(Context context) {
        String language = getLocale(context).getLanguage();
        for (String supported : SUPPORTED_LANGUAGES) {
            // Only the language is compared, so en-GB and en-US both count as supported.
            if (supported.equals(language)) {
                return true;
            }
        }
        return false;
    }

    private static Locale getLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Before Android 7 the configuration holds a single locale; from Android 7 on, the first
        // entry of its locale list is the preferred one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return configuration.locale != null ? configuration.locale : Locale.getDefault();
        }
        if (configuration.getLocales().isEmpty()) {
            return Locale.getDefault();
        }
        return configuration.getLocales().get(0);
    }

    public static boolean isSamsungDevice() {
        // Compares the build's manufacturer string, ignoring case; a null manufacturer gives
        // false.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * From Android 9 the clipboard can be emptied for real; before that it only takes new text,
     * and old entries stay in the clipboard history until overwritten.
     */
    public static boolean acceptsEmptyStrings() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip label is left empty; only the text itself goes on the clipboard.
            clipboard.setPrimaryClip(ClipData.newPlainText("", text));
        }
    }

    public static void clearClipboardImmediate(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        if (acceptsEmptyStrings()) {
            clipboard.clearPrimaryClip();
        } else {
            // Older versions cannot clear the clipboard, so a single space overwrites whatever was
            // there.
            clipboard.setPrimaryClip(ClipData.newPlainText("", " "));
        }
    }

    /**
     * Copies a credential and schedules its removal from the clipboard.
     *
     * @param type 1 username, 2 password, 3 card number (selects the removal message)
     */
    public static void copyCredential(View view, String credential, int type) {
        copyCredential(view, credential, type, true);
    }

    public static void copyCredential(View view, String credential, int type, boolean showAlert) {
        // A missing view or credential leaves the clipboard untouched and schedules nothing.
        if (view == null || credential == null) {
            return;
        }
        Context context = view.getContext();
        copyToClipboard(context, credential);
        // The type is passed on unchanged; this method does not check that it lies between 1 and
        // 3.
        NotificationUtils.setClearCredentialFromClipboard(context, type);
        if (showAlert) {
            // The toast text is fixed here rather than taken from resources, so it is not
            // translated.
            Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
        }
    }
}
