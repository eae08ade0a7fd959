package com.evvibex.intel.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.android.R;
import com.evvibex.api.v0.modules.crud.JwtExpirationInfo;
import com.evvibex.intel.LifecycleHandler;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps one inactivity clock for the app. lastActivity is in elapsed-realtime milliseconds, and
 * both a HandlerThread check and an AlarmManager alarm compare it against autoLockTime.
 */
@Singleton
public class AutoLockManager {
    public static final String AUTO_LOCK_MANAGER = "AutoLockManager";
    /**
     * Sentinel for "always". It is negative, so it escapes the 15-minute floor applied to stored
     * times, and hasExpired then uses the short grace periods below.
     */
    public static final long AUTOLOCK_IMMEDIATE = -2; // always autolock
    public static final long DEFAULT_AUTOLOCK = 1000 * 60 * 60; // 1 hour in millis
    public static final long MIN_IMMEDIATE_TIMEOUT_APP_BACKGROUNDED = 1000 * 5; // 5 seconds
    public static final long MIN_IMMEDIATE_TIMEOUT_APP_NOT_BACKGROUNDED = 1000 * 30; // 30 seconds
    public static final String AUTOLOCK_ALARM_ACTION = "com.android.evvibex.AUTOLOCK_ALARM_ACTION";

    public static final long MIN_AUTOLOCK_VALIDATION_10_SECS = 1000 * 10; // 10 seconds
    private static final int AUTOLOCK_ALARM_REQUEST_CODE = 7595;

    /**
     * Slack added to the estimated expiry so the alarm lands just after it rather than before.
     */
    private static long ALARM_DELAY = MIN_IMMEDIATE_TIMEOUT_APP_BACKGROUNDED;

    private static final String PREF_AUTOLOCK_POPUP_DISPLAYED = "pref_autolock_displayed";
    private static final String PREF_AUTOLOCK_TIME = "pref_autolock_time_in_millis";

    /**
     * Last activity, in elapsed realtime here
     */
    protected long lastActivity;
    /**
     * Last activity, in elapsed realtime - but persisted to disk for process death
     */
    protected long lastActivitySavedToDisk;
    /**
     * Current autolock time, obtained from preferences
     */
    protected long autoLockTime;
    private HandlerThread thread = new HandlerThread(AUTO_LOCK_MANAGER);
    private Handler handler;
    private Context context;
    private SharedPreferencesHelper sharedPrefHelper;
    PublishRelay<Boolean> autolockExpiryPublisher = PublishRelay.create();
    @Inject
    LifecycleHandler lifecycleHandler;

    private static final String KEY_LAST_ACTION_TIME_SINCE_EPOCH = "KEY_LAST_ACTION_TIME_SINCE_EPOCH_AUTOLOCK";
    private static final String KEY_LAST_ACTION_ELAPSED_TIME = "KEY_LAST_ACTION_ELAPSED_TIME_AUTOLOCK";


    protected static final long MILLIS_7_DAYS = 1000 * 60 * 60 * 24 * 7; // 7 days in millis
    protected static final long MILLIS_2_HOURS = 1000 * 60 * 60 * 2; // 2 hours in millis
    protected static final long MILLIS_1_HOUR = 1000 * 60 * 60; // 1 hour in millis
    protected static final long MILLIS_30_MINS = 1000 * 60 * 30; // 30 minutes in millis
    protected static final long MILLIS_15_MINUTES = 1000 * 60 * 15; // 15 minutes in millis
    /**
     * Unlike its neighbours this is in seconds, matching the seconds-based session arithmetic in
     * shouldExtendIdTokenSession.
     */
    protected static final long SECONDS_5_MINS = 60 * 5; // 300 seconds, 5 mins
    private static final long DEFAULT_MIN_ALARM_TIME = MILLIS_15_MINUTES; // 15 minutes in millis
    /**
     * Order matters: getAutolockTime(int) and getAutoLockStringId index this array by the position
     * chosen in the timeout prompt. Metrics values are the times in seconds, e.g. 15 minutes is
     * "900".
     */
    protected static final  AutoLockValue[] AUTOLOCK_VALUES = {
            new AutoLockValue(AUTOLOCK_IMMEDIATE,   R.string._immediately, "always"),
            new AutoLockValue(MILLIS_15_MINUTES,    R.string._15_minutes, "900"),
            new AutoLockValue(MILLIS_30_MINS,       R.string._30_minutes, "1800"),
            new AutoLockValue(MILLIS_1_HOUR,        R.string._1_hour, "3600"),
            new AutoLockValue(MILLIS_2_HOURS,       R.string._2_hours, "7200"),
            new AutoLockValue(MILLIS_7_DAYS,        R.string._7_days, "604800")
    };
    private AlarmManager alarmManager;

