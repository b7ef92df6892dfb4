package com.pritania.app.android.travel.util;

import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * Text helpers, and unique ids for views made in code.
 */
public final class Strings {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final String ALPHANUMERIC =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Random RANDOM = new SecureRandom();
    private static final AtomicInteger NEXT_VIEW_ID = new AtomicInteger(1);

    private Strings() {
    }

    /**
     * Whether the text is a mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(CharSequence text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return builder.toString();
    }

    /**
     * A view id that clashes with no id from aapt (those have a non-zero top byte), as
     * View.generateViewId gives from API 17.
     */
    public static int generateViewId() {
        for (;;) {
            final int result = NEXT_VIEW_ID.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            if (NEXT_VIEW_ID.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
