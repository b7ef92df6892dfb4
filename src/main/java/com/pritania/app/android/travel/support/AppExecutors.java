/*
 * Holds three executors that callers get by role through the getters. The no-argument constructor
 * builds them, with three threads in the network pool. The other constructor lets a caller pass
 * any executors it likes, for example ones that run the task at once on the calling thread.
 */
package com.pritania.app.android.travel.support;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's executors: one thread for disk work, a small pool for network calls, and the main
 * thread.
 */
public class AppExecutors {
    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    /**
     * Posts each command to a Handler on the main Looper. The command therefore runs later on the
     * main thread, in posting order, even when execute is itself called from the main thread.
     */
    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}
