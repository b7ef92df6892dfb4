/*
 * Null-safe equality, a null check that throws with a caller's message, and an emptiness test
 * covering text, collections and maps.
 */
package com.pritania.app.android.travel.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness helpers. Empty means null, a zero-length text, or an empty collection or map.
 */
public final class ObjectsUtil {
    private ObjectsUtil() {
    }

    public static boolean equals(Object a, Object b) {
        // a == b covers the case where both are null; otherwise only a.equals decides, so b's
        // equals is never called.
        return a == b || (a != null && a.equals(b));
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        // Any other type, such as an empty array or the number 0, counts as not empty.
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }
}
