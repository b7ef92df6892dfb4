// Stand-in for the com.xulaoyao upload library (a personal library, no registry artifact): a
// queue that runs its items through an Uploader, at most MAX_RUNNING at a time, in the order they
// were added, and relays each item's callbacks on the main thread.
package com.xulaoyao.upload;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadQueue {

    private static final int MAX_RUNNING = 2;

    private final Uploader uploader;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final LinkedList<UploadItem> pending = new LinkedList<>();
    private final Map<String, Run> running = new HashMap<>();
    private boolean stopped;

    public UploadQueue(Uploader uploader) {
        this.uploader = uploader;
    }

    /** Queues the item unless one with its id is already queued or uploading. */
    public synchronized void add(UploadItem item) {
        if (workers.isShutdown() || running.containsKey(item.getId()) || find(item.getId()) != null) {
            return;
        }
        pending.add(item);
        dispatch();
    }

    /** Cancels the item with this id, queued or uploading; it reports nothing more. */
    public synchronized void cancel(String id) {
        UploadItem queued = find(id);
        if (queued != null) {
            queued.cancel();
            pending.remove(queued);
        }
        Run run = running.remove(id);
        if (run != null) {
            run.item.cancel();
            run.done.countDown();
        }
        dispatch();
    }

    public synchronized void cancelAll() {
        for (UploadItem item : pending) {
            item.cancel();
        }
        pending.clear();
        for (Run run : running.values()) {
            run.item.cancel();
            run.done.countDown();
        }
        running.clear();
    }

    /** Starts no more queued items; the ones uploading go on. */
    public synchronized void stop() {
        stopped = true;
    }

    /** Cancels everything and ends the worker threads; the queue takes nothing after this. */
    public synchronized void release() {
        cancelAll();
        workers.shutdownNow();
    }

    private UploadItem find(String id) {
        for (UploadItem item : pending) {
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private void dispatch() {
        while (!stopped && !workers.isShutdown() && running.size() < MAX_RUNNING && !pending.isEmpty()) {
            final Run run = new Run(pending.poll());
            running.put(run.item.getId(), run);
            workers.execute(() -> perform(run));
        }
    }

    private void perform(Run run) {
        try {
            uploader.upload(run.item, run);
        } catch (RuntimeException e) {
            run.onFailure(run.item, -1, String.valueOf(e));
        }
        try {
            // Ends with the upload's last callback, or at once when the item is cancelled.
            run.done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            if (running.get(run.item.getId()) == run) {
                running.remove(run.item.getId());
            }
            dispatch();
        }
    }

    private synchronized boolean isCurrent(Run run) {
        return running.get(run.item.getId()) == run;
    }

    /** One upload of an item: relays its callbacks while it is the item's current upload. */
    private final class Run implements UploadCallback {
        final UploadItem item;
        final CountDownLatch done = new CountDownLatch(1);

        Run(UploadItem item) {
            this.item = item;
        }

        @Override
        public void onSuccess(UploadItem uploaded) {
            finish(() -> item.getCallback().onSuccess(uploaded));
        }

        @Override
        public void onProgress(UploadItem uploaded, long totalBytes, long sentBytes, double percent) {
            relay(() -> item.getCallback().onProgress(uploaded, totalBytes, sentBytes, percent));
        }

        @Override
        public void onFailure(UploadItem uploaded, int statusCode, String responseBody) {
            finish(() -> item.getCallback().onFailure(uploaded, statusCode, responseBody));
        }

        private void finish(Runnable report) {
            relay(report);
            done.countDown();
        }

        private void relay(Runnable report) {
            if (item.getCallback() == null || !isCurrent(this)) {
                return;
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                report.run();
            } else {
                mainHandler.post(report);
            }
        }
    }
}
