package com.pritania.app.android.travel.support;

import android.arch.lifecycle.LiveData;

/**
 * A LiveData that holds null: the result when there is nothing to load.
 */
public class AbsentLiveData<T> extends LiveData<T> {
    private AbsentLiveData() {
        postValue(null);
    }

    public static <T> LiveData<T> create() {
        return new AbsentLiveData<>();
    }
}
