// Stand-in for the com.xulaoyao ezdownloadmanager library (a personal library, no registry
// artifact): one download, from a URL to a file, with a value the caller gets back in callbacks.
package com.xulaoyao.ezdownloadmanager;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

public class EzDownloadRequest {

    public enum Priority { NORMAL, HIGH }

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int downloadId = NEXT_ID.getAndIncrement();
    private final Uri uri;
    private Uri destinationUri;
    private Object downloadContext;
    private boolean resumable;
    private Priority priority = Priority.NORMAL;
    private DownloadStatusListener statusListener;
    private volatile boolean cancelled;

    public EzDownloadRequest(Uri uri) {
        this.uri = uri;
    }

    /** A file: URI or a plain path. */
    public EzDownloadRequest setDestinationUri(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public EzDownloadRequest setDownloadContext(Object downloadContext) {
        this.downloadContext = downloadContext;
        return this;
    }

    /** A resumable download keeps what it got when stopped and asks only for the rest next time. */
    public EzDownloadRequest setResumable(boolean resumable) {
        this.resumable = resumable;
        return this;
    }

    public EzDownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public EzDownloadRequest setStatusListener(DownloadStatusListener statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public Object getDownloadContext() {
        return downloadContext;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    Uri getUri() {
        return uri;
    }

    Uri getDestinationUri() {
        return destinationUri;
    }

    boolean isResumable() {
        return resumable;
    }

    Priority getPriority() {
        return priority;
    }

    DownloadStatusListener getStatusListener() {
        return statusListener;
    }

    void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
