/*
 * Shrinks an image by decoding it at a power-of-two sample size until its longer side is at most
 * MAX_SIDE, then writes it as a JPEG at QUALITY into a "compress" folder under the app cache. One
 * shared instance is made from the first context given. setAppExecutors must be called before
 * compressToFileAsync, which decodes on the disk-IO executor and reports on the main-thread
 * executor. A null result means the source was missing, could not be decoded, or could not be
 * written.
 */
package com.pritania.app.android.travel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pritania.app.android.travel.support.AppExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses images to JPEG files of at most MAX_SIDE pixels a side in the app's cache, off the
 * main thread; the result is handed back on the main thread.
 */
public class CompressUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    /**
     * Created once; later getInstance calls ignore the context they pass.
     */
    private static CompressUtil instance;

    private final File outputDir;
    /**
     * Null until setAppExecutors is called, and compressToFileAsync needs it.
     */
    private AppExecutors appExecutors;

    public interface CompressToFileListener {
        /**
         * @param dest   the compressed file, or null when the image could not be compressed
         * @param origin the file that was compressed
         */
        void onComplete(File dest, File origin);
    }

    private CompressUtil(Context context) {
        outputDir = new File(context.getApplicationContext().getCacheDir(), "compress");
    }

    public static synchronized CompressUtil getInstance(Context context) {
        if (instance == null) {
            instance = new CompressUtil(context);
        }
        return instance;
    }

    public CompressUtil setAppExecutors(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
        return this;
    }

    public void compressToFileAsync(final File source, final CompressToFileListener listener) {
        // Read once into a local, so the disk task and its main-thread callback use the same
        // executors even if setAppExecutors is called again meanwhile.
        final AppExecutors executors = appExecutors;
        executors.getDiskIO().execute(() -> {
            final File dest = compressToFile(source);
            executors.getMainThread().execute(() -> listener.onComplete(dest, source));
        });
    }

    private File compressToFile(File source) {
        if (source == null || !source.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int sample = 1;
        // Doubles the sample until the longer side fits. For 4000x3000: 4000/2 = 2000 is still too
        // large, then 4000/4 = 1000 ≤ 1280, so the sample is 4 and the bitmap is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        if (!outputDir.exists() && !outputDir.mkdirs()) {
            return null;
        }
        // The millisecond prefix keeps repeated compressions of the same source from overwriting
        // one another.
        File dest = new File(outputDir, System.currentTimeMillis() + "_" + source.getName());
        try (OutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return dest;
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path after a successful decode, so the bitmap's pixels are released
            // whether the write worked or not.
            bitmap.recycle();
        }
    }
}
