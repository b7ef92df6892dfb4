package com.pritania.app.android.travel.data.transfer.lifecycle;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

/**
 * Holds the paging state of lists loaded through a source (a repository). reset() clears it
 * before a new first page; a null state means nothing is loading.
 */
public class NetworkBoundResource<T> {
    protected final T source;
    private final MutableLiveData<Event> result = new MutableLiveData<>();

    public NetworkBoundResource(T source) {
        this.source = source;
    }

    public void reset() {
        result.setValue(null);
    }

    public LiveData<Event> getResult() {
        return result;
    }
}
