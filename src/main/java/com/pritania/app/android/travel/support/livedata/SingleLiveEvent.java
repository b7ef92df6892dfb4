/*
 * LiveData that hands each value to observers once. setValue raises a pending flag, and each
 * observer is wrapped so it passes a value on only if it is the one that clears that flag. Values
 * sent through postValue reach setValue on the main thread and follow the same path.
 */
package com.pritania.app.android.travel.support.livedata;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T>
{
    // Set when a new value is set; cleared when the value is delivered, so it is delivered only once
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    @MainThread
    public void observe(LifecycleOwner owner, final Observer<T> observer)
    {
        // Only warns; the observer is still registered, but just one of several observers gets
        // each value.
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new Observer<T>()
        {
            @Override
            public void onChanged(@Nullable T value)
            {
                // compareAndSet lets the first wrapper to run clear the flag and deliver; others
                // skip, as does any redelivery of the same value after a lifecycle restart.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        });
    }

    @Override
    @MainThread
    public void setValue(@Nullable T value) {
        // The flag must be set before super.setValue, which notifies active observers right away
        // and would otherwise find it false.
        pending.set(true);
        super.setValue(value);
    }

}
