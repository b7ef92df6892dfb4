package com.pritania.app.android.travel.support.livedata;

import android.arch.lifecycle.Observer;

/**
 * Single event registered in {@link ScopedEventBus} under a key; unregisters itself once its last observer is gone.
 */
public class ScopedSingleEvent extends SingleLiveEvent<Object>
{
    private final int key;

    /**
     * Must equal the key this event is stored under in ScopedEventBus, or remove drops a different
     * entry.
     */
    public ScopedSingleEvent(int key)
    {
        this.key = key;
    }

    public void emit(Object value) {
        super.postValue(value);
    }

    @Override
    public void removeObserver(Observer<Object> observer)
    {
        super.removeObserver(observer);
        // Once unregistered, a later post under this key goes to a new instance.
        if (!hasObservers()) {
            ScopedEventBus.remove(key);
        }
    }
}
