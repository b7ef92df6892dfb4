/*
 * Implements UserSubjectChunkDao directly over a RoomDatabase with hand-written SQL. The
 * constructor builds one insertion adapter per entity and two reusable delete statements. Each
 * adapter uses INSERT OR REPLACE, so a row that conflicts on a unique key is replaced instead of
 * failing. Every insert and delete runs inside a transaction on the shared database. getUser and
 * getAllSubjects return LiveData that registers a table observer on its first compute and
 * re-queries whenever that table changes. getChunkUpload runs once on the calling thread and hands
 * its pooled query back immediately.
 */
package com.pritania.app.android.travel.data.local.db;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pritania.app.android.travel.data.model.db.ChunkUpload;
import com.pritania.app.android.travel.data.model.db.Subject;
import com.pritania.app.android.travel.data.model.db.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class UserSubjectChunkDaoImpl implements UserSubjectChunkDao {
    /**
     * Every adapter, statement and query here is bound to this database, which also provides the
     * transactions and the invalidation tracker.
     */
    private final RoomDatabase __database;
    /**
     * Built once in the constructor and reused by every insert call, so the INSERT text is not
     * rebuilt per call.
     */
    private final EntityInsertionAdapter<User> __insertionAdapterOfUser;
    private final EntityInsertionAdapter<Subject> __insertionAdapterOfSubject;
    private final EntityInsertionAdapter<ChunkUpload> __insertionAdapterOfChunkUpload;
    /**
     * Shared delete statements. Each call acquires one, binds the key and must release it
     * afterwards so the next call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUser;
    private final SharedSQLiteStatement __preparedStmtOfDeleteChunkUpload;

    /**
     * Builds every adapter and statement up front from the one database passed in, so all
     * operations share its connection and transactions.
     */
    public UserSubjectChunkDaoImpl(RoomDatabase __db) {
        this.__database = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes below: userName is 1, role is 3 and
                // deviceId is 10. Adding or reordering a column means renumbering every bind.
                return "INSERT OR REPLACE INTO `User`(`userName`,`password`,`role`,`avatarUrl`,`nickName`,`token`,`platform`,`stemFrom`,`clientId`,`deviceId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                if (value.getUserName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserName());
                }
                if (value.getPassword() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPassword());
                }
                stmt.bindLong(3, value.getRole());
                if (value.getAvatarUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAvatarUrl());
                }
                if (value.getNickName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNickName());
                }
                if (value.getToken() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getToken());
                }
                if (value.getPlatform() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPlatform());
                }
                if (value.getStemFrom() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStemFrom());
                }
                // clientId is stored here as a string column, whereas the TravelDao methods take
                // clientId as a Long.
                if (value.getClientId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getClientId());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDeviceId());
                }
            }
        };
        this.__insertionAdapterOfSubject = new EntityInsertionAdapter<Subject>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Subject`(`id`,`name`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Subject value) {
                // id is bound as a number with no null check. Only name can become NULL.
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
            }
        };
        this.__insertionAdapterOfChunkUpload = new EntityInsertionAdapter<ChunkUpload>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ChunkUpload`(`chunkKey`,`chunkData`,`createAt`) VALUES (?,?,?)";
            }

            // ChunkUpload fields are read directly rather than through getters. chunkData goes in
            // as a blob and createAt as a nullable long.
            @Override
            public void bind(SupportSQLiteStatement stmt, ChunkUpload value) {
                if (value.chunkKey == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.chunkKey);
                }
                if (value.chunkData == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindBlob(2, value.chunkData);
                }
                // A null createAt becomes SQL NULL, and getChunkUpload maps NULL back to null, so
                // a missing timestamp survives the round trip.
                if (value.createAt == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.createAt);
                }
            }
        };
        // Both delete queries take a single key, bound at index 1 by deleteUser and
        // deleteChunkUpload respectively.
        this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM User WHERE userName = ?";
            }
        };
        this.__preparedStmtOfDeleteChunkUpload = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ChunkUpload WHERE chunkKey = ?";
            }
        };
    }

    @Override
    public void insertUser(User user) {
        // setTransactionSuccessful must run before endTransaction, or the insert is rolled back.
        // The finally block closes the transaction even when the insert throws.
        __database.beginTransaction();
        try {
            __insertionAdapterOfUser.insert(user);
            __database.setTransactionSuccessful();
        } finally {
            __database.endTransaction();
        }
    }

    @Override
    public void insertSubjects(List<Subject> subjects) {
        __database.beginTransaction();
        try {
            // The whole list is written in one transaction, so either every subject is committed
            // or, if any insert throws, none is. An empty list commits nothing.
            __insertionAdapterOfSubject.insert(subjects);
            __database.setTransactionSuccessful();
        } finally {
            __database.endTransaction();
        }
    }

    @Override
    public void insertChunkUpload(ChunkUpload chunkUpload) {
        __database.beginTransaction();
        try {
            __insertionAdapterOfChunkUpload.insert(chunkUpload);
            __database.setTransactionSuccessful();
        } finally {
            __database.endTransaction();
        }
    }

    @Override
    public int deleteUser(String userName) {
        // Acquired before the transaction begins and released in the finally block after it ends.
        // This returns the statement to its shared slot whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
        __database.beginTransaction();
        try {
            int _argIndex = 1;
            // A null userName binds NULL, and because SQL's = never matches NULL, the delete then
            // removes no rows and returns 0.
            if (userName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userName);
            }
            // executeUpdateDelete gives the number of rows removed, for example 1 when one row
            // matched and 0 when none did.
            final int _result = _stmt.executeUpdateDelete();
            __database.setTransactionSuccessful();
            return _result;
        } finally {
            __database.endTransaction();
            __preparedStmtOfDeleteUser.release(_stmt);
        }
    }

    @Override
    public int deleteChunkUpload(String chunkKey) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChunkUpload.acquire();
        __database.beginTransaction();
        try {
            int _argIndex = 1;
            // As in deleteUser, a null chunkKey matches no row and the result is 0.
            if (chunkKey == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, chunkKey);
            }
            final int _result = _stmt.executeUpdateDelete();
            __database.setTransactionSuccessful();
            return _result;
        } finally {
            __database.endTransaction();
            __preparedStmtOfDeleteChunkUpload.release(_stmt);
        }
    }

    @Override
    public LiveData<User> getUser(String userName) {
        // The pooled query is acquired once and kept for the LiveData's lifetime, so every
        // recompute re-runs the same bound statement.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM User WHERE userName = ?", 1);
        int _argIndex = 1;
        if (userName == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, userName);
        }
       // ComputableLiveData runs compute off the main thread when the LiveData becomes active, and
       // again after each invalidate() call.
       return new ComputableLiveData<User>() {
            private InvalidationTracker.Observer observer;

            @Override
            protected User compute() {
                // The observer is created on the first compute and stored in the field, so later
                // recomputes do not register it a second time.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("User") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // The tracker holds the observer weakly, so it lives only while this object
                    // keeps the field reference. Any write to the User table then calls
                    // invalidate(), which triggers a fresh compute.
                    __database.getInvalidationTracker().addWeakObserver(observer);
                }
                final Cursor _cursor = __database.query(_sql);
                try {
                    // Columns are found by name, so if one is missing the lookup throws
                    // IllegalArgumentException instead of reading the wrong field.
                    final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
                    final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
                    final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
                    final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatarUrl");
                    final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
                    final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
                    final int _cursorIndexOfPlatform = _cursor.getColumnIndexOrThrow("platform");
                    final int _cursorIndexOfStemFrom = _cursor.getColumnIndexOrThrow("stemFrom");
                    final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
                    final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
                    final User _result;
                    // Only the first row is read. If no user matches, the LiveData emits null.
                    if(_cursor.moveToFirst()) {
                        _result = new User();
                        _result.setUserName(_cursor.getString(_cursorIndexOfUserName));
                        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
                        _result.setRole(_cursor.getInt(_cursorIndexOfRole));
                        _result.setAvatarUrl(_cursor.getString(_cursorIndexOfAvatarUrl));
                        _result.setNickName(_cursor.getString(_cursorIndexOfNickName));
                        _result.setToken(_cursor.getString(_cursorIndexOfToken));
                        _result.setPlatform(_cursor.getString(_cursorIndexOfPlatform));
                        _result.setStemFrom(_cursor.getString(_cursorIndexOfStemFrom));
                        _result.setClientId(_cursor.getString(_cursorIndexOfClientId));
                        _result.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
                    }  else  {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, but _sql stays bound and open for the
                    // next compute.
                    _cursor.close();
                }
            }

            // The pooled query lives as long as this LiveData source
            @Override
            protected void finalize() {
                // This runs only when the garbage collector finalizes the object, so the moment
                // the query returns to the pool is not predictable.
                _sql.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Subject>> getAllSubjects() {
        // No arguments are bound, so the query is acquired with a parameter count of zero.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM Subject", 0);
        return new ComputableLiveData<List<Subject>>() {
            private InvalidationTracker.Observer observer;

            @Override
            protected List<Subject> compute() {
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("Subject") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // Watches the Subject table, so a write through insertSubjects triggers a
                    // recompute of this list.
                    __database.getInvalidationTracker().addWeakObserver(observer);
                }
                final Cursor _cursor = __database.query(_sql);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    // Presized to the row count. An empty table yields an empty list, never null.
                    final List<Subject> _result = new ArrayList<Subject>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Subject _item;
                        _item = new Subject();
                        // id is read with getInt, although the insert binds it with bindLong.
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query lives as long as this LiveData source
            @Override
            protected void finalize() {
                _sql.release();
            }
        }.getLiveData();
    }

    @Override
    public ChunkUpload getChunkUpload(String chunkKey) {
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM ChunkUpload WHERE chunkKey = ?", 1);
        int _argIndex = 1;
        if (chunkKey == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, chunkKey);
        }
        // Unlike the two LiveData queries, this one executes immediately on the calling thread.
        final Cursor _cursor = __database.query(_sql);
        try {
            final int _cursorIndexOfChunkKey = _cursor.getColumnIndexOrThrow("chunkKey");
            final int _cursorIndexOfChunkData = _cursor.getColumnIndexOrThrow("chunkData");
            final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
            final ChunkUpload _result;
            if(_cursor.moveToFirst()) {
                _result = new ChunkUpload();
                _result.chunkKey = _cursor.getString(_cursorIndexOfChunkKey);
                _result.chunkData = _cursor.getBlob(_cursorIndexOfChunkData);
                // createAt is checked with isNull first because getLong could return 0 for NULL,
                // which would hide the difference between no timestamp and zero.
                if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                    _result.createAt = null;
                } else {
                    _result.createAt = _cursor.getLong(_cursorIndexOfCreateAt);
                }
            }  else  {
                // When no row has that key, the method returns null rather than throwing.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing right after the single read returns the query to Room's pool, unlike the
            // LiveData queries, which keep theirs.
            _sql.release();
        }
    }
}
