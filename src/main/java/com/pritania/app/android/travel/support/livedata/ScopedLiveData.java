package com.pritania.app.android.travel.support.livedata;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;

/**
 * LiveData registered in {@link LiveDataBus} under a key; unregisters itself once its last observer is gone.
 */
public class ScopedLiveData extends LiveData<Object>
{
    private final int key;

    public ScopedLiveData(int key)
    {
        this.key = key;
    }

    /**
     * postValue allows calls from any thread; values posted in quick succession may reach
     * observers only as the latest one.
     */
    public void emit(Object value) {
        super.postValue(value);
    }

    @Override
    public void removeObserver(Observer<Object> observer)
    {
        super.removeObserver(observer);
        // Dropping the entry means the next observe or post under this key gets a fresh instance
        // without the old value.
        if (!hasObservers()) {
            LiveDataBus.remove(key);
        }
    }
}
