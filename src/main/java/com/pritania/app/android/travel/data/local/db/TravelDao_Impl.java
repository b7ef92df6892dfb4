/*
 * Reads and writes seven tables through one RoomDatabase: Teams, Contacts, Issues, Archive,
 * CommentBean, LetterRecordBean and CheckRating. The constructor only prepares reusable pieces: an
 * insertion, deletion or update adapter per entity statement, plus three shared DELETE statements
 * that take plain arguments. Write methods hand an object or a list to one of those pieces between
 * beginTransaction, setTransactionSuccessful and endTransaction. Blocking getters acquire a pooled
 * RoomSQLiteQuery, bind their arguments, copy the cursor into entity objects and release both in
 * finally. Observe methods bind the same kind of query once and return LiveData whose compute()
 * re-runs it whenever the invalidation tracker reports a write to the watched table.
 */
package com.pritania.app.android.travel.data.local.db;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.data.model.db.CheckRating;
import com.pritania.app.android.travel.data.model.db.CommentBean;
import com.pritania.app.android.travel.data.model.db.Contacts;
import com.pritania.app.android.travel.data.model.db.Issues;
import com.pritania.app.android.travel.data.model.db.LetterRecordBean;
import com.pritania.app.android.travel.data.model.db.Teams;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implementation of TravelDao over a RoomDatabase. Every write runs inside its own transaction,
 * and every read maps cursor columns by name. Each table's DELETE and UPDATE statements identify a
 * row by the same fields that the lookups below filter on. For Teams that is phone and teamId, for
 * Archive it is phone, teamId and fileKey, and for CheckRating it is issueSubmitId and studentKey.
 */
public class TravelDao_Impl extends TravelDao {
   /**
    * Every adapter and shared statement below is bound to this one database. They all share its
    * transactions and its invalidation tracker, so a write through any of them wakes the LiveData
    * queries that watch the same table.
    */
   private final RoomDatabase database;

   /**
    * An insertion adapter compiles its SQL on first use and then reuses the statement. The
    * position numbers in each bind() must match the column list in that adapter's createQuery()
    * one-to-one. If a column is added in one place but not the other, values shift into the wrong
    * columns without any error.
    */
   private final EntityInsertionAdapter __insertionAdapterOfTeams;
   /**
    * Only insertContacts writes through this adapter. Each contact in the list is bound into the
    * same compiled statement and executed in turn, so the seven bind positions must line up with
    * the seven columns named in its SQL.
    */
   private final EntityInsertionAdapter __insertionAdapterOfContacts;
   /**
    * Used only by insertIssues. Rows it writes come back through getIssuesByUser, which rebuilds
    * each Issues from a six-argument constructor followed by setters, so a new column needs a bind
    * here and a setter call there.
    */
   private final EntityInsertionAdapter __insertionAdapterOfIssues;
   /**
    * Shared by insertArchive and insertArchives, so a single archive and a list of archives are
    * written with the same twenty columns in the same bind order.
    */
   private final EntityInsertionAdapter __insertionAdapterOfArchive;

   /**
    * Used by insertComments. The comments it stores are read back per issue by getComments and one
    * at a time by getComment, keyed on issueId and commentId.
    */
   private final EntityInsertionAdapter __insertionAdapterOfCommentBean;

   /**
    * The OR REPLACE adapter for letter records. A new record that collides on a key removes the
    * stored row and takes its place with all sixteen of its own column values.
    */
   private final EntityInsertionAdapter __insertionAdapterOfLetterRecordBean;

   /**
    * This is a second adapter for the same table. It differs from the one above only in using OR
    * ABORT instead of OR REPLACE, so a key conflict raises an error instead of overwriting the
    * stored row. insertLetterRecords uses this one.
    */
   private final EntityInsertionAdapter __insertionAdapterOfLetterRecordBean_1;

   /**
    * Used by insertCheckRating. Its five columns are bound in the same order as the five arguments
    * that the readers pass to the CheckRating constructor.
    */
   private final EntityInsertionAdapter __insertionAdapterOfCheckRating;

