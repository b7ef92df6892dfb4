/*
 * Process-wide bus that maps an int key to a ScopedLiveData, created on demand by observe or post.
 * An entry is dropped when its last observer is removed, and the next call for that key starts a
 * fresh one. getOrCreate and remove synchronize on the class, and post goes through postValue, so
 * posting works from any thread.
 */
package com.pritania.app.android.travel.support.livedata;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.util.SparseArray;

public final class LiveDataBus {
    private static SparseArray<ScopedLiveData> liveDataMap = new SparseArray<>();

    @NonNull
    private static synchronized ScopedLiveData getOrCreate(int key) {
        ScopedLiveData liveData = liveDataMap.get(key);
        if (liveData == null) {
            liveData = new ScopedLiveData(key);
            liveDataMap.put(key, liveData);
        }

        return liveData;
    }

    public static void observe(int key, @NonNull LifecycleOwner owner, @NonNull Observer<Object> observer) {
        getOrCreate(key).observe(owner, observer);
    }

    public static synchronized void remove(int key) {
        liveDataMap.remove(key);
    }

    public static void post(int key, @NonNull Object value) {
        // Posting to a key with no observers still creates an entry that holds the value, so an
        // observer added later receives it as LiveData's latest value.
        ScopedLiveData scopedLiveData = getOrCreate(key);
        scopedLiveData.emit(value);
    }
}
