// Stand-in for the com.xulaoyao ezdownloadmanager library (a personal library, no registry
// artifact): downloads requests over HTTP into their files on a few worker threads, higher
// priority first, reporting progress and the outcome on the main thread. A stopped (paused or
// cancelled) download reports nothing more; it keeps its partial file only when resumable.
package com.xulaoyao.ezdownloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class EzDownloadManager {

    public static final int ERROR_NO_DESTINATION = 1001;
    public static final int ERROR_IO = 1002;

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor executor;
    private final Map<Integer, Task> tasks = new HashMap<>();

    public EzDownloadManager() {
        this(3);
    }

    public EzDownloadManager(int threadCount) {
        executor = new ThreadPoolExecutor(threadCount, threadCount, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues the request (once while it is queued or running) and returns its id. */
    public synchronized int add(EzDownloadRequest request) {
        int id = request.getDownloadId();
        if (!executor.isShutdown() && !tasks.containsKey(id)) {
            request.setCancelled(false);
            Task task = new Task(request);
            tasks.put(id, task);
            executor.execute(task);
        }
        return id;
    }

    /** Stops the download; a resumable one continues from there when added again. */
    public synchronized void pause(int downloadId) {
        stop(tasks.remove(downloadId));
    }

    public synchronized void cancel(int downloadId) {
        Task task = tasks.remove(downloadId);
        if (task != null) {
            task.request.setCancelled(true);
        }
        stop(task);
    }

    public synchronized void cancelAll() {
        for (Integer id : new ArrayList<>(tasks.keySet())) {
            cancel(id);
        }
    }

    /** Cancels everything and ends the worker threads; the manager takes nothing after this. */
    public synchronized void release() {
        cancelAll();
        executor.shutdownNow();
    }

    private void stop(Task task) {
        if (task != null) {
            task.stopped = true;
            executor.remove(task);
            if (!task.request.isResumable()) {
                task.deletePartial();
            }
        }
    }

    private synchronized boolean finish(Task task) {
        if (tasks.get(task.request.getDownloadId()) != task) {
            return false;
        }
        tasks.remove(task.request.getDownloadId());
        return true;
    }

    private final class Task implements Runnable, Comparable<Task> {
        final EzDownloadRequest request;
        final long sequence = SEQUENCE.getAndIncrement();
        volatile boolean stopped;
        private boolean partial;

        Task(EzDownloadRequest request) {
            this.request = request;
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = other.request.getPriority().compareTo(request.getPriority());
            return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
        }

        File destination() {
            return request.getDestinationUri() == null ? null : new File(request.getDestinationUri().getPath());
        }

        synchronized void deletePartial() {
            File file = destination();
            if (partial && file != null) {
                file.delete();
            }
        }

        @Override
        public void run() {
            File file = destination();
            if (file == null) {
                fail(ERROR_NO_DESTINATION, "no destination");
                return;
            }
            HttpURLConnection connection = null;
            try {
                long done = request.isResumable() && file.isFile() ? file.length() : 0;
                connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int status = connection.getResponseCode();
                if (status == 416 && done > 0) {
                    // The file already holds everything the server has.
                    complete();
                    return;
                }
                if (status == HttpURLConnection.HTTP_OK) {
                    done = 0;
                } else if (status != HttpURLConnection.HTTP_PARTIAL) {
                    fail(status, connection.getResponseMessage());
                    return;
                }
                long length = connection.getContentLength();
                long total = length < 0 ? -1 : done + length;
                File parent = file.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file, done > 0)) {
                    synchronized (this) {
                        partial = true;
                    }
                    byte[] buffer = new byte[8192];
                    int lastProgress = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (stopped) {
                            return;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            progress(total, done, progress);
                        }
                    }
                }
                synchronized (this) {
                    partial = false;
                }
                complete();
            } catch (IOException e) {
                if (!request.isResumable()) {
                    deletePartial();
                }
                fail(ERROR_IO, String.valueOf(e.getMessage()));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (stopped && !request.isResumable()) {
                    deletePartial();
                }
            }
        }

        private void progress(long total, long done, int progress) {
            DownloadStatusListener listener = request.getStatusListener();
            if (listener != null) {
                mainHandler.post(() -> {
                    if (!stopped) {
                        listener.onProgress(request, total, done, progress);
                    }
                });
            }
        }

        private void complete() {
            DownloadStatusListener listener = request.getStatusListener();
            if (finish(this) && listener != null) {
                mainHandler.post(() -> listener.onDownloadComplete(request));
            }
        }

        private void fail(int status, String message) {
            DownloadStatusListener listener = request.getStatusListener();
            if (finish(this) && listener != null) {
                mainHandler.post(() -> listener.onDownloadFailed(request, status, message));
            }
        }
    }
}