    @Inject
    public AutoLockManager(Context context, SharedPreferencesHelper sharedPreferencesHelper) {
        this.context = context;
        sharedPrefHelper = sharedPreferencesHelper;
        autoLockTime = getAutolockTime();

        // 0 when nothing has been saved yet.
        lastActivitySavedToDisk = sharedPreferencesHelper.getPrefs().getLong(KEY_LAST_ACTION_ELAPSED_TIME, 0);

        // elapsedRealtime restarts at boot, so a non-positive gap means the device rebooted since
        // the save. The gap is then rebuilt from the saved wall-clock time: e.g. activity 600000
        // ms ago by the wall clock and now = 3000000 gives 2400000. If no wall-clock value is
        // stored, the default makes the gap 0, i.e. activity "now".
        long spentElapsedTime = SystemClock.elapsedRealtime() - lastActivitySavedToDisk;
        if (spentElapsedTime <= 0) {
            long spentTimeInMillis = System.currentTimeMillis() - sharedPreferencesHelper.getPrefs().
                    getLong(KEY_LAST_ACTION_TIME_SINCE_EPOCH, System.currentTimeMillis());
            lastActivitySavedToDisk = SystemClock.elapsedRealtime() - spentTimeInMillis;
        }
        new StringBuilder().append("LastActivity saved to disk according to the spent elapsed time: ").
                append(lastActivitySavedToDisk);
        // The in-memory clock starts from the persisted one so a pending expiry survives process
        // death.
        lastActivity = lastActivitySavedToDisk;
    }

    /**
     * Get the key/value pair for a given index. Index will come back from the "Select Timeout" prompt.
     *
     * @param index
     * @return - the autolock time
     */
    public static long getAutolockTime(int index){
        // No bounds check; index must be in 0..getValueCount()-1 or this throws
        // ArrayIndexOutOfBoundsException.
        return AUTOLOCK_VALUES[index].time;
    }

    /**
     * Get the saved autolock time
     * @return - the autolock time
     */
    public static long getAutolockTime(Context context){
        long autoLockTime;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        autoLockTime = prefs.getLong(PREF_AUTOLOCK_TIME, DEFAULT_AUTOLOCK);

        if (autoLockTime < MILLIS_15_MINUTES &&
                autoLockTime != AUTOLOCK_IMMEDIATE) {//auto locks less than 15 mins are valid only when "always" is selected
            autoLockTime = MILLIS_15_MINUTES;
        }

        return autoLockTime;
    }

    /**
     * Any stored value under 15 minutes other than AUTOLOCK_IMMEDIATE is read as 15 minutes, e.g.
     * 60000 becomes 900000.
     */
    public long getAutolockTime() {
        long autoLockTime;
        autoLockTime = sharedPrefHelper.getPrefs().getLong(PREF_AUTOLOCK_TIME, DEFAULT_AUTOLOCK);

        if (autoLockTime < MILLIS_15_MINUTES &&
                autoLockTime != AUTOLOCK_IMMEDIATE) {//auto locks less than 15 mins are valid only when "always" is selected
            autoLockTime = MILLIS_15_MINUTES;
        }

        return autoLockTime;
    }


    /**
     * Get the metrics value for an autolock time
     *
     * @param time
     * @return the metrics value, "3600" if the time is not a known value
     */
    public static String getMetricsForAutolockTime(long time) {

        for (AutoLockValue v : AUTOLOCK_VALUES) {
            if (v.time == time) {
                return v.metricsValue;
            }
        }
        return "3600";
    }

    /** Get string Id for the AutoLockValue object based on the index */
    public static int getAutoLockStringId(int index) {
        return AUTOLOCK_VALUES[index].stringId;
    }

