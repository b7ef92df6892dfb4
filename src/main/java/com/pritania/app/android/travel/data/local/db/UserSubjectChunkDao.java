/*
 * Interface for saving, deleting and reading users, subjects and upload chunks. User and subject
 * reads return LiveData for observation, while a chunk upload is read once, directly, by its key.
 */
package com.pritania.app.android.travel.data.local.db;

import android.arch.lifecycle.LiveData;

import com.pritania.app.android.travel.data.model.db.ChunkUpload;
import com.pritania.app.android.travel.data.model.db.Subject;
import com.pritania.app.android.travel.data.model.db.User;

import java.util.List;

public interface UserSubjectChunkDao {

    void insertUser(User user);

    void insertSubjects(List<Subject> subjects);

    void insertChunkUpload(ChunkUpload chunkUpload);

    int deleteUser(String userName);

    int deleteChunkUpload(String chunkKey);

    LiveData<User> getUser(String userName);

    LiveData<List<Subject>> getAllSubjects();

    ChunkUpload getChunkUpload(String chunkKey);

}
