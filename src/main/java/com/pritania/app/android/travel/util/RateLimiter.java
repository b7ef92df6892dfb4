/*
 * Remembers the time of the last allowed fetch for each key, and allows another only once more
 * than the timeout has passed. reset forgets a key so that its next check is allowed.
 */
package com.pritania.app.android.travel.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Decides per key whether data should be fetched again: at most once per timeout.
 */
public class RateLimiter<KEY> {
    private final Map<KEY, Long> timestamps = new HashMap<>();
    private final long timeout;

    public RateLimiter(int timeout, TimeUnit timeUnit) {
        this.timeout = timeUnit.toMillis(timeout);
    }

    public synchronized boolean shouldFetch(KEY key) {
        Long lastFetched = timestamps.get(key);
        // uptimeMillis does not go backwards but pauses in deep sleep, so time spent asleep does
        // not count toward the timeout.
        long now = SystemClock.uptimeMillis();
        // The comparison is strictly greater: with a 10 s timeout, a check exactly 10000 ms later
        // still returns false. A true result records now, so the caller is expected to fetch.
        if (lastFetched == null || now - lastFetched > timeout) {
            timestamps.put(key, now);
            return true;
        }
        return false;
    }

    public synchronized void reset(KEY key) {
        timestamps.remove(key);
    }
}
