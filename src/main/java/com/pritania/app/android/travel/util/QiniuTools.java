package com.pritania.app.android.travel.util;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * File names travel to and from storage hex-encoded (the UTF-8 bytes, two hex digits each); this
 * encodes and decodes them, and formats file sizes.
 */
public final class QiniuTools {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private QiniuTools() {
    }

    public static String convertStringToHex(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(UTF8)) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16));
            hex.append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    /**
     * Decodes a hex-encoded name; text that is not hex is returned as it is.
     */
    public static String convertHexToString(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return hex;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return new String(bytes, UTF8);
    }

    /**
     * A byte count in the largest unit that keeps it at 1 or more, e.g. 1.5MB.
     */
    public static String formatSize(long bytes) {
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        if (unit == 0) {
            return bytes + UNITS[0];
        }
        return String.format(Locale.US, "%.2f%s", size, UNITS[unit]);
    }

    public static String formatSize(String bytes) {
        try {
            return formatSize(Long.parseLong(bytes.trim()));
        } catch (RuntimeException e) {
            return formatSize(0L);
        }
    }
}
