/*
 * Immutable holder whose factories fix the code per status: success uses 200, loading 0 and error
 * whatever the caller passes; equals and hashCode cover all four fields, so two resources match
 * only when status, code, message and data all agree.
 */
package com.pritania.app.android.travel.data.transfer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritania.app.android.travel.util.ObjectsUtil;

/**
 * A value with its load state: the data, the status, and on error the message and code.
 */
public class Resource<T> {
    @NonNull
    public final Status status;
    @Nullable
    public final String message;
    @Nullable
    public final T data;
    public final int code;

    public Resource(@NonNull Status status, @Nullable T data, @Nullable String message, int code) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.code = code;
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, null, 200);
    }

    public static <T> Resource<T> error(String msg, @Nullable T data, int code) {
        return new Resource<>(Status.ERROR, data, msg, code);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        // Code 0 and no message; data is kept as passed, possibly null.
        return new Resource<>(Status.LOADING, data, null, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Resource<?> other = (Resource<?>) o;
        // ObjectsUtil.equals handles the nullable message and data, while status is an enum, so ==
        // compares it.
        return status == other.status && code == other.code
                && ObjectsUtil.equals(message, other.message)
                && ObjectsUtil.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        // For success(null) with h as SUCCESS's hash: 31h after the null message, 961h after the
        // null data, then 29791h + 200.
        int result = status.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return 31 * result + code;
    }

    @Override
    public String toString() {
        return "Resource{status=" + status + ", message='" + message + "', data=" + data
                + ", code=" + code + '}';
    }
}
