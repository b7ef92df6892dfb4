// Stand-in for the com.xulaoyao upload library (a personal library, no registry artifact): one
// file to upload, under a key, with the callback that hears how it goes.
package com.xulaoyao.upload;

import java.io.File;

public class UploadItem {

    private final File file;
    private Object key;
    private String name;
    private UploadCallback callback;
    private volatile boolean cancelled;

    public UploadItem(String path) {
        this.file = new File(path);
    }

    public UploadItem setKey(Object key) {
        this.key = key;
        return this;
    }

    /**
     * Accepted for the callers' sake: whether a stopped upload continues where it left off is up
     * to the Uploader (the app's Qiniu one keeps chunk records).
     */
    public UploadItem setResumable(boolean resumable) {
        return this;
    }

    public UploadItem setCallback(UploadCallback callback) {
        this.callback = callback;
        return this;
    }

    public UploadItem setName(String name) {
        this.name = name;
        return this;
    }

    /** The key, or the file's path while it has none; the queue knows the item by it. */
    public String getId() {
        return key != null ? key.toString() : file.getAbsolutePath();
    }

    public File getFile() {
        return file;
    }

    public Object getKey() {
        return key;
    }

    public String getName() {
        return name != null ? name : file.getName();
    }

    UploadCallback getCallback() {
        return callback;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    void cancel() {
        cancelled = true;
    }

    /** Clears the cancellation, so the item can be queued again. */
    public void reset() {
        cancelled = false;
    }
}
