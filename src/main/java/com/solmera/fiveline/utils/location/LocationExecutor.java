/*
 * Runs each submitted task on a single background thread owned by this instance, so tasks execute
 * one at a time in the order they were submitted.
 */
package com.solmera.fiveline.utils.location;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 在一个后台线程中依次执行定位后的地址解析
 */
public class LocationExecutor implements Executor {

    private final Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