   /**
    * Deletion and update adapters match rows by the columns in their WHERE clause, not by object
    * identity. An object whose key fields differ from the stored row matches nothing, and the call
    * reports 0 rows.
    */
   private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTeams;
   /**
    * This is deleteArchive's adapter. Only phone, teamId and fileKey are read from the Archive
    * handed in; its path, progress and other fields play no part in choosing the row.
    */
   private final EntityDeletionOrUpdateAdapter __deletionAdapterOfArchive;
   /**
    * This is updateTeam's adapter. Its statement carries 19 placeholders: the 17 SET columns, then
    * phone and teamId for the WHERE clause.
    */
   private final EntityDeletionOrUpdateAdapter __updateAdapterOfTeams;
   /**
    * This is updateArchive's adapter, with 23 placeholders: the 20 SET columns followed by phone,
    * teamId and fileKey.
    */
   private final EntityDeletionOrUpdateAdapter __updateAdapterOfArchive;
   /**
    * Rewrites the comment found by issueId and commentId. Its 10 placeholders are the 8 columns in
    * SET plus those two ids again for the WHERE clause.
    */
   private final EntityDeletionOrUpdateAdapter __updateAdapterOfCommentBean;
   /**
    * Finds a letter record by five columns at once: teamId, memberId, producerId, msgType and
    * msgTime. Its statement therefore has 21 placeholders, 16 in SET and 5 in WHERE.
    */
   private final EntityDeletionOrUpdateAdapter __updateAdapterOfLetterRecordBean;
   /**
    * This is updateCheckRating's adapter, with 7 placeholders: the 5 columns, then issueSubmitId
    * and studentKey as the key.
    */
   private final EntityDeletionOrUpdateAdapter __updateAdapterOfCheckRating;
   /**
    * Shared statements are pooled. Each acquire() must be paired with a release() once the
    * statement has run. Otherwise the statement stays locked, and every later call compiles a
    * fresh copy.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteTeamsByUser;

   /**
    * Backs deleteIssuesByUser. It takes plain method arguments rather than an entity, so teamId
    * and phone alone decide which Issues rows are removed.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteIssuesByUser;

   /**
    * Backs deleteArchivesByUser. Unlike the Archive deletion adapter it has no fileKey term, so
    * one call can remove many rows.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteArchivesByUser;

   /**
    * This constructor only builds the adapters and runs no SQL. Each statement is compiled the
    * first time its adapter or shared statement is used.
    */
   public TravelDao_Impl(RoomDatabase __db) {
      // The adapters are given __db directly. This field is what the methods below use for
      // transactions, queries and the invalidation tracker.
      this.database = __db;
      // Each adapter is an anonymous subclass that supplies only its SQL in createQuery and its
      // per-object binding in bind. The Room base class does the acquiring, executing and
      // releasing of the statement.
      this.__insertionAdapterOfTeams = new EntityInsertionAdapter<Teams>(__db) {
         @Override
         public String createQuery() {
            // OR REPLACE deletes any stored row that collides on a unique or primary key before
            // inserting. Inserting a team that is already stored therefore overwrites all 17
            // columns with this object's values, including any nulls.
            return "INSERT OR REPLACE INTO `Teams`(`teamId`,`phone`,`role`,`nickname`,`subjectId`,`code`,`lastPage`,`teamName`,`joinTime`,`avatarKey`,`avatarDomain`,`teamMsg`,`latestIssueContent`,`totalMember`,`lastCreateId`,`latestIssueDate`,`currentUserTeamMemberId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Teams value) {
            // SQLite bind positions start at 1 and follow the order of the ? marks, so position 1
            // here is teamId. A null boxed value is bound as SQL NULL, because passing it to
            // bindLong would fail when unboxing.
            if (value.getTeamId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindLong(1, value.getTeamId());
            }
            if (value.getPhone() == null) {
               stmt.bindNull(2);
            } else {
               // Strings go through bindString only after the null check, because bindString does
               // not accept null.
               stmt.bindString(2, value.getPhone());
            }
            // This value is bound with no null branch, so the role column always receives a number
            // from this adapter. The same holds for subjectId, lastPage, teamMsg and totalMember
            // below.
            stmt.bindLong(3, value.getRole());
            if (value.getNickname() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getNickname());
            }
            stmt.bindLong(5, value.getSubjectId());
            if (value.getCode() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.getCode());
            }
            stmt.bindLong(7, value.getLastPage());
            if (value.getTeamName() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getTeamName());
            }
            // joinTime is a boxed Long. A team with no join time is stored as NULL here, and the
            // readers restore it as null through their isNull check rather than reading 0.
            if (value.getJoinTime() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindLong(9, value.getJoinTime());
            }
            if (value.getAvatarKey() == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.getAvatarKey());
            }
            if (value.getAvatarDomain() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.getAvatarDomain());
            }
            stmt.bindLong(12, value.getTeamMsg());
            if (value.getLatestIssueContent() == null) {
               stmt.bindNull(13);
            } else {
               stmt.bindString(13, value.getLatestIssueContent());
            }
            stmt.bindLong(14, value.getTotalMember());
            if (value.getLastCreateId() == null) {
               stmt.bindNull(15);
            } else {
               stmt.bindLong(15, value.getLastCreateId());
            }
            if (value.getLatestIssueDate() == null) {
               stmt.bindNull(16);
            } else {
               stmt.bindLong(16, value.getLatestIssueDate());
            }
            // Position 17 is the last placeholder. Adding a Teams column means one more column
            // name, one more ? and one more bind here. The update adapter needs the same three
            // changes, under its own numbering.
            if (value.getCurrentUserTeamMemberId() == null) {
               stmt.bindNull(17);
            } else {
               stmt.bindLong(17, value.getCurrentUserTeamMemberId());
            }
         }
      };
      // Values come from Contacts getters. The seven positions follow the column list in
      // createQuery, with memberId first and fileKey last.
      this.__insertionAdapterOfContacts = new EntityInsertionAdapter<Contacts>(__db) {
         @Override
         public String createQuery() {
            // Contacts are also replaced on conflict. Which rows count as duplicates follows the
            // key declared on the Contacts entity. The WHERE filter of observeContacts uses only
            // teamId.
            return "INSERT OR REPLACE INTO `Contacts`(`memberId`,`memberName`,`role`,`teamId`,`avatar`,`domain`,`fileKey`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Contacts value) {
            // memberId and teamId are nullable Longs and get explicit NULL binds. role at position
            // 3 is always bound as a number.
            if (value.getMemberId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindLong(1, value.getMemberId());
            }
            if (value.getMemberName() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getMemberName());
            }
            stmt.bindLong(3, value.getRole());
            if (value.getTeamId() == null) {
               stmt.bindNull(4);
            } else {
               // teamId is the only column observeContacts filters on. A contact stored with NULL
               // here is never emitted by that query, because teamId = ? is never true for NULL.
               stmt.bindLong(4, value.getTeamId());
            }
            if (value.getAvatar() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.getAvatar());
            }
            if (value.getDomain() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.getDomain());
            }
            if (value.getFileKey() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getFileKey());
            }
         }
      };
      // The Issues column list puts issueSubject fifth and issueContent sixth. The bind positions
      // below follow that list, not the argument order of the Issues constructor.
      this.__insertionAdapterOfIssues = new EntityInsertionAdapter<Issues>(__db) {
         @Override
         public String createQuery() {
            // Issues are replaced on conflict as well, so re-inserting a list fetched again
            // overwrites stored rows rather than failing.
            return "INSERT OR REPLACE INTO `Issues`(`issueId`,`teamId`,`phone`,`issueType`,`issueSubject`,`issueContent`,`issueComment`,`producerName`,`issueDeadline`,`issueSubmit`,`producerId`,`viewCount`,`issueRead`,`createTime`,`isComment`,`isSubmit`,`issueStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Issues value) {
            if (value.getIssueId() == null) {
               stmt.bindNull(1);
            } else {
               // issueId is the sort key of getIssuesByUser, highest first. A NULL stored here
               // would sort after every number under that DESC order.
               stmt.bindLong(1, value.getIssueId());
            }
            if (value.getTeamId() == null) {
               stmt.bindNull(2);
            } else {
               // teamId and phone, at positions 2 and 3, are the pair that both deleteIssuesByUser
               // and getIssuesByUser filter on.
               stmt.bindLong(2, value.getTeamId());
            }
            if (value.getPhone() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getPhone());
            }
            // issueType, issueDeadline, viewCount and the three trailing flags at positions 15 to
            // 17 are bound without null checks, so they always store numbers.
            stmt.bindLong(4, value.getIssueType());
            if (value.getIssueSubject() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.getIssueSubject());
            }
            if (value.getIssueContent() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.getIssueContent());
            }
            if (value.getIssueComment() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getIssueComment());
            }
            if (value.getProducerName() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getProducerName());
            }
            stmt.bindLong(9, value.getIssueDeadline());
            if (value.getIssueSubmit() == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.getIssueSubmit());
            }
            if (value.getProducerId() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindLong(11, value.getProducerId());
            }
            stmt.bindLong(12, value.getViewCount());
            if (value.getIssueRead() == null) {
               stmt.bindNull(13);
            } else {
               // issueRead is a text column. It is bound with bindString and read back with
               // getString.
               stmt.bindString(13, value.getIssueRead());
            }
            if (value.getCreateTime() == null) {
               stmt.bindNull(14);
            } else {
               // createTime is nullable, and the readers restore a NULL as a null Long instead of
               // 0.
               stmt.bindLong(14, value.getCreateTime());
            }
            stmt.bindLong(15, value.getIsComment());
            stmt.bindLong(16, value.getIsSubmit());
            // issueStatus fills the last of the 17 positions. The readers pass it to the Issues
            // constructor rather than to a setter.
            stmt.bindLong(17, value.getIssueStatus());
         }
      };
      this.__insertionAdapterOfArchive = new EntityInsertionAdapter<Archive>(__db) {
         @Override
         public String createQuery() {
            // Archive values are read from public fields rather than getters. In this column list
            // teamId comes first and id is seventeenth, so position 17 binds id, not position 1.
            return "INSERT OR REPLACE INTO `Archive`(`teamId`,`phone`,`path`,`name`,`thumb`,`type`,`ext`,`creator`,`creatorId`,`size`,`duration`,`createAt`,`uploadProgress`,`downloadProgress`,`fileDomain`,`fileKey`,`id`,`formType`,`isUpload`,`isStart`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Archive value) {
            if (value.teamId == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindLong(1, value.teamId);
            }
            if (value.phone == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.phone);
            }
            if (value.path == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.path);
            }
            if (value.name == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.name);
            }
            if (value.thumb == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.thumb);
            }
            // type is bound from a primitive and read back with getInt, so it always holds a
            // number.
            stmt.bindLong(6, value.type);
            if (value.ext == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.ext);
            }
            if (value.creator == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.creator);
            }
            if (value.creatorId == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindLong(9, value.creatorId);
            }
            // size and duration have no null branch and always store numbers. creatorId and
            // createAt just above do allow NULL.
            stmt.bindLong(10, value.size);
            // duration is bound as a long here, but the readers fetch it with getInt.
            stmt.bindLong(11, value.duration);
            if (value.createAt == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindLong(12, value.createAt);
            }
            // Progress values are bound as doubles but read back with getFloat. A value that needs
            // more than float precision therefore comes back rounded; for example, 33.333333333
            // returns as about 33.333332.
            stmt.bindDouble(13, value.uploadProgress);
            stmt.bindDouble(14, value.downloadProgress);
            if (value.fileDomain == null) {
               stmt.bindNull(15);
            } else {
               stmt.bindString(15, value.fileDomain);
            }
            if (value.fileKey == null) {
               stmt.bindNull(16);
            } else {
               stmt.bindString(16, value.fileKey);
            }
            if (value.id == null) {
               stmt.bindNull(17);
            } else {
               // id is nullable and sits at position 17, near the end of the list. It is not one
               // of the three columns that deletions and updates match on.
               stmt.bindLong(17, value.id);
            }
            // formType is compared twice by the page queries, through two separate placeholders,
            // and against the literal 1 by getArchivesByCategory.
            stmt.bindLong(18, value.formType);
            // isUpload is an int rather than a boolean. The page and category queries compare it
            // with 0 and 1 directly in SQL.
            stmt.bindLong(19, value.isUpload);
            // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers below
            // treat any non-zero value as true.
            final int _tmp;
            _tmp = value.isStart ? 1 : 0;
            stmt.bindLong(20, _tmp);
         }
      };
      this.__insertionAdapterOfCommentBean = new EntityInsertionAdapter<CommentBean>(__db) {
         @Override
         public String createQuery() {
            // Comments are replaced on conflict. time at position 6 is bound with no null branch,
            // unlike the nullable ids around it.
            return "INSERT OR REPLACE INTO `CommentBean`(`issueId`,`commentId`,`consumerId`,`producerName`,`producerId`,`time`,`content`,`consumerName`) VALUES (?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, CommentBean value) {
            if (value.getIssueId() == null) {
               stmt.bindNull(1);
            } else {
               // issueId is the only filter of getComments and one half of the lookup key of
               // getComment.
               stmt.bindLong(1, value.getIssueId());
            }
            if (value.getCommentId() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindLong(2, value.getCommentId());
            }
            if (value.getConsumerId() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindLong(3, value.getConsumerId());
            }
            if (value.getProducerName() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getProducerName());
            }
            if (value.getProducerId() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindLong(5, value.getProducerId());
            }
            stmt.bindLong(6, value.getTime());
            if (value.getContent() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getContent());
            }
            if (value.getConsumerName() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getConsumerName());
            }
         }
      };
      this.__insertionAdapterOfLetterRecordBean = new EntityInsertionAdapter<LetterRecordBean>(__db) {
         @Override
         public String createQuery() {
            // In this table size is text, bound with bindString. Archive's size is a number.
            return "INSERT OR REPLACE INTO `LetterRecordBean`(`teamId`,`memberId`,`producerId`,`msg`,`msgType`,`msgTime`,`avatarDomain`,`avatarKey`,`avatar`,`fileName`,`domain`,`ext`,`fileUrl`,`msgDuration`,`size`,`isTimeVisible`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, LetterRecordBean value) {
            if (value.getTeamId() == null) {
               stmt.bindNull(1);
            } else {
               // teamId and memberId, at positions 1 and 2, are the pair that observeLetterRecords
               // and getLetterRecord filter on.
               stmt.bindLong(1, value.getTeamId());
            }
            if (value.getMemberId() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindLong(2, value.getMemberId());
            }
            if (value.getProducerId() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindLong(3, value.getProducerId());
            }
            if (value.getMsg() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getMsg());
            }
            stmt.bindLong(5, value.getMsgType());
            // msgTime is what observeLetterRecords sorts on, newest first, and what
            // getLetterRecord must match exactly.
            stmt.bindLong(6, value.getMsgTime());
            if (value.getAvatarDomain() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getAvatarDomain());
            }
            if (value.getAvatarKey() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getAvatarKey());
            }
            if (value.getAvatar() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.getAvatar());
            }
            if (value.getFileName() == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.getFileName());
            }
            if (value.getDomain() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.getDomain());
            }
            if (value.getExt() == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindString(12, value.getExt());
            }
            if (value.getFileUrl() == null) {
               stmt.bindNull(13);
            } else {
               stmt.bindString(13, value.getFileUrl());
            }
            // msgDuration and isTimeVisible are bound as numbers with no null branch. msgType and
            // msgTime at positions 5 and 6 are too.
            stmt.bindLong(14, value.getMsgDuration());
            if (value.getSize() == null) {
               stmt.bindNull(15);
            } else {
               // size is nullable text. The readers get it back with getString, so a NULL returns
               // as null.
               stmt.bindString(15, value.getSize());
            }
            // isTimeVisible is an int column, written and read as a number.
            stmt.bindLong(16, value.getIsTimeVisible());
         }
      };
      this.__insertionAdapterOfLetterRecordBean_1 = new EntityInsertionAdapter<LetterRecordBean>(__db) {
         @Override
         public String createQuery() {
            // This uses the same columns and bind order as the OR REPLACE adapter above. Keep the
            // two bind() bodies in step whenever a column changes.
            return "INSERT OR ABORT INTO `LetterRecordBean`(`teamId`,`memberId`,`producerId`,`msg`,`msgType`,`msgTime`,`avatarDomain`,`avatarKey`,`avatar`,`fileName`,`domain`,`ext`,`fileUrl`,`msgDuration`,`size`,`isTimeVisible`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, LetterRecordBean value) {
            if (value.getTeamId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindLong(1, value.getTeamId());
            }
            if (value.getMemberId() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindLong(2, value.getMemberId());
            }
            if (value.getProducerId() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindLong(3, value.getProducerId());
            }
            if (value.getMsg() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getMsg());
            }
            // msgType and msgTime come from primitives, so every record written here has concrete
            // values for both. Both are part of the five-column key that the letter record update
            // matches on.
            stmt.bindLong(5, value.getMsgType());
            stmt.bindLong(6, value.getMsgTime());
            if (value.getAvatarDomain() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getAvatarDomain());
            }
            if (value.getAvatarKey() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getAvatarKey());
            }
            if (value.getAvatar() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.getAvatar());
            }
            if (value.getFileName() == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.getFileName());
            }
            if (value.getDomain() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.getDomain());
            }
            if (value.getExt() == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindString(12, value.getExt());
            }
            if (value.getFileUrl() == null) {
               stmt.bindNull(13);
            } else {
               stmt.bindString(13, value.getFileUrl());
            }
            stmt.bindLong(14, value.getMsgDuration());
            if (value.getSize() == null) {
               stmt.bindNull(15);
            } else {
               stmt.bindString(15, value.getSize());
            }
            stmt.bindLong(16, value.getIsTimeVisible());
         }
      };
      this.__insertionAdapterOfCheckRating = new EntityInsertionAdapter<CheckRating>(__db) {
         @Override
         public String createQuery() {
            // All five CheckRating values are nullable and each one gets its own NULL branch.
            return "INSERT OR REPLACE INTO `CheckRating`(`issueSubmitId`,`studentKey`,`createAt`,`uploadKey`,`localPath`) VALUES (?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, CheckRating value) {
            if (value.issueSubmitId == null) {
               stmt.bindNull(1);
            } else {
               // issueSubmitId is the filter of observeCheckRatings and getCheckRatings. It is
               // also the first half of the key used by getCheckRating and by the update adapter.
               stmt.bindLong(1, value.issueSubmitId);
            }
            if (value.studentKey == null) {
               stmt.bindNull(2);
            } else {
               // studentKey completes that key. A rating stored with a NULL studentKey can never
               // be found by getCheckRating or changed by updateCheckRating.
               stmt.bindString(2, value.studentKey);
            }
            if (value.createAt == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindLong(3, value.createAt);
            }
            if (value.uploadKey == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.uploadKey);
            }
            if (value.localPath == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.localPath);
            }
         }
      };
      // This entity deletion adapter is used by deleteTeam. deleteTeamsByUser uses its own shared
      // statement instead, although both remove rows by the same two columns.
      this.__deletionAdapterOfTeams = new EntityDeletionOrUpdateAdapter<Teams>(__db) {
         @Override
         public String createQuery() {
            // A Teams row is deleted by matching both phone and teamId. If either field is null,
            // the comparison with NULL is never true in SQL, so nothing is deleted and the count
            // is 0.
            return "DELETE FROM `Teams` WHERE `phone` = ? AND `teamId` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Teams value) {
            if (value.getPhone() == null) {
               stmt.bindNull(1);
            } else {
               // phone is position 1 here, although the insert binds it at position 2. Each
               // adapter numbers its values by the ? order of its own SQL.
               stmt.bindString(1, value.getPhone());
            }
            if (value.getTeamId() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindLong(2, value.getTeamId());
            }
         }
      };
      // Used by deleteArchive to remove one file. deleteArchivesByUser removes all files of a team
      // and phone through a shared statement instead.
      this.__deletionAdapterOfArchive = new EntityDeletionOrUpdateAdapter<Archive>(__db) {
         @Override
         public String createQuery() {
            // This deletion uses a three-part match. An Archive with a null phone, teamId or
            // fileKey deletes nothing, for the same reason as above.
            return "DELETE FROM `Archive` WHERE `phone` = ? AND `teamId` = ? AND `fileKey` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Archive value) {
            if (value.phone == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.phone);
            }
            if (value.teamId == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindLong(2, value.teamId);
            }
            if (value.fileKey == null) {
               stmt.bindNull(3);
            } else {
               // fileKey is the third key value. Two archives for the same team and phone are told
               // apart only by this column.
               stmt.bindString(3, value.fileKey);
            }
         }
      };
      this.__updateAdapterOfTeams = new EntityDeletionOrUpdateAdapter<Teams>(__db) {
         @Override
         public String createQuery() {
            // The WHERE values come from the same object as the SET values. An update therefore
            // never moves a row to a new phone or teamId; it only rewrites the other columns of
            // the row already stored under that key. OR ABORT undoes just this statement when a
            // constraint fails, and then throws.
            return "UPDATE OR ABORT `Teams` SET `teamId` = ?,`phone` = ?,`role` = ?,`nickname` = ?,`subjectId` = ?,`code` = ?,`lastPage` = ?,`teamName` = ?,`joinTime` = ?,`avatarKey` = ?,`avatarDomain` = ?,`teamMsg` = ?,`latestIssueContent` = ?,`totalMember` = ?,`lastCreateId` = ?,`latestIssueDate` = ?,`currentUserTeamMemberId` = ? WHERE `phone` = ? AND `teamId` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Teams value) {
            if (value.getTeamId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindLong(1, value.getTeamId());
            }
            if (value.getPhone() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getPhone());
            }
            stmt.bindLong(3, value.getRole());
            if (value.getNickname() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getNickname());
            }
            stmt.bindLong(5, value.getSubjectId());
            if (value.getCode() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.getCode());
            }
            stmt.bindLong(7, value.getLastPage());
            if (value.getTeamName() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getTeamName());
            }
            if (value.getJoinTime() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindLong(9, value.getJoinTime());
            }
            if (value.getAvatarKey() == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.getAvatarKey());
            }
            if (value.getAvatarDomain() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.getAvatarDomain());
            }
            stmt.bindLong(12, value.getTeamMsg());
            if (value.getLatestIssueContent() == null) {
               stmt.bindNull(13);
            } else {
               stmt.bindString(13, value.getLatestIssueContent());
            }
            stmt.bindLong(14, value.getTotalMember());
            if (value.getLastCreateId() == null) {
               stmt.bindNull(15);
            } else {
               stmt.bindLong(15, value.getLastCreateId());
            }
            if (value.getLatestIssueDate() == null) {
               stmt.bindNull(16);
            } else {
               stmt.bindLong(16, value.getLatestIssueDate());
            }
            if (value.getCurrentUserTeamMemberId() == null) {
               stmt.bindNull(17);
            } else {
               stmt.bindLong(17, value.getCurrentUserTeamMemberId());
            }
            // Positions 18 and 19 feed the WHERE clause in its own order, phone first and then
            // teamId. This is the reverse of positions 1 and 2 in the SET list.
            if (value.getPhone() == null) {
               stmt.bindNull(18);
            } else {
               stmt.bindString(18, value.getPhone());
            }
            if (value.getTeamId() == null) {
               stmt.bindNull(19);
            } else {
               stmt.bindLong(19, value.getTeamId());
            }
         }
      };
      this.__updateAdapterOfArchive = new EntityDeletionOrUpdateAdapter<Archive>(__db) {
         @Override
         public String createQuery() {
            // This update uses OR REPLACE. If the new values collide with another row on a unique
            // constraint, that other row is deleted so this update can succeed.
            return "UPDATE OR REPLACE `Archive` SET `teamId` = ?,`phone` = ?,`path` = ?,`name` = ?,`thumb` = ?,`type` = ?,`ext` = ?,`creator` = ?,`creatorId` = ?,`size` = ?,`duration` = ?,`createAt` = ?,`uploadProgress` = ?,`downloadProgress` = ?,`fileDomain` = ?,`fileKey` = ?,`id` = ?,`formType` = ?,`isUpload` = ?,`isStart` = ? WHERE `phone` = ? AND `teamId` = ? AND `fileKey` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Archive value) {
            if (value.teamId == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindLong(1, value.teamId);
            }
            if (value.phone == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.phone);
            }
            if (value.path == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.path);
            }
            if (value.name == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.name);
            }
            if (value.thumb == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.thumb);
            }
            stmt.bindLong(6, value.type);
            if (value.ext == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.ext);
            }
            if (value.creator == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.creator);
            }
            if (value.creatorId == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindLong(9, value.creatorId);
            }
            stmt.bindLong(10, value.size);
            stmt.bindLong(11, value.duration);
            if (value.createAt == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindLong(12, value.createAt);
            }
            // Both progress values are rewritten on every update, as are the other eighteen SET
            // columns. This statement never updates only some of the columns.
            stmt.bindDouble(13, value.uploadProgress);
            stmt.bindDouble(14, value.downloadProgress);
            if (value.fileDomain == null) {
               stmt.bindNull(15);
            } else {
               stmt.bindString(15, value.fileDomain);
            }
            if (value.fileKey == null) {
               stmt.bindNull(16);
            } else {
               stmt.bindString(16, value.fileKey);
            }
            if (value.id == null) {
               stmt.bindNull(17);
            } else {
               stmt.bindLong(17, value.id);
            }
            stmt.bindLong(18, value.formType);
            stmt.bindLong(19, value.isUpload);
            // Booleans are stored as 1 or 0 here too, matching the insertion adapter, so rows
            // written by either path read back the same.
            final int _tmp;
            _tmp = value.isStart ? 1 : 0;
            stmt.bindLong(20, _tmp);
            // Positions 21 to 23 feed the WHERE clause in its order: phone, teamId, fileKey.
            if (value.phone == null) {
               stmt.bindNull(21);
            } else {
               stmt.bindString(21, value.phone);
            }
            if (value.teamId == null) {
               stmt.bindNull(22);
            } else {
               stmt.bindLong(22, value.teamId);
            }
            if (value.fileKey == null) {
               stmt.bindNull(23);
            } else {
               stmt.bindString(23, value.fileKey);
            }
         }
      };
      this.__updateAdapterOfCommentBean = new EntityDeletionOrUpdateAdapter<CommentBean>(__db) {
         @Override
         public String createQuery() {
            // OR ROLLBACK differs from the ABORT used for Teams. A constraint failure here rolls
            // back the whole current transaction, including earlier statements in it, before the
            // call throws.
            return "UPDATE OR ROLLBACK `CommentBean` SET `issueId` = ?,`commentId` = ?,`consumerId` = ?,`producerName` = ?,`producerId` = ?,`time` = ?,`content` = ?,`consumerName` = ? WHERE `issueId` = ? AND `commentId` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, CommentBean value) {
            if (value.getIssueId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindLong(1, value.getIssueId());
            }
            if (value.getCommentId() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindLong(2, value.getCommentId());
            }
            if (value.getConsumerId() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindLong(3, value.getConsumerId());
            }
            if (value.getProducerName() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getProducerName());
            }
            if (value.getProducerId() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindLong(5, value.getProducerId());
            }
            stmt.bindLong(6, value.getTime());
            if (value.getContent() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getContent());
            }
            if (value.getConsumerName() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getConsumerName());
            }
            // Positions 9 and 10 repeat issueId and commentId for the WHERE clause. This update
            // can therefore change a comment's text and names, but never its ids.
            if (value.getIssueId() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindLong(9, value.getIssueId());
            }
            if (value.getCommentId() == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindLong(10, value.getCommentId());
            }
         }
      };
      this.__updateAdapterOfLetterRecordBean = new EntityDeletionOrUpdateAdapter<LetterRecordBean>(__db) {
         @Override
         public String createQuery() {
            // This update also uses OR ROLLBACK. Because msgType and msgTime are in the WHERE
            // clause, a record whose time or type has changed since it was stored no longer
            // matches, and the update changes 0 rows.
            return "UPDATE OR ROLLBACK `LetterRecordBean` SET `teamId` = ?,`memberId` = ?,`producerId` = ?,`msg` = ?,`msgType` = ?,`msgTime` = ?,`avatarDomain` = ?,`avatarKey` = ?,`avatar` = ?,`fileName` = ?,`domain` = ?,`ext` = ?,`fileUrl` = ?,`msgDuration` = ?,`size` = ?,`isTimeVisible` = ? WHERE `teamId` = ? AND `memberId` = ? AND `producerId` = ? AND `msgType` = ? AND `msgTime` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, LetterRecordBean value) {
            if (value.getTeamId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindLong(1, value.getTeamId());
            }
            if (value.getMemberId() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindLong(2, value.getMemberId());
            }
            if (value.getProducerId() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindLong(3, value.getProducerId());
            }
            if (value.getMsg() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getMsg());
            }
            stmt.bindLong(5, value.getMsgType());
            stmt.bindLong(6, value.getMsgTime());
            if (value.getAvatarDomain() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getAvatarDomain());
            }
            if (value.getAvatarKey() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getAvatarKey());
            }
            if (value.getAvatar() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.getAvatar());
            }
            if (value.getFileName() == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.getFileName());
            }
            if (value.getDomain() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.getDomain());
            }
            if (value.getExt() == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindString(12, value.getExt());
            }
            if (value.getFileUrl() == null) {
               stmt.bindNull(13);
            } else {
               stmt.bindString(13, value.getFileUrl());
            }
            stmt.bindLong(14, value.getMsgDuration());
            if (value.getSize() == null) {
               stmt.bindNull(15);
            } else {
               stmt.bindString(15, value.getSize());
            }
            stmt.bindLong(16, value.getIsTimeVisible());
            if (value.getTeamId() == null) {
               stmt.bindNull(17);
            } else {
               stmt.bindLong(17, value.getTeamId());
            }
            if (value.getMemberId() == null) {
               stmt.bindNull(18);
            } else {
               stmt.bindLong(18, value.getMemberId());
            }
            if (value.getProducerId() == null) {
               stmt.bindNull(19);
            } else {
               stmt.bindLong(19, value.getProducerId());
            }
            // Positions 20 and 21 bind msgType and msgTime a second time, for the key. Keep them
            // in step with positions 5 and 6 if either getter changes.
            stmt.bindLong(20, value.getMsgType());
            stmt.bindLong(21, value.getMsgTime());
         }
      };
      this.__updateAdapterOfCheckRating = new EntityDeletionOrUpdateAdapter<CheckRating>(__db) {
         @Override
         public String createQuery() {
            // OR ABORT here means a constraint failure throws and undoes only this statement's
            // changes.
            return "UPDATE OR ABORT `CheckRating` SET `issueSubmitId` = ?,`studentKey` = ?,`createAt` = ?,`uploadKey` = ?,`localPath` = ? WHERE `issueSubmitId` = ? AND `studentKey` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, CheckRating value) {
            if (value.issueSubmitId == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindLong(1, value.issueSubmitId);
            }
            if (value.studentKey == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.studentKey);
            }
            if (value.createAt == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindLong(3, value.createAt);
            }
            if (value.uploadKey == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.uploadKey);
            }
            if (value.localPath == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.localPath);
            }
            // Positions 6 and 7 repeat the key from positions 1 and 2 for the WHERE clause. As
            // with the other updates, the key itself cannot be changed by this statement.
            if (value.issueSubmitId == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindLong(6, value.issueSubmitId);
            }
            if (value.studentKey == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.studentKey);
            }
         }
      };
      // This shared statement writes table and column names without backquotes, unlike the
      // adapters. Both forms name the same Teams table and columns.
      this.__preparedStmtOfDeleteTeamsByUser = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // This statement lists teamId before phone, the reverse of the entity deletion above.
            // deleteTeamsByUser binds teamId at position 1 to match.
            final String _query = "DELETE FROM Teams WHERE teamId = ? AND phone = ?";
            return _query;
         }
      };
      this.__preparedStmtOfDeleteIssuesByUser = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // This removes every issue stored for one team and phone pair. deleteIssuesByUser
            // binds teamId first and phone second.
            final String _query = "DELETE FROM Issues WHERE teamId = ? AND phone = ?";
            return _query;
         }
      };
      this.__preparedStmtOfDeleteArchivesByUser = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // This removes every archive row for one team and phone pair, whatever its fileKey,
            // formType or upload state.
            final String _query = "DELETE FROM Archive WHERE teamId = ? AND phone = ?";
            return _query;
         }
      };
   }

   @Override
   public void insertTeam(Teams team) {
      // setTransactionSuccessful is reached only when the insert returns normally. If the insert
      // throws, endTransaction in the finally block rolls the insert back and the exception
      // propagates to the caller.
      this.database.beginTransaction();
      try {
         // A null team throws from inside bind. The finally block still ends the transaction,
         // which rolls back because it was never marked successful.
         __insertionAdapterOfTeams.insert(team);
         // This only marks the transaction as successful. The commit itself happens in
         // endTransaction.
         this.database.setTransactionSuccessful();
      } finally {
         // endTransaction must run once for every beginTransaction, whether or not the body threw,
         // which is why it sits in finally.
         this.database.endTransaction();
      }
   }

   @Override
   public void insertTeams(List<Teams> teams) {
      // The whole list is inserted as one unit, so if any row fails, none of them are kept. An
      // empty list commits an empty transaction and changes nothing.
      this.database.beginTransaction();
      try {
         // The list form acquires the compiled statement once, binds and runs it for each team in
         // turn, and releases it after the last one.
         __insertionAdapterOfTeams.insert(teams);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public void insertContacts(List<Contacts> contacts) {
      // This list insert is all-or-nothing, like insertTeams. Conflicting contacts replace stored
      // ones.
      this.database.beginTransaction();
      try {
         // Contacts are written in list order. Because of OR REPLACE, a later contact in the same
         // list that collides with an earlier one overwrites it.
         __insertionAdapterOfContacts.insert(contacts);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public void insertIssues(List<Issues> issues) {
      // This is an all-or-nothing list insert. Issues already stored under the same key are
      // overwritten.
      this.database.beginTransaction();
      try {
         // Duplicates within the list itself resolve to their last occurrence, because each row
         // replaces the one written before it.
         __insertionAdapterOfIssues.insert(issues);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public void insertArchive(Archive archive) {
      // This single-row insert replaces any stored archive with the same key, including its upload
      // and download progress.
      this.database.beginTransaction();
      try {
         // A null archive throws from bind as soon as its first field is read, and the transaction
         // then rolls back.
         __insertionAdapterOfArchive.insert(archive);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public void insertArchives(List<Archive> archives) {
      // This list form of insertArchive runs in one transaction, so either every archive is
      // written or none is.
      this.database.beginTransaction();
      try {
         // If several archives in one list share a key, only the last of them remains stored.
         __insertionAdapterOfArchive.insert(archives);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public void insertComments(List<CommentBean> comments) {
      // This is an all-or-nothing list insert. Comments already stored under the same key are
      // replaced.
      this.database.beginTransaction();
      try {
         // Each comment is bound and inserted in list order inside the one transaction.
         __insertionAdapterOfCommentBean.insert(comments);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   // Uses the OR ABORT adapter, so a conflicting row fails the whole batch.
   @Override
   public void insertLetterRecords(List<LetterRecordBean> records) {
      // Because the transaction wraps the whole batch, an abort on the third of five records also
      // discards the first two. The exception skips setTransactionSuccessful, and endTransaction
      // then rolls everything back.
      this.database.beginTransaction();
      try {
         __insertionAdapterOfLetterRecordBean_1.insert(records);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public void insertCheckRating(CheckRating rating) {
      // This replaces any stored rating with the same key, so it can also be used to overwrite
      // one.
      this.database.beginTransaction();
      try {
         // The rating is bound into five positions. A stored rating with the same key is replaced
         // rather than left in place.
         __insertionAdapterOfCheckRating.insert(rating);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public int deleteTeam(Teams teams) {
      // This returns the number of rows removed, which is 0 when no stored row has this team's
      // phone and teamId. The return inside try still runs the finally block, so the transaction
      // ends before the caller sees the count.
      int total = 0;
      this.database.beginTransaction();
      try {
         // handle returns the number of rows its statement changed. Adding it to 0 keeps that
         // count as the result.
         total += __deletionAdapterOfTeams.handle(teams);
         this.database.setTransactionSuccessful();
         return total;
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public int deleteArchive(Archive history) {
      // This returns the count of archive rows removed by phone, teamId and fileKey. The count is
      // 0 when any of those is null or unmatched.
      int total = 0;
      this.database.beginTransaction();
      try {
         // One Archive can match only the rows that share its phone, teamId and fileKey. The count
         // returned is how many rows that was.
         total += __deletionAdapterOfArchive.handle(history);
         this.database.setTransactionSuccessful();
         return total;
      } finally {
         this.database.endTransaction();
      }
   }

   /**
    * The count of updated rows is discarded. Calling this for a team that is not stored returns
    * silently and inserts nothing.
    */
   @Override
   public void updateTeam(Teams teams) {
      this.database.beginTransaction();
      try {
         // All 19 positions come from this one object, so the key used to find the row is the
         // team's current phone and teamId.
         __updateAdapterOfTeams.handle(teams);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public void updateArchive(Archive archive) {
      // The row count is discarded here as well, so a missing archive is not reported. Progress
      // fields are overwritten along with everything else.
      this.database.beginTransaction();
      try {
         // The archive is found by phone, teamId and fileKey taken from the same object, so those
         // three values must already match a stored row.
         __updateAdapterOfArchive.handle(archive);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public void updateCheckRating(CheckRating rating) {
      // This updates by issueSubmitId and studentKey. A rating not yet stored is left absent
      // rather than inserted.
      this.database.beginTransaction();
      try {
         __updateAdapterOfCheckRating.handle(rating);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public int deleteTeamsByUser(Long teamId, String phone) {
      // The statement is released in the finally block after endTransaction. That returns it to
      // the pool even when the delete throws.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTeamsByUser.acquire();
      this.database.beginTransaction();
      try {
         // Positions are set explicitly, 1 then 2, and must follow the order of the ? marks in the
         // shared statement: teamId first, then phone.
         int _argIndex = 1;
         // A null teamId is bound as SQL NULL. teamId = NULL matches no row, so a null argument
         // deletes nothing and the method returns 0.
         if (teamId == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, teamId);
         }
         _argIndex = 2;
         if (phone == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindString(_argIndex, phone);
         }
         // executeUpdateDelete returns how many rows the DELETE removed.
         final int _result = _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
         // Returning from inside try still runs finally, so the transaction ends and the statement
         // is released before the count reaches the caller.
         return _result;
      } finally {
         this.database.endTransaction();
         __preparedStmtOfDeleteTeamsByUser.release(_stmt);
      }
   }

   @Override
   public int deleteIssuesByUser(Long teamId, String phone) {
      // This deletes every issue for the team and phone pair in one transaction and returns the
      // number removed. A null for either argument removes nothing.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIssuesByUser.acquire();
      this.database.beginTransaction();
      try {
         int _argIndex = 1;
         if (teamId == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, teamId);
         }
         _argIndex = 2;
         if (phone == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindString(_argIndex, phone);
         }
         final int _result = _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
         return _result;
      } finally {
         this.database.endTransaction();
         __preparedStmtOfDeleteIssuesByUser.release(_stmt);
      }
   }

   @Override
   public int deleteArchivesByUser(Long teamId, String phone) {
      // This deletes every archive row for the team and phone pair in one transaction and returns
      // the number removed. A null for either argument removes nothing.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArchivesByUser.acquire();
      this.database.beginTransaction();
      // beginTransaction comes after acquire, so an acquire failure leaves no transaction open.
      // The finally block ends the transaction before it releases the statement.
      try {
         int _argIndex = 1;
         if (teamId == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, teamId);
         }
         _argIndex = 2;
         if (phone == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindString(_argIndex, phone);
         }
         final int _result = _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
         return _result;
      } finally {
         this.database.endTransaction();
         __preparedStmtOfDeleteArchivesByUser.release(_stmt);
      }
   }

   @Override
   public LiveData<Teams> observeTeamByUser(Long teamId, String phone) {
      // LIMIT 0,1 means offset 0 and at most one row, so the result is the first match or null.
      // The statement is acquired here and kept for the LiveData's whole lifetime; it is released
      // only in finalize() below.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Teams WHERE teamId = ? AND phone = ? LIMIT 0,1", 2);
      // Arguments are bound once here, outside compute, so every recompute of this LiveData reuses
      // the teamId and phone given to this call.
      int _argIndex = 1;
      if (teamId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, teamId);
      }
      _argIndex = 2;
      if (phone == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, phone);
      }
      // compute() runs when the returned LiveData becomes active. While it has active observers,
      // it runs again after each invalidate(). getLiveData hands the caller that LiveData.
      return new ComputableLiveData<Teams>() {
         // The observer is kept in a field because the invalidation tracker holds it only weakly.
         // If it were a local variable it could be garbage-collected, and updates would stop
         // arriving.
         private InvalidationTracker.Observer observer;

         @Override
         protected Teams compute() {
            // The observer is registered on the first compute rather than at creation. No observer
            // exists until the LiveData is actually computed.
            if (observer == null) {
               // This observer listens to the whole Teams table. Any write to Teams, for any phone
               // or team, triggers a new query, not just writes to this row.
               observer = new InvalidationTracker.Observer("Teams") {
                 @Override
                 public void onInvalidated(@NonNull Set<String> tables) { invalidate(); }
               };
               // Registration happens the first time the query is computed. Later computes see the
               // non-null field and skip this step.
               database.getInvalidationTracker().addWeakObserver(observer);
            }
            // The cursor is closed after every compute. _statement stays acquired and keeps its
            // bound arguments, ready for the next compute.
            final Cursor _cursor = database.query(_statement);
            try {
              // getColumnIndexOrThrow fails with IllegalArgumentException when the column is
              // absent. Renaming an entity column without updating these names breaks the read at
              // run time.
              final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("teamId");
              final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
              final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
              final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
              final int _cursorIndexOfSubjectId = _cursor.getColumnIndexOrThrow("subjectId");
              final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
              final int _cursorIndexOfLastPage = _cursor.getColumnIndexOrThrow("lastPage");
              final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("teamName");
              final int _cursorIndexOfJoinTime = _cursor.getColumnIndexOrThrow("joinTime");
              final int _cursorIndexOfAvatarKey = _cursor.getColumnIndexOrThrow("avatarKey");
              final int _cursorIndexOfAvatarDomain = _cursor.getColumnIndexOrThrow("avatarDomain");
              final int _cursorIndexOfTeamMsg = _cursor.getColumnIndexOrThrow("teamMsg");
              final int _cursorIndexOfLatestIssueContent = _cursor.getColumnIndexOrThrow("latestIssueContent");
              final int _cursorIndexOfTotalMember = _cursor.getColumnIndexOrThrow("totalMember");
              final int _cursorIndexOfLastCreateID = _cursor.getColumnIndexOrThrow("lastCreateId");
              final int _cursorIndexOfLatestIssueDate = _cursor.getColumnIndexOrThrow("latestIssueDate");
              final int _cursorIndexOfCurrentUserTeamMemberId = _cursor.getColumnIndexOrThrow("currentUserTeamMemberId");
              final Teams _result;
              // moveToFirst returns false for an empty result, and in that case the LiveData emits
              // null.
              if(_cursor.moveToFirst()) {
                final Long _tmpTeamId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpTeamId = null;
                } else {
                  _tmpTeamId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpPhone;
                // getString returns null for SQL NULL, so string columns need no isNull check.
                // Boxed Long columns do need the check, because getLong would turn NULL into 0.
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                final int _tmpRole;
                // role is read as an int and passed to the constructor. The insert always stores a
                // number for it.
                _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                final String _tmpNickname;
                _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                final int _tmpSubjectId;
                _tmpSubjectId = _cursor.getInt(_cursorIndexOfSubjectId);
                final Long _tmpCurrentUserTeamMemberId;
                if (_cursor.isNull(_cursorIndexOfCurrentUserTeamMemberId)) {
                  _tmpCurrentUserTeamMemberId = null;
                } else {
                  _tmpCurrentUserTeamMemberId = _cursor.getLong(_cursorIndexOfCurrentUserTeamMemberId);
                }
                // Teams is built from its six-argument constructor first. The remaining eleven
                // columns are applied through setters afterwards.
                _result = new Teams(_tmpTeamId,_tmpPhone,_tmpRole,_tmpNickname,_tmpSubjectId,_tmpCurrentUserTeamMemberId);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                // Setters run after the constructor, in column-list order, and each receives the
                // value read from its own column index.
                _result.setCode(_tmpCode);
                final int _tmpLastPage;
                _tmpLastPage = _cursor.getInt(_cursorIndexOfLastPage);
                _result.setLastPage(_tmpLastPage);
                final String _tmpTeamName;
                _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
                _result.setTeamName(_tmpTeamName);
                final Long _tmpJoinTime;
                if (_cursor.isNull(_cursorIndexOfJoinTime)) {
                  _tmpJoinTime = null;
                } else {
                  _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
                }
                _result.setJoinTime(_tmpJoinTime);
                final String _tmpAvatarKey;
                _tmpAvatarKey = _cursor.getString(_cursorIndexOfAvatarKey);
                _result.setAvatarKey(_tmpAvatarKey);
                final String _tmpAvatarDomain;
                _tmpAvatarDomain = _cursor.getString(_cursorIndexOfAvatarDomain);
                _result.setAvatarDomain(_tmpAvatarDomain);
                final int _tmpTeamMsg;
                _tmpTeamMsg = _cursor.getInt(_cursorIndexOfTeamMsg);
                _result.setTeamMsg(_tmpTeamMsg);
                final String _tmpLatestIssueContent;
                _tmpLatestIssueContent = _cursor.getString(_cursorIndexOfLatestIssueContent);
                _result.setLatestIssueContent(_tmpLatestIssueContent);
                final int _tmpTotalMember;
                _tmpTotalMember = _cursor.getInt(_cursorIndexOfTotalMember);
                _result.setTotalMember(_tmpTotalMember);
                final Long _tmpLastCreateID;
                if (_cursor.isNull(_cursorIndexOfLastCreateID)) {
                  _tmpLastCreateID = null;
                } else {
                  _tmpLastCreateID = _cursor.getLong(_cursorIndexOfLastCreateID);
                }
                _result.setLastCreateId(_tmpLastCreateID);
                final Long _tmpLatestIssueDate;
                if (_cursor.isNull(_cursorIndexOfLatestIssueDate)) {
                  _tmpLatestIssueDate = null;
                } else {
                  _tmpLatestIssueDate = _cursor.getLong(_cursorIndexOfLatestIssueDate);
                }
                _result.setLatestIssueDate(_tmpLatestIssueDate);
              } else {
                _result = null;
              }
              // The result is either the row just read or null, and ComputableLiveData publishes
              // it as the new value.
              return _result;
            } finally {
              _cursor.close();
            }
         }

         @Override
         protected void finalize() {
            // release() returns the statement to Room's shared query pool, where another acquire
            // may rebind it. That is why it waits until this LiveData object is collected.
            _statement.release();
         }
      }.getLiveData();
   }

   @Override
   public Teams getTeamByUser(Long teamId, String phone) {
      // This is the blocking counterpart of observeTeamByUser. It runs the same query once on the
      // calling thread and returns null when no row matches.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Teams WHERE teamId = ? AND phone = ? LIMIT 0,1", 2);
      int _argIndex = 1;
      if (teamId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, teamId);
      }
      _argIndex = 2;
      if (phone == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, phone);
      }
      // This runs on the calling thread. RoomDatabase.query rejects the main thread unless the
      // database was built to allow main-thread queries.
      final Cursor _cursor = database.query(_statement);
      try {
        // Column indexes are looked up once, before reading, and then used for every field of the
        // row.
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("teamId");
        final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
        final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
        final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
        final int _cursorIndexOfSubjectId = _cursor.getColumnIndexOrThrow("subjectId");
        final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
        final int _cursorIndexOfLastPage = _cursor.getColumnIndexOrThrow("lastPage");
        final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("teamName");
        final int _cursorIndexOfJoinTime = _cursor.getColumnIndexOrThrow("joinTime");
        final int _cursorIndexOfAvatarKey = _cursor.getColumnIndexOrThrow("avatarKey");
        final int _cursorIndexOfAvatarDomain = _cursor.getColumnIndexOrThrow("avatarDomain");
        final int _cursorIndexOfTeamMsg = _cursor.getColumnIndexOrThrow("teamMsg");
        final int _cursorIndexOfLatestIssueContent = _cursor.getColumnIndexOrThrow("latestIssueContent");
        final int _cursorIndexOfTotalMember = _cursor.getColumnIndexOrThrow("totalMember");
        final int _cursorIndexOfLastCreateID = _cursor.getColumnIndexOrThrow("lastCreateId");
        final int _cursorIndexOfLatestIssueDate = _cursor.getColumnIndexOrThrow("latestIssueDate");
        final int _cursorIndexOfCurrentUserTeamMemberId = _cursor.getColumnIndexOrThrow("currentUserTeamMemberId");
        final Teams _result;
        // Only the first row is read. LIMIT already caps the result at one row.
        if(_cursor.moveToFirst()) {
          final Long _tmpTeamId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpTeamId = null;
          } else {
            _tmpTeamId = _cursor.getLong(_cursorIndexOfId);
          }
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          final int _tmpRole;
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
          final String _tmpNickname;
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
          final int _tmpSubjectId;
          _tmpSubjectId = _cursor.getInt(_cursorIndexOfSubjectId);
          final Long _tmpCurrentUserTeamMemberId;
          if (_cursor.isNull(_cursorIndexOfCurrentUserTeamMemberId)) {
            _tmpCurrentUserTeamMemberId = null;
          } else {
            _tmpCurrentUserTeamMemberId = _cursor.getLong(_cursorIndexOfCurrentUserTeamMemberId);
          }
          // The same six columns feed the constructor as in observeTeamByUser, and the other
          // eleven go through setters.
          _result = new Teams(_tmpTeamId,_tmpPhone,_tmpRole,_tmpNickname,_tmpSubjectId,_tmpCurrentUserTeamMemberId);
          final String _tmpCode;
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          _result.setCode(_tmpCode);
          final int _tmpLastPage;
          _tmpLastPage = _cursor.getInt(_cursorIndexOfLastPage);
          _result.setLastPage(_tmpLastPage);
          final String _tmpTeamName;
          _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
          _result.setTeamName(_tmpTeamName);
          final Long _tmpJoinTime;
          if (_cursor.isNull(_cursorIndexOfJoinTime)) {
            _tmpJoinTime = null;
          } else {
            _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
          }
          _result.setJoinTime(_tmpJoinTime);
          final String _tmpAvatarKey;
          _tmpAvatarKey = _cursor.getString(_cursorIndexOfAvatarKey);
          _result.setAvatarKey(_tmpAvatarKey);
          final String _tmpAvatarDomain;
          _tmpAvatarDomain = _cursor.getString(_cursorIndexOfAvatarDomain);
          _result.setAvatarDomain(_tmpAvatarDomain);
          final int _tmpTeamMsg;
          _tmpTeamMsg = _cursor.getInt(_cursorIndexOfTeamMsg);
          _result.setTeamMsg(_tmpTeamMsg);
          final String _tmpLatestIssueContent;
          _tmpLatestIssueContent = _cursor.getString(_cursorIndexOfLatestIssueContent);
          _result.setLatestIssueContent(_tmpLatestIssueContent);
          final int _tmpTotalMember;
          _tmpTotalMember = _cursor.getInt(_cursorIndexOfTotalMember);
          _result.setTotalMember(_tmpTotalMember);
          final Long _tmpLastCreateID;
          if (_cursor.isNull(_cursorIndexOfLastCreateID)) {
            _tmpLastCreateID = null;
          } else {
            _tmpLastCreateID = _cursor.getLong(_cursorIndexOfLastCreateID);
          }
          _result.setLastCreateId(_tmpLastCreateID);
          final Long _tmpLatestIssueDate;
          if (_cursor.isNull(_cursorIndexOfLatestIssueDate)) {
            _tmpLatestIssueDate = null;
          } else {
            _tmpLatestIssueDate = _cursor.getLong(_cursorIndexOfLatestIssueDate);
          }
          _result.setLatestIssueDate(_tmpLatestIssueDate);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        // The cursor is closed before the statement is released. Unlike the observed form, this
        // method holds the statement only for the length of one call.
        _statement.release();
      }
   }

   @Override
   public LiveData<List<Teams>> observeTeams(String phone) {
      // This emits every team stored for the phone. The query has no ORDER BY, so the order is not
      // guaranteed. When there are no teams it emits an empty list, not null.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Teams WHERE phone = ?", 1);
      // A null phone is bound as NULL, and phone = NULL matches no row.
      int _argIndex = 1;
      if (phone == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, phone);
      }
      return new ComputableLiveData<List<Teams>>() {
         private InvalidationTracker.Observer observer;

         @Override
         protected List<Teams> compute() {
            if (observer == null) {
               // The observer watches Teams as a whole, so writes for other phones also re-run
               // this query. The emitted list still holds only this phone's teams.
               observer = new InvalidationTracker.Observer("Teams") {
                 @Override
                 public void onInvalidated(@NonNull Set<String> tables) { invalidate(); }
               };
               database.getInvalidationTracker().addWeakObserver(observer);
            }
            final Cursor _cursor = database.query(_statement);
            try {
              final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("teamId");
              final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
              final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
              final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
              final int _cursorIndexOfSubjectId = _cursor.getColumnIndexOrThrow("subjectId");
              final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
              final int _cursorIndexOfLastPage = _cursor.getColumnIndexOrThrow("lastPage");
              final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("teamName");
              final int _cursorIndexOfJoinTime = _cursor.getColumnIndexOrThrow("joinTime");
              final int _cursorIndexOfAvatarKey = _cursor.getColumnIndexOrThrow("avatarKey");
              final int _cursorIndexOfAvatarDomain = _cursor.getColumnIndexOrThrow("avatarDomain");
              final int _cursorIndexOfTeamMsg = _cursor.getColumnIndexOrThrow("teamMsg");
              final int _cursorIndexOfLatestIssueContent = _cursor.getColumnIndexOrThrow("latestIssueContent");
              final int _cursorIndexOfTotalMember = _cursor.getColumnIndexOrThrow("totalMember");
              final int _cursorIndexOfLastCreateID = _cursor.getColumnIndexOrThrow("lastCreateId");
              final int _cursorIndexOfLatestIssueDate = _cursor.getColumnIndexOrThrow("latestIssueDate");
              final int _cursorIndexOfCurrentUserTeamMemberId = _cursor.getColumnIndexOrThrow("currentUserTeamMemberId");
              // The list is pre-sized to the row count, so it does not grow while being filled.
              final List<Teams> _result = new ArrayList<Teams>(_cursor.getCount());
              // The cursor starts before the first row, so moveToNext visits each row exactly
              // once, and an empty result skips the loop.
              while(_cursor.moveToNext()) {
                final Teams _item;
                final Long _tmpTeamId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpTeamId = null;
                } else {
                  _tmpTeamId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpPhone;
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                final int _tmpRole;
                _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                final String _tmpNickname;
                _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                final int _tmpSubjectId;
                _tmpSubjectId = _cursor.getInt(_cursorIndexOfSubjectId);
                final Long _tmpCurrentUserTeamMemberId;
                if (_cursor.isNull(_cursorIndexOfCurrentUserTeamMemberId)) {
                  _tmpCurrentUserTeamMemberId = null;
                } else {
                  _tmpCurrentUserTeamMemberId = _cursor.getLong(_cursorIndexOfCurrentUserTeamMemberId);
                }
                _item = new Teams(_tmpTeamId,_tmpPhone,_tmpRole,_tmpNickname,_tmpSubjectId,_tmpCurrentUserTeamMemberId);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _item.setCode(_tmpCode);
                final int _tmpLastPage;
                _tmpLastPage = _cursor.getInt(_cursorIndexOfLastPage);
                _item.setLastPage(_tmpLastPage);
                final String _tmpTeamName;
                _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
                _item.setTeamName(_tmpTeamName);
                final Long _tmpJoinTime;
                if (_cursor.isNull(_cursorIndexOfJoinTime)) {
                  _tmpJoinTime = null;
                } else {
                  _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
                }
                _item.setJoinTime(_tmpJoinTime);
                final String _tmpAvatarKey;
                _tmpAvatarKey = _cursor.getString(_cursorIndexOfAvatarKey);
                _item.setAvatarKey(_tmpAvatarKey);
                final String _tmpAvatarDomain;
                _tmpAvatarDomain = _cursor.getString(_cursorIndexOfAvatarDomain);
                _item.setAvatarDomain(_tmpAvatarDomain);
                final int _tmpTeamMsg;
                _tmpTeamMsg = _cursor.getInt(_cursorIndexOfTeamMsg);
                _item.setTeamMsg(_tmpTeamMsg);
                final String _tmpLatestIssueContent;
                _tmpLatestIssueContent = _cursor.getString(_cursorIndexOfLatestIssueContent);
                _item.setLatestIssueContent(_tmpLatestIssueContent);
                final int _tmpTotalMember;
                _tmpTotalMember = _cursor.getInt(_cursorIndexOfTotalMember);
                _item.setTotalMember(_tmpTotalMember);
                final Long _tmpLastCreateID;
                if (_cursor.isNull(_cursorIndexOfLastCreateID)) {
                  _tmpLastCreateID = null;
                } else {
                  _tmpLastCreateID = _cursor.getLong(_cursorIndexOfLastCreateID);
                }
                _item.setLastCreateId(_tmpLastCreateID);
                final Long _tmpLatestIssueDate;
                if (_cursor.isNull(_cursorIndexOfLatestIssueDate)) {
                  _tmpLatestIssueDate = null;
                } else {
                  _tmpLatestIssueDate = _cursor.getLong(_cursorIndexOfLatestIssueDate);
                }
                _item.setLatestIssueDate(_tmpLatestIssueDate);
                _result.add(_item);
              }
              // A new list is built on every compute, so observers receive a fresh list after each
              // write to Teams.
              return _result;
            } finally {
              _cursor.close();
            }
         }

         @Override
         protected void finalize() {
            // The statement is released only when this object is collected, which keeps its bound
            // phone valid for every later recompute.
            _statement.release();
         }
      }.getLiveData();
   }

   @Override
   public List<Teams> getTeams(String phone) {
      // This is the blocking counterpart of observeTeams. It returns an empty list when the phone
      // has no teams, and a null phone always gives an empty list.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Teams WHERE phone = ?", 1);
      int _argIndex = 1;
      if (phone == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, phone);
      }
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("teamId");
        final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
        final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
        final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
        final int _cursorIndexOfSubjectId = _cursor.getColumnIndexOrThrow("subjectId");
        final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
        final int _cursorIndexOfLastPage = _cursor.getColumnIndexOrThrow("lastPage");
        final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("teamName");
        final int _cursorIndexOfJoinTime = _cursor.getColumnIndexOrThrow("joinTime");
        final int _cursorIndexOfAvatarKey = _cursor.getColumnIndexOrThrow("avatarKey");
        final int _cursorIndexOfAvatarDomain = _cursor.getColumnIndexOrThrow("avatarDomain");
        final int _cursorIndexOfTeamMsg = _cursor.getColumnIndexOrThrow("teamMsg");
        final int _cursorIndexOfLatestIssueContent = _cursor.getColumnIndexOrThrow("latestIssueContent");
        final int _cursorIndexOfTotalMember = _cursor.getColumnIndexOrThrow("totalMember");
        final int _cursorIndexOfLastCreateID = _cursor.getColumnIndexOrThrow("lastCreateId");
        final int _cursorIndexOfLatestIssueDate = _cursor.getColumnIndexOrThrow("latestIssueDate");
        final int _cursorIndexOfCurrentUserTeamMemberId = _cursor.getColumnIndexOrThrow("currentUserTeamMemberId");
        // The list is sized from getCount, so an empty result gives an empty list with capacity 0.
        final List<Teams> _result = new ArrayList<Teams>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Teams _item;
          final Long _tmpTeamId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpTeamId = null;
          } else {
            _tmpTeamId = _cursor.getLong(_cursorIndexOfId);
          }
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          final int _tmpRole;
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
          final String _tmpNickname;
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
          final int _tmpSubjectId;
          _tmpSubjectId = _cursor.getInt(_cursorIndexOfSubjectId);
          final Long _tmpCurrentUserTeamMemberId;
          if (_cursor.isNull(_cursorIndexOfCurrentUserTeamMemberId)) {
            _tmpCurrentUserTeamMemberId = null;
          } else {
            _tmpCurrentUserTeamMemberId = _cursor.getLong(_cursorIndexOfCurrentUserTeamMemberId);
          }
          _item = new Teams(_tmpTeamId,_tmpPhone,_tmpRole,_tmpNickname,_tmpSubjectId,_tmpCurrentUserTeamMemberId);
          final String _tmpCode;
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          _item.setCode(_tmpCode);
          final int _tmpLastPage;
          _tmpLastPage = _cursor.getInt(_cursorIndexOfLastPage);
          _item.setLastPage(_tmpLastPage);
          final String _tmpTeamName;
          _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
          _item.setTeamName(_tmpTeamName);
          final Long _tmpJoinTime;
          if (_cursor.isNull(_cursorIndexOfJoinTime)) {
            _tmpJoinTime = null;
          } else {
            _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
          }
          _item.setJoinTime(_tmpJoinTime);
          final String _tmpAvatarKey;
          _tmpAvatarKey = _cursor.getString(_cursorIndexOfAvatarKey);
          _item.setAvatarKey(_tmpAvatarKey);
          final String _tmpAvatarDomain;
          _tmpAvatarDomain = _cursor.getString(_cursorIndexOfAvatarDomain);
          _item.setAvatarDomain(_tmpAvatarDomain);
          final int _tmpTeamMsg;
          _tmpTeamMsg = _cursor.getInt(_cursorIndexOfTeamMsg);
          _item.setTeamMsg(_tmpTeamMsg);
          final String _tmpLatestIssueContent;
          _tmpLatestIssueContent = _cursor.getString(_cursorIndexOfLatestIssueContent);
          _item.setLatestIssueContent(_tmpLatestIssueContent);
          final int _tmpTotalMember;
          _tmpTotalMember = _cursor.getInt(_cursorIndexOfTotalMember);
          _item.setTotalMember(_tmpTotalMember);
          final Long _tmpLastCreateID;
          if (_cursor.isNull(_cursorIndexOfLastCreateID)) {
            _tmpLastCreateID = null;
          } else {
            _tmpLastCreateID = _cursor.getLong(_cursorIndexOfLastCreateID);
          }
          _item.setLastCreateId(_tmpLastCreateID);
          final Long _tmpLatestIssueDate;
          if (_cursor.isNull(_cursorIndexOfLatestIssueDate)) {
            _tmpLatestIssueDate = null;
          } else {
            _tmpLatestIssueDate = _cursor.getLong(_cursorIndexOfLatestIssueDate);
          }
          _item.setLatestIssueDate(_tmpLatestIssueDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        // Closing the cursor and then the statement in finally frees both, even when a column
        // lookup throws.
        _statement.release();
      }
   }

   @Override
   public LiveData<List<Contacts>> observeContacts(Long teamId) {
      // This filters by teamId only. A null teamId matches nothing, so the LiveData emits an empty
      // list. Any write to Contacts triggers a recompute.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Contacts WHERE teamId = ?", 1);
      int _argIndex = 1;
      if (teamId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, teamId);
      }
      return new ComputableLiveData<List<Contacts>>() {
         private InvalidationTracker.Observer observer;

         @Override
         protected List<Contacts> compute() {
            if (observer == null) {
               // Only Contacts is watched. Writes to Teams or any other table do not refresh this
               // list.
               observer = new InvalidationTracker.Observer("Contacts") {
                 @Override
                 public void onInvalidated(@NonNull Set<String> tables) { invalidate(); }
               };
               database.getInvalidationTracker().addWeakObserver(observer);
            }
            final Cursor _cursor = database.query(_statement);
            try {
              final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
              final int _cursorIndexOfMemberName = _cursor.getColumnIndexOrThrow("memberName");
              final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
              final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
              final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
              final int _cursorIndexOfDomain = _cursor.getColumnIndexOrThrow("domain");
              final int _cursorIndexOfFileKey = _cursor.getColumnIndexOrThrow("fileKey");
              final List<Contacts> _result = new ArrayList<Contacts>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                final Contacts _item;
                // Contacts is built with its no-argument constructor, and every column is then set
                // through its setter.
                _item = new Contacts();
                final Long _tmpMemberId;
                if (_cursor.isNull(_cursorIndexOfMemberId)) {
                  _tmpMemberId = null;
                } else {
                  _tmpMemberId = _cursor.getLong(_cursorIndexOfMemberId);
                }
                _item.setMemberId(_tmpMemberId);
                final String _tmpMemberName;
                _tmpMemberName = _cursor.getString(_cursorIndexOfMemberName);
                _item.setMemberName(_tmpMemberName);
                final int _tmpRole;
                _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                // role is an int field, and the insert adapter never writes NULL to it.
                _item.setRole(_tmpRole);
                final Long _tmpTeamId;
                if (_cursor.isNull(_cursorIndexOfTeamId)) {
                  _tmpTeamId = null;
                } else {
                  _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
                }
                _item.setTeamId(_tmpTeamId);
                final String _tmpAvatar;
                _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                _item.setAvatar(_tmpAvatar);
                final String _tmpDomain;
                _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                _item.setDomain(_tmpDomain);
                final String _tmpFileKey;
                _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
                // fileKey is the seventh and last column read, matching the seventh position that
                // the insert binds.
                _item.setFileKey(_tmpFileKey);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
         }

         @Override
         protected void finalize() {
            // Released only when this LiveData object is collected, so the bound teamId stays in
            // place for every recompute.
            _statement.release();
         }
      }.getLiveData();
   }

   @Override
   public List<Issues> getIssuesByUser(Long teamId, String phone) {
      // This returns the issues for one team and phone pair, highest issueId first.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Issues WHERE teamId = ? AND phone = ? ORDER BY issueId DESC", 2);
      int _argIndex = 1;
      if (teamId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, teamId);
      }
      _argIndex = 2;
      if (phone == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, phone);
      }
      // Issues are read on the calling thread into a fresh list on each call. Changing the
      // returned objects does not touch the database.
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfIssueId = _cursor.getColumnIndexOrThrow("issueId");
        final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
        final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
        final int _cursorIndexOfIssueType = _cursor.getColumnIndexOrThrow("issueType");
        final int _cursorIndexOfIssueSubject = _cursor.getColumnIndexOrThrow("issueSubject");
        final int _cursorIndexOfIssueContent = _cursor.getColumnIndexOrThrow("issueContent");
        final int _cursorIndexOfIssueComment = _cursor.getColumnIndexOrThrow("issueComment");
        final int _cursorIndexOfProducerName = _cursor.getColumnIndexOrThrow("producerName");
        final int _cursorIndexOfIssueDeadline = _cursor.getColumnIndexOrThrow("issueDeadline");
        final int _cursorIndexOfIssueSubmit = _cursor.getColumnIndexOrThrow("issueSubmit");
        final int _cursorIndexOfProducerId = _cursor.getColumnIndexOrThrow("producerId");
        final int _cursorIndexOfViewCount = _cursor.getColumnIndexOrThrow("viewCount");
        final int _cursorIndexOfIssueRead = _cursor.getColumnIndexOrThrow("issueRead");
        final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
        final int _cursorIndexOfIsComment = _cursor.getColumnIndexOrThrow("isComment");
        final int _cursorIndexOfIsSubmit = _cursor.getColumnIndexOrThrow("isSubmit");
        final int _cursorIndexOfIssueStatus = _cursor.getColumnIndexOrThrow("issueStatus");
        final List<Issues> _result = new ArrayList<Issues>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Issues _item;
          final Long _tmpIssueId;
          if (_cursor.isNull(_cursorIndexOfIssueId)) {
            _tmpIssueId = null;
          } else {
            _tmpIssueId = _cursor.getLong(_cursorIndexOfIssueId);
          }
          final Long _tmpTeamId;
          if (_cursor.isNull(_cursorIndexOfTeamId)) {
            _tmpTeamId = null;
          } else {
            _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
          }
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          final int _tmpIssueType;
          _tmpIssueType = _cursor.getInt(_cursorIndexOfIssueType);
          final String _tmpIssueContent;
          _tmpIssueContent = _cursor.getString(_cursorIndexOfIssueContent);
          final int _tmpIssueStatus;
          _tmpIssueStatus = _cursor.getInt(_cursorIndexOfIssueStatus);
          // The Issues constructor takes six of the columns. The other eleven are applied through
          // setters.
          _item = new Issues(_tmpIssueId,_tmpTeamId,_tmpPhone,_tmpIssueType,_tmpIssueContent,_tmpIssueStatus);
          final String _tmpIssueSubject;
          _tmpIssueSubject = _cursor.getString(_cursorIndexOfIssueSubject);
          _item.setIssueSubject(_tmpIssueSubject);
          final String _tmpIssueComment;
          _tmpIssueComment = _cursor.getString(_cursorIndexOfIssueComment);
          _item.setIssueComment(_tmpIssueComment);
          final String _tmpProducerName;
          _tmpProducerName = _cursor.getString(_cursorIndexOfProducerName);
          _item.setProducerName(_tmpProducerName);
          // issueDeadline is read as a primitive long, so a NULL in the column comes back as 0.
          final long _tmpIssueDeadline;
          _tmpIssueDeadline = _cursor.getLong(_cursorIndexOfIssueDeadline);
          _item.setIssueDeadline(_tmpIssueDeadline);
          final String _tmpIssueSubmit;
          _tmpIssueSubmit = _cursor.getString(_cursorIndexOfIssueSubmit);
          _item.setIssueSubmit(_tmpIssueSubmit);
          final Long _tmpProducerId;
          if (_cursor.isNull(_cursorIndexOfProducerId)) {
            _tmpProducerId = null;
          } else {
            _tmpProducerId = _cursor.getLong(_cursorIndexOfProducerId);
          }
          _item.setProducerId(_tmpProducerId);
          final int _tmpViewCount;
          _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
          _item.setViewCount(_tmpViewCount);
          final String _tmpIssueRead;
          _tmpIssueRead = _cursor.getString(_cursorIndexOfIssueRead);
          // issueRead is text in this table and is read with getString, so a NULL returns as null.
          _item.setIssueRead(_tmpIssueRead);
          final Long _tmpCreateTime;
          if (_cursor.isNull(_cursorIndexOfCreateTime)) {
            _tmpCreateTime = null;
          } else {
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
          }
          // createTime keeps a NULL as null through the isNull check, unlike issueDeadline above.
          _item.setCreateTime(_tmpCreateTime);
          final int _tmpIsComment;
          _tmpIsComment = _cursor.getInt(_cursorIndexOfIsComment);
          _item.setIsComment(_tmpIsComment);
          final int _tmpIsSubmit;
          _tmpIsSubmit = _cursor.getInt(_cursorIndexOfIsSubmit);
          _item.setIsSubmit(_tmpIsSubmit);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public List<Archive> getArchivesByUser(Long teamId, String phone) {
      // This returns archives newest first by createAt. SQLite sorts NULL lowest, so under DESC
      // the rows with no createAt come last.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Archive WHERE teamId = ? AND phone = ? ORDER BY createAt DESC", 2);
      int _argIndex = 1;
      if (teamId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, teamId);
      }
      _argIndex = 2;
      if (phone == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, phone);
      }
      // Five methods read Archive with this same 20-column mapping. A column change must reach
      // each of them and the two Archive adapters that write every column.
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
        final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
        final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
        final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("creator");
        final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
        final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
        final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
        final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
        final int _cursorIndexOfUploadProgress = _cursor.getColumnIndexOrThrow("uploadProgress");
        final int _cursorIndexOfDownloadProgress = _cursor.getColumnIndexOrThrow("downloadProgress");
        final int _cursorIndexOfFileDomain = _cursor.getColumnIndexOrThrow("fileDomain");
        final int _cursorIndexOfFileKey = _cursor.getColumnIndexOrThrow("fileKey");
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfFormType = _cursor.getColumnIndexOrThrow("formType");
        final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
        final int _cursorIndexOfIsStart = _cursor.getColumnIndexOrThrow("isStart");
        final List<Archive> _result = new ArrayList<Archive>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Archive _item;
          // Archive exposes public fields, which are assigned directly instead of through setters.
          _item = new Archive();
          if (_cursor.isNull(_cursorIndexOfTeamId)) {
            _item.teamId = null;
          } else {
            _item.teamId = _cursor.getLong(_cursorIndexOfTeamId);
          }
          _item.phone = _cursor.getString(_cursorIndexOfPhone);
          _item.path = _cursor.getString(_cursorIndexOfPath);
          _item.name = _cursor.getString(_cursorIndexOfName);
          _item.thumb = _cursor.getString(_cursorIndexOfThumb);
          _item.type = _cursor.getInt(_cursorIndexOfType);
          _item.ext = _cursor.getString(_cursorIndexOfExt);
          _item.creator = _cursor.getString(_cursorIndexOfCreator);
          if (_cursor.isNull(_cursorIndexOfCreatorId)) {
            _item.creatorId = null;
          } else {
            _item.creatorId = _cursor.getLong(_cursorIndexOfCreatorId);
          }
          // size is read as a long, matching the bindLong it was written with.
          _item.size = _cursor.getLong(_cursorIndexOfSize);
          _item.duration = _cursor.getInt(_cursorIndexOfDuration);
          if (_cursor.isNull(_cursorIndexOfCreateAt)) {
            _item.createAt = null;
          } else {
            _item.createAt = _cursor.getLong(_cursorIndexOfCreateAt);
          }
          _item.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
          _item.downloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
          _item.fileDomain = _cursor.getString(_cursorIndexOfFileDomain);
          _item.fileKey = _cursor.getString(_cursorIndexOfFileKey);
          if (_cursor.isNull(_cursorIndexOfId)) {
            _item.id = null;
          } else {
            _item.id = _cursor.getLong(_cursorIndexOfId);
          }
          _item.formType = _cursor.getInt(_cursorIndexOfFormType);
          _item.isUpload = _cursor.getInt(_cursorIndexOfIsUpload);
          final boolean _tmpIsStart;
          // Any non-zero isStart reads as true. The writers above only ever store 1 or 0.
          _tmpIsStart = _cursor.getInt(_cursorIndexOfIsStart) != 0;
          _item.isStart = _tmpIsStart;
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public List<Archive> getArchivesPage(Long teamId, String phone, int formType) {
      // This runs the same filter as observeArchivesPage, but only once and on the calling thread.
      // uploadProgress = 100 is an exact comparison on a stored floating value, so a row at 99.99
      // does not satisfy it.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Archive WHERE teamId = ? AND phone = ? AND ((formType = ? AND isUpload = 0) OR (isUpload =1 AND uploadProgress = 100 AND formType = ?)) ORDER BY createAt DESC", 4);
      // Worked case for formType 2: a row with formType 2 and isUpload 0 is returned, and so is
      // one with isUpload 1 and uploadProgress 100. A row with isUpload 1 at progress 40 is left
      // out, and so is any row with formType 5.
      int _argIndex = 1;
      if (teamId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, teamId);
      }
      _argIndex = 2;
      if (phone == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, phone);
      }
      _argIndex = 3;
      // The SQL uses formType in two places, and each ? needs its own binding, so the same value
      // is bound at positions 3 and 4. The count 4 passed to acquire must equal the number of ?
      // marks in the query.
      _statement.bindLong(_argIndex, formType);
      _argIndex = 4;
      _statement.bindLong(_argIndex, formType);
      // Only this one query runs. The four arguments were bound just above in the ? order of the
      // SQL.
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
        final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
        final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
        final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("creator");
        final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
        final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
        final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
        final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
        final int _cursorIndexOfUploadProgress = _cursor.getColumnIndexOrThrow("uploadProgress");
        final int _cursorIndexOfDownloadProgress = _cursor.getColumnIndexOrThrow("downloadProgress");
        final int _cursorIndexOfFileDomain = _cursor.getColumnIndexOrThrow("fileDomain");
        final int _cursorIndexOfFileKey = _cursor.getColumnIndexOrThrow("fileKey");
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfFormType = _cursor.getColumnIndexOrThrow("formType");
        final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
        final int _cursorIndexOfIsStart = _cursor.getColumnIndexOrThrow("isStart");
        final List<Archive> _result = new ArrayList<Archive>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Archive _item;
          _item = new Archive();
          if (_cursor.isNull(_cursorIndexOfTeamId)) {
            _item.teamId = null;
          } else {
            _item.teamId = _cursor.getLong(_cursorIndexOfTeamId);
          }
          _item.phone = _cursor.getString(_cursorIndexOfPhone);
          _item.path = _cursor.getString(_cursorIndexOfPath);
          _item.name = _cursor.getString(_cursorIndexOfName);
          _item.thumb = _cursor.getString(_cursorIndexOfThumb);
          _item.type = _cursor.getInt(_cursorIndexOfType);
          _item.ext = _cursor.getString(_cursorIndexOfExt);
          _item.creator = _cursor.getString(_cursorIndexOfCreator);
          if (_cursor.isNull(_cursorIndexOfCreatorId)) {
            _item.creatorId = null;
          } else {
            _item.creatorId = _cursor.getLong(_cursorIndexOfCreatorId);
          }
          _item.size = _cursor.getLong(_cursorIndexOfSize);
          _item.duration = _cursor.getInt(_cursorIndexOfDuration);
          if (_cursor.isNull(_cursorIndexOfCreateAt)) {
            _item.createAt = null;
          } else {
            _item.createAt = _cursor.getLong(_cursorIndexOfCreateAt);
          }
          _item.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
          _item.downloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
          _item.fileDomain = _cursor.getString(_cursorIndexOfFileDomain);
          _item.fileKey = _cursor.getString(_cursorIndexOfFileKey);
          if (_cursor.isNull(_cursorIndexOfId)) {
            _item.id = null;
          } else {
            _item.id = _cursor.getLong(_cursorIndexOfId);
          }
          _item.formType = _cursor.getInt(_cursorIndexOfFormType);
          _item.isUpload = _cursor.getInt(_cursorIndexOfIsUpload);
          final boolean _tmpIsStart;
          _tmpIsStart = _cursor.getInt(_cursorIndexOfIsStart) != 0;
          _item.isStart = _tmpIsStart;
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public LiveData<List<Archive>> observeArchivesPage(Long teamId, String phone,
       final int formType) {
      // This is the observed form of getArchivesPage. The statement stays acquired until
      // finalize(), so its four bound arguments are fixed for the life of this LiveData.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Archive WHERE teamId = ? AND phone = ? AND ((formType = ? AND isUpload = 0) OR (isUpload =1 AND uploadProgress = 100 AND formType = ?)) ORDER BY createAt DESC ", 4);
      int _argIndex = 1;
      if (teamId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, teamId);
      }
      _argIndex = 2;
      if (phone == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, phone);
      }
      _argIndex = 3;
      _statement.bindLong(_argIndex, formType);
      _argIndex = 4;
      _statement.bindLong(_argIndex, formType);
      // The same four bound values serve every compute. Watching another formType needs another
      // call to observeArchivesPage, which returns a new LiveData.
      return new ComputableLiveData<List<Archive>>() {
         private InvalidationTracker.Observer observer;

         @Override
         protected List<Archive> compute() {
            if (observer == null) {
               // This observer watches the whole Archive table. Every updateArchive call,
               // including each progress change during an upload or download, re-runs this query
               // and emits a new list.
               observer = new InvalidationTracker.Observer("Archive") {
                 @Override
                 public void onInvalidated(@NonNull Set<String> tables) { invalidate(); }
               };
               database.getInvalidationTracker().addWeakObserver(observer);
            }
            // Each compute opens a new cursor over the same statement, so upload progress saved by
            // updateArchive shows up in the next emitted list.
            final Cursor _cursor = database.query(_statement);
            try {
              final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
              final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
              final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
              final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
              final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
              final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
              final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
              final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("creator");
              final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
              final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
              final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
              final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
              final int _cursorIndexOfUploadProgress = _cursor.getColumnIndexOrThrow("uploadProgress");
              final int _cursorIndexOfDownloadProgress = _cursor.getColumnIndexOrThrow("downloadProgress");
              final int _cursorIndexOfFileDomain = _cursor.getColumnIndexOrThrow("fileDomain");
              final int _cursorIndexOfFileKey = _cursor.getColumnIndexOrThrow("fileKey");
              final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
              final int _cursorIndexOfFormType = _cursor.getColumnIndexOrThrow("formType");
              final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
              final int _cursorIndexOfIsStart = _cursor.getColumnIndexOrThrow("isStart");
              final List<Archive> _result = new ArrayList<Archive>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                final Archive _item;
                _item = new Archive();
                if (_cursor.isNull(_cursorIndexOfTeamId)) {
                  _item.teamId = null;
                } else {
                  _item.teamId = _cursor.getLong(_cursorIndexOfTeamId);
                }
                _item.phone = _cursor.getString(_cursorIndexOfPhone);
                _item.path = _cursor.getString(_cursorIndexOfPath);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.thumb = _cursor.getString(_cursorIndexOfThumb);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.ext = _cursor.getString(_cursorIndexOfExt);
                _item.creator = _cursor.getString(_cursorIndexOfCreator);
                if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                  _item.creatorId = null;
                } else {
                  _item.creatorId = _cursor.getLong(_cursorIndexOfCreatorId);
                }
                _item.size = _cursor.getLong(_cursorIndexOfSize);
                _item.duration = _cursor.getInt(_cursorIndexOfDuration);
                if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                  _item.createAt = null;
                } else {
                  _item.createAt = _cursor.getLong(_cursorIndexOfCreateAt);
                }
                _item.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
                _item.downloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
                _item.fileDomain = _cursor.getString(_cursorIndexOfFileDomain);
                _item.fileKey = _cursor.getString(_cursorIndexOfFileKey);
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _item.id = null;
                } else {
                  _item.id = _cursor.getLong(_cursorIndexOfId);
                }
                _item.formType = _cursor.getInt(_cursorIndexOfFormType);
                _item.isUpload = _cursor.getInt(_cursorIndexOfIsUpload);
                final boolean _tmpIsStart;
                _tmpIsStart = _cursor.getInt(_cursorIndexOfIsStart) != 0;
                _item.isStart = _tmpIsStart;
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      }.getLiveData();
   }

   @Override
   public Archive getArchive(Long teamId, String phone, String fileKey) {
      // This looks up one archive by the same three fields that deleteArchive and updateArchive
      // use as their key. A null for any of them gives a null result.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Archive WHERE teamId = ? AND phone = ? AND fileKey = ? LIMIT 0,1", 3);
      int _argIndex = 1;
      if (teamId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, teamId);
      }
      _argIndex = 2;
      if (phone == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, phone);
      }
      _argIndex = 3;
      if (fileKey == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, fileKey);
      }
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
        final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
        final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
        final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("creator");
        final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
        final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
        final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
        final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
        final int _cursorIndexOfUploadProgress = _cursor.getColumnIndexOrThrow("uploadProgress");
        final int _cursorIndexOfDownloadProgress = _cursor.getColumnIndexOrThrow("downloadProgress");
        final int _cursorIndexOfFileDomain = _cursor.getColumnIndexOrThrow("fileDomain");
        final int _cursorIndexOfFileKey = _cursor.getColumnIndexOrThrow("fileKey");
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfFormType = _cursor.getColumnIndexOrThrow("formType");
        final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
        final int _cursorIndexOfIsStart = _cursor.getColumnIndexOrThrow("isStart");
        final Archive _result;
        // When there is no match the method returns null rather than an empty Archive.
        if(_cursor.moveToFirst()) {
          // A fresh Archive is filled only when a row exists. Its fields are set through one
          // temporary per column.
          _result = new Archive();
          if (_cursor.isNull(_cursorIndexOfTeamId)) {
            _result.teamId = null;
          } else {
            _result.teamId = _cursor.getLong(_cursorIndexOfTeamId);
          }
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          _result.phone = _tmpPhone;
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          _result.path = _tmpPath;
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _result.name = _tmpName;
          final String _tmpThumb;
          _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
          _result.thumb = _tmpThumb;
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _result.type = _tmpType;
          final String _tmpExt;
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
          _result.ext = _tmpExt;
          final String _tmpCreator;
          _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
          _result.creator = _tmpCreator;
          if (_cursor.isNull(_cursorIndexOfCreatorId)) {
            _result.creatorId = null;
          } else {
            _result.creatorId = _cursor.getLong(_cursorIndexOfCreatorId);
          }
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          _result.size = _tmpSize;
          final int _tmpDuration;
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
          _result.duration = _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfCreateAt)) {
            _result.createAt = null;
          } else {
            _result.createAt = _cursor.getLong(_cursorIndexOfCreateAt);
          }
          final float _tmpUploadProgress;
          _tmpUploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
          _result.uploadProgress = _tmpUploadProgress;
          final float _tmpDownloadProgress;
          _tmpDownloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
          _result.downloadProgress = _tmpDownloadProgress;
          final String _tmpFileDomain;
          _tmpFileDomain = _cursor.getString(_cursorIndexOfFileDomain);
          _result.fileDomain = _tmpFileDomain;
          final String _tmpFileKey;
          _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
          _result.fileKey = _tmpFileKey;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _result.id = null;
          } else {
            _result.id = _cursor.getLong(_cursorIndexOfId);
          }
          final int _tmpFormType;
          _tmpFormType = _cursor.getInt(_cursorIndexOfFormType);
          _result.formType = _tmpFormType;
          final int _tmpIsUpload;
          _tmpIsUpload = _cursor.getInt(_cursorIndexOfIsUpload);
          _result.isUpload = _tmpIsUpload;
          final boolean _tmpIsStart;
          _tmpIsStart = _cursor.getInt(_cursorIndexOfIsStart) != 0;
          _result.isStart = _tmpIsStart;
        } else {
          _result = null;
        }
        // The returned Archive is a new object built from the cursor, so saving changes to it
        // takes a call to updateArchive.
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public List<Archive> getArchivesByCategory(Long teamId, String phone) {
      // This returns only rows with formType 1 and isUpload 1 whose uploadProgress is still below
      // 100, newest first. For example, a row at 99.5 is returned and one at 100 is not.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Archive WHERE teamId = ? AND phone = ? AND formType = 1 AND isUpload = 1 AND uploadProgress<100 ORDER BY createAt DESC", 2);
      int _argIndex = 1;
      if (teamId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, teamId);
      }
      _argIndex = 2;
      if (phone == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, phone);
      }
      // Only formType 1 is considered, written as a literal in the SQL rather than bound. For
      // formType 1 and isUpload 1, a row below 100 appears here, and one at exactly 100 appears in
      // getArchivesPage. A progress above 100 matches neither query.
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
        final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
        final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
        final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("creator");
        final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
        final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
        final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
        final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
        final int _cursorIndexOfUploadProgress = _cursor.getColumnIndexOrThrow("uploadProgress");
        final int _cursorIndexOfDownloadProgress = _cursor.getColumnIndexOrThrow("downloadProgress");
        final int _cursorIndexOfFileDomain = _cursor.getColumnIndexOrThrow("fileDomain");
        final int _cursorIndexOfFileKey = _cursor.getColumnIndexOrThrow("fileKey");
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfFormType = _cursor.getColumnIndexOrThrow("formType");
        final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("isUpload");
        final int _cursorIndexOfIsStart = _cursor.getColumnIndexOrThrow("isStart");
        final List<Archive> _result = new ArrayList<Archive>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Archive _item;
          _item = new Archive();
          if (_cursor.isNull(_cursorIndexOfTeamId)) {
            _item.teamId = null;
          } else {
            _item.teamId = _cursor.getLong(_cursorIndexOfTeamId);
          }
          _item.phone = _cursor.getString(_cursorIndexOfPhone);
          _item.path = _cursor.getString(_cursorIndexOfPath);
          _item.name = _cursor.getString(_cursorIndexOfName);
          _item.thumb = _cursor.getString(_cursorIndexOfThumb);
          _item.type = _cursor.getInt(_cursorIndexOfType);
          _item.ext = _cursor.getString(_cursorIndexOfExt);
          _item.creator = _cursor.getString(_cursorIndexOfCreator);
          if (_cursor.isNull(_cursorIndexOfCreatorId)) {
            _item.creatorId = null;
          } else {
            _item.creatorId = _cursor.getLong(_cursorIndexOfCreatorId);
          }
          _item.size = _cursor.getLong(_cursorIndexOfSize);
          _item.duration = _cursor.getInt(_cursorIndexOfDuration);
          if (_cursor.isNull(_cursorIndexOfCreateAt)) {
            _item.createAt = null;
          } else {
            _item.createAt = _cursor.getLong(_cursorIndexOfCreateAt);
          }
          _item.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
          _item.downloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
          _item.fileDomain = _cursor.getString(_cursorIndexOfFileDomain);
          _item.fileKey = _cursor.getString(_cursorIndexOfFileKey);
          if (_cursor.isNull(_cursorIndexOfId)) {
            _item.id = null;
          } else {
            _item.id = _cursor.getLong(_cursorIndexOfId);
          }
          _item.formType = _cursor.getInt(_cursorIndexOfFormType);
          _item.isUpload = _cursor.getInt(_cursorIndexOfIsUpload);
          final boolean _tmpIsStart;
          _tmpIsStart = _cursor.getInt(_cursorIndexOfIsStart) != 0;
          _item.isStart = _tmpIsStart;
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public List<CommentBean> getComments(Long issueId) {
      // This returns all comments for one issue. There is no ORDER BY, so the row order is not
      // guaranteed, and a null issueId gives an empty list.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CommentBean WHERE issueId = ?", 1);
      int _argIndex = 1;
      if (issueId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, issueId);
      }
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfIssueId = _cursor.getColumnIndexOrThrow("issueId");
        final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("commentId");
        final int _cursorIndexOfConsumerId = _cursor.getColumnIndexOrThrow("consumerId");
        final int _cursorIndexOfProducerName = _cursor.getColumnIndexOrThrow("producerName");
        final int _cursorIndexOfProducerId = _cursor.getColumnIndexOrThrow("producerId");
        final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
        final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
        final int _cursorIndexOfConsumerName = _cursor.getColumnIndexOrThrow("consumerName");
        final List<CommentBean> _result = new ArrayList<CommentBean>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CommentBean _item;
          // CommentBean starts empty and is filled through setters, one per column, in column-list
          // order.
          _item = new CommentBean();
          final Long _tmpIssueId;
          if (_cursor.isNull(_cursorIndexOfIssueId)) {
            _tmpIssueId = null;
          } else {
            _tmpIssueId = _cursor.getLong(_cursorIndexOfIssueId);
          }
          _item.setIssueId(_tmpIssueId);
          final Long _tmpCommentId;
          if (_cursor.isNull(_cursorIndexOfCommentId)) {
            _tmpCommentId = null;
          } else {
            _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId);
          }
          _item.setCommentId(_tmpCommentId);
          final Long _tmpConsumerId;
          if (_cursor.isNull(_cursorIndexOfConsumerId)) {
            _tmpConsumerId = null;
          } else {
            _tmpConsumerId = _cursor.getLong(_cursorIndexOfConsumerId);
          }
          _item.setConsumerId(_tmpConsumerId);
          final String _tmpProducerName;
          _tmpProducerName = _cursor.getString(_cursorIndexOfProducerName);
          _item.setProducerName(_tmpProducerName);
          final Long _tmpProducerId;
          if (_cursor.isNull(_cursorIndexOfProducerId)) {
            _tmpProducerId = null;
          } else {
            _tmpProducerId = _cursor.getLong(_cursorIndexOfProducerId);
          }
          _item.setProducerId(_tmpProducerId);
          // time is read as a primitive long, so a NULL stored there comes back as 0.
          final long _tmpTime;
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
          _item.setTime(_tmpTime);
          final String _tmpContent;
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
          _item.setContent(_tmpContent);
          final String _tmpConsumerName;
          _tmpConsumerName = _cursor.getString(_cursorIndexOfConsumerName);
          _item.setConsumerName(_tmpConsumerName);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public CommentBean getComment(Long issueId, Long commentId) {
      // This looks up a single comment by issueId and commentId and returns null when absent or
      // when either id is null.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CommentBean WHERE issueId = ? AND commentId = ? LIMIT 0,1", 2);
      int _argIndex = 1;
      if (issueId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, issueId);
      }
      _argIndex = 2;
      if (commentId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, commentId);
      }
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfIssueId = _cursor.getColumnIndexOrThrow("issueId");
        final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("commentId");
        final int _cursorIndexOfConsumerId = _cursor.getColumnIndexOrThrow("consumerId");
        final int _cursorIndexOfProducerName = _cursor.getColumnIndexOrThrow("producerName");
        final int _cursorIndexOfProducerId = _cursor.getColumnIndexOrThrow("producerId");
        final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
        final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
        final int _cursorIndexOfConsumerName = _cursor.getColumnIndexOrThrow("consumerName");
        final CommentBean _result;
        // moveToFirst reads the single row that LIMIT allows. With no row, the method returns
        // null.
        if(_cursor.moveToFirst()) {
          _result = new CommentBean();
          final Long _tmpIssueId;
          if (_cursor.isNull(_cursorIndexOfIssueId)) {
            _tmpIssueId = null;
          } else {
            _tmpIssueId = _cursor.getLong(_cursorIndexOfIssueId);
          }
          _result.setIssueId(_tmpIssueId);
          final Long _tmpCommentId;
          if (_cursor.isNull(_cursorIndexOfCommentId)) {
            _tmpCommentId = null;
          } else {
            _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId);
          }
          _result.setCommentId(_tmpCommentId);
          final Long _tmpConsumerId;
          if (_cursor.isNull(_cursorIndexOfConsumerId)) {
            _tmpConsumerId = null;
          } else {
            _tmpConsumerId = _cursor.getLong(_cursorIndexOfConsumerId);
          }
          _result.setConsumerId(_tmpConsumerId);
          final String _tmpProducerName;
          _tmpProducerName = _cursor.getString(_cursorIndexOfProducerName);
          _result.setProducerName(_tmpProducerName);
          final Long _tmpProducerId;
          if (_cursor.isNull(_cursorIndexOfProducerId)) {
            _tmpProducerId = null;
          } else {
            _tmpProducerId = _cursor.getLong(_cursorIndexOfProducerId);
          }
          _result.setProducerId(_tmpProducerId);
          final long _tmpTime;
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
          _result.setTime(_tmpTime);
          final String _tmpContent;
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
          _result.setContent(_tmpContent);
          final String _tmpConsumerName;
          _tmpConsumerName = _cursor.getString(_cursorIndexOfConsumerName);
          _result.setConsumerName(_tmpConsumerName);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public LiveData<List<LetterRecordBean>> observeLetterRecords(Long teamId, Long memberId) {
      // This emits a conversation's records with the newest msgTime first. Any write to
      // LetterRecordBean, for any team or member, re-runs the query.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LetterRecordBean WHERE teamId = ? AND memberId = ? ORDER BY msgTime DESC", 2);
      int _argIndex = 1;
      if (teamId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, teamId);
      }
      _argIndex = 2;
      if (memberId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, memberId);
      }
      return new ComputableLiveData<List<LetterRecordBean>>() {
         private InvalidationTracker.Observer observer;

         @Override
         protected List<LetterRecordBean> compute() {
            if (observer == null) {
               observer = new InvalidationTracker.Observer("LetterRecordBean") {
                 @Override
                 public void onInvalidated(@NonNull Set<String> tables) { invalidate(); }
               };
               database.getInvalidationTracker().addWeakObserver(observer);
            }
            // Each compute returns a new list, so observers get a fresh snapshot rather than an
            // edited copy of the previous one.
            final Cursor _cursor = database.query(_statement);
            try {
              final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
              final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
              final int _cursorIndexOfProducerId = _cursor.getColumnIndexOrThrow("producerId");
              final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
              final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
              final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
              final int _cursorIndexOfAvatarDomain = _cursor.getColumnIndexOrThrow("avatarDomain");
              final int _cursorIndexOfAvatarKey = _cursor.getColumnIndexOrThrow("avatarKey");
              final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
              final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
              final int _cursorIndexOfDomain = _cursor.getColumnIndexOrThrow("domain");
              final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
              final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("fileUrl");
              final int _cursorIndexOfMsgDuration = _cursor.getColumnIndexOrThrow("msgDuration");
              final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
              final int _cursorIndexOfIsTimeVisible = _cursor.getColumnIndexOrThrow("isTimeVisible");
              final List<LetterRecordBean> _result = new ArrayList<LetterRecordBean>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                final LetterRecordBean _item;
                // LetterRecordBean is built empty and filled through sixteen setters in
                // column-list order.
                _item = new LetterRecordBean();
                final Long _tmpTeamId;
                if (_cursor.isNull(_cursorIndexOfTeamId)) {
                  _tmpTeamId = null;
                } else {
                  _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
                }
                _item.setTeamId(_tmpTeamId);
                final Long _tmpMemberId;
                if (_cursor.isNull(_cursorIndexOfMemberId)) {
                  _tmpMemberId = null;
                } else {
                  _tmpMemberId = _cursor.getLong(_cursorIndexOfMemberId);
                }
                _item.setMemberId(_tmpMemberId);
                final Long _tmpProducerId;
                if (_cursor.isNull(_cursorIndexOfProducerId)) {
                  _tmpProducerId = null;
                } else {
                  _tmpProducerId = _cursor.getLong(_cursorIndexOfProducerId);
                }
                _item.setProducerId(_tmpProducerId);
                final String _tmpMsg;
                _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
                _item.setMsg(_tmpMsg);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                // msgTime and msgType are primitives, so NULL in either column reads back as 0.
                final long _tmpMsgTime;
                _tmpMsgTime = _cursor.getLong(_cursorIndexOfMsgTime);
                _item.setMsgTime(_tmpMsgTime);
                final String _tmpAvatarDomain;
                _tmpAvatarDomain = _cursor.getString(_cursorIndexOfAvatarDomain);
                _item.setAvatarDomain(_tmpAvatarDomain);
                final String _tmpAvatarKey;
                _tmpAvatarKey = _cursor.getString(_cursorIndexOfAvatarKey);
                _item.setAvatarKey(_tmpAvatarKey);
                final String _tmpAvatar;
                _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                _item.setAvatar(_tmpAvatar);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                _item.setFileName(_tmpFileName);
                final String _tmpDomain;
                _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                _item.setDomain(_tmpDomain);
                final String _tmpExt;
                _tmpExt = _cursor.getString(_cursorIndexOfExt);
                _item.setExt(_tmpExt);
                final String _tmpFileUrl;
                _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                _item.setFileUrl(_tmpFileUrl);
                final int _tmpMsgDuration;
                _tmpMsgDuration = _cursor.getInt(_cursorIndexOfMsgDuration);
                _item.setMsgDuration(_tmpMsgDuration);
                final String _tmpSize;
                // size comes back as text through getString, matching the bindString used to write
                // it.
                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final int _tmpIsTimeVisible;
                _tmpIsTimeVisible = _cursor.getInt(_cursorIndexOfIsTimeVisible);
                _item.setIsTimeVisible(_tmpIsTimeVisible);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      }.getLiveData();
   }

   @Override
   public LetterRecordBean getLetterRecord(Long teamId, Long memberId, Long msgTime) {
      // This matches msgTime exactly. producerId and msgType are not part of the lookup, so when
      // two records share team, member and msgTime, only the first one found is returned.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LetterRecordBean WHERE teamId = ? AND memberId = ? AND msgTime = ? LIMIT 0,1", 3);
      int _argIndex = 1;
      if (teamId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, teamId);
      }
      _argIndex = 2;
      if (memberId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, memberId);
      }
      _argIndex = 3;
      // msgTime arrives as a Long, while the writers always store the column from a primitive.
      // Only a null argument binds NULL here, and that matches no row.
      if (msgTime == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, msgTime);
      }
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfTeamId = _cursor.getColumnIndexOrThrow("teamId");
        final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
        final int _cursorIndexOfProducerId = _cursor.getColumnIndexOrThrow("producerId");
        final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
        final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
        final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
        final int _cursorIndexOfAvatarDomain = _cursor.getColumnIndexOrThrow("avatarDomain");
        final int _cursorIndexOfAvatarKey = _cursor.getColumnIndexOrThrow("avatarKey");
        final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
        final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
        final int _cursorIndexOfDomain = _cursor.getColumnIndexOrThrow("domain");
        final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
        final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("fileUrl");
        final int _cursorIndexOfMsgDuration = _cursor.getColumnIndexOrThrow("msgDuration");
        final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
        final int _cursorIndexOfIsTimeVisible = _cursor.getColumnIndexOrThrow("isTimeVisible");
        final LetterRecordBean _result;
        if(_cursor.moveToFirst()) {
          _result = new LetterRecordBean();
          final Long _tmpTeamId;
          if (_cursor.isNull(_cursorIndexOfTeamId)) {
            _tmpTeamId = null;
          } else {
            _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
          }
          _result.setTeamId(_tmpTeamId);
          final Long _tmpMemberId;
          if (_cursor.isNull(_cursorIndexOfMemberId)) {
            _tmpMemberId = null;
          } else {
            _tmpMemberId = _cursor.getLong(_cursorIndexOfMemberId);
          }
          _result.setMemberId(_tmpMemberId);
          final Long _tmpProducerId;
          if (_cursor.isNull(_cursorIndexOfProducerId)) {
            _tmpProducerId = null;
          } else {
            _tmpProducerId = _cursor.getLong(_cursorIndexOfProducerId);
          }
          _result.setProducerId(_tmpProducerId);
          final String _tmpMsg;
          _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
          _result.setMsg(_tmpMsg);
          final int _tmpMsgType;
          _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
          _result.setMsgType(_tmpMsgType);
          final long _tmpMsgTime;
          _tmpMsgTime = _cursor.getLong(_cursorIndexOfMsgTime);
          _result.setMsgTime(_tmpMsgTime);
          final String _tmpAvatarDomain;
          _tmpAvatarDomain = _cursor.getString(_cursorIndexOfAvatarDomain);
          _result.setAvatarDomain(_tmpAvatarDomain);
          final String _tmpAvatarKey;
          _tmpAvatarKey = _cursor.getString(_cursorIndexOfAvatarKey);
          _result.setAvatarKey(_tmpAvatarKey);
          final String _tmpAvatar;
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
          _result.setAvatar(_tmpAvatar);
          final String _tmpFileName;
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          _result.setFileName(_tmpFileName);
          final String _tmpDomain;
          _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
          _result.setDomain(_tmpDomain);
          final String _tmpExt;
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
          _result.setExt(_tmpExt);
          final String _tmpFileUrl;
          _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
          _result.setFileUrl(_tmpFileUrl);
          final int _tmpMsgDuration;
          _tmpMsgDuration = _cursor.getInt(_cursorIndexOfMsgDuration);
          _result.setMsgDuration(_tmpMsgDuration);
          final String _tmpSize;
          _tmpSize = _cursor.getString(_cursorIndexOfSize);
          _result.setSize(_tmpSize);
          final int _tmpIsTimeVisible;
          _tmpIsTimeVisible = _cursor.getInt(_cursorIndexOfIsTimeVisible);
          _result.setIsTimeVisible(_tmpIsTimeVisible);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public LiveData<List<CheckRating>> observeCheckRatings(Long issueSubmitId) {
      // This emits all ratings for one issueSubmitId and re-runs on any write to CheckRating. A
      // null id gives an empty list.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CheckRating WHERE issueSubmitId = ?", 1);
      int _argIndex = 1;
      if (issueSubmitId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, issueSubmitId);
      }
      return new ComputableLiveData<List<CheckRating>>() {
         private InvalidationTracker.Observer observer;

         @Override
         protected List<CheckRating> compute() {
            if (observer == null) {
               // Watches CheckRating only, so ratings saved by insertCheckRating or
               // updateCheckRating re-run this query.
               observer = new InvalidationTracker.Observer("CheckRating") {
                 @Override
                 public void onInvalidated(@NonNull Set<String> tables) { invalidate(); }
               };
               database.getInvalidationTracker().addWeakObserver(observer);
            }
            final Cursor _cursor = database.query(_statement);
            try {
              final int _cursorIndexOfIssueSubmitId = _cursor.getColumnIndexOrThrow("issueSubmitId");
              final int _cursorIndexOfStudentKey = _cursor.getColumnIndexOrThrow("studentKey");
              final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
              final int _cursorIndexOfUploadKey = _cursor.getColumnIndexOrThrow("uploadKey");
              final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
              final List<CheckRating> _result = new ArrayList<CheckRating>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                final CheckRating _item;
                final Long _tmpIssueSubmitId;
                if (_cursor.isNull(_cursorIndexOfIssueSubmitId)) {
                  _tmpIssueSubmitId = null;
                } else {
                  _tmpIssueSubmitId = _cursor.getLong(_cursorIndexOfIssueSubmitId);
                }
                final String _tmpStudentKey;
                _tmpStudentKey = _cursor.getString(_cursorIndexOfStudentKey);
                final Long _tmpCreateAt;
                if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                  _tmpCreateAt = null;
                } else {
                  _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
                }
                final String _tmpUploadKey;
                _tmpUploadKey = _cursor.getString(_cursorIndexOfUploadKey);
                final String _tmpLocalPath;
                _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                // CheckRating is built entirely through its five-argument constructor, with no
                // setters. Constructor argument order must follow issueSubmitId, studentKey,
                // createAt, uploadKey, localPath.
                _item = new CheckRating(_tmpIssueSubmitId,_tmpStudentKey,_tmpCreateAt,_tmpUploadKey,_tmpLocalPath);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      }.getLiveData();
   }

   @Override
   public List<CheckRating> getCheckRatings(Long issueSubmitId) {
      // This is the blocking counterpart of observeCheckRatings. It returns an empty list, not
      // null, when nothing matches.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CheckRating WHERE issueSubmitId = ?", 1);
      int _argIndex = 1;
      if (issueSubmitId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, issueSubmitId);
      }
      // Uses the same mapping as observeCheckRatings, but runs once and releases the statement at
      // the end of the call.
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfIssueSubmitId = _cursor.getColumnIndexOrThrow("issueSubmitId");
        final int _cursorIndexOfStudentKey = _cursor.getColumnIndexOrThrow("studentKey");
        final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
        final int _cursorIndexOfUploadKey = _cursor.getColumnIndexOrThrow("uploadKey");
        final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
        final List<CheckRating> _result = new ArrayList<CheckRating>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CheckRating _item;
          final Long _tmpIssueSubmitId;
          if (_cursor.isNull(_cursorIndexOfIssueSubmitId)) {
            _tmpIssueSubmitId = null;
          } else {
            _tmpIssueSubmitId = _cursor.getLong(_cursorIndexOfIssueSubmitId);
          }
          final String _tmpStudentKey;
          _tmpStudentKey = _cursor.getString(_cursorIndexOfStudentKey);
          final Long _tmpCreateAt;
          if (_cursor.isNull(_cursorIndexOfCreateAt)) {
            _tmpCreateAt = null;
          } else {
            _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
          }
          final String _tmpUploadKey;
          _tmpUploadKey = _cursor.getString(_cursorIndexOfUploadKey);
          final String _tmpLocalPath;
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          _item = new CheckRating(_tmpIssueSubmitId,_tmpStudentKey,_tmpCreateAt,_tmpUploadKey,_tmpLocalPath);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public CheckRating getCheckRating(Long issueSubmitId, String studentKey) {
      // The SQL has no LIMIT. Only the first row is read and any further matches are ignored. The
      // method returns null when nothing matches or either argument is null.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CheckRating WHERE issueSubmitId = ? AND studentKey = ?", 2);
      int _argIndex = 1;
      if (issueSubmitId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindLong(_argIndex, issueSubmitId);
      }
      _argIndex = 2;
      if (studentKey == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, studentKey);
      }
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfIssueSubmitId = _cursor.getColumnIndexOrThrow("issueSubmitId");
        final int _cursorIndexOfStudentKey = _cursor.getColumnIndexOrThrow("studentKey");
        final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
        final int _cursorIndexOfUploadKey = _cursor.getColumnIndexOrThrow("uploadKey");
        final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
        final CheckRating _result;
        if(_cursor.moveToFirst()) {
          final Long _tmpIssueSubmitId;
          if (_cursor.isNull(_cursorIndexOfIssueSubmitId)) {
            _tmpIssueSubmitId = null;
          } else {
            _tmpIssueSubmitId = _cursor.getLong(_cursorIndexOfIssueSubmitId);
          }
          final String _tmpStudentKey;
          _tmpStudentKey = _cursor.getString(_cursorIndexOfStudentKey);
          final Long _tmpCreateAt;
          if (_cursor.isNull(_cursorIndexOfCreateAt)) {
            _tmpCreateAt = null;
          } else {
            _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
          }
          final String _tmpUploadKey;
          _tmpUploadKey = _cursor.getString(_cursorIndexOfUploadKey);
          final String _tmpLocalPath;
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          // CheckRating is built in one step from its five-argument constructor, with the
          // arguments in column order.
          _result = new CheckRating(_tmpIssueSubmitId,_tmpStudentKey,_tmpCreateAt,_tmpUploadKey,_tmpLocalPath);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }
}