    /** Get metrics value for the saved autolock time */
    public static String getAutoLockMetricsValue(Context context) {
        String metricsValue = "3600";
        long autoLock;
        try {
            SharedPreferencesHelper sh = new SharedPreferencesHelper(context);
            final SharedPreferences prefs = sh.getPrefs();
            autoLock = prefs.getLong(PREF_AUTOLOCK_TIME, DEFAULT_AUTOLOCK);

            for (AutoLockValue v : AUTOLOCK_VALUES) {
                if (v.time == autoLock) {
                    return v.metricsValue;
                }
            }
        } catch (Exception e) {
            // return default
        }
        return metricsValue; // default 1 hour
    }

    /** Get string Id for AutolockValue based on provided autolock time */
    public static int getStringIdForAutolockTime(long autolockTime){
        new StringBuilder().append("getStringIdForAutolockTime - autolock time: ").append(autolockTime);
        for (AutoLockValue v : AUTOLOCK_VALUES) {
            if (v.time == autolockTime) {
                return v.stringId;
            }
        }
        return 0;
    }

    /**
     * Get the number of different AutoLockValues there are.
     *
     * @return
     */
    public static int getValueCount(){
        return AUTOLOCK_VALUES.length;
    }

    /**
     * Get the pending intent for the autolock alarm and cancel any alarm set with it.
     *
     * @return
     */
    private PendingIntent getClearPendingIntent() {
        PendingIntent pi;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pi = PendingIntent.getBroadcast(context, AUTOLOCK_ALARM_REQUEST_CODE, new Intent(AUTOLOCK_ALARM_ACTION),
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            pi = PendingIntent.getBroadcast(context, AUTOLOCK_ALARM_REQUEST_CODE, new Intent(AUTOLOCK_ALARM_ACTION),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }


        alarmManager.cancel(pi);

        return pi;
    }

    /**
     * schedule a repeating check to see that the vault is still unlocked, based on how much time is required before firing the next alarm.
     */
    private synchronized void scheduleLockCheck() {
        createNextEstimatedAlarm();

        if (handler == null || handler.getLooper() != thread.getLooper()) {
            handler = new Handler(thread.getLooper());
        }
        handler.removeCallbacksAndMessages(null);

        final long now = SystemClock.elapsedRealtime();
        // For "always" the check repeats every 10 seconds. Otherwise only the remaining time is
        // waited: a 15-minute timeout with 5 minutes idle gives a 10-minute delay. If the idle
        // time already exceeds the delay, the full delay is kept.
        long delay = autoLockTime < 0 ? MIN_AUTOLOCK_VALIDATION_10_SECS : autoLockTime;
        if (delay > now - lastActivity) {
            delay -= now - lastActivity;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When expired, the alarm is cancelled and an event is published, and no further
                // check is posted until startAutoLock runs again. Otherwise the check is
                // rescheduled, which also refreshes the alarm.
                if (hasExpired()) {

                    AutoLockManager.getClearPendingIntentFor(AutoLockManager.this);
                    autolockExpiryPublisher.call(true); //no pending intents just put an event in the event bus

                } else {
                    AutoLockManager.scheduleLockCheckFor(AutoLockManager.this);
                }
            }
        }, delay);

