// Stand-in for Firebase JobDispatcher's JobService (the library is not served): a Service that,
// started with ACTION_EXECUTE by the driver, runs the job through onStartJob on the main thread.
// A job that returns false is done; one that returns true still runs, and gets onStopJob if the
// service goes away first.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public abstract class JobService extends Service {
    public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    static final String EXTRA_EXTRAS = "com.firebase.jobdispatcher.extras";

    private final List<JobParameters> running = new ArrayList<>();

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_EXECUTE.equals(intent.getAction())) {
            Bundle extras = intent.getBundleExtra(EXTRA_EXTRAS);
            JobParameters job = new JobParameters(extras);
            if (onStartJob(job)) {
                // This stub has no jobFinished, unlike the library, so a job that returned true
                // stays listed until onDestroy calls onStopJob.
                running.add(job);
            }
        }
        if (running.isEmpty()) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        for (JobParameters job : running) {
            onStopJob(job);
        }
        running.clear();
        super.onDestroy();
    }
}
