/*
 * Intent and package helpers: checking whether a package is installed and enabled, launching an
 * installed app, building a browser VIEW intent, and opening a chooser to send a plain-text email.
 */
package com.evvibex.intel.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.evvibex.android.R;
import com.evvibex.utils.StringUtils;

import java.util.List;

public class IntentUtil {

    private static final String TAG = IntentUtil.class.getSimpleName();

    /**
     * Scans all installed applications for an exact package-name match and returns that entry's
     * enabled flag. Null or empty input, no match, or any exception gives false.
     */
    public static boolean isApplicationInstalled(Context context, String appName) {
        if (context == null |  appName == null){
            return false;
        }
        if (StringUtils.isEmpty(appName)) {
            return false;
        }
        try {
            PackageManager managerclass = context.getPackageManager();
            List<ApplicationInfo> installed = managerclass.getInstalledApplications(0);
            for (ApplicationInfo info : installed) {
                if (info.packageName.equals(appName))
                    return info.enabled;
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Same check as above, but with the PackageManager passed in directly.
     */
    public static boolean isApplicationInstalled(PackageManager packageManager, String appName) {
        if (packageManager == null |  appName == null){
            return false;
        }
        if (StringUtils.isEmpty(appName)) {
            return false;
        }
        try {
            List<ApplicationInfo> installed = packageManager.getInstalledApplications(0);
            for (ApplicationInfo info : installed) {
                if (info.packageName.equals(appName))
                    return info.enabled;
            }
        } catch (Exception e) {
            e.getMessage().toString();
        }
        return false;
    }

    /**
     * Returns true once startActivity returns, and false on any exception while resolving or
     * starting the launch intent.
     */
    public static boolean launchApplication(Context context, String packageName) {
        try {
            Intent launcard = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(launcard);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Only builds the ACTION_VIEW intent; the caller has to start it.
     */
    public static Intent launchBrowserIntent(String url) {
        return (new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Each extra is added only when its argument is non-null, and the recipient goes in as a
     * one-element array, as EXTRA_EMAIL expects. The user picks the sending app from a chooser
     * titled with application_selection_title.
     */
    public static void sendEmail(Context context, String email, String subject, String messageBody) {
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_SEND);
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (email != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        }
        intent.setType("text/plain");
        if (messageBody != null) {
            intent.putExtra(Intent.EXTRA_TEXT, messageBody);
        }
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.application_selection_title)));
    }

}
