/*
 * WorkManager worker that refreshes the stored list of installed browser packages. loadGlobalIcons
 * enqueues a one-time request that carries the icon flag and waits for a connected network. doWork
 * checks for that flag before refreshing. The worker reports success whether or not the refresh
 * ran or failed.
 */
package com.evvibex.intel.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.evvibex.autofiller.browser.BrowserInfo;
import com.evvibex.intel.tools.IntentUtil;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import java.io.FileNotFoundException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Worker to run LoadGlobalIcons, storing the installed browser packages
 */
public class StatServiceWorkManager extends Worker {

    /**
     * Used as both the input-data key and its value, so doWork recognises the request by finding
     * the key mapped to itself.
     */
    public static final String ACTION_LOAD_GLOBAL_ICONS = "InstantLoginProcessingService.ACTION_LOAD_GLOBAL_ICONS";

    private static final String EXTRA_FLUSH_NOW = "extra_flush_now";
    private static final String TAG = "_StatServiceWorkManager";

    public StatServiceWorkManager(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * Requests are tagged with TAG and are not unique, so calling this twice enqueues two separate
     * refreshes.
     */
    public static void loadGlobalIcons(Context context) {
        OneTimeWorkRequest updateIconsWorkRequest =
                new OneTimeWorkRequest.Builder(StatServiceWorkManager.class)
                        .addTag(TAG)
                        .setInputData(new Data.Builder()
                                .putString(ACTION_LOAD_GLOBAL_ICONS, ACTION_LOAD_GLOBAL_ICONS).build())
                        .setConstraints(new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build())
                        .build();
        WorkManager.getInstance(context).beginWith(updateIconsWorkRequest).enqueue();
    }

    private void refreshBrowserIcons() throws PackageManager.NameNotFoundException, FileNotFoundException {
        Set<String> browserPackages = new LinkedHashSet<>();
        for (BrowserInfo browserInfo : BrowserInfo.values()) {
            if (IntentUtil.isApplicationInstalled(getApplicationContext(), browserInfo.getPackageName())) {
                browserPackages.add(browserInfo.getPackageName());
            }
        }

        ResolveInfo resolveInfo = getApplicationContext()
                .getPackageManager()
                .resolveActivity(IntentUtil.launchBrowserIntent("http://"), PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null && resolveInfo.activityInfo != null && !resolveInfo.activityInfo.packageName.contains("android")) {
            browserPackages.add(resolveInfo.activityInfo.packageName);
        }

        SharedPreferencesHelper prefs = new SharedPreferencesHelper(this.getApplicationContext());
        prefs.saveBrowsers(browserPackages);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Input data without the flag makes this worker a no-op.
        String intentActionString = getInputData().getString(ACTION_LOAD_GLOBAL_ICONS);
        if (intentActionString != null && intentActionString.equalsIgnoreCase(ACTION_LOAD_GLOBAL_ICONS)) {
            try {
                refreshBrowserIcons();
            } catch (PackageManager.NameNotFoundException e) {
                e.toString();
            } catch (FileNotFoundException e) {
                e.toString();
            }
        }
        // Always reports success, so WorkManager never retries, even when a checked exception was
        // swallowed.
        return Result.success();
    }
}
