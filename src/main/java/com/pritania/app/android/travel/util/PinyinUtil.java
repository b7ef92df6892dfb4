package com.pritania.app.android.travel.util;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Pinyin initials of names, for the contacts' letter index.
 */
public final class PinyinUtil {
    private static Transliterator toLatin;

    private PinyinUtil() {
    }

    /**
     * The upper-case first letter of the pinyin of the name's first character (its surname), or
     * "#" when it has none.
     */
    public static String getSurnameFirstLetter(String name) {
        String trimmed = name == null ? "" : name.trim();
        if (trimmed.isEmpty()) {
            return "#";
        }
        String first = trimmed.substring(0, trimmed.offsetByCodePoints(0, 1));
        String latin = latin().transliterate(first);
        for (int i = 0; i < latin.length(); i++) {
            char c = latin.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                return String.valueOf(c).toUpperCase(Locale.ENGLISH);
            }
        }
        return "#";
    }

    private static synchronized Transliterator latin() {
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return toLatin;
    }
}
