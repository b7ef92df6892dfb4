/*
 * Keeps the keyed byte records of the upload library's Recorder contract (set, get, del) in the
 * local database through the chunk DAO. Inserts and deletes are queued on the disk executor, but
 * get reads synchronously on the caller's thread, so a get right after set or del may not see the
 * change yet. Records older than six days count as absent and are removed when read.
 */
package com.pritania.app.android.travel.data.repository;

import android.util.Log;

import com.pritania.app.android.travel.data.local.db.UserSubjectChunkDao;
import com.pritania.app.android.travel.data.model.db.ChunkUpload;
import com.pritania.app.android.travel.support.AppExecutors;
import com.qiniu.android.storage.Recorder;

public final class DbChunkRecorder implements Recorder {

    private UserSubjectChunkDao chunkDao;
    private AppExecutors executors;

    public DbChunkRecorder(UserSubjectChunkDao dao, AppExecutors executors) {
        this.chunkDao = dao;
        this.executors = executors;
    }

    @Override
    public void set(String key, byte[] recordData) {
        if (chunkDao == null) {
            Log.d("-DbRecorder-", "---- set: is null!");
            return;
        }
        // save to db
        final ChunkUpload chunkUpload = new ChunkUpload();
        chunkUpload.chunkKey = key;
        chunkUpload.chunkData = recordData;
        chunkUpload.createAt = System.currentTimeMillis();
        try {
            // Only a failure to submit the task is caught here; errors thrown inside the queued
            // insert are not.
            executors.getDiskIO().execute(() -> chunkDao.insertChunkUpload(chunkUpload));
        } catch (Exception ex) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
        }
    }

    @Override
    public byte[] get(String key) {
        Log.d("-DbRecorder-", "----^^^^^^^^  get: key:" + key);
        // get from db
        if (chunkDao == null) {
            Log.d("-DbRecorder-", "---- get: is null!");
            return null;
        }
        try {
            final ChunkUpload chunkUpload = chunkDao.getChunkUpload(key);
            if (chunkUpload != null) {
                byte[] data = null;

                // check expired
                if (isExpired(chunkUpload.createAt)) {
                    del(key);
                } else {
                    data = chunkUpload.chunkData;
                }
                return data;
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @Override
    public void del(String key) {
        if (chunkDao != null) {
            Log.e("del chunk", "del: chunk-------- key:" + key);
            executors.getDiskIO().execute(() -> {
                chunkDao.deleteChunkUpload(key);
            });
        }
    }

    // 文件分片有效期为6天
    private boolean isExpired(final long createAt) {
        // Six days is 518,400,000 ms. A record created at time 0 is still valid at exactly
        // 518,400,000 and expired 1 ms later.
        return (createAt + 6L * 24L * 60L * 60L * 1000L) < System.currentTimeMillis();
    }
}
