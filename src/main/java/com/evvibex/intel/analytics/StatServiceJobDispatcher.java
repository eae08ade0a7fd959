/*
 * Background analytics job that does one of two things: refreshing the stored list of browser
 * packages and sending an "ImAlive" Mixpanel event, or updating Mixpanel super properties. Each
 * static scheduler builds a one-off job that asks to run immediately under the shared JOB_TAG with
 * replace-current set, so a new request replaces a pending one of another kind. onStartJob picks
 * the work from the job extras: the icon flag adds a browser refresh, any non-null extras send
 * ImAlive, and null extras update global properties. The four injected fields are filled in
 * onCreate, which must run before any job uses them.
 */
package com.evvibex.intel.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Trigger;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.evvibex.api.v0.crypto.CommonCryptoUtils;
import com.evvibex.autofiller.browser.BrowserInfo;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.manager.storage.DeviceDataSource;
import com.evvibex.intel.model.SoftwareDeviceToken;
import com.evvibex.intel.tools.IntentUtil;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONObject;

import unnamed.HexCodec;

/**
 * Job scheduler to run LoadGlobalIcons, update global properties
 * on Mixpanel, store the next ImAlive time and to flush Mixpanel tracker
 */
public class StatServiceJobDispatcher extends JobService {

    /**
     * Used as both the extras key and its value, so onStartJob recognises an icon request by
     * finding the key mapped to itself.
     */
    public static final String ACTION_LOAD_GLOBAL_ICONS = "InstantLoginProcessingService.ACTION_LOAD_GLOBAL_ICONS";
    private static final String EXTRA_FLUSH_NOW = "extra_flush_now";
    private static final String JOB_TAG = "_StatServiceJobDispatcher";

    /**
     * Filled from the application graph in onCreate; null until then.
     */
    @Inject
    Lazy<MetricComposer> metricComposerLazy;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    MixpanelAPI mixpanelAPI;
    @Inject
    DeviceDataSource deviceDataSource;

    /**
     * Schedules an immediate job whose extras carry the icon flag; because those extras are
     * non-null, the job also sends ImAlive, without a flush.
     */
    public static void loadGlobalIcons(Context context) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(
                new GooglePlayDriver(context));
        Bundle bundle = new Bundle();
        bundle.putString(ACTION_LOAD_GLOBAL_ICONS, ACTION_LOAD_GLOBAL_ICONS);

        dispatcher.schedule(dispatcher.newJobBuilder()
                .setService(StatServiceJobDispatcher.class)
                .setTag(JOB_TAG)
                .setReplaceCurrent(true)
                .setTrigger(Trigger.executionWindow(0, 0))
                .setLifetime(2)
                .setExtras(bundle)
                .build());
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
        // A default handler whose package name contains "android" is skipped, which leaves out the
        // system chooser returned when no default browser is set.
        if (resolveInfo != null && resolveInfo.activityInfo != null && !resolveInfo.activityInfo.packageName.contains("android")) {
            browserPackages.add(resolveInfo.activityInfo.packageName);
        }

