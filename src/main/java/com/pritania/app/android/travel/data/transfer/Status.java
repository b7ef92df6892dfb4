package com.pritania.app.android.travel.data.transfer;

/**
 * State of a {@link Resource}: a load in flight, its success or error, or not yet known.
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING,
    UNKNOWN
}
