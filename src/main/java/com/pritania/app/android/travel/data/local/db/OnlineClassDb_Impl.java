/*
 * Builds and manages the on-device SQLite schema of eleven tables behind OnlineClassDb, on top of
 * Room's runtime. createOpenHelper wraps a delegate in a RoomOpenHelper, and that helper calls
 * back into the delegate to create, drop, open and check the tables. The result is handed to the
 * factory from the DatabaseConfiguration. The same eleven table names recur in createAllTables,
 * dropAllTables, validateMigration, clearAllTables and createInvalidationTracker, so adding,
 * renaming or removing a table means changing every one of these together. Each of the two DAO
 * getters builds its implementation lazily, and both lock on this object.
 */
package com.pritania.app.android.travel.data.local.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Overrides OnlineClassDb's hooks for the open helper, table clearing, the invalidation tracker
 * and the two DAO getters.
 */
public class OnlineClassDb_Impl extends OnlineClassDb {
  /**
   * Cached UserSubjectChunkDao, null until getUserSubjectChunkDao first runs. It is volatile so
   * that a thread taking the unlocked fast path sees a fully built object, not a half-published
   * reference.
   */
  private volatile UserSubjectChunkDao onlineClassDao;

  /**
   * Cached TravelDao filled by getTravelDao; volatile for the same unlocked double-checked read as
   * the field above.
   */
  private volatile TravelDao teamDao;