        // Writes through a fresh SharedPreferencesHelper built from the application context, not
        // through the injected one.
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(this.getApplicationContext());
        prefs.saveBrowsers(browserPackages);
    }

    /**
     * Tracks an ImAlive event, flushes it when asked, and advances the stored next-due time. Any
     * exception, including one thrown by track, is swallowed, and then the due time is not
     * advanced.
     */
    private void sendImAliveSignal(boolean sendNow) {
        try {
            JSONObject props = metricComposerLazy.get().buildUserInfoJSON();
            metricComposerLazy.get().injectStateSpecificProperties(props, this);

            SoftwareDeviceToken softwareDeviceToken = deviceDataSource.getSoftwareDeviceTokenFromStorage();
            if ((softwareDeviceToken != null) &&
                    !StringUtils.isEmpty(softwareDeviceToken.getTkDeviceId())) {
                // Only a hex-encoded SHA-1 digest of the device id is attached, and only when a
                // token with a non-empty id exists.
                props.put("device_id_hash", new String(HexCodec.encode(
                        CommonCryptoUtils.getSHA1DigestFromString(softwareDeviceToken.getTkDeviceId()))));
            }

            mixpanelAPI.track("ImAlive", props);
            if (sendNow) {
                mixpanelAPI.flush();
            }
            // 86400000 ms is one day
            if (sharedPreferencesHelper.getImAliveNextScheduledTime() < 0) {
                // A negative stored time means no schedule exists yet. Random.nextLong() % one day
                // lies strictly between minus and plus one day, so the first due time falls within
                // a day on either side of now.
                sharedPreferencesHelper.setImAliveNextScheduledTime(System.currentTimeMillis()
                        + (new Random().nextLong() % 86400000L));
            } else {
                long currentTime = System.currentTimeMillis();
                // Otherwise the next time is the previous one plus a day. For example, a previous
                // time T with now at T+0.5 days gives T+1 day; with now at T+1.5 days, T+1 day is
                // already past, so now plus one day is used instead.
                long imAliveNextScheduledTime = sharedPreferencesHelper.getImAliveNextScheduledTime() + 86400000L;

                if (imAliveNextScheduledTime < currentTime) {
                    imAliveNextScheduledTime = currentTime + 86400000L;
                }

                sharedPreferencesHelper.setImAliveNextScheduledTime(imAliveNextScheduledTime);
            }
        } catch (Exception e){
            // failures are ignored
        }
    }

    private void updateGlobalProperties() {
        // Super properties are attached by Mixpanel to every event tracked after this call.
        mixpanelAPI.registerSuperProperties(metricComposerLazy.get().retrieveMixpanelGlobalProperties(this));
    }

    /**
     * Schedules the job without extras; onStartJob sends a job whose extras come back null to the
     * global-properties branch.
     */
    public static void updateGlobalProperty(Context context) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(
                new GooglePlayDriver(context));

        dispatcher.schedule(dispatcher.newJobBuilder()
                .setService(StatServiceJobDispatcher.class)
                .setTag(JOB_TAG)
                .setReplaceCurrent(true)
                .setTrigger(Trigger.executionWindow(0, 0))
                .setLifetime(2)
                .build());
    }

    /**
     * The flush flag travels in the extras and is read back in onStartJob.
     */
    public static void updateIamAlive(Context context, boolean flushNow) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(
                new GooglePlayDriver(context));
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_FLUSH_NOW, flushNow);

        dispatcher.schedule(dispatcher.newJobBuilder()
                .setService(StatServiceJobDispatcher.class)
                .setTag(JOB_TAG)
                .setReplaceCurrent(true)
                .setTrigger(Trigger.executionWindow(0, 0))
                .setReplaceCurrent(true)
                .setLifetime(2)
                .setExtras(bundle)
                .build());
    }

    @Override
    public void onCreate() {
        // Injection happens after super.onCreate and before any onStartJob; without it the
        // injected fields would be null when a job runs.
        super.onCreate();
        ((TKApplication) getApplicationContext()).getApplicationGraph().inject(this);
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Bundle bundle = jobParameters.getExtras();
        if (bundle != null) {
            String intentActionString = bundle.getString(ACTION_LOAD_GLOBAL_ICONS);
            // Compared case-insensitively against the constant, so only the value written by
            // loadGlobalIcons triggers a refresh.
            if (intentActionString != null && intentActionString.equalsIgnoreCase(ACTION_LOAD_GLOBAL_ICONS)) {
                try {
                    refreshBrowserIcons();
                } catch (PackageManager.NameNotFoundException e) {
                    // Both checked failures from the refresh are ignored, and the ImAlive step
                    // below still runs.
                    e.toString();
                } catch (FileNotFoundException e) {
                    e.toString();
                }
            }
            // getBoolean returns false when the key is absent, so an icon job sends ImAlive
            // without flushing.
            boolean flushNow = bundle.getBoolean(EXTRA_FLUSH_NOW);
            sendImAliveSignal(flushNow);

        } else {
            updateGlobalProperties();
        }

        // All work finishes synchronously, so false tells the dispatcher that nothing is still
        // running.
        return false; // Work is finished
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the dispatcher not to reschedule a stopped job.
        return false;
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }
}
