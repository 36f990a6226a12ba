/*
 * Runnable whose final run only calls doInBackground, so subclasses put their work there and pass
 * the task to ThreadPool.
 */
package com.fentarex.library.thread;

/**
 * 交给 ThreadPool 执行的后台任务，逻辑写在 doInBackground
 */
public abstract class BackgroundTask implements Runnable {

    @Override
    public final void run() {
        doInBackground();
    }

    public abstract void doInBackground();
}
