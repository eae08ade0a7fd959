/*
 * Forwards only failed task completions to a FailureListener by queuing a FailureDispatch on the
 * given executor. onComplete skips successful or canceled tasks and checks under the lock that the
 * listener is still set; getLock and getListener let other classes share that lock and listener.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class TaskCompletionListener<TResult> implements TaskCompletionCallback<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    @GuardedBy("mLock")
    public FailureListener listener;

    public TaskCompletionListener(@NonNull Executor executor, @NonNull FailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static Object getLock(TaskCompletionListener completionListener) {
        return completionListener.lock;
    }

    public static FailureListener getListener(TaskCompletionListener completionListener) {
        return completionListener.listener;
    }

    @Override
    public final void onComplete(@NonNull PendingTask<TResult> task) {
        // Only tasks that neither succeeded nor were canceled are forwarded
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }

        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }

        // Queued after the synchronized block, so execute is never called while holding the lock.
        executor.execute(new FailureDispatch(this, task));
    }
}
