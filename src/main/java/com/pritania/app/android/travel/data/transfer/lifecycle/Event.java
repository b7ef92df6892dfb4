package com.pritania.app.android.travel.data.transfer.lifecycle;

/**
 * One paging state: whether a load runs from cache, whether a retry is possible, and an error
 * message that is handed out only once.
 */
public class Event {
    private final String content;
    private final boolean fromCache;
    private final boolean retried;
    private boolean handled;

    public Event(String content, boolean fromCache, boolean retried) {
        this.content = content;
        this.fromCache = fromCache;
        this.retried = retried;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isRetried() {
        return retried;
    }

    /**
     * The message the first time it is asked for, then null.
     */
    public String getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }
}