        StringBuilder str = new StringBuilder();
        str.append("Autolock check scheduled in ")
                .append(delay / 1000)
                .append(" seconds for autolock type ")
                .append(autoLockTime)
                .append(" seconds");
    }


    /**
     * Get the clear pending intent for an instance of AutoLockManager
     *
     * @param alm
     * @return
     */
    public static PendingIntent getClearPendingIntentFor(AutoLockManager alm) {
        return alm.getClearPendingIntent();
    }

    /**
     * Schedule the lock check for a given auto lock manager
     *
     * @param alm
     */
    public static void scheduleLockCheckFor(AutoLockManager alm) {
        alm.scheduleLockCheck();
    }

    /**
     * Synchronized so concurrent callers cannot start the same thread twice. A terminated thread
     * cannot be started again (IllegalThreadStateException), so it is replaced.
     */
    private synchronized void startAutoLock() {
        if (!thread.isAlive()) {
            if (thread.getState() == Thread.State.TERMINATED) {
                thread = new HandlerThread(AUTO_LOCK_MANAGER);
            }
            thread.start();
        }
        scheduleLockCheck();
    }

    /**
     * Validates autolock time against the list of possible AutoLockValue objects.
     *
     * @param autolockTime - autolock time to validate.
     * @return - true if this autolock time is valid
     */
    public static boolean validateAutolockValue(long autolockTime){

        new StringBuilder().append("validateAutolockValue - comparing autolock time with valid values: ").append(autolockTime);
        for (final AutoLockValue autoLockValue : AUTOLOCK_VALUES) {
            if (autoLockValue.time == autolockTime) {
                return true;
            }
        }

        return false;
    }

    public boolean autolockPopupWasDisplayed(){
        return sharedPrefHelper.getPrefs().getBoolean(PREF_AUTOLOCK_POPUP_DISPLAYED, false);
    }

    /**
     * Computes an estimation of the next expiration time and sets an alarm
     * that broadcasts AUTOLOCK_ALARM_ACTION accordingly.
     */
    public void createNextEstimatedAlarm() {
        long nextEstimatedAlarmTime = getNextEstimatedExpirationTime();
        nextEstimatedAlarmTime += ALARM_DELAY;

        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        PendingIntent alarmIntent = getClearPendingIntent();

        new StringBuilder().append("Alarm will be triggered in ").append(nextEstimatedAlarmTime).append(" milliseconds");
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + nextEstimatedAlarmTime, alarmIntent);
    }

    /**
     * Subscribers get events on the main thread. PublishRelay only delivers events emitted after
     * subscribing.
     */
    public Observable<Boolean> getAutolockExpiryPublisher() {
        return autolockExpiryPublisher
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Estimation of the next expiration time, used to set the autolock alarm.
     */
    public long getNextEstimatedExpirationTime() {
        long nextEstimatedExpirationTime = autoLockTime < MILLIS_15_MINUTES ?
                MILLIS_15_MINUTES : autoLockTime; //minimum value for autolocks less than 15 mins is 15 mins

        new StringBuilder().append("LastActivity saved to disk according to the spent elapsed time: ").
                append(lastActivitySavedToDisk);

        final long spentElapsedTime = SystemClock.elapsedRealtime() - lastActivitySavedToDisk;
        nextEstimatedExpirationTime -= spentElapsedTime;

        if (nextEstimatedExpirationTime < 0) {
            nextEstimatedExpirationTime = 0;
        }

        return nextEstimatedExpirationTime;
    }

    /**
     *
     * @return true if it should be locked
     */
    public boolean hasExpired() {

        long now = SystemClock.elapsedRealtime();

        if (autoLockTime == AutoLockManager.AUTOLOCK_IMMEDIATE) {

            if (this.lifecycleHandler.isApplicationBackgrounded()) {
                new StringBuilder().append("hasExpired: ").append(now - lastActivity > MIN_IMMEDIATE_TIMEOUT_APP_BACKGROUNDED);
                // Supports "always" autolock. When application is bacgkrounded, we will have a small amount of time before
                // autoLocking engaging. The below min time is that grace period.
                return ((now - lastActivity) > MIN_IMMEDIATE_TIMEOUT_APP_BACKGROUNDED);
            } else {
                new StringBuilder().append("hasExpired: ").append(now - lastActivity > MIN_IMMEDIATE_TIMEOUT_APP_NOT_BACKGROUNDED);
                // Supports "always" autolock. When application is not bacgkrounded, we will have a small amount of time before
                // autoLocking engaging. The below min time is that grace period.
                return ((now - lastActivity) > MIN_IMMEDIATE_TIMEOUT_APP_NOT_BACKGROUNDED);
            }
        } else {
            new StringBuilder().append("hasExpired: ").append(((now - lastActivity) > autoLockTime)).
                    append(" time since last activity ").append((now - lastActivity)/1000);
            return ((now - lastActivity) > autoLockTime);
        }
    }

    /**
     * Record the last activity
     *
     * @param record - true to save the activity to disk regardless of when it was last saved.
     * @return Whether the activity was stored
     */
    public boolean recordActivity(boolean record) {
        long now = SystemClock.elapsedRealtime();
        lastActivity = now;
        // Only store in preferences once every 20 seconds, unless forced
        if(lastActivitySavedToDisk == 0 || now - lastActivitySavedToDisk > 20000 || record) {
            lastActivitySavedToDisk = now;

            // Both clocks are stored: elapsed time for the normal case, and the matching
            // wall-clock time so the constructor can rebuild the gap after a reboot. commit()
            // writes synchronously.
            sharedPrefHelper.getPrefs().edit().
                    putLong(KEY_LAST_ACTION_TIME_SINCE_EPOCH, System.currentTimeMillis() - (SystemClock.elapsedRealtime() - lastActivitySavedToDisk)).
                    putLong(KEY_LAST_ACTION_ELAPSED_TIME, lastActivitySavedToDisk).
                    commit();

            return true;
        }
        return false;
    }

    /**
     * Reset to the default autolock time
     */
    public void resetAutolockValue(){
        // Does not reschedule; checks already posted use the new value when they run.
        autoLockTime = DEFAULT_AUTOLOCK;
        sharedPrefHelper.getPrefs().edit().putLong(PREF_AUTOLOCK_TIME, DEFAULT_AUTOLOCK).commit();
    }

    /**
     * Record activity for lockmanager. and start vault auto lock check
     */
    public void restartAutoLock() {

        // Recording first (with a forced save) makes the scheduled delay start from a fresh
        // lastActivity.
        recordActivity(true);
        startAutoLock();

    }

    /**
     * Set the autolock time in preferences
     *
     * @param autoLockTimeInMs - amount of time in ms to save
     */
    public void setAutoLockTime(final long autoLockTimeInMs) {
        // Applies the same 15-minute floor as on read, then re-reads so the field matches what was
        // stored. Any exception, including from popping the back stack, is swallowed, and the
        // steps after it are skipped.
        try {
            sharedPrefHelper.getPrefs().edit().
                    putLong(PREF_AUTOLOCK_TIME,
                            autoLockTimeInMs < MILLIS_15_MINUTES && autoLockTimeInMs != AUTOLOCK_IMMEDIATE ?
                                    MILLIS_15_MINUTES : autoLockTimeInMs).
                    commit();
            autoLockTime = getAutolockTime();
            AutoLockManager.this.startAutoLock();
            FragmentUtils.popBackStack(context);
        } catch (Exception ignored) {
        }
    }

    /**
     * Set whether the autolock popup was displayed
     * @param isExpired
     */
    public void setAutolockStateDisplayed(boolean isExpired){
        sharedPrefHelper.getPrefs().edit().putBoolean(PREF_AUTOLOCK_POPUP_DISPLAYED, isExpired).commit();
    }

    /**
     * Whether the id token session should be extended: true when the boot time changed
     * or when less than 5 minutes of the session remain.
     */
    public boolean shouldExtendIdTokenSession() {
        JwtExpirationInfo jwtExpirationInfo = sharedPrefHelper.getSessionInfo();
        if (jwtExpirationInfo == null) {
            return false; // no session info
        }

        long idTokenLifetimeInSeconds = jwtExpirationInfo.getExpirationTimeInSeconds() -
                jwtExpirationInfo.getIssuedTimeInSeconds();
        long idTokenSpentElapsedTimeInSeconds = jwtExpirationInfo
                .fetchElapsedTimeInSeconds(SystemClock.elapsedRealtime());
        long sessionValidPeriod = idTokenLifetimeInSeconds + jwtExpirationInfo.getBootTimeInSeconds()
                + jwtExpirationInfo.getElapsedTimeSinceBootTimeInSeconds();

        // boot time differs from the one stored with the session
        if ((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000 != jwtExpirationInfo.getBootTimeInSeconds()) {
            return true;
        }

        new StringBuilder().append("session valid period: ").append(sessionValidPeriod);
        long timeLeftUntilExpired = sessionValidPeriod - idTokenSpentElapsedTimeInSeconds;
        if (timeLeftUntilExpired < SECONDS_5_MINS) {
            return true;
        }

        new StringBuilder().append("session elapsed time: ").append(idTokenSpentElapsedTimeInSeconds).
                append(". remaining: ").append(timeLeftUntilExpired).
                append(" seconds. id-token still valid for more than 5 minutes. ");

        return false;
    }

    /**
     * Stop autolock thread from running
     */
    public void stopAutolock() {
        if (thread.isAlive()) {
            thread.quit();
        }
    }


    /**
     * One selectable timeout: the time in milliseconds (or AUTOLOCK_IMMEDIATE), its display string
     * resource, and its metrics value.
     */
    public static class AutoLockValue {
        long time;
        int stringId;
        String metricsValue;

        public AutoLockValue(long time, int stringId, String metricsValue){
            this.time           = time;
            this.stringId       = stringId;
            this.metricsValue = metricsValue;
        }
    }
}
