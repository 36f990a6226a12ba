/*
 * Runs submitted tasks on one shared cached pool, which reuses idle threads and creates a new
 * thread whenever all existing ones are busy.
 */
package com.fentarex.library.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池：任务在调用线程之外执行
 */
public class ThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
