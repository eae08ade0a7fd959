// Stand-in for Firebase JobDispatcher's GooglePlayDriver (the library is not served): keeps the
// scheduled jobs in the app's process and, when a job's window opens, starts its JobService with
// an ACTION_EXECUTE intent; the service then calls onStartJob. A job scheduled under the tag of one
// still waiting replaces it when the new one says so, and is dropped otherwise.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayDriver {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, Runnable> PENDING = new HashMap<>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    void schedule(final Job job) {
        synchronized (PENDING) {
            Runnable waiting = PENDING.get(job.tag);
            if (waiting != null) {
                if (!job.replaceCurrent) {
                    return;
                }
                HANDLER.removeCallbacks(waiting);
            }
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    synchronized (PENDING) {
                        PENDING.remove(job.tag);
                    }
                    Intent intent = new Intent(JobService.ACTION_EXECUTE)
                            .setClass(context, job.service);
                    if (job.extras != null) {
                        intent.putExtra(JobService.EXTRA_EXTRAS, job.extras);
                    }
                    context.startService(intent);
                }
            };
            PENDING.put(job.tag, run);
            // The job runs at windowStart and windowEnd is ignored, whereas the library's
            // scheduler may run it at any point of the window.
            HANDLER.postDelayed(run, job.trigger.windowStart * 1000L);
        }
    }
}