  /**
   * The base class calls this once with the builder's configuration, and every later read or write
   * goes through the helper it returns. The RoomOpenHelper built here serves only as the callback;
   * the actual helper comes from config.sqliteOpenHelperFactory, so the factory chosen at build
   * time decides how SQLite is opened.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(47) supplies the schema version. On a fresh file RoomOpenHelper runs
    // createAllTables and then onCreate; on an older file it runs the configured migrations and
    // then validateMigration. The two strings after the delegate are identity hashes that
    // RoomOpenHelper checks against room_master_table on open. The first must equal the value
    // inserted by createAllTables, or opening fails.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(47) {
      // Every statement uses IF NOT EXISTS, so running this again over existing tables, for
      // example right after dropAllTables has left room_master_table in place, does not fail.
      // Column names, types, NOT NULL flags and primary-key order here must match
      // validateMigration exactly, or a migrated file is rejected.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // User is keyed by userName alone, so a second row with the same userName conflicts with
        // the first. Only userName and role are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`userName` TEXT NOT NULL, `password` TEXT, `role` INTEGER NOT NULL, `avatarUrl` TEXT, `nickName` TEXT, `token` TEXT, `platform` TEXT, `stemFrom` TEXT, `clientId` TEXT, `deviceId` TEXT, PRIMARY KEY(`userName`))");
        // Both Subject columns are NOT NULL, and id is the sole key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Subject` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Teams keys on the pair (phone, teamId), in that order, so the same teamId can be stored
        // once for each phone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Teams` (`teamId` INTEGER NOT NULL, `phone` TEXT NOT NULL, `role` INTEGER NOT NULL, `nickname` TEXT, `subjectId` INTEGER NOT NULL, `code` TEXT, `lastPage` INTEGER NOT NULL, `teamName` TEXT, `joinTime` INTEGER, `avatarKey` TEXT, `avatarDomain` TEXT, `teamMsg` INTEGER NOT NULL, `latestIssueContent` TEXT, `totalMember` INTEGER NOT NULL, `lastCreateId` INTEGER, `latestIssueDate` INTEGER, `currentUserTeamMemberId` INTEGER, PRIMARY KEY(`phone`, `teamId`))");
        // Contacts keys on memberId alone; teamId here is an ordinary nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Contacts` (`memberId` INTEGER NOT NULL, `memberName` TEXT, `role` INTEGER NOT NULL, `teamId` INTEGER, `avatar` TEXT, `domain` TEXT, `fileKey` TEXT, PRIMARY KEY(`memberId`))");
        // Issues keys on issueId alone, even though it also carries nullable teamId and phone
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Issues` (`issueId` INTEGER NOT NULL, `teamId` INTEGER, `phone` TEXT, `issueType` INTEGER NOT NULL, `issueSubject` TEXT, `issueContent` TEXT, `issueComment` TEXT, `producerName` TEXT, `issueDeadline` INTEGER NOT NULL, `issueSubmit` TEXT, `producerId` INTEGER, `viewCount` INTEGER NOT NULL, `issueRead` TEXT, `createTime` INTEGER, `isComment` INTEGER NOT NULL, `isSubmit` INTEGER NOT NULL, `issueStatus` INTEGER NOT NULL, PRIMARY KEY(`issueId`))");
        // Archive keys on (phone, teamId, fileKey), and all three are NOT NULL. uploadProgress and
        // downloadProgress are the schema's only REAL columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Archive` (`teamId` INTEGER NOT NULL, `phone` TEXT NOT NULL, `path` TEXT, `name` TEXT, `thumb` TEXT, `type` INTEGER NOT NULL, `ext` TEXT, `creator` TEXT, `creatorId` INTEGER, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `createAt` INTEGER, `uploadProgress` REAL NOT NULL, `downloadProgress` REAL NOT NULL, `fileDomain` TEXT, `fileKey` TEXT NOT NULL, `id` INTEGER, `formType` INTEGER NOT NULL, `isUpload` INTEGER NOT NULL, `isStart` INTEGER NOT NULL, PRIMARY KEY(`phone`, `teamId`, `fileKey`))");
        // CommentBean keys on (issueId, commentId), so commentId only needs to be unique within
        // one issue.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommentBean` (`issueId` INTEGER NOT NULL, `commentId` INTEGER NOT NULL, `consumerId` INTEGER, `producerName` TEXT, `producerId` INTEGER, `time` INTEGER NOT NULL, `content` TEXT, `consumerName` TEXT, PRIMARY KEY(`issueId`, `commentId`))");
        // LetterRecordBean uses a five-column key, so two rows that differ only in msgTime are
        // separate records.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LetterRecordBean` (`teamId` INTEGER NOT NULL, `memberId` INTEGER NOT NULL, `producerId` INTEGER NOT NULL, `msg` TEXT, `msgType` INTEGER NOT NULL, `msgTime` INTEGER NOT NULL, `avatarDomain` TEXT, `avatarKey` TEXT, `avatar` TEXT, `fileName` TEXT, `domain` TEXT, `ext` TEXT, `fileUrl` TEXT, `msgDuration` INTEGER NOT NULL, `size` TEXT, `isTimeVisible` INTEGER NOT NULL, PRIMARY KEY(`teamId`, `memberId`, `producerId`, `msgType`, `msgTime`))");
        // CheckRating keys on (issueSubmitId, studentKey), and both are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CheckRating` (`issueSubmitId` INTEGER NOT NULL, `studentKey` TEXT NOT NULL, `createAt` INTEGER, `uploadKey` TEXT, `localPath` TEXT, PRIMARY KEY(`issueSubmitId`, `studentKey`))");
        // ChunkUpload stores raw bytes in a nullable BLOB keyed by chunkKey.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChunkUpload` (`chunkKey` TEXT NOT NULL, `chunkData` BLOB, `createAt` INTEGER, PRIMARY KEY(`chunkKey`))");
        // JxLesson keys on (catalogueId, resourceId). lessonId and courseId are NOT NULL but are
        // not part of the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JxLesson` (`catalogueId` INTEGER NOT NULL, `parentCatalogueId` INTEGER, `name` TEXT, `lessonId` INTEGER NOT NULL, `courseId` INTEGER NOT NULL, `lockContent` TEXT, `isLock` INTEGER NOT NULL, `resourceId` INTEGER NOT NULL, `ext` TEXT, `mimeType` TEXT, `key` TEXT, `domain` TEXT, `size` INTEGER, `duration` INTEGER, `studyDuration` INTEGER, PRIMARY KEY(`catalogueId`, `resourceId`))");
        // room_master_table is absent from dropAllTables, clearAllTables and the invalidation
        // tracker, so it survives a drop or a clear.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a constant id keeps a single row that each run overwrites. The
        // string must stay identical to the first hash passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d991e193ef986ed884badedad8b85ff6\")");
      }

      // Drops the eleven entity tables but not room_master_table. Because createAllTables rewrites
      // that table's row with INSERT OR REPLACE, calling this and then createAllTables yields an
      // empty, current schema. No table declares a foreign key, so the drop order has no effect.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Subject`");
        _db.execSQL("DROP TABLE IF EXISTS `Teams`");
        _db.execSQL("DROP TABLE IF EXISTS `Contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `Issues`");
        _db.execSQL("DROP TABLE IF EXISTS `Archive`");
        _db.execSQL("DROP TABLE IF EXISTS `CommentBean`");
        _db.execSQL("DROP TABLE IF EXISTS `LetterRecordBean`");
        _db.execSQL("DROP TABLE IF EXISTS `CheckRating`");
        _db.execSQL("DROP TABLE IF EXISTS `ChunkUpload`");
        _db.execSQL("DROP TABLE IF EXISTS `JxLesson`");
      }

      // Runs only after the tables exist on a brand-new file. It forwards to the callbacks
      // registered through the database builder, in list order, and does nothing when mCallbacks
      // is null.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or upgrade step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the open connection on the base class before the tracker setup and the user
        // callbacks, so the database counts as open while they run.
        mDatabase = _db;
        // Prepares the InvalidationTracker returned by createInvalidationTracker on this
        // connection before any user callback runs.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations on an existing file. For each table it builds the expected TableInfo
      // from literal columns, reads the real one with TableInfo.read, and throws
      // IllegalStateException at the first table that differs, printing both shapes. Each Column
      // takes a name, a type, whether it is NOT NULL, and a primary-key position, where 0 means
      // the column is not in the key. A migration that leaves any column, nullability or key order
      // unlike createAllTables therefore stops the database from opening.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(10);
        // userName gets key position 1 as the only key column. Nullable, non-key columns such as
        // password get false and 0.
        _columnsUser.put("userName", new TableInfo.Column("userName", "TEXT", true, 1));
        _columnsUser.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsUser.put("role", new TableInfo.Column("role", "INTEGER", true, 0));
        _columnsUser.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0));
        _columnsUser.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsUser.put("platform", new TableInfo.Column("platform", "TEXT", false, 0));
        _columnsUser.put("stemFrom", new TableInfo.Column("stemFrom", "TEXT", false, 0));
        _columnsUser.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0));
        _columnsUser.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0));
        // Both sets stay empty, matching the DDL, which declares no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the table as it now exists in the file, after the migrations.
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // On a mismatch the message shows Expected and Found side by side, which makes the
        // differing column easy to spot.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.pritania.app.android.travel.data.model.db.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsSubject = new HashMap<String, TableInfo.Column>(2);
        // Both Subject columns are true for NOT NULL, and id alone carries key position 1.
        _columnsSubject.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSubject.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubject = new TableInfo("Subject", _columnsSubject, _foreignKeysSubject, _indicesSubject);
        final TableInfo _existingSubject = TableInfo.read(_db, "Subject");
        if (! _infoSubject.equals(_existingSubject)) {
          throw new IllegalStateException("Migration didn't properly handle Subject(com.pritania.app.android.travel.data.model.db.Subject).\n"
                  + " Expected:\n" + _infoSubject + "\n"
                  + " Found:\n" + _existingSubject);
        }
        final HashMap<String, TableInfo.Column> _columnsTeams = new HashMap<String, TableInfo.Column>(17);
        // teamId is put first but gets position 2, and phone gets 1, because the DDL declares
        // PRIMARY KEY(`phone`, `teamId`). Only the position number counts, since a HashMap keeps
        // no insertion order. Swapping the two numbers would fail the check.
        _columnsTeams.put("teamId", new TableInfo.Column("teamId", "INTEGER", true, 2));
        _columnsTeams.put("phone", new TableInfo.Column("phone", "TEXT", true, 1));
        _columnsTeams.put("role", new TableInfo.Column("role", "INTEGER", true, 0));
        _columnsTeams.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsTeams.put("subjectId", new TableInfo.Column("subjectId", "INTEGER", true, 0));
        _columnsTeams.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsTeams.put("lastPage", new TableInfo.Column("lastPage", "INTEGER", true, 0));
        _columnsTeams.put("teamName", new TableInfo.Column("teamName", "TEXT", false, 0));
        _columnsTeams.put("joinTime", new TableInfo.Column("joinTime", "INTEGER", false, 0));
        _columnsTeams.put("avatarKey", new TableInfo.Column("avatarKey", "TEXT", false, 0));
        _columnsTeams.put("avatarDomain", new TableInfo.Column("avatarDomain", "TEXT", false, 0));
        _columnsTeams.put("teamMsg", new TableInfo.Column("teamMsg", "INTEGER", true, 0));
        _columnsTeams.put("latestIssueContent", new TableInfo.Column("latestIssueContent", "TEXT", false, 0));
        _columnsTeams.put("totalMember", new TableInfo.Column("totalMember", "INTEGER", true, 0));
        _columnsTeams.put("lastCreateId", new TableInfo.Column("lastCreateId", "INTEGER", false, 0));
        _columnsTeams.put("latestIssueDate", new TableInfo.Column("latestIssueDate", "INTEGER", false, 0));
        _columnsTeams.put("currentUserTeamMemberId", new TableInfo.Column("currentUserTeamMemberId", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeams = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeams = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTeams = new TableInfo("Teams", _columnsTeams, _foreignKeysTeams, _indicesTeams);
        final TableInfo _existingTeams = TableInfo.read(_db, "Teams");
        if (! _infoTeams.equals(_existingTeams)) {
          throw new IllegalStateException("Migration didn't properly handle Teams(com.pritania.app.android.travel.data.model.db.Teams).\n"
                  + " Expected:\n" + _infoTeams + "\n"
                  + " Found:\n" + _existingTeams);
        }
        final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(7);
        _columnsContacts.put("memberId", new TableInfo.Column("memberId", "INTEGER", true, 1));
        _columnsContacts.put("memberName", new TableInfo.Column("memberName", "TEXT", false, 0));
        _columnsContacts.put("role", new TableInfo.Column("role", "INTEGER", true, 0));
        // teamId is false and 0 here, unlike in Teams where it is a NOT NULL key column.
        _columnsContacts.put("teamId", new TableInfo.Column("teamId", "INTEGER", false, 0));
        _columnsContacts.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsContacts.put("domain", new TableInfo.Column("domain", "TEXT", false, 0));
        _columnsContacts.put("fileKey", new TableInfo.Column("fileKey", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContacts = new TableInfo("Contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        final TableInfo _existingContacts = TableInfo.read(_db, "Contacts");
        if (! _infoContacts.equals(_existingContacts)) {
          throw new IllegalStateException("Migration didn't properly handle Contacts(com.pritania.app.android.travel.data.model.db.Contacts).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        final HashMap<String, TableInfo.Column> _columnsIssues = new HashMap<String, TableInfo.Column>(17);
        // issueId is the only column with a nonzero position, matching the single-column key.
        _columnsIssues.put("issueId", new TableInfo.Column("issueId", "INTEGER", true, 1));
        _columnsIssues.put("teamId", new TableInfo.Column("teamId", "INTEGER", false, 0));
        _columnsIssues.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsIssues.put("issueType", new TableInfo.Column("issueType", "INTEGER", true, 0));
        _columnsIssues.put("issueSubject", new TableInfo.Column("issueSubject", "TEXT", false, 0));
        _columnsIssues.put("issueContent", new TableInfo.Column("issueContent", "TEXT", false, 0));
        _columnsIssues.put("issueComment", new TableInfo.Column("issueComment", "TEXT", false, 0));
        _columnsIssues.put("producerName", new TableInfo.Column("producerName", "TEXT", false, 0));
        _columnsIssues.put("issueDeadline", new TableInfo.Column("issueDeadline", "INTEGER", true, 0));
        _columnsIssues.put("issueSubmit", new TableInfo.Column("issueSubmit", "TEXT", false, 0));
        _columnsIssues.put("producerId", new TableInfo.Column("producerId", "INTEGER", false, 0));
        _columnsIssues.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0));
        _columnsIssues.put("issueRead", new TableInfo.Column("issueRead", "TEXT", false, 0));
        _columnsIssues.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0));
        _columnsIssues.put("isComment", new TableInfo.Column("isComment", "INTEGER", true, 0));
        _columnsIssues.put("isSubmit", new TableInfo.Column("isSubmit", "INTEGER", true, 0));
        _columnsIssues.put("issueStatus", new TableInfo.Column("issueStatus", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIssues = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIssues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIssues = new TableInfo("Issues", _columnsIssues, _foreignKeysIssues, _indicesIssues);
        final TableInfo _existingIssues = TableInfo.read(_db, "Issues");
        if (! _infoIssues.equals(_existingIssues)) {
          throw new IllegalStateException("Migration didn't properly handle Issues(com.pritania.app.android.travel.data.model.db.Issues).\n"
                  + " Expected:\n" + _infoIssues + "\n"
                  + " Found:\n" + _existingIssues);
        }
        final HashMap<String, TableInfo.Column> _columnsArchive = new HashMap<String, TableInfo.Column>(20);
        // Archive key positions: phone 1, teamId 2, and fileKey 3 further down.
        _columnsArchive.put("teamId", new TableInfo.Column("teamId", "INTEGER", true, 2));
        _columnsArchive.put("phone", new TableInfo.Column("phone", "TEXT", true, 1));
        _columnsArchive.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsArchive.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsArchive.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0));
        _columnsArchive.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsArchive.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        _columnsArchive.put("creator", new TableInfo.Column("creator", "TEXT", false, 0));
        _columnsArchive.put("creatorId", new TableInfo.Column("creatorId", "INTEGER", false, 0));
        _columnsArchive.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsArchive.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsArchive.put("createAt", new TableInfo.Column("createAt", "INTEGER", false, 0));
        // Both progress columns must read back as REAL and NOT NULL.
        _columnsArchive.put("uploadProgress", new TableInfo.Column("uploadProgress", "REAL", true, 0));
        _columnsArchive.put("downloadProgress", new TableInfo.Column("downloadProgress", "REAL", true, 0));
        _columnsArchive.put("fileDomain", new TableInfo.Column("fileDomain", "TEXT", false, 0));
        // fileKey is the third key column and is NOT NULL; the id column after it is nullable and
        // outside the key.
        _columnsArchive.put("fileKey", new TableInfo.Column("fileKey", "TEXT", true, 3));
        _columnsArchive.put("id", new TableInfo.Column("id", "INTEGER", false, 0));
        _columnsArchive.put("formType", new TableInfo.Column("formType", "INTEGER", true, 0));
        _columnsArchive.put("isUpload", new TableInfo.Column("isUpload", "INTEGER", true, 0));
        _columnsArchive.put("isStart", new TableInfo.Column("isStart", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArchive = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArchive = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArchive = new TableInfo("Archive", _columnsArchive, _foreignKeysArchive, _indicesArchive);
        final TableInfo _existingArchive = TableInfo.read(_db, "Archive");
        if (! _infoArchive.equals(_existingArchive)) {
          throw new IllegalStateException("Migration didn't properly handle Archive(com.pritania.app.android.travel.data.model.db.Archive).\n"
                  + " Expected:\n" + _infoArchive + "\n"
                  + " Found:\n" + _existingArchive);
        }
        final HashMap<String, TableInfo.Column> _columnsCommentBean = new HashMap<String, TableInfo.Column>(8);
        // CommentBean key positions: issueId 1, commentId 2.
        _columnsCommentBean.put("issueId", new TableInfo.Column("issueId", "INTEGER", true, 1));
        _columnsCommentBean.put("commentId", new TableInfo.Column("commentId", "INTEGER", true, 2));
        _columnsCommentBean.put("consumerId", new TableInfo.Column("consumerId", "INTEGER", false, 0));
        _columnsCommentBean.put("producerName", new TableInfo.Column("producerName", "TEXT", false, 0));
        _columnsCommentBean.put("producerId", new TableInfo.Column("producerId", "INTEGER", false, 0));
        _columnsCommentBean.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsCommentBean.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsCommentBean.put("consumerName", new TableInfo.Column("consumerName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommentBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommentBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommentBean = new TableInfo("CommentBean", _columnsCommentBean, _foreignKeysCommentBean, _indicesCommentBean);
        final TableInfo _existingCommentBean = TableInfo.read(_db, "CommentBean");
        if (! _infoCommentBean.equals(_existingCommentBean)) {
          throw new IllegalStateException("Migration didn't properly handle CommentBean(com.pritania.app.android.travel.data.model.db.CommentBean).\n"
                  + " Expected:\n" + _infoCommentBean + "\n"
                  + " Found:\n" + _existingCommentBean);
        }
        final HashMap<String, TableInfo.Column> _columnsLetterRecordBean = new HashMap<String, TableInfo.Column>(16);
        // LetterRecordBean key positions run teamId 1, memberId 2, producerId 3, then msgType 4
        // and msgTime 5.
        _columnsLetterRecordBean.put("teamId", new TableInfo.Column("teamId", "INTEGER", true, 1));
        _columnsLetterRecordBean.put("memberId", new TableInfo.Column("memberId", "INTEGER", true, 2));
        _columnsLetterRecordBean.put("producerId", new TableInfo.Column("producerId", "INTEGER", true, 3));
        _columnsLetterRecordBean.put("msg", new TableInfo.Column("msg", "TEXT", false, 0));
        // msgType and msgTime continue the key at 4 and 5 even though msg, a non-key column with
        // 0, is put between them.
        _columnsLetterRecordBean.put("msgType", new TableInfo.Column("msgType", "INTEGER", true, 4));
        _columnsLetterRecordBean.put("msgTime", new TableInfo.Column("msgTime", "INTEGER", true, 5));
        _columnsLetterRecordBean.put("avatarDomain", new TableInfo.Column("avatarDomain", "TEXT", false, 0));
        _columnsLetterRecordBean.put("avatarKey", new TableInfo.Column("avatarKey", "TEXT", false, 0));
        _columnsLetterRecordBean.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsLetterRecordBean.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0));
        _columnsLetterRecordBean.put("domain", new TableInfo.Column("domain", "TEXT", false, 0));
        _columnsLetterRecordBean.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        _columnsLetterRecordBean.put("fileUrl", new TableInfo.Column("fileUrl", "TEXT", false, 0));
        _columnsLetterRecordBean.put("msgDuration", new TableInfo.Column("msgDuration", "INTEGER", true, 0));
        // size is TEXT in this table, unlike the INTEGER size columns of Archive and JxLesson.
        // Each table is compared with its own DDL, so each must match its own type.
        _columnsLetterRecordBean.put("size", new TableInfo.Column("size", "TEXT", false, 0));
        _columnsLetterRecordBean.put("isTimeVisible", new TableInfo.Column("isTimeVisible", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLetterRecordBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLetterRecordBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLetterRecordBean = new TableInfo("LetterRecordBean", _columnsLetterRecordBean, _foreignKeysLetterRecordBean, _indicesLetterRecordBean);
        final TableInfo _existingLetterRecordBean = TableInfo.read(_db, "LetterRecordBean");
        if (! _infoLetterRecordBean.equals(_existingLetterRecordBean)) {
          throw new IllegalStateException("Migration didn't properly handle LetterRecordBean(com.pritania.app.android.travel.data.model.db.LetterRecordBean).\n"
                  + " Expected:\n" + _infoLetterRecordBean + "\n"
                  + " Found:\n" + _existingLetterRecordBean);
        }
        final HashMap<String, TableInfo.Column> _columnsCheckRating = new HashMap<String, TableInfo.Column>(5);
        // CheckRating key positions: issueSubmitId 1, studentKey 2, and both are NOT NULL.
        _columnsCheckRating.put("issueSubmitId", new TableInfo.Column("issueSubmitId", "INTEGER", true, 1));
        _columnsCheckRating.put("studentKey", new TableInfo.Column("studentKey", "TEXT", true, 2));
        _columnsCheckRating.put("createAt", new TableInfo.Column("createAt", "INTEGER", false, 0));
        _columnsCheckRating.put("uploadKey", new TableInfo.Column("uploadKey", "TEXT", false, 0));
        _columnsCheckRating.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCheckRating = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCheckRating = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCheckRating = new TableInfo("CheckRating", _columnsCheckRating, _foreignKeysCheckRating, _indicesCheckRating);
        final TableInfo _existingCheckRating = TableInfo.read(_db, "CheckRating");
        if (! _infoCheckRating.equals(_existingCheckRating)) {
          throw new IllegalStateException("Migration didn't properly handle CheckRating(com.pritania.app.android.travel.data.model.db.CheckRating).\n"
                  + " Expected:\n" + _infoCheckRating + "\n"
                  + " Found:\n" + _existingCheckRating);
        }
        final HashMap<String, TableInfo.Column> _columnsChunkUpload = new HashMap<String, TableInfo.Column>(3);
        _columnsChunkUpload.put("chunkKey", new TableInfo.Column("chunkKey", "TEXT", true, 1));
        // chunkData is the only BLOB column and is nullable.
        _columnsChunkUpload.put("chunkData", new TableInfo.Column("chunkData", "BLOB", false, 0));
        _columnsChunkUpload.put("createAt", new TableInfo.Column("createAt", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChunkUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChunkUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChunkUpload = new TableInfo("ChunkUpload", _columnsChunkUpload, _foreignKeysChunkUpload, _indicesChunkUpload);
        final TableInfo _existingChunkUpload = TableInfo.read(_db, "ChunkUpload");
        if (! _infoChunkUpload.equals(_existingChunkUpload)) {
          throw new IllegalStateException("Migration didn't properly handle ChunkUpload(com.pritania.app.android.travel.data.model.db.ChunkUpload).\n"
                  + " Expected:\n" + _infoChunkUpload + "\n"
                  + " Found:\n" + _existingChunkUpload);
        }
        final HashMap<String, TableInfo.Column> _columnsJxLesson = new HashMap<String, TableInfo.Column>(15);
        // catalogueId is key position 1, and resourceId further down is 2.
        _columnsJxLesson.put("catalogueId", new TableInfo.Column("catalogueId", "INTEGER", true, 1));
        _columnsJxLesson.put("parentCatalogueId", new TableInfo.Column("parentCatalogueId", "INTEGER", false, 0));
        _columnsJxLesson.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        // lessonId and courseId are NOT NULL (true) but have position 0, so they are outside the
        // key.
        _columnsJxLesson.put("lessonId", new TableInfo.Column("lessonId", "INTEGER", true, 0));
        _columnsJxLesson.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 0));
        _columnsJxLesson.put("lockContent", new TableInfo.Column("lockContent", "TEXT", false, 0));
        _columnsJxLesson.put("isLock", new TableInfo.Column("isLock", "INTEGER", true, 0));
        _columnsJxLesson.put("resourceId", new TableInfo.Column("resourceId", "INTEGER", true, 2));
        _columnsJxLesson.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        _columnsJxLesson.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0));
        _columnsJxLesson.put("key", new TableInfo.Column("key", "TEXT", false, 0));
        _columnsJxLesson.put("domain", new TableInfo.Column("domain", "TEXT", false, 0));
        _columnsJxLesson.put("size", new TableInfo.Column("size", "INTEGER", false, 0));
        _columnsJxLesson.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0));
        _columnsJxLesson.put("studyDuration", new TableInfo.Column("studyDuration", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJxLesson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJxLesson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJxLesson = new TableInfo("JxLesson", _columnsJxLesson, _foreignKeysJxLesson, _indicesJxLesson);
        final TableInfo _existingJxLesson = TableInfo.read(_db, "JxLesson");
        if (! _infoJxLesson.equals(_existingJxLesson)) {
          throw new IllegalStateException("Migration didn't properly handle JxLesson(com.pritania.app.android.travel.data.model.db.JxLesson).\n"
                  + " Expected:\n" + _infoJxLesson + "\n"
                  + " Found:\n" + _existingJxLesson);
        }
      }
    }, "d991e193ef986ed884badedad8b85ff6", "f6f0a0079c199a9d8b580f30305b0195");
    // Passes the context and file name from the builder's configuration to SQLite, with the
    // RoomOpenHelper as the callback. With the framework-backed factory, a null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openHelper)
            .build();
    // With the framework-backed factory, building the helper opens no file. The callbacks above
    // run on the first getWritableDatabase or getReadableDatabase call.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Empties every table in one transaction (RoomDatabase's contract); the tables stay.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Getting the writable database may first open the file and run the create, migration and open
    // callbacks above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the base class, which forwards it to the same writable
      // database.
      super.beginTransaction();
      // The list holds the same eleven tables as createAllTables. A table left out here would keep
      // its rows after a clear.
      for (String table : new String[]{"User", "Subject", "Teams", "Contacts", "Issues", "Archive",
          "CommentBean", "LetterRecordBean", "CheckRating", "ChunkUpload", "JxLesson"}) {
        // A DELETE with no WHERE removes every row but keeps the table. The name is
        // backtick-quoted as in the DDL.
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      // Reached only if every DELETE succeeded. If one throws, this line is skipped and
      // endTransaction rolls back all the deletes, so no table stays cleared while another keeps
      // its rows.
      super.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is closed even when a DELETE throws.
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables the tracker can watch; an observer can be told only about tables named
    // here. The list must change whenever createAllTables gains or loses a table.
    return new InvalidationTracker(this, "User","Subject","Teams","Contacts","Issues","Archive","CommentBean","LetterRecordBean","CheckRating","ChunkUpload","JxLesson");
  }

  /**
   * Uses double-checked locking. The unlocked read returns the cached DAO on the usual path, and
   * the second null check inside the lock stops two racing threads from each building one.
   */
  @Override
  public UserSubjectChunkDao getUserSubjectChunkDao() {
    if (onlineClassDao != null) {
      return onlineClassDao;
    } else {
      // Locks on this object, the same monitor getTravelDao uses, so building one DAO briefly
      // blocks the other getter too.
      synchronized(this) {
        if(onlineClassDao == null) {
          onlineClassDao = new UserSubjectChunkDaoImpl(this);
        }
        // Returned inside the lock, so the caller gets whichever instance was stored first, by
        // this thread or by the thread that won the race.
        return onlineClassDao;
      }
    }
  }

  /**
   * Same double-checked locking as the other getter. At most one TravelDao_Impl is ever built per
   * database instance.
   */
  @Override
  public TravelDao getTravelDao() {
    if (teamDao != null) {
      return teamDao;
    } else {
      // Locks on this, the monitor shared with getUserSubjectChunkDao.
      synchronized(this) {
        // Checked again under the lock, because another thread may have set teamDao between the
        // unlocked read and acquiring the lock.
        if(teamDao == null) {
          teamDao = new TravelDao_Impl(this);
        }
        return teamDao;
      }
    }
  }
}
