package com.nornelin.rfilepicker.utils;

public class FileTypeUtils {

    /** Lower-case extension of a file name without the dot, or "" when it has none. */
    public static String getExtension(String fileName) {
        return FileUtils.getExtension(fileName);
    }
}
