// Stand-in for LitePal's org.litepal.crud.async.AsyncExecutor: runs a database task off the main thread once a callback listens, and hands the result to it on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncExecutor<R> {

    /** One worker, so tasks run in the order they are listened to. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final Callable<R> task;

    protected AsyncExecutor(Callable<R> task) {
        this.task = task;
    }

    protected void execute() {
        WORKER.execute(() -> {
            final R result;
            try {
                result = task.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            new Handler(Looper.getMainLooper()).post(() -> deliver(result));
        });
    }

    protected abstract void deliver(R result);
}
