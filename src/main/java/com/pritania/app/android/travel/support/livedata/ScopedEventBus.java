/*
 * Keyed bus like LiveDataBus, but each key maps to a ScopedSingleEvent, so a posted value reaches
 * an observer once instead of being replayed. Entries are created on demand by observeKeyed or
 * post and dropped when their last observer is removed.
 */
package com.pritania.app.android.travel.support.livedata;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.SparseArray;

public final class ScopedEventBus<T> extends MutableLiveData<T>
{

    private static SparseArray<ScopedSingleEvent> scopedEvents = new SparseArray<>();

    @NonNull
    private static ScopedSingleEvent getOrCreate(int key) {
        ScopedSingleEvent event = scopedEvents.get(key);
        if (event == null) {
            event = new ScopedSingleEvent(key);
            scopedEvents.put(key, event);
        }

        return event;
    }

    public static void observeKeyed(int key, @NonNull LifecycleOwner owner, @NonNull Observer<Object> observer)
    {
        getOrCreate(key).observe(owner, observer);
    }

    /**
     * Called by ScopedSingleEvent when its last observer goes; a later observe or post for the key
     * builds a new event.
     */
    public static void remove(int key) {
        scopedEvents.remove(key);
    }

    public static void post(int key, @NonNull Object event)
    {
        ScopedSingleEvent scopedEvent = getOrCreate(key);
        scopedEvent.emit(event);
    }

}
