package com.pritania.app.android.travel.util.comm;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import com.pritania.app.android.travel.util.EncryptUtil;
import com.pritania.app.android.travel.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A small disk cache: each Parcelable is kept in its own file, named after its key, in one
 * directory per cache. Also names the app's cache and file directories.
 */
public class CacheUtils {
    private static final Map<String, CacheUtils> INSTANCES = new HashMap<>();

    private final File directory;

    private CacheUtils(File directory) {
        this.directory = directory;
    }

    public static synchronized CacheUtils getInstance(File directory) {
        String path = directory.getAbsolutePath();
        CacheUtils cache = INSTANCES.get(path);
        if (cache == null) {
            cache = new CacheUtils(directory);
            INSTANCES.put(path, cache);
        }
        return cache;
    }

    /** The directory of the login cache (user and token). */
    public static File getAuthCacheFile() {
        return new File(Utils.getApp().getCacheDir(), "auth");
    }

    /** The directory of the documents cache. */
    public static File getDocCacheFile() {
        return new File(Utils.getApp().getCacheDir(), "doc");
    }

    /** The app's cache directory, on external storage when it is mounted. */
    public static String getDiskCacheDir() {
        Context context = Utils.getApp();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    /** The app's files directory, on external storage when it is mounted. */
    public static String getDiskFileDir() {
        Context context = Utils.getApp();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public synchronized void put(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            byte[] bytes = parcel.marshall();
            if (!directory.exists() && !directory.mkdirs()) {
                return;
            }
            try (OutputStream out = new FileOutputStream(fileOf(key))) {
                out.write(bytes);
            } catch (IOException e) {
                fileOf(key).delete();
            }
        } finally {
            parcel.recycle();
        }
    }

    /**
     * The value kept under key, or null when there is none.
     */
    public synchronized <T> T getParcelable(String key, Parcelable.Creator<T> creator) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public synchronized boolean remove(String key) {
        return fileOf(key).delete();
    }

    /** The bytes the cache takes on disk. */
    public synchronized long getCacheSize() {
        long size = 0;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    private File fileOf(String key) {
        return new File(directory, EncryptUtil.md5(key));
    }
}
