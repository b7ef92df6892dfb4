package com.pritania.app.android.travel.util.comm;

import java.io.File;

/**
 * The app's working directories for images, and file sizes.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** Where photos taken or picked are kept before they are compressed and uploaded. */
    public static String getCacheSourceImageFileDirPath() {
        return dir(CacheUtils.getDiskCacheDir(), "images");
    }

    /** Where the original images of submissions being rated are kept. */
    public static String getScoreOriginalImageFileDir() {
        return dir(CacheUtils.getDiskFileDir(), "score" + File.separator + "original");
    }

    /** Where the handwritten rating images are kept. */
    public static String getScoreRatingImageFileDir() {
        return dir(CacheUtils.getDiskFileDir(), "score" + File.separator + "rating");
    }

    /** The size in bytes of a file, or of everything in a directory. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    private static String dir(String parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
